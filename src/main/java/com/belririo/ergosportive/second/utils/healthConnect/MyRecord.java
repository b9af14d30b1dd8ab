/*
 * Mutable holder for one timestamped sample of respiration rate and heart rate. The time accessors
 * read and write the zonedDateTime field, and the fields default to null and 0 until set.
 */
package com.belririo.ergosportive.second.utils.healthConnect;

import java.time.ZonedDateTime;

public class MyRecord {

    ZonedDateTime zonedDateTime;
    double respirationRate;
    long heartRate;

    public ZonedDateTime getTime() {
        return zonedDateTime;
    }

    public void setTime(ZonedDateTime time) {
        this.zonedDateTime = time;
    }

    public double getRespirationRate() {
        return respirationRate;
    }

    public void setRespirationRate(double respirationRate) {
        this.respirationRate = respirationRate;
    }

    public long getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(long heartRate) {
        this.heartRate = heartRate;
    }
}
