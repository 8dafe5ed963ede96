/*
 * Builds one AdView for the ad id on the application context, loads it, and hands the loaded view
 * to the listener with the ad id as its data key. Until then the loader owns the view; destroy
 * drops the listener and destroys a view that was never handed on.
 */
package com.minti.lib;

import com.bralerix.plugin.manager.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads one banner of an ad id and hands it to the listener.
 */
public class BannerAdLoader {

    private final String adId;
    private Listener listener;
    private AdView adView;

    public interface Listener {
        void onAdLoaded(AdView ad, String dataKey);

        void onAdFailed(int error);
    }

    public BannerAdLoader(String adId) {
        this.adId = adId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        final AdView ad = new AdView(App.getContext());
        // Kept so that destroy can free a view that is still loading.
        adView = ad;
        ad.setAdUnitId(adId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    // Ownership passes to the listener here. Clearing the field stops destroy from
                    // destroying a banner that is now shown. If no listener is set when loading
                    // ends, the view stays owned and destroy frees it.
                    adView = null;
                    listener.onAdLoaded(ad, adId);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onAdFailed(errorCode);
                }
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    /** Drops the listener and the banner that was not handed on. */
    public void destroy() {
        listener = null;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
