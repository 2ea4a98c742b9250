/*
 * Lazy initializer that looks up the category description TextView inside the stored row view when
 * invoked; findViewById returns null if the id is absent.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CategoryDescriptionProvider extends Lambda implements Function0 {
    public final View view;

    public CategoryDescriptionProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return (TextView) view.findViewById(R.id.category_description);
    }
}
