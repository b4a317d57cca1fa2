// Stand-in for HMS Ads' SplashAdDisplayListener (stubs/: no ad service here).
package com.huawei.hms.ads.splash;

public interface SplashAdDisplayListener {
    void onAdShowed();

    void onAdClick();
}
