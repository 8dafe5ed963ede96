package com.minti.lib;

import android.content.Context;

import com.bralerix.plugin.manager.App;

/**
 * The one-time step of the first run: reports the first run, with the installer of the app.
 */
public final class DalHelper {

    public static final String PREF_DAL_PROCESSED = "IS_DAL_PROCESSED";

    private DalHelper() {
    }

    /**
     * True until IS_DAL_PROCESSED is set. process does not set it, so the caller must write it.
     */
    public static boolean shouldProcess() {
        return !PrefUtils.getBoolean(App.getContext(), PREF_DAL_PROCESSED, false);
    }

    public static void process(Context context) {
        AnalyticsData.Params params = new AnalyticsData.Params();
        // The installer is null when no store installed the app.
        params.put("installer", context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        Tracker.logEventWithParams(context, "dal", "first_run", params);
    }
}
