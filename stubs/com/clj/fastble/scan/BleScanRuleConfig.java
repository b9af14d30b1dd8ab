// Stand-in for FastBle's BleScanRuleConfig (com.clj.fastble.scan): which advertised names a scan
// reports and how long it runs. Without names every device is reported; a timeout of 0 or less
// means the scan runs until cancelScan.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    public static final long DEFAULT_SCAN_TIME = 10000;

    private final String[] deviceNames;
    private final boolean fuzzy;
    private final long scanTimeOut;

    private BleScanRuleConfig(String[] deviceNames, boolean fuzzy, long scanTimeOut) {
        this.deviceNames = deviceNames;
        this.fuzzy = fuzzy;
        this.scanTimeOut = scanTimeOut;
    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    /** Fuzzy rules accept names that contain one of the given names, exact rules only equal ones. */
    public boolean isFuzzy() {
        return fuzzy;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {

        private String[] deviceNames;
        private boolean fuzzy;
        private long scanTimeOut = DEFAULT_SCAN_TIME;

        public Builder setDeviceName(boolean fuzzy, String... names) {
            this.fuzzy = fuzzy;
            this.deviceNames = names;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(deviceNames, fuzzy, scanTimeOut);
        }
    }
}
