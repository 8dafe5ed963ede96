package com.bralerix.plugin.activity;

/**
 * The theme preview's names.
 */
public final class PreviewActivity {

    /** The class name of the theme's live wallpaper service. */
    public static final String LIVE_WALLPAPER_SERVICE = "com.bralerix.plugin.service.LiveWallpaperService";

    /**
     * Never created; the class only holds names.
     */
    private PreviewActivity() {
    }
}
