package app.billing.purchase;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class ProductCache {

    public static boolean initialized = false;
    public static List<ProductInfo> products;
    public static List<PurchaseRecord> purchases;

    public static void init() {
        products = new ArrayList<>();
        purchases = new ArrayList<>();

        initialized = true;
    }

    public static PurchaseRecord findOrAddPurchase(Purchase purchase) {
        if (!initialized) {
            init();
        }

        for (String purchSku : purchase.getSkus()) {
            for (PurchaseRecord p : purchases) {
                if (p.sku.equals(purchSku)) {
                    return p;
                }
            }
        }

        PurchaseRecord newPurchase = new PurchaseRecord(
                (String) purchase.getSkus().get(0),
                purchase.getPurchaseState()
        );
        purchases.add(newPurchase);

        return newPurchase;
    }

    public static PurchaseRecord findPurchase(String sku) {
        if (!initialized) {
            init();
        }

        for (PurchaseRecord p : purchases) {
            if (p.sku.equals(sku)) {
                return p;
            }
        }

        return null;
    }

    public static ProductInfo findProduct(String sku) {
        if (!initialized) {
            init();
        }

        for (ProductInfo p : products) {
            if (p.sku.equals(sku)) {
                return p;
            }
        }

        return null;
    }
}
