// Stand-in for the Samsung Health data SDK's HealthDataStore: the connection to the Samsung Health
// app's data service (standin.health.SamsungHealthStandIn). connectService answers asynchronously,
// on the main thread, as the SDK calls back: onConnected when the package com.sec.android.app.shealth
// is installed, otherwise onConnectionFailed ("not installed"). What needs a connection throws
// IllegalStateException while the store is not connected.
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
    private boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void connectService() {
        if (installed()) {
            mainHandler.post(() -> {
                connected = true;
                if (listener != null) {
                    listener.onConnected();
                }
            });
        } else {
            HealthConnectionErrorResult error = new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED);
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onConnectionFailed(error);
                }
            });
        }
    }

    /** Closes the connection; no callback follows, as in the SDK. */
    public void disconnectService() {
        mainHandler.removeCallbacksAndMessages(null);
        connected = false;
    }

    /** Throws what a call that needs a connection throws while there is none. */
    void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("HealthDataStore is not connected");
        }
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
