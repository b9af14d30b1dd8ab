// Stand-in for the Samsung Health data SDK's HealthPermissionManager: asks about and requests the
// user's permission per data type. Both need a connected HealthDataStore and throw
// IllegalStateException without one (the stand-in store never connects).
package com.samsung.android.sdk.healthdata;

import android.app.Activity;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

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
        throw store.notConnected();
    }

    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> permissionKeys, Activity activity) {
        checkKeys(permissionKeys);
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        throw store.notConnected();
    }

    private static void checkKeys(Set<PermissionKey> permissionKeys) {
        if (permissionKeys == null || permissionKeys.isEmpty()) {
            throw new IllegalArgumentException("permission keys are empty");
        }
    }
}
