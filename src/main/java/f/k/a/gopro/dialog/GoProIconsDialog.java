/*
 * Upgrade dialog variant whose content is the icons layout, inflated without a parent on each
 * init. All controls and cancel handling come from GoProDialogBase, and onCreate only defers to
 * the base, which builds the content.
 */
package f.k.a.gopro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bridemex.radarwarner_lite.R;

import app.billing.purchase.BillingManager;

public class GoProIconsDialog extends GoProDialogBase {


    public GoProIconsDialog(Context context, BillingManager billingManager) {
        super(context, billingManager);
    }

    @Override
    public View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.gopro_dialog_icons, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}//GoProIconsDialog
