/*
 * Starts the system's live wallpaper change screen with this app's
 * PreviewActivity.LIVE_WALLPAPER_SERVICE preselected; the user confirms there, so this call alone
 * sets nothing.
 */
package com.minti.lib;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.bralerix.plugin.activity.PreviewActivity;

/**
 * Asks the system to set the theme's live wallpaper.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    public static void setLiveWallpaper(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, PreviewActivity.LIVE_WALLPAPER_SERVICE));
        activity.startActivity(intent);
    }
}
