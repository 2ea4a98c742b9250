// Stand-in for the consent SDK's sheet header (io.didomi.sdk is not served): the app's logo, the sheet's title and a
// close button. Smallest version for the vendors sheets; the purposes sheet's helper owns the fuller one.
package io.didomi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
        logo = new ImageView(context);
        title = new TextView(context);
        close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(logo);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(close);
    }

    /**
     * Shows the logo (none for 0) and the title; the close button runs onClose and is hidden without one.
     */
    public void a(int logoResId, String titleText, Function0<Unit> onClose) {
        if (logoResId != 0) {
            logo.setImageResource(logoResId);
        } else {
            logo.setVisibility(View.GONE);
        }
        title.setText(titleText);
        close.setVisibility(onClose != null ? View.VISIBLE : View.GONE);
        close.setOnClickListener(onClose != null ? v -> onClose.invoke() : null);
    }
}
