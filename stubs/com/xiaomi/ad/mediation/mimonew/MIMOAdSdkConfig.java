// Stand-in for the Xiaomi ads SDK, an outside ad service: only what this project calls.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    boolean debug;
    boolean staging;

    public static class Builder {
        private final MIMOAdSdkConfig mConfig = new MIMOAdSdkConfig();

        public Builder setDebug(boolean debug) {
            mConfig.debug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            mConfig.staging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return mConfig;
        }
    }
}
