package app.consent.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import h.a.a.vendors.VendorConsentModel;

import com.bridemex.radarwarner_lite.R;

import j.g_2;
import j.h_2;
import j.k0.d.u;

/**
 * Header row holder. Each view is looked up on first use rather than in the constructor.
 * findViewById returns null if the inflated layout lacks the id.
 */
public final class VendorsHeaderHolder extends ModelViewHolder {
    public final g_2 titleText;
    public final g_2 customText;
    public final g_2 userInfoButton;

    public VendorsHeaderHolder(View itemView, VendorConsentModel vendorModel, VendorsAdapter.VendorsListener listener) {
        super(itemView, vendorModel, listener);
        u.e(itemView, "itemView");
        u.e(vendorModel, "model");
        u.e(listener, "listener");
        // The lambdas capture itemView, so lookups always search this holder's own row.
        this.titleText = h_2.lazy(new j.k0.c.a() {
            public Object invoke() {
                return (TextView) itemView.findViewById(R.id.text_vendors_header_title);
            }
        });
        this.customText = h_2.lazy(new j.k0.c.a() {
            public Object invoke() {
                return (TextView) itemView.findViewById(R.id.text_vendors_header_custom);
            }
        });
        this.userInfoButton = h_2.lazy(new j.k0.c.a() {
            public Object invoke() {
                return (ImageButton) itemView.findViewById(R.id.image_button_vendors_header_user_info);
            }
        });
    }
}
