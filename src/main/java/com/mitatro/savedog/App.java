/*
 * Constructs HuaweiAds at process start, which makes it the shared CommonSdk instance that
 * MainActivity and the tests fetch.
 */
package com.mitatro.savedog;

import android.app.Application;

import com.jallerel.sdk.HuaweiAds;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //开屏、banner、插页、激励视频、原生banner
        new HuaweiAds(this, new String[]{"testq6zq98hecj", "testw6vs28auh3", "testb4znbuh3n2", "testx9dtjwj8hp", "testy63txaom86"});
    }
}
