/*
 * Finds the ImageView with id checkbox_detail_icon in the given root view when invoked.
 * ConsentCheckboxViewHolder wraps it in a Lazy, so the search runs once.
 */
package app.consent.ui;

import android.view.View;
import android.widget.ImageView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DetailIconLookup extends Lambda<ImageView> implements Function0<ImageView> {
    public final View rootView;

    public DetailIconLookup(View view) {
        super(0);
        this.rootView = view;
    }

    @Override
    public final ImageView invoke() {
        return (ImageView) this.rootView.findViewById(R.id.checkbox_detail_icon);
    }
}
