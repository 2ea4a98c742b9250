package h.a.a.vendors;

import com.google.gson.Gson;

import io.didomi.sdk.Log;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.DeviceStorageDisclosures;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Loads, off the main thread, the device-storage disclosures of the selected vendor that the vendor list only
 * points at (deviceStorageDisclosureUrl), then tells the model that they are complete.
 */
public final class DisclosuresLoader implements Runnable {
    public final VendorConsentModel model;
    public final Vendor vendor;

    public DisclosuresLoader(VendorConsentModel model, Vendor vendor) {
        this.model = model;
        this.vendor = vendor;
    }

    @Override
    public void run() {
        if (!vendor.isDeviceStorageDisclosureComplete()) {
            try (Reader reader = new InputStreamReader(new URL(vendor.getDeviceStorageDisclosureUrl()).openStream(), StandardCharsets.UTF_8)) {
                vendor.setDeviceStorageDisclosures(new Gson().fromJson(reader, DeviceStorageDisclosures.class));
            } catch (Exception e) {
                Log.e("Unable to load the device storage disclosures of " + vendor.getId(), e);
            }
        }
        model.storageDisclosureComplete.postValue(true);
    }
}
