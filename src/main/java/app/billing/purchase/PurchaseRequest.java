package app.billing.purchase;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

public class PurchaseRequest {

    public final String sku;
    public final ConsumptionType consumptionType;
    public final RequestExtra productType;

    public SkuDetails skuDetails;


    public PurchaseRequest(String sku, ConsumptionType consumptionType, RequestExtra productType) {
        this.sku = sku;
        this.consumptionType = consumptionType;
        this.productType = productType;
    }

    public static void connectAndLaunch(Activity activity, String sku, ConsumptionType consumptionType, RequestExtra productType
            , final ProductListener callback) {

        BillingController.startConnection(activity, new PurchaserSession(callback, sku, consumptionType, productType));
    }

    public enum ConsumptionType {
        Consumable,
        NonConsumable,
        Suscription;
    }

    public enum RequestExtra {
        INAPP,
        SUBSCRIPTION;
    }

    public interface ProductListener {
        void onProductReady(PurchaseRequest product);
    }
}
