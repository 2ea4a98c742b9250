// Stand-in for the consent SDK's HeaderView widget (io.didomi.sdk is not served): the top bar of the consent sheets,
// with the app's logo, a title and a close button shown when a close action is given.
package io.didomi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HeaderView extends LinearLayout {
    private final ImageView logo;
    private final TextView title;
    private final ImageButton close;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logo = new ImageView(context);
        title = new TextView(context);
        close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription("close");
        addView(logo);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(close);
    }

    /**
     * Shows the logo (none for 0) and the title; the close button shows only with an action.
     */
    public void setup(int iconRes, String titleText, Function0<Unit> onClose) {
        logo.setImageResource(iconRes);
        logo.setVisibility(iconRes == 0 ? GONE : VISIBLE);
        title.setText(titleText);
        close.setVisibility(onClose == null ? GONE : VISIBLE);
        close.setOnClickListener(onClose == null ? null : v -> onClose.invoke());
    }
}
