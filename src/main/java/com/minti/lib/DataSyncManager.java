/*
 * Downloads JSON configs and preloads recommendation lists. Each sync call queues a job on App's
 * single worker thread; the job fetches a file relative to the server base URL and stores its raw
 * text in the default preferences under one key. A failed fetch is logged and the old value stays.
 * syncRecommends asks RecommendPreloader to preload each of CATEGORIES. The instance is a lazy,
 * synchronized singleton that keeps only the application context.
 */
package com.minti.lib;

import android.content.Context;
import android.util.Log;

import com.bralerix.plugin.manager.App;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the recommendation server's configs and keeps them in the app's preferences.
 */
public class DataSyncManager {

    public static final String PREF_CONFIG = "sync_config";
    public static final String PREF_AD_CONFIG = "sync_ad_config";
    public static final String PREF_PUSH_CONFIG = "sync_push_config";
    /**
     * These are the same names that the list fragments return from getCategory.
     */
    static final String[] CATEGORIES = {"launcher_theme", "locker", "font", "keyboard"};
    private static final String TAG = "DataSync";

    private static DataSyncManager instance;

    private final Context context;

    private DataSyncManager(Context context) {
        // Holding the application context keeps the singleton from holding an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static synchronized DataSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataSyncManager(context);
        }
        return instance;
    }

    public void syncConfig() {
        sync("config.json", PREF_CONFIG);
    }

    public void syncAdConfig(Context context) {
        sync("ad_config.json", PREF_AD_CONFIG);
    }

    public void syncPushConfig(Context context) {
        sync("push_config.json", PREF_PUSH_CONFIG);
    }

    public void syncRecommends() {
        for (String category : CATEGORIES) {
            RecommendPreloader.getInstance().forCategory(category).preload();
        }
    }

    private void sync(final String path, final String prefKey) {
        App.runOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    // fetch finishes before edit runs, so an IOException skips the write and the
                    // previous value stays.
                    PrefsProvider.get(context).edit().putString(prefKey, fetch(context, path)).apply();
                } catch (IOException e) {
                    Log.w(TAG, "sync of " + path + " failed", e);
                }
            }
        });
    }

    /**
     * The text of a file on the server. Its base URL is the string resource recommend_server_url,
     * or the system property of that name where one is set.
     */
    static String fetch(Context context, String path) throws IOException {
        // A set system property wins over the resource. No slash is added between base and path,
        // so a base ending in /v1/ gives /v1/config.json.
        String base = System.getProperty("recommend_server_url", context.getString(R.string.recommend_server_url));
        try (InputStream in = new URL(base + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the file in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }
}
