// Stand-in for HMS Ads' DislikeAdListener (stubs/: no ad service here).
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
