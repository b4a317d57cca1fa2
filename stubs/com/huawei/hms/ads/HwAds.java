// Stand-in for HMS Ads' HwAds (stubs/: no ad service here); also what the ad stand-ins share.
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class HwAds {
    /** The error code of a load that no ad fills. */
    public static final int NO_AD = 3;

    public static void init(Context context) {
    }

    /** Posts an ad's callback to the main looper: an ad id fills, an empty one fails. */
    public static void load(String adId, Runnable filled, Runnable failed) {
        post(TextUtils.isEmpty(adId) ? failed : filled);
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
