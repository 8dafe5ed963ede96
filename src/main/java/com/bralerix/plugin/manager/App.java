/*
 * Application class that keeps a static instance, which the lib classes reach through getContext.
 * It owns a single worker thread, so jobs given to runOnWorker run one at a time in submission
 * order. On each start it writes the first launch time, but only while that key is still absent.
 */
package com.bralerix.plugin.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.minti.lib.PrefsProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: keeps the instance, runs background work on one worker thread and stores the
 * first launch time once.
 */
public class App extends Application {

    public static final String BANNER_AD_ID = "main_banner";
    public static final String INTERSTITIAL_AD_ID = "apply_interstitial";

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Null until onCreate has run, so callers reached before that get no context.
        return instance == null ? null : instance.getApplicationContext();
    }

    public static void runOnWorker(Runnable runnable) {
        WORKER.execute(runnable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences preferences = PrefsProvider.get(this);
        // The contains check keeps the first value across later starts instead of overwriting it
        // with each launch time.
        if (!preferences.contains("pref_key_first_launch_time")) {
            preferences.edit().putLong("pref_key_first_launch_time", System.currentTimeMillis()).apply();
        }
    }
}
