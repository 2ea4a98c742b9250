package app.consent.ui;

import android.content.Context;

import com.google.gson.Gson;

import app.consent.ui.remote.RemoteFilesHelper;

import io.didomi.sdk.DidomiInitializeParameters;

import java.io.IOException;

/**
 * The app's consent configuration and vendor list, read from the files shipped in assets.
 */
public final class ConfigurationRepository {
    public static final String DEFAULT_CONFIGURATION_PATH = "didomi_config.json";
    public static final String VENDOR_LIST_PATH = "didomi_vendor_list.json";
    public static final String IAB_VENDOR_LIST_PATH = "didomi_iab_vendor_list.json";

    private final RemoteFilesHelper remoteFilesHelper;
    private final DidomiInitializeParameters parameters;
    private final Gson gson = new Gson();
    public final String apiUrl;
    /**
     * The configuration file shipped with the app.
     */
    public AppConfiguration settings;
    public AppConfiguration appConfiguration;
    public VendorConfig2 vendorList;
    private ConsentInfoProvider iabVendorList;

    public ConfigurationRepository(RemoteFilesHelper remoteFilesHelper, SdkSettings contextHelper,
                                   DidomiInitializeParameters parameters) {
        this.remoteFilesHelper = remoteFilesHelper;
        this.parameters = parameters;
        this.apiUrl = contextHelper.apiBaseUrl;
    }

    public AppConfiguration loadSettings() throws IOException {
        String path = parameters.localConfigurationPath != null ? parameters.localConfigurationPath : DEFAULT_CONFIGURATION_PATH;
        return gson.fromJson(remoteFilesHelper.readAsset(path), AppConfiguration.class);
    }

    /**
     * The remote copies of the configuration and vendor list can't be reached from this app, so the shipped
     * files are always used.
     */
    public boolean useRemoteFiles() {
        return false;
    }

    public AppConfiguration loadAppConfiguration(Context context, boolean useRemote) {
        return settings;
    }

    public VendorConfig2 loadVendorList(boolean useRemote) throws IOException {
        return gson.fromJson(remoteFilesHelper.readAsset(VENDOR_LIST_PATH), SdkConfigTcfV2.class);
    }

    public AppConfiguration getAppConfiguration() {
        return appConfiguration;
    }

    public VendorConfig2 getVendorList() {
        return vendorList;
    }

    /**
     * Legitimate interest is a legal basis of the TCF v2 vendor list only.
     */
    public boolean isLegitimateInterestEnabled() {
        return vendorList instanceof SdkConfigTcfV2;
    }

    public boolean isIabEnabled() {
        return appConfiguration.getApp().getVendors().getVendorListSettings().isEnabled();
    }

    /**
     * The IAB global vendor list, read on first use when the configuration enables IAB; empty otherwise.
     */
    public synchronized ConsentInfoProvider getIabVendorList() {
        if (iabVendorList == null) {
            VendorList list = new VendorList();
            if (isIabEnabled()) {
                try {
                    list = gson.fromJson(remoteFilesHelper.readAsset(IAB_VENDOR_LIST_PATH), VendorList.class);
                } catch (IOException e) {
                    io.didomi.sdk.Log.e("Unable to read the IAB vendor list", e);
                }
            }
            iabVendorList = list;
        }
        return iabVendorList;
    }
}
