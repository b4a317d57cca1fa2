// Stand-in for HMS Ads' NativeAd (stubs/: no ad service here): an app ad named after its ad id.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class NativeAd {
    private static final String TAG = "NativeAd";
    private final String adId;
    private DislikeAdListener dislikeAdListener;

    NativeAd(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "HUAWEI Ads " + adId;
    }

    public String getAdSource() {
        return "HUAWEI Ads";
    }

    public String getCallToAction() {
        return "打开";
    }

    public Drawable getMediaContent() {
        return new ColorDrawable(Color.rgb(67, 160, 71));
    }

    public AppInfo getAppInfo() {
        return new AppInfo();
    }

    /**
     * A fixed value for every ad in this stub; in HMS Ads it comes from the ad that was loaded.
     */
    public int getInteractionType() {
        return 2;
    }

    /**
     * Also fixed here, unlike HMS Ads, where each loaded ad reports its own creative type.
     */
    public int getCreativeType() {
        return 1;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        this.dislikeAdListener = listener;
    }

    void dislike() {
        if (dislikeAdListener != null) {
            dislikeAdListener.onAdDisliked();
        }
    }

    /**
     * Only logs in this stub; HMS Ads opens the advertised app's detail page.
     */
    public void showAppDetailPage(Context context) {
        Log.d(TAG, "app detail of " + adId);
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public class AppInfo {
        public String getDeveloperName() {
            return "HUAWEI";
        }

        public String getVersionName() {
            return "1.0";
        }

        public void showPermissionPage(Context context) {
            Log.d(TAG, "permissions of " + adId);
        }

        public void showPrivacyPolicy(Context context) {
            Log.d(TAG, "privacy policy of " + adId);
        }
    }
}
