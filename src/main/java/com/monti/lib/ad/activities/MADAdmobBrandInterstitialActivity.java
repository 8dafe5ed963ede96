/*
 * Subclasses supply the ad id, text, icon and skip handling. onCreate builds the screen and starts
 * the load at once, so the brand shows while the ad loads. A loaded ad is shown through
 * AdDisplayManager by its id, and a failed load closes the screen right away. onDestroy releases
 * the loader.
 */
package com.monti.lib.ad.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.AdDisplayManager;
import com.minti.lib.InterstitialAdLoader;

/**
 * A brand screen in front of an interstitial: shows the display string and icon with a skip
 * control, loads the interstitial of getAdId(), shows it, and closes when the ad closes.
 */
public abstract class MADAdmobBrandInterstitialActivity extends AppCompatActivity {

    /**
     * Made in onCreate and destroyed in onDestroy.
     */
    private InterstitialAdLoader loader;

    protected abstract String getAdId();

    protected abstract String getDisplayString();

    protected abstract int getDisplayIconId();

    /** Returns true when it handled the skip itself; else the screen closes. */
    protected abstract boolean onSkipClicked(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        ((ImageView) findViewById(R.id.page_image)).setImageResource(getDisplayIconId());
        ((TextView) findViewById(R.id.page_text)).setText(getDisplayString());
        TextView skip = findViewById(R.id.page_button);
        skip.setText(R.string.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a false return closes the screen; a subclass that returns true decides for
                // itself whether and how to leave.
                if (!onSkipClicked(getIntent())) {
                    finish();
                }
            }
        });
        loader = new InterstitialAdLoader(getAdId());
        loader.setListener(new InterstitialAdLoader.Listener() {
            @Override
            public void onAdLoaded(Object interstitialAd, String adId) {
                ((InterstitialAd) interstitialAd).setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
                // Requested only after the close listener is attached, so closing the ad ends this
                // screen. The loader must hand over a Mobile Ads InterstitialAd, as the cast above
                // requires.
                AdDisplayManager.getInstance().show(adId);
            }

            @Override
            public void onAdFailed(String dataKey) {
                // With no ad to show, the brand screen does not wait; it closes at once.
                finish();
            }
        });
        loader.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.destroy();
    }
}
