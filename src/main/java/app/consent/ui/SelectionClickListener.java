/*
 * Click listener bound to one disclosures row: a click stores that row's disclosure and index as
 * the model's selection, then notifies the adapter's listener. The index is fixed when the
 * listener is created, so it points at the right row only while the listener is rebuilt whenever
 * row positions change.
 */
package app.consent.ui;

import android.view.View;

import app.consent.ui.vendors.DisclosuresModel;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionClickListener implements View.OnClickListener {
    public final DisclosuresModel model;
    public final int position;
    public final DisclosuresAdapter owner;

    public SelectionClickListener(DisclosuresModel model, int position, DisclosuresAdapter owner) {
        this.model = model;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DisclosuresModel disclosures = this.model;
        int index = this.position;
        DisclosuresAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(disclosures, "$model");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The selection is updated before the listener is called, so the callback already sees the
        // new item and position.
        disclosures.selectedDisclosure = disclosures.getDisclosure(index);
        disclosures.selectedIndex = index;
        // onDisclosureClick takes no arguments, so receivers must read the selection from the
        // model.
        adapter.listener.onDisclosureClick();
    }

}
