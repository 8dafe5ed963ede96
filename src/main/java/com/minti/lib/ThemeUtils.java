package com.minti.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bralerix.plugin.manager.App;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;

/**
 * What kind of theme this is, which app applies it, and the intents that apply it there.
 */
public final class ThemeUtils {

    public static final String LOCKER_PACKAGE = "com.hilocker";
    public static final String ACTION_APPLY_THEME = "com.minti.lib.action.APPLY_THEME";
    public static final String EXTRA_THEME_PACKAGE = "theme_package";

    private ThemeUtils() {
    }

    /**
     * Fixed answers for this build. They choose the target package and the apply path.
     */
    public static boolean isLauncherTheme() {
        return true;
    }

    public static boolean isLockerTheme() {
        return false;
    }

    public static boolean isWallpaperTheme() {
        return false;
    }

    /**
     * Locker themes target LOCKER_PACKAGE, others the launcher in target_launcher_package. Here
     * that is always the launcher.
     */
    public static String getTargetPackage() {
        return isLockerTheme() ? LOCKER_PACKAGE : App.getContext().getString(R.string.target_launcher_package);
    }

    /** True while the app that applies the theme must still be installed. */
    public static boolean isDownloadMode(Context context) {
        // With the install check off, this is never download mode.
        return !FeatureConfig.INSTALL_CHECK_DISABLED && !AppLauncher.isInstalled(context, getTargetPackage());
    }

    public static String getApplyReferrer() {
        return "theme_apply";
    }

    public static Intent createApplyIntent(Context context) {
        return createApplyIntent(context, getTargetPackage());
    }

    /**
     * Targets the locker whatever isLockerTheme returns.
     */
    public static Intent createLockerApplyIntent(Context context) {
        return createApplyIntent(context, LOCKER_PACKAGE);
    }

    public static boolean shouldGoToLockerStore(Context context) {
        return !AppLauncher.isInstalled(context, LOCKER_PACKAGE);
    }

    /** Leaving after a rate request goes on to the app that shows the theme. */
    public static void handleExit(Activity activity) {
        // Opens the target app with the apply referrer.
        AppLauncher.open(activity, getTargetPackage(), getApplyReferrer());
    }

    /**
     * setPackage limits the intent to the target app. The extra names this theme's package.
     */
    private static Intent createApplyIntent(Context context, String target) {
        return new Intent(ACTION_APPLY_THEME).setPackage(target)
                .putExtra(EXTRA_THEME_PACKAGE, context.getPackageName());
    }
}
