/*
 * Receives the result of a billing product query. On SUCCESS it stores the PurchaseRequest in the
 * shared product cache under cacheKey, and when debug logging is on it logs the product
 * description and price. The optional listener then receives the request, or null if the query did
 * not succeed.
 */
package app.radar;

import app.billing.purchase.PurchaseRequest;
import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;
import app.util.Callback;
import app.logging.Logger;

/**
 * Callback que guarda la información de un producto cuando la consulta termina con éxito.
 */
public final class CameraStoreCallback implements ResultListener {
    public final PurchaseRequest cameraData;
    public final String cacheKey;
    public final Callback listener;

    @Override
    public final void onBillingFlowResult(Outcome outcome) {
        PurchaseRequest cameraData = this.cameraData;
        String cacheKey = this.cacheKey;
        Callback listener = this.listener;
        if (outcome != Outcome.SUCCESS) {
            // Any outcome other than SUCCESS is reported to the listener as null, and nothing is
            // cached.
            cameraData = null;
        } else {
            AppConfig.productCache.put(cacheKey, cameraData);
            if (DebugFlags.debugLogging) {
                // Reads skuDetails from the cached request, so this log line expects a successful
                // request to carry its details.
                Logger.log("STORE", cacheKey + ": " + cameraData.skuDetails.getDescription() + " (" + cameraData.skuDetails.getPrice() + ")");
            }
        }
        if (listener != null) {
            listener.onResult(cameraData);
        }
    }

    public CameraStoreCallback(PurchaseRequest cameraData, String cacheKey, Callback listener) {
        this.cameraData = cameraData;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }
}
