// Stand-in for HMS Ads' SplashView (stubs/: no ad service here): a filled splash shows its slogan
// image, reports it shown, and is dismissed after SHOW_MILLIS.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class SplashView extends ImageView {
    static final long SHOW_MILLIS = 3000;
    private SplashAdDisplayListener displayListener;

    public SplashView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Ignored in this stub, which shows only the slogan image; HMS Ads shows this logo alongside
     * the splash ad.
     */
    public void setLogoResId(int resId) {
    }

    public void setMediaNameResId(int resId) {
    }

    public void setSloganResId(int resId) {
        setImageResource(resId);
    }

    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        HwAds.load(adId, () -> {
            listener.onAdLoaded();
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
            // A fixed 3000 ms in this stub, whatever the ad.
            new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, SHOW_MILLIS);
        }, () -> listener.onAdFailedToLoad(HwAds.NO_AD));
    }

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }
}
