/*
 * Before each test, the stub server is started once per JVM, the app is pointed at it through a
 * system property, and static singletons and flags are set back to their start values by
 * reflection. The helpers start activities through their full start, read what the app started,
 * drain the worker and the main thread, and search the analytics log.
 */
package com.bralerix.plugin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.manager.App;
import com.minti.lib.DataSyncManager;
import com.minti.lib.RecommendPreloader;
import com.minti.lib.SplashPolicy;
import com.minti.lib.Tracker;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.RecommendServer;

/**
 * Runs each test as a new process of the app, with the stub recommendation server on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String TARGET = "com.target.launcher";
    /**
     * Static, so one server serves every test of the run.
     */
    private static HttpServer server;

    @Before
    public void newProcess() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; the data path is relative to the working
            // directory.
            server = RecommendServer.start(0, Paths.get("stubs/server/data"));
        }
        System.setProperty("recommend_server_url", "http://localhost:" + server.getAddress().getPort() + "/");
        // Static fields outlive a test while classes are shared between tests, so each one is set
        // back here: the splash flag, the preloader and event bus singletons, the sync manager,
        // and the click count, which is set to 1.
        setStatic(SplashPolicy.class, "shown", false);
        setStatic(RecommendPreloader.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DataSyncManager.class, "instance", null);
        setStatic(MainActivity.class, "downloadClickCount", 1);
    }

    /**
     * The field must exist under that name, or the test fails with NoSuchFieldException;
     * setAccessible lets private fields be written.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Installs a package with a launcher activity. */
    public static void install(String pkg) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Example: com.target.launcher gets the activity com.target.launcher.Home;
        // addActivityIfNotPresent makes a repeated install harmless.
        ComponentName home = new ComponentName(pkg, pkg + ".Home");
        packageManager.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(home, filter);
    }

    protected static Intent mainIntent() {
        return new Intent(App.getContext(), MainActivity.class).putExtra("skip_splash", true);
    }

    /** Starts an activity as the system would, through its whole start. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the worker and then the main thread finish what they have been given. */
    protected static void flush() throws InterruptedException {
        // Queues a countdown on the worker and waits up to 10 seconds for it to run, without
        // checking whether it did. It then runs everything posted to the main looper, such as a
        // loader's results.
        final CountDownLatch done = new CountDownLatch(1);
        App.runOnWorker(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, as other threads (Glide's) finish their work. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds of 25 ms, about ten seconds, before the test fails.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    protected static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Tracker.TAG)) {
            // A prefix match: an event "category action" matches both the bare line and the same
            // line followed by params.
            if (item.msg.startsWith(event)) {
                return true;
            }
        }
        return false;
    }
}
