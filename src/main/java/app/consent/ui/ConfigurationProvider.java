package app.consent.ui;

import android.content.Context;

import app.consent.ui.remote.RemoteFilesHelper;

import i.a.a;

import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Log;

import j.k0.d.u;

import java.util.Objects;

/**
 * Builds a new ConfigurationRepository and loads it on every get() call. Nothing is cached here.
 */
public final class ConfigurationProvider implements a {
    public final SdkConfig module;
    public final a<Context> contextProvider;
    public final a<SdkSettings> contextHelperProvider;
    public final a<DidomiInitializeParameters> parametersProvider;
    public final a<RemoteFilesHelper> remoteFilesHelperProvider;

    public ConfigurationProvider(SdkConfig module, a<Context> contextProvider, a<SdkSettings> contextHelperProvider, a<DidomiInitializeParameters> parametersProvider, a<RemoteFilesHelper> remoteFilesHelperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.contextHelperProvider = contextHelperProvider;
        this.parametersProvider = parametersProvider;
        this.remoteFilesHelperProvider = remoteFilesHelperProvider;
    }

    @Override
    public Object get() {
        try {
            SdkConfig module = this.module;
            Context context = contextProvider.get();
            SdkSettings contextHelper = contextHelperProvider.get();
            DidomiInitializeParameters parameters = parametersProvider.get();
            RemoteFilesHelper remoteFilesHelper = remoteFilesHelperProvider.get();
            Objects.requireNonNull(module);
            u.e(context, "context");
            u.e(contextHelper, "contextHelper");
            u.e(parameters, "parameters");
            u.e(remoteFilesHelper, "remoteFilesHelper");
            ConfigurationRepository repository = new ConfigurationRepository(remoteFilesHelper, contextHelper, parameters);
            u.e(context, "context");
            try {
                // Settings are stored before useRemoteFiles is asked, and both later loads use
                // that one answer.
                repository.settings = repository.loadSettings();
                boolean useRemote = repository.useRemoteFiles();
                repository.appConfiguration = repository.loadAppConfiguration(context, useRemote);
                repository.vendorList = repository.loadVendorList(useRemote);
                return repository;
            } catch (Exception e) {
                Log.e("Unable to load the configuration for the Didomi SDK", e);
                throw new Exception("Unable to load the configuration for the Didomi SDK", e);
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws itself. The throw keyword here only marks this path as
            // ending for the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
