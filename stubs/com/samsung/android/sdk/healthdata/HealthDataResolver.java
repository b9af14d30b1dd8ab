// Stand-in for the Samsung Health data SDK's HealthDataResolver: inserts records of one data type
// into Samsung Health (standin.health.SamsungHealthStandIn) through a connected HealthDataStore,
// with results delivered on the given handler: failed when the user has not allowed writing that
// type. Without a connection insert throws IllegalStateException.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.health.SamsungHealthStandIn;

public class HealthDataResolver {
    public static class InsertRequest {
        private final String dataType;
        private final List<HealthData> data = new ArrayList<>();

        private InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        public void addHealthData(HealthData healthData) {
            data.add(healthData);
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public InsertRequest build() {
                if (dataType == null) {
                    throw new IllegalStateException("No data type is set");
                }
                return new InsertRequest(dataType);
            }
        }
    }

    private final HealthDataStore store;
    private final Handler handler;

    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
        this.handler = handler;
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        if (request == null || request.data.isEmpty()) {
            throw new IllegalArgumentException("The request holds no data");
        }
        store.checkConnected();
        List<Map<String, Object>> values = new ArrayList<>();
        for (HealthData d : request.data) {
            values.add(d.values());
        }
        boolean stored = SamsungHealthStandIn.insert(request.dataType, values);
        return new PendingResult<>(handler, new HealthResultHolder.BaseResult(stored
                ? HealthResultHolder.BaseResult.STATUS_SUCCESSFUL : HealthResultHolder.BaseResult.STATUS_FAILED));
    }
}
