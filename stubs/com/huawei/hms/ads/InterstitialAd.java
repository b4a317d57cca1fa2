// Stand-in for HMS Ads' InterstitialAd (stubs/: no ad service here): fills for an ad id, shows as
// opened then closed.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        HwAds.load(adId, () -> listener.onAdLoaded(), () -> listener.onAdFailed(HwAds.NO_AD));
    }

    public void show(Activity activity) {
        HwAds.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
