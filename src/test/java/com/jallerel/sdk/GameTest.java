/*
 * Robolectric tests of what HuaweiAds does in the game. They cover remote switches, MainActivity
 * set-up and sign-in, HMS and native banners, interstitial and reward ads, analytics logs, server
 * events, the permission and update dialogs, and the anti-addiction exit. Each test starts from
 * the base class's fresh app and config file, and most call consent() and then game(). Results are
 * read through log tags, Robolectric shadows, and the package-private fields of HuaweiAds.
 */
package com.jallerel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.jallerel.hw.R;
import com.mitatro.savedog.MainActivity;

import cn.leancloud.LeanCloud;
import cn.leancloud.core.LeanService;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class GameTest extends AppTest {
    /**
     * Compares whole messages, so text has to match the logged message exactly, arguments
     * included.
     */
    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(text));
    }

    ViewGroup banner(Activity game) {
        // Returns the first child of the content frame, which is the RelativeLayout that
        // MainActivity set as its content and passed in as the banner container.
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * With the bundled config every switch reads true, including the test-ad flag, and review is
     * off. The banner type comes out as "0" and the interstitial interval as 30.
     */
    @Test
    public void remoteConfigSetsSwitches() {
        consent();
        assertTrue(ads.isAdOpen());
        assertTrue(ads.useTestAd());
        assertFalse(ads.isInReview);
        assertTrue(ads.isBannerOpen());
        assertEquals("0", ads.bannerType);
        assertEquals(30, ads.inter_time);
        assertTrue(ads.switchOpen);
        assertTrue(ads.rewardOpen);
    }

    /**
     * The first read finds no file and must leave adOpen false. The test joins every thread that
     * initSdk started, waiting up to 5000 ms each, so that this read is over before the file is
     * written. The second config sets only the main and comment keys, so the other switches stay
     * false and the banner type and interval keep "1" and 60.
     */
    @Test
    public void missingKeysAndUnreachableServerKeepDefaults() throws Exception {
        config(null);
        java.util.Set<Thread> running = Thread.getAllStackTraces().keySet();
        ads.initSdk();
        for (Thread reader : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(reader)) {
                reader.join(5000);
            }
        }
        config("{\"com.newbee.differ.huawei3\": \"1\", \"com.newbee.differ.huawei3_comment\": \"1\"}");
        assertFalse(ads.isAdOpen());
        ads.initSdk();
        waitFor(() -> ads.commentOpen);
        assertTrue(ads.isAdOpen());
        assertFalse(ads.isBannerOpen() || ads.switchOpen || ads.rewardOpen || ads.useTestAd());
        assertEquals("1", ads.bannerType);
        assertEquals(60, ads.inter_time);
    }

    /**
     * isBannerBottom is set before the activity starts, so the banner params get the bottom rule.
     * Launching must also make the window fullscreen, show the floating window and start the
     * sign-in intent for a result.
     */
    @Test
    public void initSetsUpGameAndStartsSignIn() {
        consent();
        ads.isBannerBottom = true;
        MainActivity game = game();
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertTrue(ads.bannerParams.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0);
        assertTrue(ads.sdkInited);
        assertTrue(logged("Games", "showFloatWindow"));
        assertEquals("com.huawei.hms.account.signIn", shadowOf(game).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * A cancel, an empty result, malformed JSON and status 2001 all leave the player signed out.
     * After the looper runs, they show the dialog saying sign-in is required; only status 0 with
     * an account signs in and keeps its display name.
     */
    @Test
    public void signInResultSignsInOnlyOnSuccess() {
        consent();
        MainActivity game = game();
        Intent signIn = shadowOf(game).getNextStartedActivityForResult().intent;
        String[] bad = {"", "{bad", "{\"status\":{\"statusCode\":2001}}"};
        shadowOf(game).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        for (String result : bad) {
            shadowOf(game).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", result));
        }
        assertFalse(ads.checkSign());
        idle();
        assertEquals("当前华为账号未登录成功，必须登录成功才能进行游戏。", shadowOf(dialog()).getMessage().toString());
        shadowOf(game).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"status\":{\"statusCode\":0},\"account\":{\"displayName\":\"小明\"}}"));
        assertEquals("小明", ads.currentAuthAccount.getDisplayName());
        assertTrue(ads.checkSign());
    }

    /**
     * The bundled config gives an HMS BannerView whose text names the second id. Moving it to the
     * bottom also clears its top rule, and onDestroy after finish empties the banner's text.
     */
    @Test
    public void hmsBannerShowsMovesAndIsDestroyed() {
        consent();
        MainActivity game = game();
        ViewGroup container = banner(game);
        assertEquals(View.VISIBLE, container.getVisibility());
        BannerView banner = (BannerView) container.getChildAt(0);
        assertEquals("HUAWEI Ads testw6vs28auh3", banner.getText().toString());
        ads.changeBannerPosition(true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertTrue(params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0);
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        game.finish();
        ads.onDestroy();
        assertEquals("", banner.getText().toString());
    }

    /**
     * A position change made before the banner exists still wins. The banner added later carries
     * the top rule and not the bottom rule that isBannerBottom asked for.
     */
    @Test
    public void hmsBannerMovedToTopBeforeLoadLosesTheBottomRule() {
        consent();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(game);
        game.setContentView(container);
        ads.isBannerBottom = true;
        ads.init(game, container);
        ads.changeBannerPosition(false);
        ads.initAd();
        idle();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertTrue(params.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0);
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    /**
     * Writes a config with only the banner and comment keys and builds a new instance with the
     * given fifth id, and the container is expected to end up holding a NativeView. The container
     * starts INVISIBLE, so the helper polls until the first child arrives.
     */
    NativeView nativeBanner(String fifthId) throws Exception {
        config("{\"com.newbee.differ.huawei3_banner\": \"1\", \"com.newbee.differ.huawei3_comment\": \"1\"}");
        // This instance becomes CommonSdk.getInstance(), so the MainActivity started by game()
        // uses it.
        ads = new HuaweiAds(RuntimeEnvironment.getApplication(), new String[]{"s", "b", "i", "r", fifthId});
        consent();
        ViewGroup container = banner(game());
        assertEquals(View.INVISIBLE, container.getVisibility());
        waitFor(() -> container.getChildCount() > 0);
        assertEquals(View.VISIBLE, container.getVisibility());
        return (NativeView) container.getChildAt(0);
    }

    /**
     * An id without a prefix gives a white background and shows the download button in place of
     * the call-to-action. The close button detaches the ad from the container.
     */
    @Test
    public void nativeBannerShowsWithDownloadButtonAndCloses() throws Exception {
        NativeView ad = nativeBanner("n1");
        assertEquals("HUAWEI Ads n1", ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) ad.getBackground()).getColor());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.app_download_btn).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.ad_call_to_action).getVisibility());
        ad.findViewById(R.id.btn_close).performClick();
        assertNull(ad.getParent());
    }

    /**
     * In landscape, the "2-" prefix sets banner type "2" and a light grey background. The last
     * child of the ad acts as the dislike control and detaches the ad.
     */
    @Test
    @Config(qualifiers = "land")
    public void nativeBannerLayoutByTypeAndOrientationAndDislike() throws Exception {
        NativeView ad = nativeBanner("2-n2");
        assertEquals(0xFFEEEEEE, ((android.graphics.drawable.ColorDrawable) ad.getBackground()).getColor());
        assertEquals("2", ads.bannerType);
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        assertNull(ad.getParent());
    }

    /**
     * An empty id makes the first load fail, so the first show returns false. The call after the
     * id is set also returns false, but after one looper pass the next show succeeds. Another show
     * inside the 30 s interval is refused until the last time moves 31000 ms back, and adOpen
     * false refuses it either way.
     */
    @Test
    public void interstitialRetriesFailedLoadThenShowsOncePerInterval() {
        consent();
        ads.use_test_ad = false;
        ads.interId = "";
        game();
        assertFalse(ads.showInterAd());
        ads.interId = "i";
        assertFalse(ads.showInterAd());
        idle();
        assertTrue(ads.showInterAd());
        idle();
        assertTrue(logged("hwAds", "interAd close"));
        assertFalse(ads.showInterAd());
        ads.setInterLastTime(System.currentTimeMillis() - 31000);
        assertTrue(ads.showInterAd());
        ads.adOpen = false;
        assertFalse(ads.showInterAd());
    }

    /**
     * Reward ads follow the same pattern of failure and reload. showRewardAd(true) toasts the
     * English not-ready text and the no-argument form toasts the Chinese one. Once the ad is
     * loaded, a completed view calls the video callback exactly once, and a later show still
     * returns true.
     */
    @Test
    public void rewardAdReloadsAfterAFailedLoadAndPaysTheGameOnlyOnceLoaded() {
        consent();
        ads.use_test_ad = false;
        ads.rewardId = "";
        game();
        int[] rewards = {0};
        ads.setVideoCallBack(() -> rewards[0]++);
        ads.rewardId = "r";
        assertFalse(ads.showRewardAd(true));
        assertEquals("The VideoAd is not ready,try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(ads.showRewardAd());
        assertEquals("视频还没加载好，请稍后再试!", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(ads.showRewardAd());
        idle();
        assertEquals(1, rewards[0]);
        assertTrue(ads.showRewardAd());
    }

    /**
     * Session logs in MobclickAgent follow resume and pause. One onEvent call logs to both
     * MobclickAgent and HiAnalytics, with the value stored under the event id as key. Pause also
     * hides the floating window, and onUmengExit logs a process kill.
     */
    @Test
    public void analyticsRecordsEventsAndSessions() {
        consent();
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("MobclickAgent", "onResume MainActivity"));
        ads.onEvent("level", "3");
        assertTrue(logged("MobclickAgent", "onEvent level 3"));
        assertTrue(logged("HiAnalytics", "onEvent level Bundle[{level=3}]"));
        game.pause();
        assertTrue(logged("MobclickAgent", "onPause MainActivity"));
        assertTrue(logged("Games", "hideFloatWindow"));
        ads.onUmengExit(game.get());
        assertTrue(logged("MobclickAgent", "onKillProcess"));
    }

    /**
     * The event raised before setSendToService never reaches the server. The first call received
     * is the first-launch event from initSdk, with the package and first_in "1". The next is the
     * reward event, whose three arguments become video, pass_level and first_in.
     */
    @Test
    public void serverEventsAreSentOnlyAfterSetSendToService() throws Exception {
        LinkedBlockingQueue<JSONObject> calls = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which getAddress() reports back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/1.1/call/onEvent", exchange -> {
            try {
                calls.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] answer = "{\"result\":\"ok\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            ads.onAdEvent("v", "1", "0");
            ads.setSendToService();
            ads.setPrivacy();
            ads.initSdk();
            // Set again after each initSdk and before idle() runs the queued work, so the calls go
            // to this local server.
            LeanCloud.setServer(LeanService.API, "http://127.0.0.1:" + server.getAddress().getPort());
            idle();
            JSONObject first = calls.poll(5, TimeUnit.SECONDS);
            assertEquals("com.newbee.differ.huawei", first.getString("pkg"));
            assertEquals("1", first.getString("first_in"));
            assertEquals("00000000-0000-0000-0000-000000000000", first.getString("oaid"));
            ads.initSdk();
            LeanCloud.setServer(LeanService.API, "http://127.0.0.1:" + server.getAddress().getPort());
            idle();
            ads.onAdEvent("reward", "7", "0");
            JSONObject next = calls.poll(5, TimeUnit.SECONDS);
            assertEquals("reward", next.getString("video"));
            assertEquals("7", next.getString("pass_level"));
            assertEquals("0", next.getString("first_in"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Confirming the dialog opens this package's app-details settings. With Build.BRAND forced to
     * HUAWEI, showPermissionSetting targets the system manager package instead.
     */
    @Test
    public void permissionDialogOpensSettingsForTheBrand() {
        consent();
        MainActivity game = game();
        HuaweiAds.showPermissionDialog(game, "需要存储权限");
        assertEquals("需要存储权限", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent details = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.newbee.differ.huawei", details.getDataString());
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        HuaweiAds.showPermissionSetting(game);
        assertEquals("com.huawei.systemmanager", shadowOf(game).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Builds the private nested callback by reflection, with the activity as its context, and
     * feeds it an update result that must raise the new-version dialog.
     */
    @Test
    public void foundUpdateShowsUpdateDialog() throws Exception {
        consent();
        MainActivity game = game();
        CheckUpdateCallBack callback = (CheckUpdateCallBack) ReflectionHelpers.callConstructor(
                Class.forName("com.jallerel.sdk.HuaweiAds$Callback"), ReflectionHelpers.ClassParameter.from(android.content.Context.class, game));
        callback.onUpdateInfo(new Intent().putExtra("updatesdk_update_info", new ApkUpgradeInfo()));
        assertEquals("发现新版本", shadowOf(dialog()).getMessage().toString());
    }

    /**
     * Pulls the anti-addiction callback out of the Jos client's params by reflection. Its onExit
     * must log the analytics kill and then kill the process.
     */
    @Test
    public void antiAddictionExitEndsTheGame() throws Exception {
        consent();
        game();
        ((AntiAddictionCallback) field(field(JosApps.getJosAppsClient(null), "appParams"), "callback")).onExit();
        assertTrue(logged("MobclickAgent", "onKillProcess"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
