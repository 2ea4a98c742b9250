/*
 * Keeps the nearest header row pinned at the top of the list by drawing a copy of it over the rows
 * as they scroll. onDrawOver finds that header by walking back from the first visible adapter
 * position with the predicate. header() then supplies a cached view for it that is bound, measured
 * and laid out at 0,0, so it draws at the canvas top.
 */
package app.consent.ui;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * Keeps a TV list's header row (the rows the predicate picks) drawn at the top while the rows under it scroll past.
 */
public final class Repository extends RecyclerView.ItemDecoration {
    private final RecyclerView recyclerView;
    private final boolean shadow;
    private final Function1<Integer, Boolean> isHeader;
    /**
     * The reused header holder and the adapter position last bound into it let most frames skip
     * creating or rebinding a view.
     */
    private RecyclerView.ViewHolder headerHolder;
    private int headerPosition = RecyclerView.NO_POSITION;

    public Repository(RecyclerView recyclerView, boolean shadow, Function1<Integer, Boolean> isHeader, int mask) {
        this.recyclerView = recyclerView;
        this.shadow = shadow;
        this.isHeader = isHeader;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0 || parent.getAdapter() == null) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        int position = firstPosition;
        // Walks back to the nearest header, e.g. a first row of 7 with a header at 3 stops at 3. A
        // first child with no adapter position gives -1, so the loop is skipped and nothing is
        // drawn.
        while (position >= 0 && !isHeader.invoke(position)) {
            position--;
        }
        // Nothing to keep while the header itself is still fully in view
        if (position < 0 || (position == firstPosition && first.getTop() >= 0)) {
            return;
        }
        View header = header(parent, position);
        canvas.save();
        header.draw(canvas);
        canvas.restore();
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) parent.getAdapter();
        int type = adapter.getItemViewType(position);
        // A different view type needs a new holder. Resetting the bound position forces the bind
        // below.
        if (headerHolder == null || headerHolder.getItemViewType() != type) {
            headerHolder = adapter.createViewHolder(parent, type);
            headerPosition = RecyclerView.NO_POSITION;
        }
        if (headerPosition != position) {
            adapter.bindViewHolder(headerHolder, position);
            headerPosition = position;
        }
        View view = headerHolder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a positive fixed height is measured exactly, e.g. 48 gives EXACTLY 48. WRAP_CONTENT
        // and MATCH_PARENT are negative, so they become at most the list's height.
        int height = params != null && params.height > 0 ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
