package com.minti.lib;

/**
 * The places where ads are shown.
 */
public final class AdConfig {

    /**
     * Never created; the class only holds the placements.
     */
    private AdConfig() {
    }

    public enum Placement {
        Native_Apply, Native_Apply_Default
    }
}
