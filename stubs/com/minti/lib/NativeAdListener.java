/*
 * Stand-in for the native-ad network's listener (an ad service, not to be had here).
 */
package com.minti.lib;

public interface NativeAdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdShown();

    void onAdFailed();

    void onAdLoaded(boolean extraDataAvailable);

    void onAdOpened();
}
