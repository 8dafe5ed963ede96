/*
 * Loads an interstitial for the ad id on the application context. On success it registers the ad
 * with AdDisplayManager under that id, where show later displays and removes it, and then tells
 * the listener. On failure the listener gets the ad id. After destroy clears the listener, a late
 * result is dropped and nothing is registered.
 */
package com.minti.lib;

import com.bralerix.plugin.manager.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the interstitial of an ad id and registers it with AdDisplayManager, which shows it.
 */
public class InterstitialAdLoader {

    private final String adId;
    private Listener listener;

    public interface Listener {
        void onAdLoaded(Object interstitialAd, String adId);

        void onAdFailed(String dataKey);
    }

    public InterstitialAdLoader(String adId) {
        this.adId = adId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        final InterstitialAd ad = new InterstitialAd(App.getContext());
        ad.setAdUnitId(adId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    // Registering before the callback lets the listener call
                    // AdDisplayManager.show(adId) straight away.
                    AdDisplayManager.getInstance().register(adId, ad);
                    listener.onAdLoaded(ad, adId);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    // The ad id is passed as the dataKey argument, not the error code.
                    listener.onAdFailed(adId);
                }
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        listener = null;
    }
}
