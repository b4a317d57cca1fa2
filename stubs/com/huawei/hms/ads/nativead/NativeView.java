// Stand-in for HMS Ads' NativeView (stubs/: no ad service here): the native ad's container, with
// the "不感兴趣" choice that dislikes the ad.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AppDownloadButton;

public class NativeView extends LinearLayout {
    private View titleView;
    private MediaView mediaView;
    private View adSourceView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setAdSourceView(View view) {
        adSourceView = view;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        TextView choice = new TextView(getContext());
        choice.setText("不感兴趣");
        choice.setTextColor(0xFF000000);
        choice.setOnClickListener(v -> ad.dislike());
        addView(choice);
    }

    /** Registers the download button of an app ad: true once an ad is set. */
    public boolean register(AppDownloadButton button) {
        return nativeAd != null;
    }
}
