package com.jallerel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.huawei.hms.ads.splash.SplashView;
import com.jallerel.hw.R;
import com.mitatro.savedog.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

public class SplashTest extends AppTest {
    /** Starts the manifest's launcher activity. */
    ActivityController<SplashActivity> launch(boolean needJump) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        if (!needJump) {
            intent.putExtra(CommonSdk.NEED_JUMP, false);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    static void after(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent jump(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchShowsHealthScreenThenOpensGame() {
        ads.bannerOpen = false;
        ads.setPrivacy();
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
        assertEquals(MainActivity.class.getName(), jump(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
