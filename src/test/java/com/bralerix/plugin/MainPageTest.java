/*
 * Covers the main page of MainActivity: the timed press cue on the apply button, the banner
 * placeholder that an AdView later replaces, the four recommendation tabs with their lists and
 * unopened-tab dots, and syncing from the recommendation server. Some tests step the lifecycle by
 * hand so that views can be checked between stages. The server address comes from the
 * recommend_server_url system property, which one test points at an unreachable port and then
 * restores. The target launcher is installed first in each test so the page stays open.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralerix.plugin.activity.MainActivity;
import com.google.android.gms.ads.AdView;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.DataSyncManager;
import com.minti.lib.PrefsProvider;
import com.minti.lib.RemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class MainPageTest extends AppTestBase {

    @Test
    public void showsPreviewApplyButtonTabsAndBanner() throws Exception {
        install(TARGET);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent());
        // Only create() runs here, so the press cue can be checked before and after the looper
        // time passes.
        final MainActivity main = controller.create().get();
        View apply = main.findViewById(R.id.btn_apply);
        assertFalse(apply.isPressed());
        // The cue is expected after 1100 ms of main-looper time, with the button not pressed
        // before that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(apply.isPressed());

        // Resumed but not yet visible, the container holds only the placeholder at child 0, which
        // is still shown.
        controller.start().postCreate(null).resume().postResume();
        FrameLayout adContainer = main.findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, adContainer.getChildAt(0).getVisibility());
        assertEquals(1, adContainer.getChildCount());
        assertEquals("Apply", ((TextView) main.findViewById(R.id.btn_apply_text)).getText().toString());
        TabLayout tabs = main.findViewById(R.id.recommend_tabs);
        String[] titles = {"Themes", "Lockers", "Fonts", "Keyboards"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabText(tabs, i));
        }

        // Once visible and the main image has loaded, an AdView is added at index 1 and the
        // placeholder is set to GONE.
        controller.visible();
        idleUntil(() -> ((ImageView) main.findViewById(R.id.main_img)).getDrawable() != null);
        assertTrue(adContainer.getChildAt(1) instanceof AdView);
        assertEquals(View.GONE, adContainer.getChildAt(0).getVisibility());
    }

    @Test
    public void tabsShowServedListsAndHintUnopenedTabs() throws Exception {
        install(TARGET);
        MainActivity main = start(MainActivity.class, mainIntent());
        flush();
        TabLayout tabs = main.findViewById(R.id.recommend_tabs);
        ViewPager pager = main.findViewById(R.id.recommend_view_pager);
        // The first tab is shown on start and logged, without any selection.
        assertTrue(logged("MAIN_PAGE_THEME SHOW"));
        // The dot is hidden on the open first tab and shown on the three tabs not yet opened.
        assertHintDots(tabs, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        String[] firstTitles = {"Aurora", "Sunset Locker", "Forest Font", "Indigo Keyboard"};
        for (int i = 0; i < firstTitles.length; i++) {
            // Selecting the tab must move the pager to the same index and open that page, which
            // later hides its dot.
            tabs.getTabAt(i).select();
            assertEquals(i, pager.getCurrentItem());
            final ListView list = (ListView) currentPage(main, pager).getView();
            idleUntil(() -> list.getChildCount() > 0
                    && ((ImageView) list.getChildAt(0).findViewById(R.id.item_preview)).getDrawable() != null);
            assertEquals(firstTitles[i], ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText());
            // Expected counts from the served data: the themes list (i = 0) has 3 items, and each
            // other list has 2.
            assertEquals(2 + (i == 0 ? 1 : 0), list.getAdapter().getCount());
        }
        assertTrue(logged("MAIN_PAGE_LOCKER SHOW") && logged("MAIN_PAGE_FONT SHOW") && logged("MAIN_PAGE_KEYBOARD SHOW"));
        // Paging by index must also select the matching tab, the reverse of the loop above.
        pager.setCurrentItem(1);
        assertTrue(tabs.getTabAt(1).isSelected());

        // A fresh activity shows no dots at all, because every tab was opened in the run above and
        // that state outlives the activity.
        assertHintDots((TabLayout) start(MainActivity.class, mainIntent()).findViewById(R.id.recommend_tabs),
                View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Test
    public void syncsFetchFromTheServerAndSurviveItsAbsence() throws Exception {
        install(TARGET);
        // setProperty returns the previous value, which is kept so it can be restored later; port
        // 1 on localhost gives no server, so sync fails.
        String serverUrl = System.setProperty("recommend_server_url", "http://localhost:1/");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        flush();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.recommend_view_pager);
        // When sync fails the list is empty, the guide duration keeps its default, and the page
        // stays open.
        assertEquals(0, ((ListView) currentPage(main, pager).getView()).getAdapter().getCount());
        assertEquals(RemoteConfig.DEFAULT_GUIDE_INSTALL_DURATION, RemoteConfig.getInstance().getGuideInstallDuration());
        assertFalse(main.isFinishing());

        System.setProperty("recommend_server_url", serverUrl);
        // A pause and resume with the real address restored triggers the sync again.
        controller.pause().resume().postResume();
        flush();
        assertEquals(3, ((ListView) currentPage(main, pager).getView()).getAdapter().getCount());
        // 172800000 ms is 48 hours, the guide install duration that the server delivers and that
        // replaces the default.
        assertEquals(172800000L, RemoteConfig.getInstance().getGuideInstallDuration());
        assertNotNull(PrefsProvider.get(main).getString(DataSyncManager.PREF_AD_CONFIG, null));
        assertNotNull(PrefsProvider.get(main).getString(DataSyncManager.PREF_PUSH_CONFIG, null));
    }

    private static String tabText(TabLayout tabs, int index) {
        // The label sits in each tab's custom view, not in the tab's own text.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_recommend_type)).getText().toString();
    }

    /**
     * Checks one expected visibility per value passed, by tab index, so fewer values check only
     * the leading tabs.
     */
    private static void assertHintDots(TabLayout tabs, int... visibilities) {
        for (int i = 0; i < visibilities.length; i++) {
            View dot = tabs.getTabAt(i).getCustomView().findViewById(R.id.recommend_hint_dot);
            assertEquals(visibilities[i], dot.getVisibility());
        }
    }

    private static Fragment currentPage(MainActivity main, ViewPager pager) {
        // Asks the pager adapter for the item at the current position; callers then read the
        // page's view as a ListView.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }
}
