/*
 * Accessibility delegate whose behaviour is fixed at construction. It can replace an event's
 * announced text, add one custom action with a label, and give the node a position in a
 * collection. A null or blank string turns off the matching feature.
 */
package app.consent.ui;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class VendorAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final String eventText;
    public final View anchorView;
    public final String actionLabel;
    public final int actionId;
    public final Integer collectionIndex;

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(event, "event");
        super.onInitializeAccessibilityEvent(host, event);
        String eventText = this.eventText;
        // Replaces the announced text, except for image buttons
        if ((eventText == null || StringsKt.isBlank(eventText)) == false) {
            if (!(this.anchorView instanceof ImageButton)) {
                List<CharSequence> text = event.getText();
                String str = this.eventText;
                // Clearing first leaves eventText as the only announced text, dropping whatever
                // text super supplied.
                text.clear();
                text.add(str);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        super.onInitializeAccessibilityNodeInfo(host, info);
        String label = this.actionLabel;
        int action = this.actionId;
        Integer index = this.collectionIndex;
        // With a null or blank label no action is added, and actionId goes unused.
        if ((label == null || StringsKt.isBlank(label)) == false) {
            AccessibilityNodeInfoCompat.AccessibilityActionCompat actionCompat = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(action, label);
            info.addAction(actionCompat);
        }
        if (index == null) {
            // A null index clears any collection item info set by super.
            info.setCollectionItemInfo(null);
        } else {
            int indexValue = index.intValue();
            // Arguments are row index, row span, column index, column span and heading; e.g. index
            // 3 gives row 3, one row tall, column 0, not a heading.
            info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(indexValue, 1, 0, 1, false));
        }
    }

    public VendorAccessibilityDelegate(String eventText, View anchorView, String actionLabel, int actionId, Integer collectionIndex) {
        super();
        this.eventText = eventText;
        this.anchorView = anchorView;
        this.actionLabel = actionLabel;
        this.actionId = actionId;
        this.collectionIndex = collectionIndex;
    }
}
