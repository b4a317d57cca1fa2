// Stand-in for HMS Ads' BannerAdSize (stubs/: no ad service here).
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();
}
