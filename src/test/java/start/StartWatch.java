package start;

import org.junit.runner.RunWith;

import testing.WatchTestRunner;

/** The watch app's start command: StartApp run on the watch app's manifest and resources. */
@RunWith(WatchTestRunner.class)
public class StartWatch extends StartApp {
}
