// Stand-in for HMS Ads' BannerView (stubs/: no ad service here): shows its ad id once filled.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

public class BannerView extends TextView {
    private String adId;
    private AdListener listener = new AdListener();
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * The size is ignored in this stub, which shows no ad content; in HMS Ads the size picks the
     * banner's dimensions.
     */
    public void setBannerAdSize(BannerAdSize size) {
    }

    /**
     * The interval is ignored here, so a stub banner never reloads; HMS Ads uses it as the
     * banner's auto-refresh period in seconds.
     */
    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        HwAds.load(adId, () -> {
            if (!destroyed) {
                setBackgroundColor(Color.rgb(255, 213, 79));
                setText("HUAWEI Ads " + adId);
                listener.onAdLoaded();
            }
        }, () -> listener.onAdFailed(HwAds.NO_AD));
    }

    public void destroy() {
        destroyed = true;
        setText("");
    }
}
