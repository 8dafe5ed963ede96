/*
 * Returns the same fixed drawable resource of this theme's preview image for every context passed
 * in.
 */
package com.minti.lib;

import android.content.Context;

import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;

/**
 * The theme's own images.
 */
public final class ThemeResources {

    private ThemeResources() {
    }

    public static int getPreviewImageRes(Context context) {
        return R.drawable.theme_preview;
    }
}
