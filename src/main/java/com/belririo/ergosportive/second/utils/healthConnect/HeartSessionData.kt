/*
 * Immutable holder for a heart-rate time span with optional zone offsets, an optional average and
 * a HeartRateRecord list that defaults to empty.
 */
package com.belririo.ergosportive.second.utils.healthConnect

import androidx.health.connect.client.records.HeartRateRecord
import java.time.Instant
import java.time.ZoneOffset

data class HeartSessionData(
    val uid: String,
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val ave: Long?,
    val stages: List<HeartRateRecord> = listOf()
)
