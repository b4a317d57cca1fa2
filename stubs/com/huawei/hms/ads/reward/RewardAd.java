// Stand-in for HMS Ads' RewardAd (stubs/: no ad service here): fills for an ad id, shows as opened,
// rewarded, closed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.VideoConfiguration;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        HwAds.load(adId, () -> {
            loaded = true;
            listener.onRewardedLoaded();
        }, () -> listener.onRewardAdFailedToLoad(HwAds.NO_AD));
    }

    /**
     * Ignored in this stub; HMS Ads applies the video settings, such as a muted start, to the
     * reward video.
     */
    public void setVideoConfiguration(VideoConfiguration configuration) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        HwAds.post(() -> {
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }

    public void destroy() {
        loaded = false;
    }
}
