// Stand-in for HMS Ads' RewardAdLoadListener (stubs/: no ad service here).
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
