/*
 * Keeps a RecyclerView scrolled to its first row while accessibility focus moves inside it: when a
 * child asks to send an accessibility-focused event, the list's layout manager is told to scroll
 * to position 0. The RecyclerView is given once, at construction, and used for every event.
 */
package app.consent.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AccessibilityScrollDelegate extends AccessibilityDelegateCompat {
  public final RecyclerView recyclerView;

  public AccessibilityScrollDelegate(RecyclerView recyclerView) {

    this.recyclerView = recyclerView;
  }

  @Override public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
    boolean scrolled = false;

    if (event != null) {
      int eventType = event.getEventType();

      if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
        scrolled = true;
      }
    }

    if (scrolled) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      LinearLayoutManager linearLayoutManager;

      // Only a LinearLayoutManager or a subclass is scrolled; a null or other layout manager
      // leaves the list where it is.
      if (layoutManager instanceof LinearLayoutManager) {
        linearLayoutManager = (LinearLayoutManager) layoutManager;
      } else {
        linearLayoutManager = null;
      }

      if (linearLayoutManager != null) {
        linearLayoutManager.scrollToPosition(0);
      }
    }

    // The event goes on to the default handling whether or not a scroll happened.
    return super.onRequestSendAccessibilityEvent(host, child, event);
  }
}
