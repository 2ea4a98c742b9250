package testing;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test against the watch app (second program): Robolectric 4.18.1 reads the manifest,
 * resource apk and package from the build system's test_config; @Config can't change the apk,
 * so this runner hands it the watch app's own test_config (wear_test_config.properties).
 */
public class WatchTestRunner extends RobolectricTestRunner {
    public WatchTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties p = new Properties();
        try (InputStream in = WatchTestRunner.class.getResourceAsStream("/com/android/tools/wear_test_config.properties")) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }
}
