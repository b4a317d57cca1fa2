// Stand-in for HMS Ads' AdParam (stubs/: no ad service here): an ad request's parameters.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
