/*
 * Holds one consent row of a RecyclerView: title, status text, action checkbox and detail icon.
 * Each view is found lazily in the row view on first access and reused afterwards. The constructor
 * wires the row's click and focus listeners and hands them this holder, so they can reach its
 * views and the stored callback.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public class ConsentCheckboxViewHolder extends RecyclerView.ViewHolder {
    public final ItemClickCallback focusListener;
    public final Lazy detailIconLookup;
    public final Lazy titleViewLookup;
    public final Lazy actionCheckboxLookup;
    public final Lazy statusTextLookup;

    public ConsentCheckboxViewHolder(View view, ItemClickCallback itemClickCallback) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
        Intrinsics.checkNotNullParameter(itemClickCallback, "focusListener");
        this.focusListener = itemClickCallback;
        // LazyKt.lazy defers each findViewById until the matching getter first runs and caches the
        // result, including a null one.
        this.detailIconLookup = LazyKt.lazy(new DetailIconLookup(view));
        this.titleViewLookup = LazyKt.lazy(new TitleTextLookup(view));
        this.actionCheckboxLookup = LazyKt.lazy(new ActionCheckboxLookup(view));
        this.statusTextLookup = LazyKt.lazy(new StatusTextLookup(view));
        view.setOnClickListener(new ButtonClickListener(this));
        view.setOnFocusChangeListener(new DetailIconFocusListener(this, view));
    }

    public final AppCompatCheckBox getActionCheckbox() {
        Object value = this.actionCheckboxLookup.getValue();
        // Throws if the layout has no view with that id, since the cached lazy value is then null;
        // the same holds for the other two getters.
        Intrinsics.checkNotNullExpressionValue(value, "<get-legIntCheckbox>(...)");
        return (AppCompatCheckBox) value;
    }

    public final TextView getStatusTextView() {
        Object value = this.statusTextLookup.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-statusTextView>(...)");
        return (TextView) value;
    }

    public final TextView getTitleView() {
        Object value = this.titleViewLookup.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-titleView>(...)");
        return (TextView) value;
    }
}
