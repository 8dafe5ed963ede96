/*
 * Follows the routes between screens. Without the target launcher, the main page goes to the
 * install guide, and the guide sends the user back once the launcher is installed. The splash
 * appears once per process. A push opens its detail page once, and a SmartCross push shows a
 * dialog only when it carries a list. The detail page swaps the source that goes into store
 * referrers and restores it when closed. The back button asks once before leaving, and the
 * first-run report is sent once. Each test starts activities and checks the queue of started
 * intents, dialogs and logs.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.bralerix.plugin.activity.GuideToInstallActivity;
import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.App;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.DetailPageRegistry;
import com.minti.lib.PrefsProvider;
import com.monti.lib.kika.model.Recommend;
import com.monti.lib.ui.BaseDetailActivity;
import com.monti.lib.ui.LauncherDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class NavigationTest extends AppTestBase {

    /**
     * The extra carries a push target as "<id>#!#<display name>", e.g. "launcher_ocean#!#Ocean".
     */
    private static final String PUSH_KEY = "THEME_PKG_ITEM_KEY_TO_LAUNCH";

    @Test
    public void firstStartWithoutTheLauncherGoesThroughTheInstallGuide() {
        // TARGET is not installed, so the main page finishes at once and hands off to the guide.
        MainActivity main = start(MainActivity.class, mainIntent().putExtra(PUSH_KEY, "launcher_ocean#!#Ocean"));
        assertTrue(main.isFinishing());
        Intent guideIntent = nextStarted();
        assertEquals(GuideToInstallActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The push extra must travel through the guide so it is not lost.
        assertEquals("launcher_ocean#!#Ocean", guideIntent.getStringExtra(PUSH_KEY));

        ActivityController<GuideToInstallActivity> guide = Robolectric.buildActivity(GuideToInstallActivity.class, guideIntent).setup();
        guide.get().findViewById(R.id.page_button).performClick();
        // The guide's button opens the store page for TARGET with referrer guide_install.
        assertEquals("market://details?id=" + TARGET + "&referrer=guide_install", nextStarted().getDataString());
        install(TARGET);
        // Resuming after the install makes the guide return to the main page with the push extra,
        // and then finish.
        guide.pause().resume();
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("launcher_ocean#!#Ocean", back.getStringExtra(PUSH_KEY));
        assertTrue(guide.get().isFinishing());
    }

    @Test
    public void splashShowsOncePerProcessAndReturnsToTheMainPage() {
        install(TARGET);
        // A bare launch intent, without the usual test extras, makes the main page go through the
        // splash.
        Intent launch = new Intent(App.getContext(), MainActivity.class);
        assertTrue(start(MainActivity.class, launch).isFinishing());
        Intent splashIntent = nextStarted();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashActivity splash = start(SplashActivity.class, splashIntent);
        // Two seconds of main-looper time is long enough for the splash to finish and start the
        // main page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent mainIntent = nextStarted();
        // The splash marks its intent with both skip_splash and from_splash.
        assertTrue(mainIntent.getBooleanExtra("skip_splash", false) && mainIntent.getBooleanExtra("from_splash", false));
        assertFalse(start(MainActivity.class, mainIntent).isFinishing());
        // A second bare launch in the same process goes straight in, and the null check below
        // confirms that nothing else was started.
        assertFalse(start(MainActivity.class, launch).isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void pushOpensItsDetailPageOnceAndIdlePushLogsItsClick() throws Exception {
        install(TARGET);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                mainIntent().putExtra(PUSH_KEY, "launcher_ocean#!#Ocean").putExtra("extra_from_where", "from_idle")).setup();
        // The click log carries the name after "#!#", here Ocean, because the push came from_idle.
        assertTrue(logged("push_notification click {theme_name=Ocean}"));
        Intent detailIntent = nextStarted();
        assertEquals(LauncherDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // Resuming again must not reopen the detail page, so each push is handled only once.
        main.pause().resume().postResume();
        assertNull(nextStarted());

        LauncherDetailActivity detail = start(LauncherDetailActivity.class, detailIntent);
        flush();
        assertEquals("Ocean", ((TextView) detail.findViewById(R.id.page_text)).getText().toString());
    }

    @Test
    public void detailPageReportsToTheMainPageAndDownloads() throws Exception {
        install(TARGET);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        flush();
        ViewPager pager = main.get().findViewById(R.id.recommend_view_pager);
        // The pager's first child is taken to be the themes list, whose first row is Aurora.
        ListView themes = (ListView) pager.getChildAt(0);
        themes.getChildAt(0).performClick();
        Intent detailIntent = nextStarted();
        assertEquals("Aurora", ((Recommend) detailIntent.getSerializableExtra(BaseDetailActivity.EXTRA_ITEM)).title);

        // The detail page is expected to switch the source to "push" while open and to put "main"
        // back when it is destroyed.
        DetailPageRegistry.setSource("main");
        main.pause();
        ActivityController<LauncherDetailActivity> detail = Robolectric.buildActivity(LauncherDetailActivity.class, detailIntent).setup();
        assertTrue(logged("LAUNCHER_THEME SHOW {list_tag=MainLauncherList, CARD_TARGET=launcher_aurora}"));
        assertEquals("push", DetailPageRegistry.getSource());
        detail.get().findViewById(R.id.page_button).performClick();
        assertTrue(logged("LAUNCHER_THEME DOWNLOAD_CLICK"));
        // The referrer uses the current source (push) as utm_source and MainList as utm_medium.
        assertEquals("market://details?id=com.theme.launcher.aurora&referrer=utm_source%3Dpush%26utm_medium%3DMainList",
                nextStarted().getDataString());
        detail.get().finish();
        detail.pause().stop().destroy();
        assertEquals("main", DetailPageRegistry.getSource());

        // With the launcher removed, resuming the main page sends the user back to the install
        // guide.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(TARGET);
        main.resume();
        assertEquals(GuideToInstallActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void smartCrossPushShowsItsAppsOnlyWithAList() {
        install(TARGET);
        // The payload has a title and a list of apps, the shape of PushMsgContentSmartCrossList.
        String data = "{\"title\":\"More themes\",\"list\":[{\"pkgName\":\"com.theme.font.forest\",\"title\":\"Forest\"}]}";
        start(MainActivity.class, mainIntent().putExtra("openType", "SmartCross").putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the first row opens the store page of that row's package.
        dialog.getListView().performItemClick(null, 0, 0);
        assertTrue(nextStarted().getDataString().startsWith("market://details?id=com.theme.font.forest&"));

        // Pushes with no data, or with data but no list, add no dialog, so only the first one is
        // ever shown.
        start(MainActivity.class, mainIntent().putExtra("openType", "SmartCross"));
        start(MainActivity.class, mainIntent().putExtra("openType", "SmartCross").putExtra("data", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backWithoutTheLauncherAsksOnceThenLeaves() {
        // Sets the stored first-launch time to 0 before the page starts.
        PrefsProvider.get(App.getContext()).edit().putLong("pref_key_first_launch_time", 0).commit();
        MainActivity main = start(MainActivity.class, mainIntent());
        // Without the launcher, the first back press shows a dialog instead of leaving.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextStarted().getDataString().startsWith("market://details?id=" + TARGET));
        main.onBackPressed();
        // The second back press leaves without asking again.
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstRunStepRunsOncePerInstall() throws Exception {
        start(MainActivity.class, mainIntent());
        flush();
        start(MainActivity.class, mainIntent());
        flush();
        // Counts the Analytics log lines that begin with "dal first_run" across both starts;
        // exactly one is expected.
        int reports = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            reports += item.msg.startsWith("dal first_run") ? 1 : 0;
        }
        assertEquals(1, reports);
    }
}
