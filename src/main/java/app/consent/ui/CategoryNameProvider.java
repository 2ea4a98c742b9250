/*
 * Zero-argument function that returns the category name TextView from its row view, searched by id
 * each time it is invoked rather than cached here.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CategoryNameProvider extends Lambda implements Function0 {
    public final View view;

    public CategoryNameProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return (TextView) view.findViewById(R.id.category_name);
    }
}
