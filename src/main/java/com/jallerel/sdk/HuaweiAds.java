/*
 * Adapts the shared CommonSdk contract to Huawei Mobile Services: the game account and
 * anti-addiction flow, banner, native, interstitial and rewarded ads, and Umeng plus HiAnalytics
 * event reporting. The constructor stores the ad unit ids, and once privacy consent is stored,
 * initSdk starts the analytics and cloud libraries and fetches a remote JSON config on a
 * background thread that sets the inherited ad switches. init(Activity, container) runs the chain
 * JOS init, then silent sign-in, then getGamePlayer, falling back to an explicit sign-in activity
 * whose result must come back through onActivityResult. initAd then loads the banner (or a
 * timer-driven native banner), the interstitial and the reward video. Ready and failed flags
 * written by the ad listeners decide in showInterAd and showRewardAd whether to show an ad or
 * request a reload.
 */
package com.jallerel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.leancloud.LCCloud;
import cn.leancloud.LCLogger;
import cn.leancloud.LeanCloud;
import cn.leancloud.core.LeanService;

import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.AppDownloadButtonStyle;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.jallerel.hw.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiAds extends CommonSdk {
    /**
     * Minimum gap in seconds between two interstitials, checked in showInterAd against
     * getInterLastTime. The remote key "<package><version>_inter" can override it; a value that
     * fails to parse leaves the current one.
     */
    int inter_time = 60;
    /**
     * Native banner unit id taken from the optional fifth constructor id, with any text up to the
     * first dash stripped off.
     */
    String nativeBannerId;
    //远程配置地址，可用 -Djallerel.json_url 指向本机
    public static final String JSON_URL = System.getProperty("jallerel.json_url", "http://203.0.113.10/app/china2.json");

    private RewardAd rewardAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Set by InterAdListener.onAdLoaded and cleared in onAdClosed; showInterAd shows only while
     * this is true.
     */
    boolean isInterAdReady = false;
    /**
     * Set when an interstitial load fails; showInterAd then requests a fresh load instead of
     * showing.
     */
    boolean isInterAdLoadFail = false;
    boolean isVideoAdReady = false;
    /**
     * Set on a failed reward load or show; showRewardAd clears it and reloads on the next request
     * that finds no loaded ad.
     */
    boolean isVideoAdLoadFail = false;
    boolean useVideoInterAd = true;
    /**
     * Filled from the remote "_review" key by the config thread.
     */
    boolean isInReview = false;
    boolean isPause = false;
    /**
     * Set when a user within their first day closes the native banner; the 30-second timer task
     * then stops requesting new native banners.
     */
    boolean removeBanner = false;
    /**
     * Created only for native banner types; cancelled in onDestroy.
     */
    Timer nativeBannerTimer;
    public static String splashId; //开屏广告
    String bannerId;  //banner广告
    String interId;    //插页广告
    String rewardId;  //激励视频广告
    float density;  //屏幕密度
    boolean sendToService = false;
    /**
     * Read by useNativeBanner and getNativeBannerLayout. The constructor sets it from the fifth
     * id, and the remote config can overwrite it later.
     */
    String bannerType = "0"; //0:hwbanner,1:普通原生,2:半透明原生
    /**
     * Remote "_test" switch; when true, every loader swaps its configured id for a test unit id.
     */
    boolean use_test_ad = false;
    /**
     * Set only when JOS init succeeds; gates the floating buoy calls in onResume and onPause, and
     * picks signIn over a full re-init in checkSign.
     */
    boolean sdkInited = false;
    /**
     * Becomes true only after getGamePlayer succeeds, not at account sign-in; checkSign relies on
     * this.
     */
    boolean isSignIn = false;
    /**
     * Created by initHwSdk only when null, so re-init retries do not stack dialogs. Whichever
     * sign-in step ends the flow dismisses it and sets it back to null.
     */
    LoadingDialog loadingDialog;
    //登录之后获取的用户数据
    AuthAccount currentAuthAccount;
    /**
     * Request code for the explicit sign-in activity; onActivityResult handles only this code.
     */
    private static final int SIGN_IN_INTENT = 3000;
    final String INSTALL_TIME = "install_time";
    /**
     * True when the display is wider than it is tall at init time; selects the horizontal native
     * banner layout.
     */
    boolean isHorizon = false;
    /**
     * Replaced by the id from the Umeng OAID callback when isEmpty accepts it; sent in the
     * onAdEvent payload.
     */
    String oaid = "00000000-0000-0000-0000-000000000000";
    HiAnalyticsInstance haInstance;
    BannerView bannerView;
    RelativeLayout mBannerContainer;
    /**
     * Layout for the Huawei banner: full width, 50 dp high, top or bottom as isBannerBottom says.
     */
    RelativeLayout.LayoutParams bannerParams;
    /**
     * Layout for the native banner: wrap-content and horizontally centred, with the same top or
     * bottom rule.
     */
    RelativeLayout.LayoutParams nativeParams;

    /**
     * Turns on onAdEvent reporting. It must run before the OAID callback fires, or the
     * first-launch event is skipped while the first_in flag is still cleared.
     */
    public void setSendToService() {
        this.sendToService = true;
    }

    /**
     * Same as the three-argument constructor with no init callback.
     */
    public HuaweiAds(Application application, String[] ids) {
        this(application, ids, null);
    }

    @Override
    public boolean isLocalPrivacy() {
        return false;
    }

    /**
     * ids needs at least four entries, in this order: splash, banner, interstitial and reward unit
     * ids; a fifth entry is optional and selects a native banner.
     */
    public HuaweiAds(Application application, String[] ids, InitCallBack initCallBack) {
        super(application, "hwAds");
        this.initCallBack = initCallBack;
        splashId = ids[0];
        bannerId = ids[1];
        interId = ids[2];
        rewardId = ids[3];
        // A dash in the fifth id selects the semi-transparent native type. For example "x-abc12"
        // gives id "abc12" and type "2", while "abc12" gives id "abc12" and type "1".
        if (ids.length > 4) {
            if (ids[4].contains("-")) {
                bannerType = "2";
                nativeBannerId = ids[4].substring(ids[4].indexOf("-") + 1);
            } else {
                nativeBannerId = ids[4];
                bannerType = "1";
            }
        }
        //友盟接入
        UMConfigure.preInit(application, null, null);
        // SDK startup happens here only when consent was already saved; otherwise initSdk is left
        // for a later call.
        boolean privacy = getPrivacy();
        if (privacy) {
            initSdk();
        }

    }

    @Override
    public boolean isOppo()
    {
        return false;
    }

    /**
     * Starts the cloud, analytics and ad libraries, records the first install time, then fetches
     * the remote switches off the main thread. It must run before onEvent, because haInstance is
     * assigned here.
     */
    @Override
    public void initSdk() {
        LeanCloud.setLogLevel(LCLogger.Level.OFF);
        // Server address and app credentials are passed through WorkStr before
        // LeanCloud.initialize; the RPC in onAdEvent depends on this setup.
        LeanCloud.setServer(LeanService.API, WorkStr("1a881dacbff57b04c8a7d27665722e6b696e6777696e372e636f6d"));
        LeanCloud.initialize(application, WorkStr("45cf1fa4a28803198f9ae6a53245c3586e6e6266796f78762d677a477a6f48737a")
                , WorkStr("46a43b938484274162767657504872334364626f4c497174"));
        //华为游戏接入相关
        HuaweiMobileServicesUtil.setApplication(application);
        // Kept in a field for the HiAnalytics half of both onEvent overloads.
        haInstance = HiAnalytics.getInstance(application);
        //广告接入相关
        HwAds.init(application);
        HiAd.getInstance(application).enableUserInfo(true);
        AccessNetworkManager.getInstance().setAccessNetwork(true);
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, "");
        // The callback runs asynchronously. The stored first_in flag makes the first-launch report
        // go out once per install, because the flag is cleared right after the report.
        UMConfigure.getOaid(application, (oaid) -> {
            if (!isEmpty(oaid)) {
                this.oaid = oaid;
            }
            log("oaid:" + oaid);
            boolean isFirstIn = sharedPreferences.getBoolean("first_in", true);
            if (isFirstIn) {
                onAdEvent("", "", "1");
                editor.putBoolean("first_in", false);
                editor.commit();
            }
        });
        // A return to the app within 60 seconds continues the same Umeng session.
        MobclickAgent.setSessionContinueMillis(60 * 1000);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        // The timestamp is written only when absent (read as -1), so it keeps the first launch
        // time that isOldUser compares against.
        long install_time = sharedPreferences.getLong(INSTALL_TIME, -1);
        if (install_time == -1) {
            editor.putLong(INSTALL_TIME, System.currentTimeMillis());
            editor.commit();
        }
        // Any network or JSON parse failure returns early and keeps every default. Each key is
        // read in its own try, so a missing or malformed key leaves only that field unchanged.
        new Thread(() -> {
            StringBuffer json = new StringBuffer("");
            JSONObject jOb = null;
            try {
                URL url = new URL(JSON_URL);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream()));

                String inputLine;
                while ((inputLine = in.readLine()) != null)
                    json.append(inputLine);
                in.close();
                String s = json.toString();
                jOb = new JSONObject(s);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Keys join the package name and version code. For example, package "com.a.b" with
                // version 12 reads "com.a.b12"; only the string "1" enables, and any other value
                // disables.
                adOpen = jOb.getString(PACKAGE_NAME + versionCode).equals("1");
            } catch (Exception e) {
            }
            try {
                use_test_ad = jOb.getString(PACKAGE_NAME + versionCode + "_test").equals("1");
            } catch (Exception e) {
            }
            try {
                isInReview = jOb.getString(PACKAGE_NAME + versionCode + "_review").equals("1");
                log("isInReview:" + isInReview);
            } catch (Exception e) {
            }
            try {
                bannerOpen = jOb.getString(PACKAGE_NAME + versionCode + "_banner").equals("1");
            } catch (Exception e) {
            }
            try {
                // The package-wide "_bt" value is applied first, and the version-specific key read
                // next overrides it when present.
                bannerType = jOb.getString(PACKAGE_NAME + "_bt");
            } catch (Exception e) {
            }
            try {
                bannerType = jOb.getString(PACKAGE_NAME + versionCode + "_bt");
            } catch (Exception e) {
            }
            try {
                inter_time = Integer.parseInt(jOb.getString(PACKAGE_NAME + versionCode + "_inter"));
            } catch (Exception e) {
            }
            try {
                // The channel-wide switch is read first; a package-and-channel key, when present,
                // overrides it.
                switchOpen = jOb.getString("switch_" + channel).equals("1");
            } catch (Exception e) {
            }
            try {
                switchOpen = jOb.getString("switch_" + PACKAGE_NAME + "_" + channel).equals("1");
            } catch (Exception e) {
            }
            try {
                rewardOpen = jOb.getString(PACKAGE_NAME + versionCode + "_reward").equals("1");
            } catch (Exception e) {
            }
            try {
                commentOpen = jOb.getString(PACKAGE_NAME + versionCode + "_comment").equals("1");
            } catch (Exception e) {
            }
            try {
                commentOpen = jOb.getString(PACKAGE_NAME + versionCode + "_comment").equals("1");
            } catch (Exception e) {
            }
        }).start();
    }

    /**
     * Treats null or empty, "unknown" in any letter case, and the all-zero UUID string as no
     * usable id.
     */
    boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || str.equalsIgnoreCase("unknown") || str.equals("00000000-0000-0000-0000-000000000000");
    }

    /**
     * True once more than a day has passed since install_time. For example, an install 25 hours
     * ago gives true and one 2 hours ago gives false; a missing timestamp (-1) also gives true.
     */
    boolean isOldUser() {
        return System.currentTimeMillis() - sharedPreferences.getLong(INSTALL_TIME, -1) > DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Shows the loading dialog, then initialises JOS with an anti-addiction callback. Success
     * continues into checkUpdate, the buoy and signIn; failure dismisses the dialog and retries
     * only for one status code.
     */
    private void initHwSdk() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
            loadingDialog.show();
        }

        // Gives the HMS resource loader the current activity before any JOS UI is created.
        ResourceLoaderUtil.setmContext(mActivity);
        AccountAuthParams mAuthParam = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(mActivity);
        // When the anti-addiction service requests an exit, exitGame flushes Umeng and kills the
        // process.
        AppParams appParams = new AppParams(mAuthParam, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                exitGame();
            }
        });
        Task<Void> initTask = appsClient.init(appParams);
        initTask.addOnSuccessListener(new OnSuccessListener<Void>()
        {
            @Override
            public void onSuccess(Void aVoid) {
                log("init success");
                // Set before signIn so that onResume, onPause and checkSign see the JOS client as
                // ready.
                sdkInited = true;
                checkUpdate();
                Games.getBuoyClient(mActivity).showFloatWindow();
                signIn();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int rtnCode = apiException.getStatusCode();
                    log("init fail:" + rtnCode);
                    if (rtnCode == 7401) {
                        log("has reject the protocol");
                    } else if (rtnCode == 7002) {
                        log("Network error");
                    } else if (rtnCode == 907135003) {
                        log("init statusCode=" + rtnCode);
                        initHwSdk();
                    }
                }
            }
        });
    }

    /**
     * Default game sign-in parameters, shared by the silent attempt and the explicit sign-in
     * intent so both ask for the same scopes.
     */
    public AccountAuthParams getHuaweiIdParams() {
        AccountAuthParamsHelper accountAuthParamsHelper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        return accountAuthParamsHelper.createParams();
    }

    /**
     * Tries silent sign-in first. On an ApiException it opens the explicit sign-in screen and
     * leaves the loading dialog up until onActivityResult dismisses it; any other failure
     * dismisses the dialog.
     */
    void signIn() {
        AccountAuthService mAuthManager = AccountAuthManager.getService(mActivity, getHuaweiIdParams());
        Task<AuthAccount> task = mAuthManager.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                log("signIn success,next => getGamePlayer");
                log("display:" + authAccount.getDisplayName());
                // Stored before getGamePlayer runs; isSignIn stays false until the player query
                // succeeds.
                currentAuthAccount = authAccount;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                getGamePlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    log("signIn failed:" + apiException.getStatusCode());
                    log("start getSignInIntent");
                    //The sign-in fails. Try to sign in explicitly using getSignInIntent().
                    Intent signInIntent = AccountAuthManager.getService(mActivity, getHuaweiIdParams()).getSignInIntent();
                    mActivity.startActivityForResult(signInIntent, SIGN_IN_INTENT);
                } else if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * The host activity has to forward its results here; without that, the explicit sign-in
     * started in signIn never completes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SIGN_IN_INTENT == requestCode) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            handleSignInResult(data);
        } else {
            log("unknown requestCode in onActivityResult");
        }
    }

    /**
     * Parses the JSON result extra. A status code of 0 stores the account and continues to
     * getGamePlayer; a null intent, an empty extra, a non-zero status or bad JSON returns false.
     */
    private boolean handleSignInResult(Intent data) {
        if (null == data) {
            log("signIn intent is null");
            return false;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            log("SignIn result is empty");
            return false;
        }
        try {
            AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                log("Sign in success.");
                log("Sign in result: " + signInResult.toJson());
                currentAuthAccount = signInResult.getAccount();
                getGamePlayer();
                return true;
            } else {
                log("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException e) {
            log("Failed to convert json from signInResult.");
        }
        return false;
    }

    /**
     * 查询当前游戏登录用户的游戏玩家信息
     */
    public void getGamePlayer() {
        // Runs after either sign-in path. Success marks the user signed in; failure with code 7400
        // or 7018 restarts the whole chain through initHwSdk.
        Task<Player> task = Games.getPlayersClient(mActivity).getGamePlayer();
        // Game player information is obtained, and the sign-in succeeds.
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                player.getAccessToken();
                String strDisplayName = player.getDisplayName();
                player.getUnionId();
                player.getOpenId();

                isSignIn = true;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                log("getGamePlayer success:" + strDisplayName);
            }
        })
                // Game player information fails to be obtained.
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        log("getGamePlayer fail!");
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (e instanceof ApiException) {

                            ApiException apiException = (ApiException) e;
                            log("getGamePlayer fail result:rtnCode:" + apiException.getStatusCode());
                            if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {

                                initHwSdk();
                            }


                        }

                    }
                });
    }

    @Override
    public void init(Activity activity, RelativeLayout mBannerContainer) {
        super.init(activity, mBannerContainer);
        mActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mActivity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        initHwSdk();
        //广告接入相关
        this.mBannerContainer = mBannerContainer;
        // Kept invisible here; bannerLoaded and updateBannerState in the shared layer decide when
        // the container is shown.
        mBannerContainer.setVisibility(View.INVISIBLE);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Point outPoint = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(outPoint);
        density = dm.density;// 屏幕密度（0.75 / 1.0 / 1.5）
        isHorizon = outPoint.x > outPoint.y;
        // 50 dp converted to pixels, for example 150 px on a density 3.0 screen.
        int btnHeight = (int) (50 * dm.density);//矮banner
        //华为banner
        bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (isBannerBottom) {
            bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        } else {
            bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        }
        //原生banner
        nativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (isBannerBottom) {
            nativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        } else {
            nativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        }
    }

    //检测应用更新
    void checkUpdate() {
        JosAppsClient client = JosApps.getJosAppsClient(mActivity);
        client.checkAppUpdate(mActivity, new Callback(mActivity));
    }

    /**
     * Holds the activity only through a WeakReference, so a pending update check does not keep a
     * destroyed activity alive.
     */
    private static class Callback implements CheckUpdateCallBack {
        String TAG = "hwAds";
        private WeakReference<Context> mContextWeakReference = null;

        public Callback(Context context) {
            mContextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // -99 stands in for any extra the intent lacks, so the log shows when a field was
                // not sent.
                int status = intent.getIntExtra("status", -99);
                Log.i(TAG, "check update status is:" + status);
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // The update dialog appears only when the payload is an ApkUpgradeInfo and the
                // context still exists.
                if (info instanceof ApkUpgradeInfo) {
                    Context context = this.mContextWeakReference.get();
                    if (null != context) {
                        JosAppsClient client = JosApps.getJosAppsClient(context);
                        ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
                        client.showUpdateDialog(context, upgradeInfo, false);
                    }
                    Log.i(TAG, "check update success and there is a new update");
                }
                Log.i(TAG, "check update isExit=" + isExit);
                // Set when the user cancels a mandatory update; the process then ends at once.
                if (isExit) {
                    System.exit(0);
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int i) {

        }

        @Override
        public void onUpdateStoreError(int i) {

        }
    }


    @Override
    public void initAd() {
        if (hasInit) {
            return;
        }
        onEvent("startGame");
        hasInit = true;
        initBanner();
        loadInter();
        loadRewardVideo();
    }

    @Override
    public void rate() {
    }

    /**
     * A native type with no fifth id falls back to the Huawei banner. For example, a remote "_bt"
     * of "1" without nativeBannerId still calls loadBanner.
     */
    boolean useNativeBanner() {
        return (bannerType.equals("1") || bannerType.equals("2")) && !TextUtils.isEmpty(nativeBannerId);
    }

    /**
     * For native types, the timer's first request comes after 1 s and then every 30 s, each
     * replacing the previous ad. The task runs on the Timer thread, not the UI thread.
     */
    void initBanner() {
        mActivity.runOnUiThread(() -> {
            if (useNativeBanner()) {
                nativeBannerTimer = new Timer();
                nativeBannerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!removeBanner) loadNativeBannerAd();
                    }
                }, 1000, 30000);
            } else {
                loadBanner();
            }
        });
    }

    public boolean useTestAd() {
        return use_test_ad;
    }

    /**
     * Does nothing when no banner id was given or the remote banner switch is off. Otherwise it
     * builds a BannerView with 60-second auto refresh inside the container.
     */
    private void loadBanner() {
        if (bannerId.equals("") || !bannerOpen) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            //华为banner
            bannerView = new BannerView(mActivity);
            //HUAWEI definite advertisement ID
            if (useTestAd()) {
                bannerView.setAdId("testw6vs28auh3");
            } else {
                bannerView.setAdId(bannerId);
            }
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
            bannerView.setBannerRefresh(60);
            if (isBannerBottom) {
                // The opposite rule is removed first, so the shared params never hold both top and
                // bottom alignment.
                bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            } else {
                bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            }
            mBannerContainer.addView(bannerView, bannerParams);
            AdParam adParam = new AdParam.Builder().build();
            //Load the ad.
            bannerView.loadAd(adParam);
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdFailed(int errorCode) {
                    log("banner failed:" + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    log("banner loaded");
                    bannerLoaded = true;
                    updateBannerState();
                }
            });
        });
    }

    @Override
    public void changeBannerPosition(boolean isBottom) {
        mActivity.runOnUiThread(() -> {
            if (bannerView != null && isBannerBottom != isBottom) {
                mBannerContainer.removeAllViews();
                if (isBottom) {
                    bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                } else {
                    bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                }
                mBannerContainer.addView(bannerView, bannerParams);
            }
            isBannerBottom = isBottom;
        });
    }

    /**
     * Builds a new InterstitialAd each time, because the old instance is dropped in
     * InterAdListener.onAdClosed; the listener drives the ready and failed flags.
     */
    void loadInter() {
        mActivity.runOnUiThread(() -> {
            mInterstitialAd = new InterstitialAd(mActivity);
            //HUAWEI definite interstitial advertisement ID
            if (useTestAd()) {
                mInterstitialAd.setAdId("testb4znbuh3n2");
            } else {
                mInterstitialAd.setAdId(interId);
            }
            AdParam adParam = new AdParam.Builder().build();
            mInterstitialAd.loadAd(adParam);
            mInterstitialAd.setAdListener(new InterAdListener());
        });
    }

    /**
     * Requests one native ad. When it loads, a fresh view is inflated and bound, replaces whatever
     * the container held, and marks the banner as loaded; a dislike removes just that view.
     */
    public void loadNativeBannerAd() {
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setMediaAspect(2)
                .setRequestMultiImages(true)
                .setChoicesPosition(1)
                .build();
        NativeAdLoader nativeBannerAdLoader = new NativeAdLoader.Builder(mActivity, useTestAd() ? "testy63txaom86" : nativeBannerId)
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        NativeView nativeView =
                                (NativeView) mActivity.getLayoutInflater().inflate(getNativeBannerLayout(), null);
                        initNativeAdView(ad, nativeView);

                        mBannerContainer.removeAllViews();
                        mBannerContainer.addView(nativeView, nativeParams);
                        bannerLoaded = true;
                        updateBannerState();
                        ad.setDislikeAdListener(new DislikeAdListener() {
                            @Override
                            public void onAdDisliked() {
                                mBannerContainer.removeView(nativeView);
                            }
                        });
                    }
                })
                .setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                    }
                })
                .setNativeAdOptions(adConfiguration)
                .build();
        nativeBannerAdLoader.loadAd(new AdParam.Builder().build());
    }

    /**
     * Landscape takes precedence: any native type uses the horizontal layout. Otherwise type "1"
     * uses the plain layout and other values use the second layout.
     */
    private int getNativeBannerLayout() {
        if (isHorizon) {
            return R.layout.ad_native_h;
        }
        if (bannerType.equals("1")) {
            return R.layout.ad_native;
        } else {
            return R.layout.ad_native2;
        }
    }

    /**
     * Binds the title, media, source, close button, call-to-action and the app info fields into
     * the inflated layout, then attaches the ad to the view.
     */
    private void initNativeAdView(NativeAd ad, NativeView nativeView) {
        log("nativeAd adSource:" + ad.getAdSource() + "  title:" + ad.getTitle() + " dev: "
                + ad.getAppInfo().getDeveloperName());
        nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));
        ((TextView) nativeView.getTitleView()).setText(ad.getTitle());

        MediaView mediaView = nativeView.findViewById(R.id.ad_media);
        nativeView.setMediaView(mediaView);
        nativeView.getMediaView().setMediaContent(ad.getMediaContent());

        nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));
        if (ad.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(ad.getAdSource());
        }
        nativeView.findViewById(R.id.btn_close).setOnClickListener(v -> {
            // For a user in the first day, closing also stops the timer from loading more native
            // banners. Older users only clear the container until the next 30-second request.
            if (!isOldUser()) {
                removeBanner = true;
            }
            mBannerContainer.removeAllViews();
        });
        // Source and call-to-action views stay in the layout but are hidden when the ad gives no
        // text, so the layout does not shift.
        int visible = ad.getAdSource() == null ? View.INVISIBLE : View.VISIBLE;
        nativeView.getAdSourceView().setVisibility(visible);

        nativeView.setCallToActionView(nativeView.findViewById(R.id.ad_call_to_action));
        if (ad.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(ad.getCallToAction());
        }
        visible = ad.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE;
        nativeView.getCallToActionView().setVisibility(visible);

        log(" inter action type:" + ad.getInteractionType());

        setSixElements(mActivity, nativeView, ad);
        // After the native ad container is associated with nativeAd, the event for clicking to download the app is automatically set.
        nativeView.setNativeAd(ad);
        log(" createType:" + ad.getCreativeType());
        AppDownloadButton appDownloadButton = nativeView.findViewById(R.id.app_download_btn);
        appDownloadButton.setAppDownloadButtonStyle(new MyAppDownloadStyle(mActivity));
        // register returns true for app download ads. In that case the download button replaces
        // the call-to-action button; otherwise the download button is removed from layout.
        boolean hasApp = nativeView.register(appDownloadButton);
        if (hasApp) {
            appDownloadButton.setVisibility(View.VISIBLE);
            appDownloadButton.refreshAppStatus();
            nativeView.getCallToActionView().setVisibility(View.GONE);
        } else {
            appDownloadButton.setVisibility(View.GONE);
            nativeView.getCallToActionView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Button colours for the download button: white text on a rounded background in normal state,
     * black text while processing.
     */
    private static class MyAppDownloadStyle extends AppDownloadButtonStyle {
        public MyAppDownloadStyle(Context context) {
            super(context);
            this.normalStyle.setTextColor(context.getResources().getColor(R.color.white));
            this.normalStyle.setBackground(context.getResources().getDrawable(R.drawable.native_button_rounded_corners_shape));
            this.processingStyle.setTextColor(context.getResources().getColor(R.color.black));
        }


    }

    /**
     * Fills the developer and version text and wires the privacy, permission and detail links to
     * the ad's AppInfo pages. The whole source row is hidden when the version name is empty.
     */
    private void setSixElements(Context context, View adView, final NativeAd nativeAd) {
        TextView adAppDeveloper = adView.findViewById(R.id.ad_app_developer);
        TextView adAppVersion = adView.findViewById(R.id.ad_app_version);
        adAppDeveloper.setText(nativeAd.getAppInfo().getDeveloperName());
        if (TextUtils.isEmpty(nativeAd.getAppInfo().getVersionName())) {
            adView.findViewById(R.id.ad_source_layout).setVisibility(View.GONE);
        }
        adAppVersion.setText("版本:" + nativeAd.getAppInfo().getVersionName());
        TextView adPrivacy = adView.findViewById(R.id.ad_privacy);
        TextView adPermission = adView.findViewById(R.id.ad_permission);
        TextView adDetail = adView.findViewById(R.id.ad_detail);
        adPermission.setOnClickListener(view -> nativeAd.getAppInfo().showPermissionPage(context));
        adPrivacy.setOnClickListener(view -> {
            nativeAd.getAppInfo().showPrivacyPolicy(context);
            log("show privacy");
        });
        adDetail.setOnClickListener(view -> {
            nativeAd.showAppDetailPage(context);
        });
    }

    //true:展示了插页
    @Override
    public boolean showInterAd() {
        if (!isAdOpen() || !bannerOpen) return false;
        // The last time is recorded in InterAdListener.onAdOpened, so the cooldown starts when an
        // ad actually opens, not when show is called.
        if (System.currentTimeMillis() - getInterLastTime() < inter_time * 1000) {
            return false;
        }
        if (isInterAdReady) {
            onEvent("showAd", "interAd");
            mInterstitialAd.show(mActivity);
            return true;
        } else if (isInterAdLoadFail) {
            loadInter();
        }
        return false;
    }

    /**
     * Creates a new RewardAd and starts loading it; videos auto-play on any network and start with
     * sound on. Readiness is checked later through isLoaded rather than a flag.
     */
    void loadRewardVideo() {
        rewardAd = new RewardAd(mActivity, useTestAd() ? "testx9dtjwj8hp" : rewardId);
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                log("RewardVideo loaded");
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                log("RewardVideo loaded fail");
                isVideoAdLoadFail = true;
            }
        };
        rewardAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
        VideoConfiguration.Builder builder = new VideoConfiguration.Builder();
        builder.setAutoPlayNetwork(1);
        builder.setStartMuted(false);
        rewardAd.setVideoConfiguration(builder.build());
    }

    @Override
    public boolean showRewardAd() {
        return showRewardAd(false);
    }

    /**
     * isEn only chooses an English or Chinese toast when no video is ready. A reload starts only
     * when the failed flag was set, and the flag is cleared first so repeated taps do not stack
     * loads.
     */
    public boolean showRewardAd(boolean isEn) {
        if (rewardAd != null && rewardAd.isLoaded()) {
            //播放视频激励广告
            rewardAd.show(mActivity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    //激励广告打开回调方法
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    //激励广告展示失败回调方法
                    log("video onRewardAdFailedToShow:" + errorCode);
                    isVideoAdLoadFail = true;
                }

                // Each reward ad is shown once: on close it is destroyed and a replacement load
                // begins.
                @Override
                public void onRewardAdClosed() {
                    //激励广告展示结束回调方法
                    rewardAd.destroy();
                    loadRewardVideo();
                }

                @Override
                public void onRewarded(Reward reward) {
                    //激励广告奖励发放回调方法，需要获取奖励发放结果时使用
                    //         reward.getName()，奖励的名称
                    //         reward.getAmount()，奖励的数量
                    onEvent("showAd", "reward");
                    // The reward callback fires only from onRewarded, so closing the video early
                    // does not grant the reward.
                    if (videoCallBack != null) {
                        videoCallBack.onVideoFinished();
                    }
                }

            });
            return true;
        } else {
            if (isVideoAdLoadFail) {
                isVideoAdLoadFail = false;
                loadRewardVideo();
            }
            mActivity.runOnUiThread(() -> {
                if (isEn) {
                    showBlueToast("The VideoAd is not ready,try again later.");
                } else {
                    showBlueToast("视频还没加载好，请稍后再试!");
                }
            });
            return false;
        }
    }

    /**
     * Stops Huawei banner refreshing and the native banner timer.
     */
    public void onDestroy() {
        if (bannerView != null) bannerView.destroy();
        if (nativeBannerTimer != null) nativeBannerTimer.cancel();
    }

    /**
     * Confirming the exit-style dialog opens the permission settings for this app.
     */
    public static void showPermissionDialog(Context context, String text) {
        new KingExitDialog(context, text, () -> showPermissionSetting(context)).show();
    }


    /**
     * Matches Build.BRAND, in lower case, against three brand groups to open their own permission
     * screens. A null brand, any other brand, or any exception while starting the screen falls
     * back to the standard app details page.
     */
    public static void showPermissionSetting(Context mContext) {
        String brand = Build.BRAND;
        if (brand == null) {
            gotoPackageDetailSetting(mContext);
            return;
        }
        try {
            if (brand.toLowerCase().contains("redmi") || brand.toLowerCase().contains("xiaomi")) {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", mContext.getPackageName());
                mContext.startActivity(intent);
            } else if (brand.toLowerCase().contains("vivo")) {
                Intent intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                intent.setAction("secure.intent.action.softPermissionDetail");
                intent.putExtra("packagename", mContext.getPackageName());
                mContext.startActivity(intent);
            } else if (brand.toLowerCase().contains("huawei") || brand.toLowerCase().contains("honor")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                mContext.startActivity(intent);
            } else {
                gotoPackageDetailSetting(mContext);
            }
        } catch (Exception e) {
            gotoPackageDetailSetting(mContext);
        }
    }

    /**
     * Opens the system App Info page for this package through a package: URI.
     */
    public static void gotoPackageDetailSetting(Context mContext) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mContext.getPackageName()));
        mContext.startActivity(intent);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(mActivity);
        isPause = false;
        if (sdkInited) {
            Games.getBuoyClient(mActivity).showFloatWindow();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(mActivity);
        isPause = true;
        if (sdkInited) {
            Games.getBuoyClient(mActivity).hideFloatWindow();

        }
    }

    @Override
    public void onUmengExit(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    void onUmengExit() {
        onUmengExit(mActivity);
    }

    //检查是否登录了，登陆后才能进行游戏
    public boolean checkSign() {
        if (isSignIn) return true;
        mActivity.runOnUiThread(() -> new CommonDialog(mActivity, mSdk).title("登录账号").content("当前华为账号未登录成功，必须登录成功才能进行游戏。").setConfirm("开始登录").setCancel("取消").setConfirmClick(view -> {
            if (sdkInited) {
                signIn();
            } else {
                initHwSdk();
            }
        }).setCancelClick(null).show());
        return false;
    }

    /**
     * Umeng is flushed first, because killProcess ends the process with no further callbacks.
     */
    void exitGame() {
        onUmengExit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onEvent(String id) {
        MobclickAgent.onEvent(mActivity, id);
        Bundle params = new Bundle();
        params.putString(id, "1");
        haInstance.onEvent(id, params);
    }

    @Override
    public void onEvent(String id, String tag) {
        MobclickAgent.onEvent(mActivity, id, tag);
        Bundle params = new Bundle();
        params.putString(id, tag);
        haInstance.onEvent(id, params);
    }

    /**
     * Does nothing unless setSendToService was called. Otherwise it calls the cloud function
     * "onEvent" with package, oaid and the three values, and only logs a successful reply.
     */
    public void onAdEvent(String eventId, String tag, String firstIn) {
        if (!sendToService) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pkg", PACKAGE_NAME);
        params.put("oaid", oaid);
        params.put("video", eventId);
        params.put("pass_level", tag);
        params.put("first_in", firstIn);
        LCCloud.<String>callRPCInBackground("onEvent", params).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String eventResponse) {
                if (eventResponse != null) {
                    log("event send success!");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Inner class, so it writes the outer ready and failed flags directly. Opening an ad starts
     * the cooldown; closing it clears readiness and loads a replacement.
     */
    class InterAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            isInterAdReady = true;
            log("interAd onAdLoaded");
        }

        @Override
        public void onAdFailed(int errorCode) {
            isInterAdLoadFail = true;
            log("interAd onAdFailed:" + errorCode);
        }

        @Override
        public void onAdClosed() {
            //插屏广告关闭回调方法
            log("interAd close");
            isInterAdReady = false;
            mInterstitialAd = null;
            loadInter();
        }

        @Override
        public void onAdClicked() {
            log("interAd onAdClicked");
            //插屏广告点击回调方法
        }

        @Override
        public void onAdLeave() {
            log("interAd onAdLeave");
            //插屏广告点击离开应用回调方法
        }

        @Override
        public void onAdOpened() {
            log("interAd onAdOpened");
            setInterLastTime(System.currentTimeMillis());
            //插屏广告打开回调方法
        }

        @Override
        public void onAdImpression() {
            log("interAd onAdImpression");
            //插屏广告可见性回调方法
        }
    }

    /**
     * Part of the shared interface; this Huawei build leaves it empty.
     */
    public void hideNative() {

    }
}
