/*
 * Writes each event as one info-level line under TAG: category, action and, when params are given,
 * their string form, all separated by spaces; logEvent passes no params, so its line ends at the
 * action.
 */
package com.minti.lib;

import android.content.Context;
import android.util.Log;

/**
 * Analytics: each event is written to the log under one tag.
 */
public final class Tracker {

    public static final String TAG = "Analytics";

    private Tracker() {
    }

    public static void logEvent(Context context, String category, String action) {
        logEventWithParams(context, category, action, null);
    }

    public static void logEventWithParams(Context context, String category, String action,
            AnalyticsData.Params params) {
        Log.i(TAG, category + " " + action + (params == null ? "" : " " + params));
    }
}
