package com.belririo.ergosportive.second.utils;

import android.os.Handler;

import com.belririo.ergosportive.one.utils.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes the last parsed night (Constants.sleepData for Constants.sleepDataSelectDate) to Samsung
 * Health: the sleep session and the heart-rate curve. It is created only after the store connected
 * and all write permissions were granted, and results come back on the handler given here.
 * Once the sleep session is stored, the date is appended to "writeSamSungHealthDateList", which
 * the callers check so that a date is not written twice.
 */
public class SamSungDataReporter {
    private static final String SLEEP = "com.samsung.health.sleep";
    private static final String HEART_RATE = "com.samsung.health.heart_rate";

    private final HealthDataResolver mResolver;
    // After stop, results that still arrive are ignored.
    private boolean mRunning = false;

    public SamSungDataReporter(HealthDataStore store, Handler handler) {
        mResolver = new HealthDataResolver(store, handler);
    }

    /**
     * Writes the selected night. Nothing is written without a selected date, a sleep length above
     * 1 hour and both timestamps; an unreadable timestamp skips the whole night.
     */
    public void start() {
        mRunning = true;
        final String date = Constants.sleepDataSelectDate;
        JsonObject data = Constants.sleepData;
        if (date == null || date.equals("") || data == null) {
            return;
        }
        String sleepLen = string(data, "sleepLen");
        String sleepTime = string(data, "sleepTime");
        String wakeTime = string(data, "wakeTime");
        if (sleepLen == null || sleepTime == null || sleepTime.length() <= 6 || wakeTime == null || wakeTime.length() <= 6) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long start;
        long end;
        try {
            if (Float.parseFloat(Utility.changeFloat(sleepLen)) <= 1.0f) {
                return;
            }
            start = format.parse(sleepTime).getTime();
            end = format.parse(wakeTime).getTime();
        } catch (ParseException | NumberFormatException e) {
            MyLogUtils.i("三星健康 睡眠时间无法解析========" + e.getMessage());
            return;
        }
        long offset = TimeZone.getDefault().getOffset(start);

        //睡眠
        HealthData sleep = new HealthData();
        sleep.putLong("start_time", start);
        sleep.putLong("end_time", end);
        sleep.putLong("time_offset", offset);
        HealthDataResolver.InsertRequest sleepRequest = new HealthDataResolver.InsertRequest.Builder().setDataType(SLEEP).build();
        sleepRequest.addHealthData(sleep);
        mResolver.insert(sleepRequest).setResultListener(result -> {
            if (mRunning && result.getStatus() == HealthResultHolder.BaseResult.STATUS_SUCCESSFUL) {
                MyLogUtils.i("三星健康 睡眠数据写入成功 " + date);
                String written = SpUtil.getInstance().getString("writeSamSungHealthDateList", "");
                SpUtil.getInstance().putString("writeSamSungHealthDateList", written.equals("") ? date : written + "," + date);
            }
        });

        //心率: comma-separated entries, each "<yyyy-MM-dd HH:mm:ss>|<bpm>" or a plain bpm 5 minutes
        // after the one before, from the sleep start, as the day chart reads them; a bad entry is skipped.
        String heartGraphical = string(data, "heartGraphical");
        if (heartGraphical == null || heartGraphical.length() <= 10) {
            return;
        }
        HealthDataResolver.InsertRequest heartRequest = new HealthDataResolver.InsertRequest.Builder().setDataType(HEART_RATE).build();
        int count = 0;
        long clock = start;
        for (String entry : heartGraphical.split(",")) {
            String[] parts = entry.split("\\|");
            try {
                long time = clock;
                if (parts.length > 1) {
                    time = format.parse(parts[0]).getTime();
                    clock = time + 5 * 60 * 1000L;
                } else {
                    clock += 5 * 60 * 1000L;
                }
                HealthData heart = new HealthData();
                heart.putLong("start_time", time);
                heart.putLong("end_time", time);
                heart.putLong("time_offset", TimeZone.getDefault().getOffset(time));
                heart.putFloat("heart_rate", Float.parseFloat(parts[parts.length - 1]));
                heartRequest.addHealthData(heart);
                count++;
            } catch (ParseException | RuntimeException e) {
            }
        }
        if (count > 0) {
            mResolver.insert(heartRequest).setResultListener(result -> {
                if (mRunning) {
                    MyLogUtils.i("三星健康 心率写入结果 " + result.getStatus());
                }
            });
        }
    }

    public void stop() {
        mRunning = false;
    }

    private static String string(JsonObject data, String key) {
        JsonElement element = data.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
