package com.minti.lib;

import java.util.HashMap;

/**
 * Analytics event data.
 */
public final class AnalyticsData {

    private AnalyticsData() {
    }

    /**
     * The parameters of one event.
     */
    public static class Params extends HashMap<String, String> {

        /**
         * Replaces any earlier source of this event.
         */
        public void setSource(String source) {
            put("source", source);
        }
    }
}
