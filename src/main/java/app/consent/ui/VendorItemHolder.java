/*
 * RecyclerView holder for a row with a title and a detail icon whose views are looked up lazily on
 * first use. The constructor wraps each lookup in a Lazy and attaches a focus listener to the row;
 * setTitle goes through getTitleView, which triggers the title lookup, while the icon lookup runs
 * only if something reads iconLazy.
 */
package app.consent.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public class VendorItemHolder extends RecyclerView.ViewHolder {
    public final Lazy titleLazy;
    public final Lazy iconLazy;
    public final ItemClickCallback callback;

    public static final class TitleFinder extends Lambda implements Function0 {
        public final View rootView;

        public TitleFinder(View view) {
            super(0);
            this.rootView = view;
        }

        @Override
        public Object invoke() {
            // Runs at most once: the Lazy keeps its result, so later reads reuse the same view.
            return (TextView) this.rootView.findViewById(R.id.arrow_item_title);
        }
    }

    public static final class IconFinder extends Lambda implements Function0 {
        public final View rootView;

        public IconFinder(View view) {
            super(0);
            this.rootView = view;
        }

        @Override
        public Object invoke() {
            return (ImageView) this.rootView.findViewById(R.id.arrow_item_detail_icon);
        }
    }

    public VendorItemHolder(View view, ItemClickCallback itemClickCallback) {
        super(view);
        this.callback = itemClickCallback;
        // Both lookups capture the row view and are deferred, so construction does no findViewById
        // calls.
        this.titleLazy = LazyKt.lazy(new TitleFinder(view));
        this.iconLazy = LazyKt.lazy(new IconFinder(view));
        // The focus listener sits on the row view itself and receives both this holder and the
        // row.
        view.setOnFocusChangeListener(new ConsentFocusListener(this, view));
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        getTitleView().setText(str);
    }

    public final TextView getTitleView() {
        Object value = this.titleLazy.getValue();
        // A row layout without the title id throws here on the first title access, not at
        // construction, because the lookup is deferred.
        Intrinsics.checkNotNullExpressionValue(value, "<get-textView>(...)");
        return (TextView) value;
    }
}
