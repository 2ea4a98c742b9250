/*
 * Decorates the vendor list in two ways. Rows whose view type matches itemType get a bottom gap
 * and a separator line under them. Unless hideSeparators holds, a bulk-action row is also drawn
 * pinned over the top of the list with its own separator. All sizes, the paint, the type and the
 * pinned holder are resolved lazily on first use and then reused, so resource lookups and
 * inflation happen once per decoration. getItemOffsets and onDraw test the same itemType, so each
 * line sits in space reserved for it.
 */
package app.consent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import h.a.a.vendors.VendorConsentModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Iterator;

public final class VendorsSeparatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Passed to the lazily created bulk-action holder.
     */
    public final VendorsAdapter.VendorsListener listener;
    public final Lazy<Boolean> hideSeparators;
    public final Lazy<AllVendorsViewHolder> bulkActionHolder;
    public final Lazy<Integer> itemType;
    public final Lazy<Paint> separatorPaint;
    public final Lazy<Float> itemHeight;
    public final Lazy<Float> separatorMarginBottom;
    public final Lazy<Float> separatorMarginHorizontal;
    public final Lazy<Float> separatorHeight;

    public VendorsSeparatorDecoration(RecyclerView recyclerView, VendorConsentModel model,
            VendorsAdapter.VendorsListener listener) {
        super();
        this.listener = listener;
        hideSeparators = LazyKt.lazy(new SeparatorVisibilityProvider(model));
        bulkActionHolder = LazyKt.lazy(new BulkActionHolderProvider(recyclerView, model, this));
        itemType = LazyKt.lazy(new ItemTypeProvider(model));
        separatorPaint = LazyKt.lazy(new SeparatorPaintProvider(recyclerView));
        itemHeight = LazyKt.lazy(new ItemHeightProvider(recyclerView));
        separatorMarginBottom = LazyKt.lazy(new SeparatorMarginBottomProvider(recyclerView));
        separatorMarginHorizontal = LazyKt.lazy(new SeparatorMarginHorizontalProvider(recyclerView));
        separatorHeight = LazyKt.lazy(new SeparatorHeightProvider(recyclerView));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Reset the bounds
        outRect.set(0, 0, 0, 0);

        // Leave room below items of the separated type
        if (parent.getChildViewHolder(view).getItemViewType() == itemType.getValue().intValue()) {
            // The bottom offset is the separator height plus its bottom margin, truncated to int:
            // 1.5 + 8.0 px gives 9 px.
            outRect.set(0, 0, 0, (int) (getSeparatorHeight() + separatorMarginBottom.getValue().floatValue()));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter nothing is drawn; with zero items last is -1 and the loop does not run.
        Integer lastIndex = adapter == null ? null : Integer.valueOf(adapter.getItemCount() - 1);

        if (lastIndex == null) {
            return;
        }

        int last = lastIndex.intValue();
        for (int index = 0; index <= last; index++) {
            // The loop walks child indices, not adapter positions, and stops at the first missing
            // child, so only attached rows are drawn.
            View view = parent.getChildAt(index);
            if (view == null) {
                return;
            }

            if (parent.getChildViewHolder(view).getItemViewType() == itemType.getValue().intValue()) {
                // The line starts at the row's bottom, is separatorHeight tall and is inset by the
                // horizontal margin at both ends.
                c.drawRect(
                        getSeparatorMarginHorizontal(),
                        (float) view.getBottom(),
                        view.getWidth() - getSeparatorMarginHorizontal(),
                        getSeparatorHeight() + view.getBottom(),
                        separatorPaint.getValue());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // If separators are hidden, nothing is drawn above the first item
        if (hideSeparators.getValue().booleanValue()) {
            return;
        }
        // With no child, or when the header holder is the first child, no overlay is drawn.
        if (parent.getChildCount() == 0 || parent.getChildViewHolder(parent.getChildAt(0)) instanceof VendorsHeaderHolder) {
            return;
        }

        boolean separatorDrawn = false;
        for (Iterator<View> iterator = ViewGroupKt.getChildren(parent).iterator(); iterator.hasNext();) {
            View child = iterator.next();
            // The same pinned holder is rebound, measured to the child's width and laid out from y
            // 0 to itemHeight on every pass, so it covers the top band.
            AllVendorsViewHolder holder = bulkActionHolder.getValue();
            holder.bindAllVendors();
            View itemView = holder.itemView;
            // Height is UNSPECIFIED so the row measures its own height; layout then forces it to
            // itemHeight.
            itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED));
            itemView.layout(child.getLeft(), 0, child.getRight(), (int) getItemHeight());
            itemView.draw(c);
            if (separatorDrawn) {
                continue;
            }
            // The flag limits the overlay separator to one line at y = itemHeight, however many
            // children there are.
            separatorDrawn = true;
            // Draw a separator
            c.drawRect(
                    getSeparatorMarginHorizontal(),
                    getItemHeight(),
                    child.getWidth() - getSeparatorMarginHorizontal(),
                    getSeparatorHeight() + getItemHeight(),
                    separatorPaint.getValue());
        }
    }

    /**
     * Unboxes the lazily read dimension; the first call triggers the resource lookup.
     */
    public final float getItemHeight() {
        return itemHeight.getValue().floatValue();
    }

    public final float getSeparatorHeight() {
        return separatorHeight.getValue().floatValue();
    }

    public final float getSeparatorMarginHorizontal() {
        return separatorMarginHorizontal.getValue().floatValue();
    }
}
