/*
 * Helpers for single values in the default preferences from PrefsProvider. Reads return defValue
 * when the key is absent. putValue writes with apply, which queues the disk write while later
 * reads in the process already see the new value.
 */
package com.minti.lib;

import android.content.Context;

/**
 * Reads and writes single values of the app's preferences.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PrefsProvider.get(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return PrefsProvider.get(context).getLong(key, defValue);
    }

    public static void putValue(Context context, String key, boolean value) {
        PrefsProvider.get(context).edit().putBoolean(key, value).apply();
    }
}
