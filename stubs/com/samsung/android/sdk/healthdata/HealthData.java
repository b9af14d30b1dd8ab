// Stand-in for the Samsung Health data SDK's HealthData: one record to insert, its values by
// property name.
package com.samsung.android.sdk.healthdata;

import java.util.HashMap;
import java.util.Map;

public class HealthData {
    private final Map<String, Object> values = new HashMap<>();

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    Map<String, Object> values() {
        return values;
    }
}
