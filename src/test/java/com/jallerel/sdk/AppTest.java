/*
 * Shared Robolectric base for the app tests. Before each test it writes the bundled config file to
 * the path HuaweiAds.JSON_URL names and takes the instance that App created. Its helpers run the
 * consent step, start MainActivity, drain the main looper and poll for background results with a
 * time limit.
 */
package com.jallerel.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.mitatro.savedog.MainActivity;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app as the manifest starts it (App, then its HuaweiAds), with the remote config served from a file here. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Paths.get(URI) accepts only a scheme with an installed file system provider, so JSON_URL
     * must be a file: URI here. The tests rewrite this file to change what the config read
     * returns.
     */
    static final Path CONFIG = Paths.get(URI.create(HuaweiAds.JSON_URL));
    HuaweiAds ads;

    @Before
    public void startApp() throws Exception {
        config(new String(Files.readAllBytes(Paths.get("stubs/china2.json")), "UTF-8"));
        // Robolectric has already created the manifest's App, whose constructor set the shared
        // instance, before this @Before method runs.
        ads = (HuaweiAds) CommonSdk.getInstance();
    }

    /** Serves json as the remote config; null makes the server unreachable. */
    static void config(String json) throws Exception {
        // Deleting first means that a null argument leaves no file at all rather than an old one.
        Files.deleteIfExists(CONFIG);
        if (json != null) {
            Files.write(CONFIG, json.getBytes("UTF-8"));
        }
    }

    /** What agreeing to the privacy dialog does, then waits for the config's last key. */
    void consent() {
        ads.setPrivacy();
        ads.initSdk();
        waitFor(() -> ads.commentOpen);
    }

    MainActivity game() {
        // setup() drives create, start, resume and visibility. The idle() after it drains whatever
        // those steps posted.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return game;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // Runs up to 250 rounds with a 20 ms sleep each, about 5 seconds in all. The looper is
        // drained every round so that main-thread callbacks from background work can set the
        // condition.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * getDeclaredField only sees fields declared on the runtime class itself. An inherited field
     * therefore throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
