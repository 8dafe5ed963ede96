/*
 * Shows the theme preview with the page's button hidden and marks the splash as shown. After
 * SPLASH_DURATION on the main thread, it opens MainActivity with the splash flags and the push
 * item key, then closes. If the page is destroyed first, the pending open is cancelled.
 */
package com.bralerix.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.SplashPolicy;

/**
 * Shows the theme for a moment, then goes on to the main page, carrying the push item key.
 */
@BaseActivity.PageName(value = "page_splash")
public class SplashActivity extends BaseActivity {

    /**
     * The delay in milliseconds before MainActivity opens: 1500 ms, or 1.5 s.
     */
    private static final long SPLASH_DURATION = 1500;

    /**
     * The handler is bound to the main looper, so openMain runs on the UI thread, where
     * startActivity and finish are called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("from_splash", true);
            intent.putExtra("skip_splash", true);
            intent.putExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH", getIntent().getStringExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH"));
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned button is hidden, so the splash shows only the preview and the app name.
        showThemePage(R.string.app_name).setVisibility(View.GONE);
        SplashPolicy.setSplashShown();
        handler.postDelayed(openMain, SPLASH_DURATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a splash that was left early, for example by back within 1.5
        // s, from still launching MainActivity.
        handler.removeCallbacks(openMain);
    }
}
