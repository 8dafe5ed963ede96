/*
 * A static flag that is false at process start; once setSplashShown runs, shouldShowSplash answers
 * false for the rest of the process.
 */
package com.minti.lib;

import android.content.Context;

/**
 * The splash shows once a process.
 */
public final class SplashPolicy {

    private static boolean shown;

    private SplashPolicy() {
    }

    public static boolean shouldShowSplash(Context context) {
        return !shown;
    }

    public static void setSplashShown() {
        shown = true;
    }
}
