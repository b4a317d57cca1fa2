// Stand-in for HMS Ads' NativeAdConfiguration (stubs/: no ad service here).
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    /**
     * Every setter is ignored in this stub; HMS Ads applies these options to the requested ads.
     */
    public static class Builder {
        public Builder setMediaAspect(int aspect) {
            return this;
        }

        public Builder setRequestMultiImages(boolean multiImages) {
            return this;
        }

        public Builder setChoicesPosition(int position) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
