// Stand-in for the Samsung Health data SDK's HealthDataStore: the connection to the Samsung Health
// app's data service. That app and its service are not part of this build, so connectService
// reports onConnectionFailed (asynchronously, on the main thread, as the SDK calls back): "not
// installed" when the package com.sec.android.app.shealth is missing, otherwise "not reachable".
// The store never becomes connected, and what needs a connection throws IllegalStateException.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class HealthDataStore {
    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private static final String HEALTH_PACKAGE = "com.sec.android.app.shealth";

    private final Context context;
    private final ConnectionListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void connectService() {
        int errorCode = installed() ? HealthConnectionErrorResult.CONNECTION_FAILURE
                : HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED;
        HealthConnectionErrorResult error = new HealthConnectionErrorResult(errorCode);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onConnectionFailed(error);
            }
        });
    }

    /** Nothing is connected, so there is nothing to close and no callback follows. */
    public void disconnectService() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** What a call that needs a connection throws: this store is never connected. */
    IllegalStateException notConnected() {
        return new IllegalStateException("HealthDataStore is not connected");
    }

    private boolean installed() {
        try {
            context.getPackageManager().getPackageInfo(HEALTH_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
