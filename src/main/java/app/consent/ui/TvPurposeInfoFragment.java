/*
 * Shows a purpose's extra information as a scrollable read-more list backed by
 * ConsentPurposesModel. onCreateView builds the adapter and RecyclerView, adds an item decoration
 * given a filter over row types, and scrolls the list by a fixed step when the up or down D-pad
 * key is released. The adapter refreshes on each resume, and the key listener is removed when the
 * view is destroyed.
 */
package app.consent.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import h.a.a.vendors.ReadMoreAdapter;

import io.didomi.sdk.adapters.CenterLayoutManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TvPurposeInfoFragment extends Fragment {

  public ConsentPurposesModel model;
  public RecyclerView readMoreView;
  public ReadMoreAdapter adapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Object component = ComponentHolder.getComponent();
    model = ((AppComponent) component).consentPurposesModelProvider.get();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    View view = inflater.inflate(R.layout.fragment_tv_purpose_additional_info, container, false);
    ConsentPurposesModel model = getModel();

    // A new adapter is made on each view creation; adapter and readMoreView are fields, so
    // onResume and onDestroyView act on the ones from the latest view.
    adapter = new ReadMoreAdapter(model);

    View recyclerReadMore = view.findViewById(R.id.recycler_read_more);
    Intrinsics.checkNotNullExpressionValue(recyclerReadMore, "view.findViewById(R.id.recycler_read_more)");
    readMoreView = (RecyclerView) recyclerReadMore;
    readMoreView.setHasFixedSize(true);
    readMoreView.setLayoutManager(new CenterLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
    readMoreView.setAdapter(adapter);
    RecyclerView readMoreView = this.readMoreView;

    final class ReadMoreFilter extends Lambda<Boolean> implements Function1<Integer, Boolean> {
      public Boolean invoke(Integer o) {
        int it = o.intValue();
        // Matches a position for the decoration when the adapter reports item type -1 there.
        return adapter.getItemType(it) == -1;
      }

      public ReadMoreFilter() {
        super(1);
      }
    }
    ReadMoreFilter filter = new ReadMoreFilter();

    readMoreView.addItemDecoration(new Repository(readMoreView, false, filter, 2));
    readMoreView.setItemAnimator(null);

    // The lambda uses the inflated root only for its resources; the list it scrolls is read from
    // the fragment field each time.
    readMoreView.setOnKeyListener((v, keyCode, event) -> onReadMoreKey(view, this, v, keyCode, event));

    return view;
  }

  private static final boolean onReadMoreKey(View view, TvPurposeInfoFragment fragment, View v, int keyCode, KeyEvent event) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    Resources resources = view.getResources();
    int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.didomi_tv_delta_scroll);
    int action = event.getAction();
    boolean handled = false;

    // Only a key release scrolls; key-down events and other keys return false and go on to default
    // handling. With a step of 48 px, up scrolls by (0, -48) and down by (0, 48).
    if (action == KeyEvent.ACTION_UP) {
      if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        fragment.readMoreView.smoothScrollBy(0, -dimensionPixelSize);
        handled = true;
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        fragment.readMoreView.smoothScrollBy(0, dimensionPixelSize);
        handled = true;
      }
    }

    return handled;
  }

  @Override public void onResume() {
    super.onResume();

    // Runs on every resume, including the first one after onCreateView has built the adapter.
    adapter.refresh();
  }

  @Override public void onDestroyView() {
    // Cleared before the view goes, since the lambda holds both this fragment and the root view.
    readMoreView.setOnKeyListener(null);

    super.onDestroyView();
  }

  public final ConsentPurposesModel getModel() {
    ConsentPurposesModel model = this.model;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("model");
      throw null;
    }
    return model;
  }
}
