// Stand-in for the Samsung Health data SDK's HealthResultHolder: the pending result of a request,
// handed to a ResultListener when it arrives.
package com.samsung.android.sdk.healthdata;

public interface HealthResultHolder<T extends HealthResultHolder.BaseResult> {
    interface ResultListener<T> {
        void onResult(T result);
    }

    class BaseResult {
        public static final int STATUS_SUCCESSFUL = 1;

        private final int status;

        BaseResult(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    void setResultListener(ResultListener<T> listener);
}
