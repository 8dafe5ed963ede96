/*
 * Stand-in for the native-ad network (an ad service, not to be had here): it never fills, so no
 * ad is ever ready, shown or pending.
 */
package com.minti.lib;

import android.app.Activity;
import android.content.Context;

public class NativeAdManager {

    public enum AdState {
        IDLE, SHOWED
    }

    public static AdState adState = AdState.IDLE;

    private static final NativeAdManager INSTANCE = new NativeAdManager();

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public static void setAdShowing(boolean showing) {
    }

    public void loadAd(Context context, int placement, NativeAdListener listener) {
        listener.onAdFailed();
    }

    public boolean isAdReady(int placement) {
        return false;
    }

    public boolean showAd(int placement, Activity activity, Object extra, int requestCode) {
        return false;
    }

    public boolean hasPendingPushAd() {
        return false;
    }
}
