/*
 * Kotlin zero-argument function that finds the bulk purpose label TextView in the view it holds,
 * for use as a lazy initializer by a row holder.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BulkLabelProvider extends Lambda implements Function0 {
    public final View view;

    public BulkLabelProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return (TextView) view.findViewById(R.id.purpose_bulk_label);
    }

}
