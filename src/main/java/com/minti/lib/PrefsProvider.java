/*
 * Single access point to the default shared preferences, so App, PrefUtils and DataSyncManager
 * read and write the same store.
 */
package com.minti.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences.
 */
public final class PrefsProvider {

    private PrefsProvider() {
    }

    public static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
