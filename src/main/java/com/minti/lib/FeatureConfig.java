package com.minti.lib;

/**
 * Features of this build: a launcher theme recommending all four categories.
 */
public final class FeatureConfig {
    /**
     * These are compile-time constants, so every class reading one must be rebuilt after a change.
     */
    public static final boolean LOCKER_ENABLED = true;
    public static final boolean LAUNCHER_ENABLED = true;
    public static final boolean FONT_ENABLED = true;
    public static final boolean KEYBOARD_ENABLED = true;
    public static final boolean INTERSTITIAL_ENABLED = true;
    public static final boolean INSTALL_CHECK_DISABLED = false;
    public static final boolean LIVE_WALLPAPER = false;

    private FeatureConfig() {
    }
}
