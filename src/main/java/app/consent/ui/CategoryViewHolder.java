/*
 * Category row holder whose name and description TextViews are found by id on first access through
 * Kotlin lazies, so each lookup runs at most once per holder.
 */
package app.consent.ui;

import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends BaseViewHolder {
    public final Lazy categoryName;
    public final Lazy categoryDescription;

    public CategoryViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        categoryName = LazyKt.lazy(new CategoryNameProvider(view));
        categoryDescription = LazyKt.lazy(new CategoryDescriptionProvider(view));
    }
}
