// Stand-in for the consent SDK's start parameters (io.didomi.sdk is not served): the configuration file in the
// app's assets, the language to select (null: the device's) and whether a TV device may run the SDK.
package io.didomi.sdk;

public class DidomiInitializeParameters {
    public final String localConfigurationPath;
    public final String languageCode;
    public final boolean androidTvEnabled;

    public DidomiInitializeParameters(String localConfigurationPath, String languageCode, boolean androidTvEnabled) {
        this.localConfigurationPath = localConfigurationPath;
        this.languageCode = languageCode;
        this.androidTvEnabled = androidTvEnabled;
    }
}
