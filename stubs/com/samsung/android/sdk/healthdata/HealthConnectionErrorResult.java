// Stand-in for the Samsung Health data SDK's HealthConnectionErrorResult: why HealthDataStore could
// not connect.
package com.samsung.android.sdk.healthdata;

public class HealthConnectionErrorResult {
    static final int PLATFORM_NOT_INSTALLED = 2;

    private final int errorCode;

    HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "HealthConnectionErrorResult{" + (errorCode == PLATFORM_NOT_INSTALLED
                ? "Samsung Health is not installed" : "error " + errorCode) + "}";
    }
}
