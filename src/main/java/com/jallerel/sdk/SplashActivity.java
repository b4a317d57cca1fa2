/*
 * Shows a full-screen launch screen that may first ask for privacy consent, then loads a splash ad
 * into a container and finally starts the activity named by HuaweiAds.TARGET_ACTIVITY (unless the
 * intent says not to) and finishes. A main-looper handler delays the ad fetch, and a second
 * handler fires a 4000 ms timeout that is cancelled once the ad shows, fails or is dismissed.
 * Every exit goes through toNextActivity, guarded by mCanJump so the jump happens once. isPause
 * and hasFinish let the age-tag dialog hold back a jump until its confirm button is pressed.
 * onStop blocks jumps and onRestart retries them.
 */
package com.jallerel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.jallerel.hw.R;

public class SplashActivity extends Activity {
    /**
     * Cleared by the first toNextActivity call and by onStop, and set again by onRestart.
     */
    boolean mCanJump = true;//当开屏意外跳转时，需要再次华丽登场时，纠正这种行为
    static boolean hasInitAd = false;
    private ViewGroup mContainer;
    private ViewGroup health;
    SplashView splashView;
    boolean usePortrait = true;
    static final int FETCH_SPLASH = 1;
    private static final String TAG = "hwAds";
    //拉广告超时时间
    private static final int FETCH_TIME_OUT = 4000;
    //拉广告超时标志位
    private static final int TIMEOUT_MSG = 1001;
    /**
     * True while the age-tag dialog is open; toNextActivity then only records hasFinish instead of
     * leaving.
     */
    boolean isPause = false;
    /**
     * Set by toNextActivity when the splash should have ended, so the age dialog's confirm button
     * can do the jump late.
     */
    boolean hasFinish = false;
    /**
     * When false, the splash only finishes without starting the target activity, and the ad fetch
     * is scheduled after 10 ms instead of 3000 ms.
     */
    boolean needJump = true;

    /**
     * Indexed by HuaweiAds.getAgeLevel() in onCreate, so that level must be 0, 1 or 2 or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    static final int[] AGE_TAG = {
            R.drawable.age_tag,
            R.drawable.age_tag2,
            R.drawable.age_tag3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //开屏为横屏类型
            usePortrait = false;
        }

        Intent intent = getIntent();
        // Defaults to true when the launching intent lacks the extra.
        needJump = intent.getBooleanExtra(CommonSdk.NEED_JUMP, true);
        log("need_jump:" + needJump);

        setContentView(R.layout.activity_splash_ad);
        mContainer = this.findViewById(R.id.splash_ad_container);
        health = findViewById(R.id.health);
        ImageView age_tag = findViewById(R.id.age_tag);
        age_tag.setImageResource(AGE_TAG[HuaweiAds.getInstance().getAgeLevel()]);
        TextView tv = findViewById(R.id.tv_company);
        String company = HuaweiAds.getInstance().getCompanyInfo();
        // An empty company string leaves the text view untouched.
        if (!company.equals("")) {
            tv.setText(company);
            tv.setVisibility(View.VISIBLE);
        }

        // While the dialog is open, a timeout or ad callback only marks hasFinish; confirming
        // clears isPause and, if the splash already ended, does the held-back jump and finish.
        findViewById(R.id.age_tag).setOnClickListener(v -> {
            isPause = true;
            new CommonDialog(SplashActivity.this, HuaweiAds.getInstance())
                    .setAgePrompt()
                    .setConfirmClick(v2 -> {
                        isPause = false;
                        if (hasFinish) {
                            if (needJump) {
                                SplashActivity.this.startActivity(targetIntent);
                            }
                            SplashActivity.this.finish();
                        }
                    })
                    .show();
        });

        Class actClass = null;
        try {
            actClass = Class.forName(HuaweiAds.TARGET_ACTIVITY);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Built before any handler message can fire, because toNextActivity and the age dialog
        // both start it.
        targetIntent = new Intent(SplashActivity.this,
                actClass);
        TextView title = this.findViewById(R.id.title);
        title.setText(getText(R.string.app_name));

        // Without stored consent the fetch waits for the dialog: confirming records consent,
        // initialises the SDK and schedules the fetch 3000 ms later, while cancelling kills the
        // app's process.
        if (!HuaweiAds.getInstance().getPrivacy()) {
            new CommonDialog(SplashActivity.this, HuaweiAds.getInstance())
                    .setPrivacyDialog()
                    .setConfirmClick(v -> {
                        HuaweiAds.getInstance().setPrivacy();
                        HuaweiAds.getInstance().initSdk();
                        handler.sendEmptyMessageDelayed(FETCH_SPLASH, 3000);
                    })
                    .setCancelClick(v -> {
                        Process.killProcess(Process.myPid());
                    })
                    .show();
        } else {
            handler.sendEmptyMessageDelayed(FETCH_SPLASH, needJump? 3000: 10);
        }
        hideStatusBar();
    }

    void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        // Combines immersive-sticky mode with hidden status and navigation bars and a layout that
        // extends under them.
        int flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        decorView.setSystemUiVisibility(flag);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the immersive flags on every focus change.
        hideStatusBar();
    }


    /**
     * Bound to the main looper, so fetchSplashAd and its view changes run on the UI thread;
     * onDestroy removes any pending FETCH_SPLASH message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FETCH_SPLASH) {
                fetchSplashAd();
            }
        }
    };

    void fetchSplashAd() {
        // Leaves straight away when no splash id is set or isBannerOpen() returns false.
        if (!HuaweiAds.splashId.equals("")) {
            if (HuaweiAds.getInstance().isBannerOpen()) {
                initSplashAd();
            } else {
                dismissContainer();
            }
        } else {
            dismissContainer();
        }

    }

    Intent targetIntent;

    void initSplashAd() {
        AdParam adParam = new AdParam.Builder().build();
        //广告状态监听类
        SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                log("splash onAdLoaded");
                // The ad view is attached only after it has loaded: the health view is hidden and
                // splashView fills the container.
                health.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mContainer.addView(splashView, layoutParams);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                log("splash onAdFailedToLoad:" + errorCode);
                // Cancelling the timeout first keeps it from firing after the activity has already
                // moved on.
                timeoutHandler.removeMessages(TIMEOUT_MSG);
                toNextActivity();
            }

            @Override
            public void onAdDismissed() {
                log("splash onAdDismissed");
                timeoutHandler.removeMessages(TIMEOUT_MSG);
                toNextActivity();
            }
        };


        // Orientation is locked before loading, and the current orientation, mapped to portrait or
        // landscape, is passed to load.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        int currentOrientation = getScreenOrientation();
        splashView = new SplashView(this);
        splashView.setLogoResId(R.drawable.ic_launcher);
        splashView.setMediaNameResId(R.string.app_name);
        // Splash types 1 and 2 pick alternate slogan images; any other value uses the first.
        if (HuaweiAds.getInstance().getSplashType() == 1) {
            splashView.setSloganResId(R.drawable.splash_holder2);
        } else if (HuaweiAds.getInstance().getSplashType() == 2) {
            splashView.setSloganResId(R.drawable.splash_holder3);
        } else {
            splashView.setSloganResId(R.drawable.splash_holder1);
        }

        splashView.setAudioFocusType(1);
        // In test mode an orientation-dependent id from getSplashTestId replaces the configured
        // splash id.
        splashView.load(((HuaweiAds) HuaweiAds.getInstance()).useTestAd() ? getSplashTestId() : HuaweiAds.splashId
                , currentOrientation, adParam, loadListener);
        // The timeout starts right after the load request; onAdShowed cancels it so a displayed ad
        // is not cut off.
        timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_MSG, FETCH_TIME_OUT);

        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                log("onAdShowed");
                timeoutHandler.removeMessages(TIMEOUT_MSG);
            }

            @Override
            public void onAdClick() {
                log("onAdClick");
            }
        });
    }

    String getSplashTestId() {
        // The test id depends on orientation, as returned by getScreenOrientation.
        return getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "testq6zq98hecj" : "testd7c5cewoj6";
    }


    private int getScreenOrientation() {
        // Any configuration value other than landscape, including undefined, maps to portrait.
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void dismissContainer() {
        // Runs on the UI thread; hiding the container also stops dispatchKeyEvent from swallowing
        // Back.
        runOnUiThread(() -> {
            mContainer.setVisibility(View.GONE);
            toNextActivity();
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed while the ad container is visible.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending fetch so it cannot run against a destroyed activity.
        handler.removeMessages(FETCH_SPLASH);
        super.onDestroy();
    }

    /**
     * Created without an explicit looper, so it binds to the looper of the thread that constructs
     * the activity.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The timeout leaves while this window has focus, or records it for the age dialog's
            // confirm button. If focus is elsewhere, the flow relies on the ad callbacks or onRestart.
            if (hasWindowFocus() || isPause) {
                toNextActivity();
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    private void toNextActivity() {
        // The first caller clears mCanJump, so later ad callbacks or timeouts do nothing; while
        // isPause is set only hasFinish is recorded and the dialog finishes later.
        if (mCanJump) {
            mCanJump = false;
            hasFinish = true;
            if (!isPause) {
                if (needJump) {
                    this.startActivity(targetIntent);
                }
                SplashActivity.this.finish();

            }
        }
    }

    void log(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    protected void onStop() {
        // Cancelling the timeout and clearing mCanJump keeps the splash from jumping while it is
        // not visible.
        timeoutHandler.removeMessages(TIMEOUT_MSG);
        mCanJump = false;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the splash re-enables the jump and tries it at once, so the user moves on
        // instead of staying on a stopped ad.
        mCanJump = true;
        toNextActivity();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both Back and Home key-downs are consumed here; other keys take the default path.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
