/*
 * Detail pane for one device storage disclosure: it reads the disclosure selected in
 * DisclosuresModel and fills a title plus name, type, domain, expiration and purpose rows. Each
 * row hides both its label and its value when the value is missing, so only known fields appear.
 * The model must be set in onCreate before onCreateView runs; getModel throws an
 * uninitialized-property error otherwise.
 */
package app.consent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.consent.ui.vendors.DisclosuresModel;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.models.DeviceStorageDisclosure;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Objects;

public final class DisclosureDetailFragment extends Fragment {

  public DisclosuresModel model;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Object component = ComponentHolder.getComponent();
    // The model is taken from the component held by ComponentHolder; selectedDisclosure must
    // already be set on it for any detail to show.
    model = ((AppComponent) component).disclosuresModelProvider.get();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    View view = inflater.inflate(R.layout.fragment_selected_disclosure_content, container, false);

    DeviceStorageDisclosure disclosure = getModel().selectedDisclosure;
    // With no selected disclosure the inflated layout is returned unfilled, keeping its default
    // texts and visibility.
    if (disclosure != null) {
      Intrinsics.checkNotNullExpressionValue(view, "view");
      bindTitle(view);
      bindName(view, disclosure);
      bindType(view, disclosure);
      bindDomain(view, disclosure);
      bindExpiration(view, disclosure);
      bindPurposes(view, disclosure);
    }

    return view;
  }

  private void bindTitle(View view) {
    TextView textView = view.findViewById(R.id.disclosure_title);
    DisclosuresModel model = getModel();
    // The {vendorName} placeholder in the vendors_data_storage text is replaced by the model's
    // vendorName.
    String text = LanguagesHelper.translate(
        model.languagesHelper,
        "vendors_data_storage",
        null,
        MapsKt.mapOf(TuplesKt.to("{vendorName}", model.vendorName)),
        2,
        null
    );

    textView.setText(text);
  }

  private void bindPurposes(View view, DeviceStorageDisclosure disclosure) {
    TextView titleView = view.findViewById(R.id.disclosure_purposes_title);
    TextView detailView = view.findViewById(R.id.disclosure_purposes);
    String purposes = getModel().getPurposes(disclosure);

    // Purposes hide on an empty string as well as on null, unlike the other rows, which hide only
    // on null.
    if (purposes == null || purposes.length() == 0) {
      // GONE rather than INVISIBLE, so hidden rows take no space in the layout.
      titleView.setVisibility(View.GONE);
      detailView.setVisibility(View.GONE);
    } else {
      titleView.setText(
          LanguagesHelper.translate(getModel().languagesHelper, "used_for_purposes", null, null, 6, null)
      );
      detailView.setText(purposes);
    }
  }

  private void bindExpiration(View view, DeviceStorageDisclosure disclosure) {
    TextView titleView = view.findViewById(R.id.disclosure_expiration_title);
    TextView detailView = view.findViewById(R.id.disclosure_expiration);
    // The model formats the expiration, as it does the type and purposes, while name and domain
    // are read straight from the disclosure.
    String expiration = getModel().getExpiration(disclosure);

    if (expiration == null) {
      titleView.setVisibility(View.GONE);
      detailView.setVisibility(View.GONE);
    } else {
      titleView.setText(
          LanguagesHelper.translate(getModel().languagesHelper, "expiration", null, null, 6, null)
      );
      detailView.setText(expiration);
    }
  }

  private void bindName(View view, DeviceStorageDisclosure disclosure) {
    TextView titleView = view.findViewById(R.id.disclosure_name_title);
    TextView detailView = view.findViewById(R.id.disclosure_name);
    Objects.requireNonNull(getModel());
    Intrinsics.checkNotNullParameter(disclosure, "disclosure");
    String name = disclosure.getIdentifier();

    if (name == null) {
      titleView.setVisibility(View.GONE);
      detailView.setVisibility(View.GONE);
    } else {
      titleView.setText(
          LanguagesHelper.translate(getModel().languagesHelper, "name", null, null, 6, null)
      );
      detailView.setText(name);
    }
  }

  private void bindDomain(View view, DeviceStorageDisclosure disclosure) {
    TextView titleView = view.findViewById(R.id.disclosure_domain_title);
    TextView detailView = view.findViewById(R.id.disclosure_domain);
    Objects.requireNonNull(getModel());
    Intrinsics.checkNotNullParameter(disclosure, "disclosure");
    String domain = disclosure.getDomain();

    if (domain == null) {
      titleView.setVisibility(View.GONE);
      detailView.setVisibility(View.GONE);
    } else {
      titleView.setText(
          LanguagesHelper.translate(getModel().languagesHelper, "domain", null, null, 6, null)
      );
      detailView.setText(domain);
    }
  }

  private void bindType(View view, DeviceStorageDisclosure disclosure) {
    TextView titleView = view.findViewById(R.id.disclosure_type_title);
    TextView detailView = view.findViewById(R.id.disclosure_type);
    String type = getModel().getType(disclosure);

    if (type == null) {
      titleView.setVisibility(View.GONE);
      detailView.setVisibility(View.GONE);
    } else {
      titleView.setText(
          LanguagesHelper.translate(getModel().languagesHelper, "type", null, null, 6, null)
      );
      detailView.setText(type);
    }
  }

  public final DisclosuresModel getModel() {
    DisclosuresModel model = this.model;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("model");
      throw null;
    }
    return model;
  }
}
