/*
 * Describes a product to buy by its sku, consumption type and product type. connectAndLaunch does
 * not build a PurchaseRequest itself: it starts a billing connection and passes a SessionCreator
 * that carries the sku, both types and the listener.
 */
package app.billing.purchase;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

public class PurchaseRequest {

    public final String sku;
    public final ConsumptionType consumptionType;
    public final ProductType productType;

    /**
     * The constructor leaves this null, and because it is not final it can be set after
     * construction.
     */
    public SkuDetails skuDetails;


    public PurchaseRequest(String sku, ConsumptionType consumptionType, ProductType productType) {
        this.sku = sku;
        this.consumptionType = consumptionType;
        this.productType = productType;
    }

    public static void connectAndLaunch(Activity activity, String sku, ConsumptionType consumptionType, ProductType productType
            , final ProductListener callback) {

        BillingManager.startConnection(activity, new SessionCreator(callback, sku, consumptionType, productType));
    }

    public enum ConsumptionType {
        Consumable,
        NonConsumable,
        Suscription;
    }

    public enum ProductType {
        INAPP,
        SUBSCRIPTION;
    }

    public interface ProductListener {
        void onProductReady(PurchaseRequest product);
    }
}
