package com.minti.lib;

import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the loaded interstitial of each ad id until it is shown.
 */
public class AdDisplayManager {

    private static final AdDisplayManager INSTANCE = new AdDisplayManager();

    private final Map<String, InterstitialAd> loaded = new HashMap<>();

    public static AdDisplayManager getInstance() {
        return INSTANCE;
    }

    /**
     * A newer ad of the same id replaces the older one.
     */
    void register(String adId, InterstitialAd ad) {
        loaded.put(adId, ad);
    }

    /** Shows the loaded interstitial of the ad id and forgets it. */
    public void show(String adId) {
        // Removed even when not yet loaded, so each registered ad gets one chance to show.
        InterstitialAd ad = loaded.remove(adId);
        if (ad != null && ad.isLoaded()) {
            ad.show();
        }
    }
}
