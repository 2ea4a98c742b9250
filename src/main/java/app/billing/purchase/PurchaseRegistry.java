/*
 * Keeps static lists of products and purchases that are created on the first lookup.
 * findOrAddPurchase returns a stored record whose sku matches any sku of the billing purchase, or
 * else stores a new one; the two find methods search by sku and return null when nothing matches.
 */
package app.billing.purchase;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRegistry {

    public static boolean initialized = false;
    public static List<PurchaseRequest> products;
    public static List<Purchase2> purchases;

    public static void init() {
        // Calling init again replaces both lists with empty ones, dropping everything stored so
        // far.
        products = new ArrayList<>();
        purchases = new ArrayList<>();

        initialized = true;
    }

    public static Purchase2 findOrAddPurchase(Purchase purchase) {
        if (!initialized) {
            init();
        }

        for (String purchSku : purchase.getSkus()) {
            for (Purchase2 p : purchases) {
                if (p.sku.equals(purchSku)) {
                    return p;
                }
            }
        }

        // A new record keeps only the first sku and the state at this moment; a record that is
        // reused keeps its earlier state.
        Purchase2 newPurchase = new Purchase2(
                (String) purchase.getSkus().get(0),
                purchase.getPurchaseState()
        );
        purchases.add(newPurchase);

        return newPurchase;
    }

    public static Purchase2 findPurchase(String sku) {
        if (!initialized) {
            init();
        }

        for (Purchase2 p : purchases) {
            if (p.sku.equals(sku)) {
                return p;
            }
        }

        return null;
    }

    public static PurchaseRequest findProduct(String sku) {
        if (!initialized) {
            init();
        }

        for (PurchaseRequest p : products) {
            if (p.sku.equals(sku)) {
                return p;
            }
        }

        return null;
    }
}
