/*
 * The game activity uses a bare RelativeLayout as its whole content and hands it to the shared
 * HuaweiAds as the banner container. It then starts ad loading and forwards its lifecycle
 * callbacks and activity results to that instance.
 */
package com.mitatro.savedog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.jallerel.sdk.CommonSdk;
import com.jallerel.sdk.HuaweiAds;

public class MainActivity extends Activity {
    HuaweiAds sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout bannerContainer = new RelativeLayout(this);
        setContentView(bannerContainer);
        // Fails with ClassCastException if the shared instance is another CommonSdk subclass.
        // getInstance is null if no instance was constructed.
        sdk = (HuaweiAds) CommonSdk.getInstance();
        // Stores the activity and container that updateBannerState and the ad code read, so this
        // call comes before initAd.
        sdk.init(this, bannerContainer);
        sdk.initAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy();
    }
}
