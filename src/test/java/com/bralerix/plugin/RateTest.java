/*
 * Covers the rate view on the main page, which a RateEvent posted to EventBus can show. Applying a
 * theme starts the applied screen, and closing that screen shows the rate view the first time
 * only. Its OK button opens this app's store page and hides the view. Back hides the view first,
 * and a second back leaves through the launcher. A destroyed page must ignore further events.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.activity.ThemeAppliedActivity;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.PrefUtils;
import com.minti.lib.RateEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RateTest extends AppTestBase {

    @Test
    public void closingTheAppliedScreenShowsTheRateViewOnce() throws Exception {
        install(TARGET);
        MainActivity main = start(MainActivity.class, mainIntent());
        flush();
        // Apply starts the applied screen; idling runs any work it posted.
        main.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        closeAppliedScreen();
        assertTrue(main.findViewById(R.id.btn_ok_text).isShown());
        main.findViewById(R.id.btn_ok_text).performClick();
        // OK opens the store page of this app itself, not the launcher's.
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted().getDataString());
        assertFalse(main.findViewById(R.id.btn_ok_text).isShown());

        main.findViewById(R.id.btn_apply).performClick();
        closeAppliedScreen();
        // A second apply-and-close does not show the view again.
        assertFalse(main.findViewById(R.id.btn_ok_text).isShown());
    }

    @Test
    public void backHidesTheRateViewThenLeavesThroughTheLauncher() {
        install(TARGET);
        MainActivity main = start(MainActivity.class, mainIntent());
        // The event alone shows the rate view, without any applied screen.
        EventBus.getDefault().post(new RateEvent());
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.btn_ok_text).isShown());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // With the rate view gone, back starts TARGET's launcher and finishes the page.
        assertEquals(TARGET, nextStarted().getComponent().getPackageName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void destroyedPageGetsNoMoreEvents() {
        install(TARGET);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        main.pause().stop().destroy();
        EventBus.getDefault().post(new RateEvent());
        // After destroy, the posted event must not mark the rate view as shown.
        assertFalse(PrefUtils.getBoolean(main.get(), MainActivity.RATE_VIEW_SHOWN_KEY, false));
    }

    /** Opens the applied screen that the main page started, and closes it. */
    private static void closeAppliedScreen() {
        // Takes the next intent in the started queue, so it must be called straight after the
        // apply click, with nothing else started in between.
        ActivityController<ThemeAppliedActivity> applied = Robolectric.buildActivity(ThemeAppliedActivity.class, nextStarted()).setup();
        // Finishing before the lifecycle teardown makes the destroy that of a finishing activity,
        // as when the user closes it.
        applied.get().finish();
        applied.pause().stop().destroy();
    }
}
