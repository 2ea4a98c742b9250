package app.consent.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import h.a.a.vendors.VendorConsentModel;

import com.bridemex.radarwarner_lite.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * View holder for a vendors-list header that passes the view, model and listener to
 * ModelViewHolder. It adds three lazy lookups: two TextViews and an ImageButton found by id in
 * itemView. Each lookup runs findViewById the first time its Lazy is read and reuses the result
 * afterwards; nothing in this class reads them.
 */
public final class VendorsHeaderHolder extends ModelViewHolder {
    public final Lazy titleText;
    public final Lazy customText;
    public final Lazy userInfoButton;

    public VendorsHeaderHolder(View itemView, VendorConsentModel vendorModel, VendorsAdapter.VendorsListener listener) {
        super(itemView, vendorModel, listener);
        // These checks run after super has already received the arguments, because the super call
        // must come first.
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(vendorModel, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.titleText = LazyKt.lazy(new Function0() {
            public Object invoke() {
                return (TextView) itemView.findViewById(R.id.text_vendors_header_title);
            }
        });
        this.customText = LazyKt.lazy(new Function0() {
            public Object invoke() {
                return (TextView) itemView.findViewById(R.id.text_vendors_header_custom);
            }
        });
        this.userInfoButton = LazyKt.lazy(new Function0() {
            public Object invoke() {
                return (ImageButton) itemView.findViewById(R.id.image_button_vendors_header_user_info);
            }
        });
    }
}
