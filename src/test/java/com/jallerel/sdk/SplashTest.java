/*
 * Robolectric tests of SplashActivity, the manifest's launcher. They cover privacy gating, the
 * health screen with its age tag and company line, the timed jump to MainActivity, the splash ad,
 * and the focus and restart conditions for the jump. after() moves the main looper's clock forward
 * by an exact amount, and a jump is read as the next activity the splash started.
 */
package com.jallerel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.splash.SplashView;
import com.jallerel.hw.R;
import com.mitatro.savedog.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class SplashTest extends AppTest {
    /** Starts the manifest's launcher activity. */
    ActivityController<SplashActivity> launch(boolean needJump) {
        // First checks that the launcher intent really targets SplashActivity. NEED_JUMP is only
        // ever added as false, so an intent without it asks for the jump.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        if (!needJump) {
            intent.putExtra(CommonSdk.NEED_JUMP, false);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    static void after(long millis) {
        // Runs every main-looper task due within the given time while moving the clock forward,
        // which lets tests land just before or after a splash timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent jump(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * The config sets only the comment key, so ads stay off, and consent is given, so no dialog
     * appears. Back and home are swallowed. The jump comes at exactly 3000 ms: nothing at 2900,
     * then the finish and the MainActivity intent at 3000. The MainActivity started from that
     * intent registers as the sdk's activity.
     */
    @Test
    public void launchShowsHealthScreenThenOpensGame() throws Exception {
        config("{\"com.newbee.differ.huawei3_comment\": \"1\"}");
        consent();
        SplashActivity splash = launch(true).get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("拯救狗狗", ((TextView) splash.findViewById(R.id.title)).getText().toString());
        ImageView ageTag = splash.findViewById(R.id.age_tag);
        assertEquals(R.drawable.age_tag, shadowOf(ageTag.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, splash.findViewById(R.id.tv_company).getVisibility());
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        after(2900);
        assertNull(jump(splash));
        after(100);
        assertTrue(splash.isFinishing());
        MainActivity game = Robolectric.buildActivity(MainActivity.class, jump(splash)).setup().get();
        assertSame(game, ads.mActivity);
    }

    /**
     * With NEED_JUMP false, the splash finishes within 100 ms and starts nothing.
     */
    @Test
    public void noJumpFinishesAfter10ms() {
        ads.setPrivacy();
        SplashActivity splash = launch(false).get();
        after(100);
        assertTrue(splash.isFinishing());
        assertNull(jump(splash));
    }

    /**
     * Declining the privacy dialog kills the process. On a second launch nothing jumps even after
     * 10 s until the user agrees. Agreeing stores consent and reads the bundled config, and the
     * jump then arrives within the next 6100 ms.
     */
    @Test
    public void privacyConsentBlocksUntilAgreedAndDeclineKills() {
        launch(true);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        SplashActivity splash = launch(true).get();
        after(10000);
        assertNull(jump(splash));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ads.getPrivacy());
        waitFor(() -> ads.commentOpen);
        after(6100);
        assertEquals(MainActivity.class.getName(), jump(splash).getComponent().getClassName());
    }

    /**
     * An instance that overrides the age level to 2 and the company name replaces App's instance.
     * The splash then shows the third age-tag drawable and a visible company line. Tapping the tag
     * opens the age notice with 16 in it, which holds the 3000 ms jump until confirm is pressed,
     * and confirm then jumps at once.
     */
    @Test
    public void ageTagOpensNoticeThatHoldsTheJump() {
        HuaweiAds aged = new HuaweiAds(RuntimeEnvironment.getApplication(), new String[]{"", "b", "i", "r"}) {
            @Override
            public int getAgeLevel() {
                return 2;
            }

            @Override
            public String getCompanyInfo() {
                return "某某公司";
            }
        };
        aged.setPrivacy();
        SplashActivity splash = launch(true).get();
        assertEquals(R.drawable.age_tag3, shadowOf(((ImageView) splash.findViewById(R.id.age_tag)).getDrawable()).getCreatedFromResId());
        TextView company = splash.findViewById(R.id.tv_company);
        assertEquals("某某公司", company.getText().toString());
        assertEquals(View.VISIBLE, company.getVisibility());

        splash.findViewById(R.id.age_tag).performClick();
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("16周岁"));
        after(3100);
        assertNull(jump(splash));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), jump(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * With consent and the bundled config, the health view is gone at 3000 ms and an HMS
     * SplashView using the first holder drawable is the container's last child. No 1001 timeout
     * message is pending then, and the jump comes only after another 3000 ms.
     */
    @Test
    public void splashAdReplacesHealthScreenThenGoesOn() throws Exception {
        consent();
        SplashActivity splash = launch(true).get();
        after(3000);
        assertEquals(View.GONE, splash.findViewById(R.id.health).getVisibility());
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        SplashView ad = (SplashView) container.getChildAt(container.getChildCount() - 1);
        assertEquals(R.drawable.splash_holder1, shadowOf(ad.getDrawable()).getCreatedFromResId());
        assertFalse(((Handler) field(splash, "timeoutHandler")).hasMessages(1001));
        assertNull(jump(splash));
        after(3000);
        assertEquals(MainActivity.class.getName(), jump(splash).getComponent().getClassName());
    }

    /**
     * Pausing and stopping after the ad appears, as leaving the app through an ad click would,
     * holds the jump. restart() then triggers it at once.
     */
    @Test
    public void returningAfterAdClickGoesOn() {
        consent();
        ActivityController<SplashActivity> controller = launch(true);
        after(3000);
        controller.pause().stop();
        after(3000);
        assertNull(jump(controller.get()));
        controller.restart();
        assertEquals(MainActivity.class.getName(), jump(controller.get()).getComponent().getClassName());
    }

    /**
     * Message 1001 on timeoutHandler leads to the jump only while the window has focus. Sent
     * without focus it causes nothing, and a second message after focus returns jumps.
     */
    @Test
    public void timeoutGoesOnOnlyWhenFocused() throws Exception {
        consent();
        ActivityController<SplashActivity> controller = launch(true);
        Handler timeout = (Handler) field(controller.get(), "timeoutHandler");
        after(3000);
        controller.windowFocusChanged(false);
        timeout.sendEmptyMessage(1001);
        idle();
        assertNull(jump(controller.get()));
        controller.windowFocusChanged(true);
        timeout.sendEmptyMessage(1001);
        idle();
        assertEquals(MainActivity.class.getName(), jump(controller.get()).getComponent().getClassName());
    }
}
