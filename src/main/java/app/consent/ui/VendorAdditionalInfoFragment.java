/*
 * Fragment showing a vendor's read-more list for TV navigation. onCreate fetches a TvVendorsModel
 * from ComponentHolder's component, so ComponentHolder.initialize must have run first.
 * onCreateView builds a ReadMoreAdapter from that model and the data processing type in the
 * arguments. It then wires the RecyclerView with fixed size, a CenterLayoutManager, a
 * section-based item decoration, no item animator and a key listener for D-pad scrolling. onResume
 * refreshes the adapter, and onDestroyView detaches the key listener.
 */
package app.consent.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import h.a.a.vendors.ReadMoreAdapter;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.adapters.CenterLayoutManager;
import io.didomi.sdk.vendors.VendorLegalType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VendorAdditionalInfoFragment extends Fragment {
    /**
     * adapter and readMoreRecyclerView are set in onCreateView, and model in onCreate; methods
     * that read them throw if that step has not run.
     */
    public ReadMoreAdapter adapter;
    public TvVendorsModel model;
    public RecyclerView readMoreRecyclerView;

    /**
     * Static accessor that the section predicate in onCreateView uses to read adapter at the time
     * it is called.
     */
    public static final ReadMoreAdapter getAdapter(VendorAdditionalInfoFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Falls back to CONSENT's string when there are no arguments or the stored value is null, so
     * the result is never null.
     */
    private final String getDataProcessingType() {
        Bundle arguments = this.getArguments();
        String type = arguments == null ? null : arguments.getString("DATA_PROCESSING_TYPE", VendorLegalType.CONSENT.toString());
        return type == null ? VendorLegalType.CONSENT.toString() : type;
    }

    @Override  // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to the AppComponent that ComponentHolder.initialize builds;
        // any other ConsentComponent would fail here with ClassCastException.
        model = ((AppComponent) ComponentHolder.getComponent()).vendorDetailModelProvider.get();
    }

    @Override  // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_tv_vendor_additional_info, container, false);
        // getModel throws if onCreate did not set model, and valueOf throws
        // IllegalArgumentException when the argument string names no VendorLegalType constant.
        this.adapter = new ReadMoreAdapter(this.getModel(), VendorLegalType.valueOf(this.getDataProcessingType()));
        View readMoreView = view.findViewById(R.id.recycler_read_more);
        // Throws if the inflated layout lacks recycler_read_more, so readMoreRecyclerView is
        // non-null from here on.
        Intrinsics.checkNotNullExpressionValue(readMoreView, "view.findViewById(R.id.recycler_read_more)");
        this.readMoreRecyclerView = (RecyclerView)readMoreView;
        RecyclerView readMoreRecyclerView = this.readMoreRecyclerView;
        if(readMoreRecyclerView != null) {
            // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions,
            // so it can skip relaying itself out.
            readMoreRecyclerView.setHasFixedSize(true);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
            throw null;
        }

        RecyclerView recyclerView = this.readMoreRecyclerView;
        if(recyclerView != null) {
            Intrinsics.checkNotNullExpressionValue(view.getContext(), "view.context");
            recyclerView.setLayoutManager(new CenterLayoutManager(view.getContext(), 1, false));
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
            throw null;
        }

        RecyclerView recyclerView2 = this.readMoreRecyclerView;
        if(recyclerView2 != null) {
            ReadMoreAdapter adapter = this.adapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }

            recyclerView2.setAdapter(adapter);
            RecyclerView active = this.readMoreRecyclerView;
            if(active != null) {
                // Positions whose section lookup gives -1
                Function1<Integer, Boolean> isOutsideSection = position -> {
                    // Reads the adapter through the fragment on every call rather than capturing a
                    // local, so it uses whatever the adapter field holds when the decoration asks.
                    ReadMoreAdapter readMoreAdapter = getAdapter(this);
                    if(readMoreAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    return readMoreAdapter.getSectionPosition(position) == -1;
                };
                Repository repository = new Repository(active, false, isOutsideSection, 2);
                RecyclerView target = this.readMoreRecyclerView;
                if(target == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
                    throw null;
                }
                target.addItemDecoration(repository);
                RecyclerView readmore = this.readMoreRecyclerView;
                if(readmore != null) {
                    // A null item animator turns off RecyclerView's change and move animations, so
                    // refreshed items redraw at once.
                    readmore.setItemAnimator(null);
                    ViewGroup viewGroup = this.readMoreRecyclerView;
                    if(viewGroup != null) {
                        // The listener captures the inflated view and this fragment; onDestroyView
                        // removes it again.
                        viewGroup.setOnKeyListener((keyView, keyCode, keyEvent) -> onReadMoreKey(view, this, keyView, keyCode, keyEvent));
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
                        throw null;
                    }

                    return view;
                }

                Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
        throw null;
    }

    @Override  // androidx.fragment.app.Fragment
    public void onDestroyView() {
        ViewGroup readMoreRecyclerView = this.readMoreRecyclerView;
        if(readMoreRecyclerView != null) {
            // Clearing the key listener before super drops the lambda's references to the old view
            // and this fragment, which the recycler would otherwise keep reachable.
            readMoreRecyclerView.setOnKeyListener(null);
            super.onDestroyView();
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
        throw null;
    }

    @Override  // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        ReadMoreAdapter adapter = this.adapter;
        if(adapter != null) {
            // refresh runs on every resume; it throws here if onCreateView never set adapter.
            adapter.refresh();
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public final TvVendorsModel getModel() {
        TvVendorsModel model = this.model;
        if(model != null) {
            return model;
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }

    // Scrolls the list by a fixed step when D-pad up (19) or down (20) is released
    private static final boolean onReadMoreKey(View view, VendorAdditionalInfoFragment fragment, View v, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // delta is a dimension resource in pixels; with a value of 120, releasing up scrolls 120
        // px up and releasing down scrolls 120 px down.
        int delta = view.getResources().getDimensionPixelSize(R.dimen.didomi_tv_delta_scroll);
        boolean handled = false;
        // Action 1 is KeyEvent.ACTION_UP; key presses and releases of any other key return false,
        // so they keep their normal handling.
        if(event.getAction() == 1) {
            if(keyCode == 19) {
                RecyclerView readMoreRecyclerView = fragment.readMoreRecyclerView;
                if(readMoreRecyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
                    throw null;
                }

                readMoreRecyclerView.smoothScrollBy(0, -delta);
                return true;
            }

            if(keyCode != 20) {
                return handled;
            }

            RecyclerView readMoreRecyclerView1 = fragment.readMoreRecyclerView;
            if(readMoreRecyclerView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("readMoreRecyclerView");
                throw null;
            }

            readMoreRecyclerView1.smoothScrollBy(0, delta);
            return true;
        }

        return handled;
    }
}
