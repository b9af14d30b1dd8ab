// Stand-in for the Samsung Health data SDK's HealthResultHolder: the pending result of a request,
// handed to a ResultListener when it arrives.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

public interface HealthResultHolder<T extends HealthResultHolder.BaseResult> {
    interface ResultListener<T> {
        void onResult(T result);
    }

    class BaseResult {
        public static final int STATUS_SUCCESSFUL = 1;
        static final int STATUS_FAILED = 16;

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

/** A result the Samsung Health service has answered: given to the listener on the handler's thread. */
final class PendingResult<T extends HealthResultHolder.BaseResult> implements HealthResultHolder<T> {
    private final Handler handler;
    private final T result;

    PendingResult(Handler handler, T result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void setResultListener(ResultListener<T> listener) {
        handler.post(() -> listener.onResult(result));
    }
}
