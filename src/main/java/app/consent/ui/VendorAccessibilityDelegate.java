package app.consent.ui;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;

import j.k0.d.u;
import j.q0.x;

import java.util.List;

/**
 * Delegate that can replace the spoken event text, add one custom action, and mark the view as a
 * collection item.
 */
public final class VendorAccessibilityDelegate extends e.i.k.a {
    public final String eventText;
    public final View anchorView;
    public final String actionLabel;
    public final int actionId;
    public final Integer collectionIndex;

    @Override
    public void c(View host, AccessibilityEvent event) {
        u.e(host, "host");
        u.e(event, "event");
        // The default event is filled first, so the text below replaces its content instead of
        // adding to it.
        a_8.onInitializeAccessibilityEvent(host, event);
        String eventText = this.eventText;
        // Replaces the announced text, except for image buttons
        if ((eventText == null || x.isBlank(eventText)) == false) {
            // Reached only for non-blank eventText. Null or blank keeps the default announcement.
            if (!(this.anchorView instanceof ImageButton)) {
                List<CharSequence> text = event.getText();
                String str = this.eventText;
                text.clear();
                text.add(str);
            }
        }
    }

    @Override
    public void d(View host, e.i.k.d0.b info) {
        u.e(host, "host");
        u.e(info, "info");
        a_8.onInitializeAccessibilityNodeInfo(host, info.a);
        String label = this.actionLabel;
        int action = this.actionId;
        Integer index = this.collectionIndex;
        // The custom action is added only with a non-blank label. actionId is passed through as
        // given.
        if ((label == null || x.isBlank(label)) == false) {
            e.i.k.d0.b.a actionCompat = new e.i.k.d0.b.a(action, label);
            info.a.addAction((AccessibilityNodeInfo.AccessibilityAction) actionCompat.a);
        }
        // A null index passes null. Otherwise it is row = index, row span 1, column 0, column span
        // 1, not a heading; for example, index 3 gives row 3, column 0.
        if (index == null) {
            info.j(null);
        } else {
            int indexValue = index.intValue();
            info.j(new e.i.k.d0.b.c(AccessibilityNodeInfo.CollectionItemInfo.obtain(indexValue, 1, 0, 1, false)));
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
