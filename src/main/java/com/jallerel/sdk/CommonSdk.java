/*
 * Holds the state that one ad and analytics integration shares with the dialogs and activities.
 * The constructor registers the object as the process-wide instance and reads the preferences,
 * version code and channel. init(activity, container) must come later, before any banner state is
 * applied. Remote-config switches live in package-private fields that subclasses set. Subclasses
 * supply SDK start-up, ad display, rating and analytics through the abstract methods. The age
 * level, splash type and company info are fixed defaults here, and subclasses can override them.
 */
package com.jallerel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

public abstract class CommonSdk {
    public static final String NEED_JUMP = "need_jump";
    public static final String TARGET_ACTIVITY = "com.mitatro.savedog.MainActivity";
    /**
     * Holds the last instance constructed, because each construction overwrites it. GameTest and
     * SplashTest rely on this to swap in a fresh HuaweiAds.
     */
    static CommonSdk mSdk;
    Application application;
    String tag;
    /**
     * Uses a preferences file named after the package. The single editor below is reused for every
     * write.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String PACKAGE_NAME;
    int versionCode;
    String channel;
    //远程配置的开关
    boolean adOpen = false;
    boolean bannerOpen = false;
    boolean switchOpen = false;
    boolean rewardOpen = false;
    boolean commentOpen = false;
    boolean hasInit = false;
    boolean isBannerBottom = false;
    boolean bannerLoaded = false;
    Activity mActivity;
    RelativeLayout bannerContainer;
    InitCallBack initCallBack;
    VideoCallBack videoCallBack;
    /**
     * Epoch milliseconds of the last interstitial, where 0 means none has been shown. GameTest
     * sets it 31000 ms back to get past a 30-second interval.
     */
    long interLastTime = 0;

    public interface InitCallBack {
    }

    public interface VideoCallBack {
        void onVideoFinished();
    }

    public CommonSdk(Application application, String tag) {
        this.application = application;
        this.tag = tag;
        sharedPreferences = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        PACKAGE_NAME = application.getPackageName();
        try {
            PackageManager pm = application.getPackageManager();
            versionCode = pm.getPackageInfo(PACKAGE_NAME, 0).versionCode;
            // metaData is null when the manifest declares none. The resulting exception is caught
            // below and leaves channel null; if getPackageInfo fails first, versionCode also stays
            // 0.
            channel = pm.getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the last step of this constructor, but a subclass constructor still runs after
        // it.
        mSdk = this;
    }

    public static CommonSdk getInstance() {
        return mSdk;
    }

    public void setVideoCallBack(VideoCallBack videoCallBack) {
        this.videoCallBack = videoCallBack;
    }

    public boolean getPrivacy() {
        return sharedPreferences.getBoolean("privacy", false);
    }

    public void setPrivacy() {
        editor.putBoolean("privacy", true);
        // commit writes synchronously, so the consent is already stored when the caller continues.
        editor.commit();
    }

    public boolean isAdOpen() {
        return adOpen;
    }

    public boolean isBannerOpen() {
        return bannerOpen;
    }

    public boolean isLocalPrivacy() {
        return false;
    }

    public boolean isOppo() {
        return false;
    }

    public void init(Activity activity, RelativeLayout bannerContainer) {
        this.mActivity = activity;
        this.bannerContainer = bannerContainer;
    }

    //banner加载成功且开关打开时才显示
    void updateBannerState() {
        // Nothing happens before init supplies a container. Subclasses set bannerLoaded, and this
        // method never hides the container.
        if (bannerContainer != null && bannerLoaded && isBannerOpen()) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    public long getInterLastTime() {
        return interLastTime;
    }

    public void setInterLastTime(long time) {
        interLastTime = time;
    }

    public void showBlueToast(String text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }

    //0:8+,1:12+,2:16+
    public int getAgeLevel() {
        // The base always returns 0, which CommonDialog.AGES maps to 8. SplashTest overrides it
        // with 2 to get the 16 text and the third age-tag drawable.
        return 0;
    }

    public String getCompanyInfo() {
        // SplashTest shows that the company line stays GONE with this empty value and turns
        // visible once an override returns text.
        return "";
    }

    //开屏底图 0..2
    public int getSplashType() {
        return 0;
    }

    //隐藏的字符串原样返回，这里不解码
    public static String WorkStr(String str) {
        return str;
    }

    void log(String msg) {
        Log.d(tag, msg);
    }

    public abstract void initSdk();

    public abstract void initAd();

    public abstract void rate();

    public abstract void changeBannerPosition(boolean isBottom);

    public abstract boolean showInterAd();

    public abstract boolean showRewardAd();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onUmengExit(Context context);

    public abstract void onEvent(String id);

    public abstract void onEvent(String id, String tag);
}
