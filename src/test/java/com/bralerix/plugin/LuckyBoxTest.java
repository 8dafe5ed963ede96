/*
 * Exercises the two lucky-box screens under Robolectric. The recommended-theme screen fills its
 * card from the "launcher_theme" list, whether that list was preloaded before start or arrives
 * later, and skips installed packages. The ad screen closes once its interstitial has run, or when
 * its button is clicked. Each test finds views by id, clicks them, and checks the intents started
 * and the result set.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bralerix.plugin.luckybox.LuckyBoxAdmobAdActivity;
import com.bralerix.plugin.luckybox.LuckyBoxRecommendThemeActivity;
import com.bralerix.plugin.manager.App;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.RecommendPreloader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LuckyBoxTest extends AppTestBase {

    @Test
    public void recommendedThemeShowsAndOpensItsStorePage() throws Exception {
        // Preloading before the activity starts means the list is already there at creation; the
        // second test covers the list arriving afterwards.
        RecommendPreloader.getInstance().forCategory("launcher_theme").preload();
        flush();
        final LuckyBoxRecommendThemeActivity box = start(LuckyBoxRecommendThemeActivity.class,
                LuckyBoxRecommendThemeActivity.Companion.newIntent(App.getContext()));
        // The ad mark turning visible is the sign that the card has been filled, so the test
        // clicks nothing before it.
        idleUntil(() -> box.findViewById(R.id.tv_ad_mark).getVisibility() == View.VISIBLE);
        // In the referrer, %3D is '=' and %26 is '&', so it decodes to utm_source=<this app's
        // package>&utm_medium=LuckyBox.
        String store = "market://details?id=com.theme.launcher.aurora&referrer=utm_source%3D" + box.getPackageName()
                + "%26utm_medium%3DLuckyBox";
        box.findViewById(R.id.iv_lucky_box_recommend_theme).performClick();
        // Each click is expected to start exactly one intent, read here before the next click.
        assertEquals(store, nextStarted().getDataString());
        box.findViewById(R.id.tv_btn_install).performClick();
        assertEquals(store, nextStarted().getDataString());

        // Play again finishes with RESULT_OK and sets extra_auto_rotate_spinner true, so the
        // caller can spin again.
        box.findViewById(R.id.tv_btn_play_again).performClick();
        assertTrue(box.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(box).getResultCode());
        assertTrue(shadowOf(box).getResultIntent().getBooleanExtra("extra_auto_rotate_spinner", false));
    }

    @Test
    public void themeComesWhenTheListArrivesSkippingInstalledOnes() throws Exception {
        // Aurora is the first theme in the first test, so installing it here forces the screen to
        // move on to the next one.
        install("com.theme.launcher.aurora");
        final LuckyBoxRecommendThemeActivity box = start(LuckyBoxRecommendThemeActivity.class,
                LuckyBoxRecommendThemeActivity.Companion.newIntent(App.getContext()));
        box.findViewById(R.id.tv_btn_install).performClick();
        // No list has arrived yet, so the install button starts nothing.
        assertEquals(null, nextStarted());
        RecommendPreloader.getInstance().forCategory("launcher_theme").preload();
        idleUntil(() -> box.findViewById(R.id.tv_ad_mark).getVisibility() == View.VISIBLE);
        box.findViewById(R.id.tv_btn_install).performClick();
        // Aurora is installed, so the first theme offered is the next entry, ocean.
        assertTrue(nextStarted().getDataString().startsWith("market://details?id=com.theme.launcher.ocean&"));
    }

    @Test
    public void brandScreenShowsTheInterstitialAndClosesWithIt() {
        // Only create() runs, so tasks posted to the main looper stay pending until the idle call
        // below.
        ActivityController<LuckyBoxAdmobAdActivity> brand = Robolectric.buildActivity(LuckyBoxAdmobAdActivity.class,
                LuckyBoxAdmobAdActivity.Companion.getNewIntent(App.getContext(), "lucky_box_ad")).create();
        assertEquals("Skip", ((TextView) brand.get().findViewById(R.id.page_button)).getText().toString());
        assertFalse(brand.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Running the posted ad callbacks is expected to close the screen without any click.
        assertTrue(brand.get().isFinishing());

        LuckyBoxAdmobAdActivity skipped = Robolectric.buildActivity(LuckyBoxAdmobAdActivity.class,
                LuckyBoxAdmobAdActivity.Companion.getNewIntent(App.getContext(), "lucky_box_ad")).create().get();
        skipped.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(logged("LuckyBoxActivity btn_system_back click"));
        // A back key only logs, and the screen stays open; only the page button closes it.
        assertFalse(skipped.isFinishing());
        skipped.findViewById(R.id.page_button).performClick();
        assertTrue(skipped.isFinishing());
    }
}
