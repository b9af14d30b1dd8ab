// Stand-in for the Samsung Health app on the phone (a host that is not here): its data service,
// which the Samsung Health SDK's replacement (com.samsung.android.sdk.healthdata) talks to once the
// package com.sec.android.app.shealth is installed. It keeps the data types the user allowed this
// app to write, answers the permission screen as the user set with userAllows (allow by default),
// and stores the records the app inserts, by data type.
//
//   SamsungHealthStandIn.clear();
//   SamsungHealthStandIn.userAllows(false);      // the user refuses on the permission screen
//   ... SamsungHealthStandIn.records("com.samsung.health.sleep")
package standin.health;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SamsungHealthStandIn {
    private static final Set<String> granted = new HashSet<>();
    private static final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private static boolean allow = true;

    private SamsungHealthStandIn() {
    }

    /** A fresh install: nothing allowed, nothing stored, the user allows what is asked. */
    public static synchronized void clear() {
        granted.clear();
        records.clear();
        allow = true;
    }

    /** How the user answers the next permission screens: allow every data type asked, or none. */
    public static synchronized void userAllows(boolean allows) {
        allow = allows;
    }

    public static synchronized boolean isAllowed(String dataType) {
        return granted.contains(dataType);
    }

    /** The permission screen: the user's answer for each data type asked. */
    public static synchronized Map<String, Boolean> ask(Collection<String> dataTypes) {
        Map<String, Boolean> answer = new LinkedHashMap<>();
        for (String type : dataTypes) {
            if (allow) {
                granted.add(type);
            }
            answer.put(type, granted.contains(type));
        }
        return answer;
    }

    /** Stores the records; refused when the user has not allowed writing this data type. */
    public static synchronized boolean insert(String dataType, List<Map<String, Object>> values) {
        if (!granted.contains(dataType)) {
            return false;
        }
        List<Map<String, Object>> list = records.computeIfAbsent(dataType, k -> new ArrayList<>());
        for (Map<String, Object> v : values) {
            list.add(new HashMap<>(v));
        }
        return true;
    }

    /** The records stored for the data type, oldest first. */
    public static synchronized List<Map<String, Object>> records(String dataType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : records.getOrDefault(dataType, new ArrayList<>())) {
            out.add(new HashMap<>(v));
        }
        return out;
    }
}
