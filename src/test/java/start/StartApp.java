/*
 * Runs the app under Robolectric as a scripted session, polling it in one loop until a deadline or
 * until nothing has changed for 60 passes in a row. Each pass advances the main looper, starts any
 * service the app asked for, feeds GPS fixes when driving, and prints windows whose texts are new.
 * It then presses the next queued label if a matching button is visible and launches any activity
 * the app started inside its own package. The fields route, step, engine and spoken carry the
 * drive from pass to pass, and shown remembers what has been printed.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testing.AppState;

/**
 * The start command (see README): starts the launcher activity the manifest names (or
 * -Dstart.activity=CLASS) under Robolectric with the server stand-in running, runs the main
 * looper, prints the visible text of each screen and dialog as it comes up, presses the buttons
 * named in -Dstart.click=Label,Label,... in order as they appear, follows the activities started,
 * and writes a PNG of the last screen to target/start-screen.png. -Dstart.qualifiers hands
 * Robolectric device qualifiers (e.g. television); -Dstart.seconds bounds the run (default 30).
 * -Dstart.country=CODE stores the country before the start; -Dstart.drive=true drives past a radar
 * (see driveOn).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Keys are a window's identity hash plus its text list, so a window is printed again only when
     * its texts change.
     */
    private final Set<String> shown = new HashSet<>();

    @Test
    public void start() throws Exception {
        // Done before any activity is built, so the server and the content providers already exist
        // when the app first starts.
        AppState.server();
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            // Set before the launch so the first activity is built with these device qualifiers.
            RuntimeEnvironment.setQualifiers(qualifiers);
            // the device's mode follows the qualifiers (Robolectric's UiModeManager doesn't by
            // itself), and the consent SDK starts anew on that device
            android.app.Application application = RuntimeEnvironment.getApplication();
            shadowOf((android.app.UiModeManager) application.getSystemService(android.content.Context.UI_MODE_SERVICE))
                    .setCurrentModeType(application.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_TYPE_MASK);
            AppState.setStatic(io.didomi.sdk.Didomi.class, "instance", null);
            app.consent.ConsentManager.initialize(application);
        }
        String country = System.getProperty("start.country", "");
        if (!country.isEmpty()) {
            // the country a previous run stored
            app.radar.AppSettings.setMapCountry(country);
        }
        // Boolean.getBoolean is true only when the system property start.drive equals "true",
        // ignoring case.
        boolean drive = Boolean.getBoolean("start.drive");
        if (drive) {
            // Called before the launch so the permission and the speech engine are there when the
            // app first looks for them.
            prepareDrive();
        }
        String activityName = System.getProperty("start.activity", "");
        Intent intent;
        if (activityName.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activityName));
        }
        LinkedList<String> clicks = new LinkedList<>();
        // With no property the split yields one empty string, which is skipped; "OK, Next" queues
        // "OK" then "Next".
        for (String label : System.getProperty("start.click", "").split(",")) {
            if (!label.trim().isEmpty()) {
                clicks.add(label.trim());
            }
        }
        // The value is in seconds: the default 30 puts the deadline 30000 ms after now.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("start.seconds", "30"));
        Activity activity = launch(intent);
        View last = null;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 60) {
            // While a drive has fixes left, each pass moves the looper 1 s so the fixes are a
            // second apart; otherwise it moves 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(drive && route != null && step < ROUTE_STEPS ? 1000 : 100));
            // Gives threads outside the looper real time to answer between passes.
            Thread.sleep(20);
            boolean changed = false;
            // A service the app started is recorded but not run, so it is built here, created and
            // started with startId 1, one per pass.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                System.out.println("== service " + service.getComponent().getClassName());
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                        .create().startCommand(0, 1);
                changed = true;
            }
            if (drive) {
                changed |= driveOn();
            }
            List<View> roots = visibleRoots();
            for (View root : roots) {
                changed |= print(root);
            }
            if (!roots.isEmpty()) {
                // The last root in the window list is the one written to the PNG at the end.
                last = roots.get(roots.size() - 1);
            }
            if (!clicks.isEmpty()) {
                View button = null;
                // Roots are searched from last to first, so a dialog added over an activity is
                // searched before the activity.
                for (int i = roots.size() - 1; i >= 0 && button == null; i--) {
                    button = find(roots.get(i), clicks.peek());
                }
                // A label stays at the head of the queue until its button appears, so presses keep
                // their order, with at most one per pass.
                if (button != null) {
                    System.out.println("-> press \"" + clicks.poll() + "\"");
                    button.performClick();
                    changed = true;
                }
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                // Only activities in the app's own package are built; any other intent, or one
                // with no component, is just printed.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    activity = launch(next);
                } else {
                    System.out.println("-> intent " + next.getAction() + " " + (next.getDataString() == null ? "" : next.getDataString()));
                }
            }
            // Any change resets the count; 60 passes without one ends the loop.
            quiet = changed ? 0 : quiet + 1;
        }
        // Labels whose buttons never appeared are listed.
        if (!clicks.isEmpty()) {
            System.out.println("(not pressed: " + clicks + ")");
        }
        if (last != null) {
            writePng(last, new File("target/start-screen.png"));
        }
    }

    /**
     * 60 fixes, one per second of looper time, make the drive about a minute long.
     */
    private static final int ROUTE_STEPS = 60;
    /**
     * The chosen radar's position, which every fix is offset from; it stays null until both the
     * tracker and a radar exist.
     */
    private android.location.Location route;
    private int step;
    private android.speech.tts.TextToSpeech engine;
    private String spoken;

    /** The device for -Dstart.drive: location granted, a text-to-speech engine installed. */
    private static void prepareDrive() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The app can read a location only once fine location is granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.content.pm.ResolveInfo tts = new android.content.pm.ResolveInfo();
        tts.serviceInfo = new android.content.pm.ServiceInfo();
        tts.serviceInfo.packageName = "com.google.android.tts";
        tts.serviceInfo.name = "TtsService";
        tts.serviceInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        tts.serviceInfo.applicationInfo.flags = android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        // Lets the text-to-speech service intent resolve to an installed system engine, so the app
        // finds one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.speech.tts.TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), tts);
        // The default locale is reported as available, so the engine accepts the app's language.
        org.robolectric.shadows.ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.getDefault());
    }

    /**
     * -Dstart.drive: the speech engines come up as the tracker makes them; once the tracker runs
     * and the catalog has the country's radars, the GPS gives a fix a second on a road north through the first fixed radar, from 1.5 km
     * before it to 300 m past it; what the app speaks is printed.
     */
    private boolean driveOn() {
        boolean changed = false;
        android.speech.tts.TextToSpeech last = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (last != null && last != engine) {
            engine = last;
            // Each new engine gets its init callback with SUCCESS exactly once, tracked through
            // engine.
            shadowOf(last).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        }
        // A spoken text is printed only when it differs from the last one printed, so one phrase
        // repeated back to back shows once.
        if (engine != null && shadowOf(engine).getLastSpokenText() != null
                && !shadowOf(engine).getLastSpokenText().equals(spoken)) {
            spoken = shadowOf(engine).getLastSpokenText();
            System.out.println("-> speaks \"" + spoken + "\"");
            changed = true;
        }
        com.bridemex.radarbot.GPSTracker tracker = com.bridemex.radarbot.GPSTracker.instance;
        app.radar.catalog.AlertData radar = null;
        for (app.radar.catalog.AlertData fixed : app.radar.catalog.RadarCatalog.getInstance().radars) {
            // Keeps the first catalog entry whose type is 2; later matches leave radar unchanged.
            radar = radar == null && fixed.type == 2 ? fixed : radar;
        }
        // The route is fixed once, on the first pass where the tracker and the radar both exist.
        if (route == null && tracker != null && radar != null) {
            System.out.println("-> drive north past " + radar.getText() + " at " + radar.latitude + "," + radar.longitude);
            route = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            route.setLatitude(radar.latitude);
            route.setLongitude(radar.longitude);
        }
        if (route != null && step < ROUTE_STEPS) {
            // Step 0 gives -1500 m, step 30 gives -1500 + 1800*30/59, about -585 m, and step 59
            // gives +300 m; the post-increment advances the route.
            double metresNorth = -1500 + 1800.0 * step++ / (ROUTE_STEPS - 1);
            android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            // One degree of latitude is about 111195 m on the Earth's mean radius, so metres
            // become degrees; longitude stays put for a road due north.
            fix.setLatitude(route.getLatitude() + metresNorth / 111195.0);
            fix.setLongitude(route.getLongitude());
            // Both clocks are stamped with the current time so each fix carries a fresh timestamp.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            // The shadow location manager hands the fix to the app's registered location
            // listeners.
            shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
            changed = true;
        }
        return changed;
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("== start " + intent.getComponent().getClassName());
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<View> visibleRoots() throws Exception {
        // The window manager's list of root views is private, so it is read by reflection and
        // copied before it is walked.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> list = new ArrayList<>();
        for (View view : new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()))) {
            // Roots that are hidden or not yet laid out (width 0) are left out.
            if (view.isShown() && view.getWidth() > 0) {
                list.add(view);
            }
        }
        return list;
    }

    /** Prints the window's texts when they are new. */
    private boolean print(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String key = System.identityHashCode(root) + ":" + texts;
        // Set.add returns false for a key already seen, so unchanged windows and windows with no
        // text print nothing.
        if (texts.isEmpty() || !shown.add(key)) {
            return false;
        }
        System.out.println("== " + root.getContext().getClass().getSimpleName() + " window");
        for (String text : texts) {
            System.out.println("   " + text);
        }
        return true;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Clickable texts are bracketed, e.g. a button "OK" prints as [OK], and newlines
                // become spaces so each text stays on one line.
                texts.add((view.isClickable() ? "[" + text + "]" : text.toString()).replace('\n', ' '));
            }
        } else if (view instanceof android.webkit.WebView) {
            // A web view's content is not read; only a marker is printed.
            texts.add("(web page)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        // Matching is depth-first in child order on the trimmed text, ignoring case, and only
        // clickable text views qualify.
        if (view instanceof TextView && view.isClickable()
                && label.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void writePng(View root, File file) throws Exception {
        // The bitmap has the root view's own size, and drawing the root draws its whole tree into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory when it is missing, so the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }
}
