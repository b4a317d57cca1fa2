// Stand-in for HMS Ads' Reward (stubs/: no ad service here).
package com.huawei.hms.ads.reward;

public class Reward {
}
