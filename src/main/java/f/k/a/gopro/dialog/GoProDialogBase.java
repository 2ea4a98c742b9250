/*
 * Base for the full-screen upgrade dialogs. Subclasses supply the layout through createContentView
 * and may bind extra views in setupContent, while init wires the close, buy, price and see-more
 * controls. onCreate runs init and then installs cancelListener. A layout change listener runs
 * init again after the screen orientation changes, rebuilding the content for the new
 * configuration. The close button and the root view cancel the dialog, which tracks the
 * cancellation and may show a pending billing offer. Buying and see-more dismiss it instead, which
 * does not invoke the cancel listener.
 */
package f.k.a.gopro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bridemex.radarbot.gopro.GoProActivity;
import com.bridemex.radarwarner_lite.R;

import app.radar.BaseActivity;
import app.logging.Logger;
import app.radar.AppConfig;
import app.radar.DebugFlags;
import app.radar.RemoteConfigManager;
import app.billing.purchase.BillingManager;

public abstract class GoProDialogBase extends Dialog {

    public static final int DEFAULT_INDEX = 0;

    public View contentView;
    /**
     * Orientation recorded by the last init; the layout listener compares the current orientation
     * against it to detect a rotation.
     */
    public int orientation;

    public final BillingManager billingManager;


    public GoProDialogBase(Context context, BillingManager billingManager) {
        super(context, R.style.AppTheme_Dialog_GoPro);
        this.billingManager = billingManager;
    }


    /**
     * Called on every init, including after a rotation, so it must return a newly inflated view
     * each time.
     */
    public abstract View createContentView();

    /**
     * Hook run right after setContentView, so findViewById already sees the new layout; it is
     * empty by default.
     */
    public void setupContent() {}


    /**
     * Order matters here. The orientation is stored first, and the old root's layout listener is
     * removed so a replaced view cannot trigger another rebuild. The new content is then set
     * before any findViewById lookup. The close button and price text must exist in every layout,
     * while the buy button and see-more link are optional.
     */
    public final void init() {

        if (DebugFlags.debugLogging) Logger.log("GoProDialogBase", "init()");

        orientation = getContext().getResources().getConfiguration().orientation;

        if (contentView != null) {
            contentView.removeOnLayoutChangeListener(layoutChangeListener);
        }

        contentView = createContentView();
        setContentView(contentView);

        setupContent();

        View view;

        view = findViewById(R.id.close_button);
        view.setOnClickListener(closeClickListener);

        view = (AppCompatButton) findViewById(R.id.button_buy);
        if (view != null) {
            view.setOnClickListener(buyClickListener);
        }

        TextView priceText = (TextView) findViewById(R.id.price_description_text);
        priceText.setText(AppConfig.getPriceDescription());

        TextView link = (TextView) findViewById(R.id.see_more_link);
        if (link != null) {
            link.setOnClickListener(seeMoreClickListener);
            link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        View rootView = contentView;
        // Clicks on the root outside its child controls cancel the dialog, just like the close
        // button.
        rootView.setOnClickListener(closeClickListener);
        // Attached to each new root so the next rotation is detected again.
        rootView.addOnLayoutChangeListener(layoutChangeListener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Installed after init; it fires whenever the dialog is cancelled, whether by a back press
        // or a close click.
        setOnCancelListener(cancelListener);
    }


    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GoProDialogBase.this.cancel();
        }
    };

    public View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismissed rather than cancelled, so the cancel listener neither tracks a cancel nor
            // shows an offer.
            GoProDialogBase.this.dismiss();

            AppConfig.trackEvent("gopro", true);

            String sku = getContext().getString(R.string.sku_pro_upgrade);
            AppConfig.purchase(BaseActivity.getActivity(), sku, "end_travel_alert");
        }
    };

    public View.OnClickListener seeMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppConfig.trackEvent("info", true);
            GoProDialogBase.this.dismiss();
            Intent intent = new Intent(GoProDialogBase.this.getContext(), GoProActivity.class);
            GoProDialogBase.this.getContext().startActivity(intent);
        }
    };

    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (AppConfig.goProConfig.isEnabled()) {
                AppConfig.trackEvent("cancel", false);
                if (billingManager != null && billingManager.hasOffer) {
                    billingManager.consumeOffer();
                    RemoteConfigManager.AppUtils.showOffer(GoProDialogBase.this.getContext(), billingManager.getOffer());
                }
            }
        }
    };

    // Rebuilds the content when the orientation changes
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            Configuration con = getContext().getResources().getConfiguration();
            if (con.orientation != orientation) {
                // Posted rather than run inline, so the content is not replaced during the layout
                // pass that reported the change. Because init stores the new orientation, later
                // layout changes at that orientation post nothing.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        init();
                    }
                });
            }//if

        }
    };

}//GoProDialogBase
