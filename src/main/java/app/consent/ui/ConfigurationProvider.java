/*
 * A dependency-injection provider that builds and fully loads a new ConfigurationRepository on
 * every get call. It pulls the context, settings helper, initialize parameters and remote files
 * helper from their providers. It then loads settings, app configuration and vendor list, in that
 * order. Any load failure is logged and wrapped in a checked Exception, which sneakyThrow passes
 * out even though get declares none.
 */
package app.consent.ui;

import android.content.Context;

import app.consent.ui.remote.RemoteFilesHelper;

import javax.inject.Provider;

import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ConfigurationProvider implements Provider {
    public final SdkConfig module;
    public final Provider<Context> contextProvider;
    public final Provider<SdkSettings> contextHelperProvider;
    public final Provider<DidomiInitializeParameters> parametersProvider;
    public final Provider<RemoteFilesHelper> remoteFilesHelperProvider;

    public ConfigurationProvider(SdkConfig module, Provider<Context> contextProvider, Provider<SdkSettings> contextHelperProvider, Provider<DidomiInitializeParameters> parametersProvider, Provider<RemoteFilesHelper> remoteFilesHelperProvider) {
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
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(contextHelper, "contextHelper");
            Intrinsics.checkNotNullParameter(parameters, "parameters");
            Intrinsics.checkNotNullParameter(remoteFilesHelper, "remoteFilesHelper");
            ConfigurationRepository repository = new ConfigurationRepository(remoteFilesHelper, contextHelper, parameters);
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                repository.settings = repository.loadSettings();
                // The remote-or-local choice is read once, after settings are assigned, and that
                // one value drives both of the following loads.
                boolean useRemote = repository.useRemoteFiles();
                repository.appConfiguration = repository.loadAppConfiguration(context, useRemote);
                repository.vendorList = repository.loadVendorList(useRemote);
                return repository;
            } catch (Exception e) {
                Log.e("Unable to load the configuration for the Didomi SDK", e);
                // The wrapper keeps the original exception as its cause.
                throw new Exception("Unable to load the configuration for the Didomi SDK", e);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable propagates as it is. The declared
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
