/*
 * Small working replacement for the BLE library's scan rule (the library is not served by any
 * registry here); see stubs/ in the README.
 */
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    /** A scan ends by itself after this long. */
    public static final long SCAN_TIMEOUT = 10000;

    private String mDeviceMac;

    /** No filter: every device is reported. */
    public BleScanRuleConfig() {
    }

    /** Null when every device is reported; otherwise only the device with this MAC. */
    public String getDeviceMac() {
        return mDeviceMac;
    }

    public static class Builder {

        private String mDeviceMac;

        public Builder setDeviceMac(String mac) {
            this.mDeviceMac = mac;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mDeviceMac = mDeviceMac;
            return config;
        }
    }
}
