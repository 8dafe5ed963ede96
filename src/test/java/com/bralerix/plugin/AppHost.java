/*
 * The loop follows the app's own hand-offs. Each started activity is built and given two seconds
 * of main-looper time, and it is replaced by the next started one only when it finishes. After
 * that, real time passes in short steps so work from other threads can reach the main thread
 * before the screen is drawn.
 */
package com.bralerix.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here, as Android's launcher would: the MAIN/LAUNCHER
 * intent, then each activity that the app starts, until one stays. Saves that screen to
 * target/screen.png and prints its texts. -Dlauncher.installed=true installs the target launcher
 * on the device first. The app reads the recommendation server at its configured address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("launcher.installed")) {
            AppTestBase.install(AppTestBase.TARGET);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity;
        while (true) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the whole start: create, start, resume and making the activity visible.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Example: an activity that finishes and starts another sends the loop on with that
            // intent; one that stays, or that finishes without starting anything, ends the loop.
            if (!activity.isFinishing() || next == null) {
                break;
            }
            intent = next;
        }
        // 100 rounds of 30 ms, about three seconds of real time, each one draining the main
        // looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size; NATIVE graphics mode makes draw produce real
        // pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Stays on " + activity.getClass().getSimpleName() + ", showing:");
        printTexts(root);
    }

    /**
     * Walks the tree depth first and prints each visible TextView that has text, buttons included,
     * since they are TextViews.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
