package com.minti.lib;

import android.content.Context;

/**
 * Reports the user's actions on a page's items.
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void reportEvent(Context context, String layout, String item, String action,
            AnalyticsData.Params extra) {
        // Item "card" with action "click" logs "card click" under the layout.
        Tracker.logEventWithParams(context, layout, item + " " + action, extra);
    }
}
