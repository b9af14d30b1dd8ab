// Stand-in for the Samsung Health data SDK's HealthPermissionManager: asks the Samsung Health app
// (standin.health.SamsungHealthStandIn) about the user's permission per data type, and shows its
// permission screen, whose answer comes back on the main thread. Both need a connected
// HealthDataStore and throw IllegalStateException without one.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import standin.health.SamsungHealthStandIn;

/**
 * Both calls reject a null or empty key set with IllegalArgumentException before checking the
 * connection. isPermissionAcquired answers synchronously with one entry per key.
 * requestPermissions asks the health app once for all the keys' data types, then maps each key
 * back to the answer for its type. That result arrives as a successful PermissionResult, posted to
 * the main looper once a listener is set. Keys compare by data type and permission type.
 */
public class HealthPermissionManager {
    public enum PermissionType {
        WRITE
    }

    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PermissionKey)) {
                return false;
            }
            PermissionKey other = (PermissionKey) o;
            return Objects.equals(dataType, other.dataType) && permissionType == other.permissionType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(dataType, permissionType);
        }
    }

    public static class PermissionResult extends HealthResultHolder.BaseResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(int status, Map<PermissionKey, Boolean> resultMap) {
            super(status);
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }

    private final HealthDataStore store;

    public HealthPermissionManager(HealthDataStore store) {
        this.store = store;
    }

    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> permissionKeys) {
        checkKeys(permissionKeys);
        store.checkConnected();
        Map<PermissionKey, Boolean> result = new HashMap<>();
        for (PermissionKey key : permissionKeys) {
            result.put(key, SamsungHealthStandIn.isAllowed(key.dataType));
        }
        return result;
    }

    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> permissionKeys, Activity activity) {
        checkKeys(permissionKeys);
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        store.checkConnected();
        List<String> types = new ArrayList<>();
        for (PermissionKey key : permissionKeys) {
            types.add(key.dataType);
        }
        Map<String, Boolean> answer = SamsungHealthStandIn.ask(types);
        Map<PermissionKey, Boolean> result = new HashMap<>();
        for (PermissionKey key : permissionKeys) {
            result.put(key, answer.get(key.dataType));
        }
        return new PendingResult<>(new Handler(Looper.getMainLooper()), new PermissionResult(HealthResultHolder.BaseResult.STATUS_SUCCESSFUL, result));
    }

    private static void checkKeys(Set<PermissionKey> permissionKeys) {
        if (permissionKeys == null || permissionKeys.isEmpty()) {
            throw new IllegalArgumentException("permission keys are empty");
        }
    }
}
