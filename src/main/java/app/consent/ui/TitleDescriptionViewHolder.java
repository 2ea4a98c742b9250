/*
 * View holder exposing a title and a description TextView. Both are looked up eagerly in the
 * constructor, so later binding code reads fields instead of searching the view tree.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class TitleDescriptionViewHolder extends AbstractViewHolder {
    public final TextView descriptionView;
    public final TextView titleView;

    public TitleDescriptionViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
        View findViewById = view.findViewById(R.id.text_view_title);
        // Construction throws, before any binding happens, if either id is missing from the
        // layout.
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.text_view_title)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.text_view_description);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.text_view_description)");
        this.descriptionView = (TextView) findViewById2;
    }
}
