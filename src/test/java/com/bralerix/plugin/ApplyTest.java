/*
 * Checks the apply flows end to end against the shadow package manager: applying with the launcher
 * installed, apply turned into a store download when the launcher is missing, the locker result
 * path, and the applied screen's exit. Broadcasts accumulate over a test in sending order, so
 * assertApplied picks one by index.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.activity.ThemeAppliedActivity;
import com.bralerix.plugin.manager.App;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.PrefsProvider;
import com.minti.lib.ThemeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

public class ApplyTest extends AppTestBase {

    @Test
    public void applyShowsTheInterstitialFirstThenAppliesTheTheme() throws Exception {
        install(TARGET);
        MainActivity main = start(MainActivity.class, mainIntent());
        flush();
        main.findViewById(R.id.btn_apply).performClick();
        // The first apply neither starts nor broadcasts anything until the main looper runs; only
        // then is the theme applied and the applied screen started.
        assertNull(nextStarted());
        assertTrue(broadcasts().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertApplied(TARGET, 0);

        // The second apply is checked without idling, so it applies directly; its broadcast is the
        // second one, at index 1.
        main.findViewById(R.id.btn_apply).performClick();
        assertApplied(TARGET, 1);
    }

    @Test
    public void missingLauncherTurnsApplyIntoItsDownload() throws Exception {
        // The target launcher is not installed in this test, and the stored first launch time is
        // set to 0.
        PrefsProvider.get(App.getContext()).edit().putLong("pref_key_first_launch_time", 0).commit();
        MainActivity main = start(MainActivity.class, mainIntent());
        flush();
        assertEquals("Download", ((TextView) main.findViewById(R.id.btn_apply_text)).getText().toString());
        assertEquals("download", main.findViewById(R.id.btn_apply).getTag());
        main.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a handler check, the market link is started as it is, with the referrer
        // download.
        assertEquals("market://details?id=" + TARGET + "&referrer=download", nextStarted().getDataString());

        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, web);
        // From now on, a start fails unless an activity resolves the intent. Only the added
        // browser handles https, so the app moves on to the web store address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.btn_apply).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + TARGET + "&referrer=download",
                nextStarted().getDataString());
    }

    @Test
    public void lockerApplyGoesToTheLockerStoreOrAppliesThere() throws Exception {
        install(TARGET);
        MainActivity main = start(MainActivity.class, mainIntent());
        // The locker app is missing, so its store page opens with the referrer launchertheme_apply
        // and nothing is broadcast.
        main.onActivityResult(MainActivity.REQUEST_CODE_APPLY_LOCKER, Activity.RESULT_OK, null);
        assertEquals("market://details?id=com.hilocker&referrer=launchertheme_apply", nextStarted().getDataString());
        assertTrue(broadcasts().isEmpty());

        install(ThemeUtils.LOCKER_PACKAGE);
        main.onActivityResult(MainActivity.REQUEST_CODE_APPLY_LOCKER, Activity.RESULT_OK, null);
        // Once the locker app is installed, the first broadcast goes to it and the second applies
        // the theme to the launcher.
        assertEquals(ThemeUtils.LOCKER_PACKAGE, broadcasts().get(0).getPackage());
        assertApplied(TARGET, 1);
    }

    @Test
    public void appliedScreenOpensTheLauncher() {
        install(TARGET);
        ThemeAppliedActivity applied = start(ThemeAppliedActivity.class,
                ThemeAppliedActivity.createIntent(App.getContext(), true));
        applied.findViewById(R.id.page_button).performClick();
        // The button starts an activity of the launcher package and closes the applied screen.
        assertEquals(TARGET, nextStarted().getComponent().getPackageName());
        assertTrue(applied.isFinishing());
    }

    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    private static void assertApplied(String target, int broadcast) {
        Intent apply = broadcasts().get(broadcast);
        assertEquals(ThemeUtils.ACTION_APPLY_THEME, apply.getAction());
        assertEquals(target, apply.getPackage());
        assertEquals(App.getContext().getPackageName(), apply.getStringExtra(ThemeUtils.EXTRA_THEME_PACKAGE));
        // nextStarted takes the intent off the queue, so each check consumes one start.
        assertEquals(ThemeAppliedActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
