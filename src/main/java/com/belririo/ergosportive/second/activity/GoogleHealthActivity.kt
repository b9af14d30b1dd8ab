package com.belririo.ergosportive.second.activity

import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * 将不带时间偏移的 `Instant` 转换为 `ZonedDateTime`。
 * 当 `offset` 为 null 时，使用系统默认时区。
 */
fun dateTimeWithOffsetOrDefault(time: Instant, offset: ZoneOffset?): ZonedDateTime {
    return if (offset != null) {
        ZonedDateTime.ofInstant(time, offset)
    } else {
        // With no offset, the same instant shows different clock times on differently configured
        // devices.
        ZonedDateTime.ofInstant(time, ZoneId.systemDefault())
    }
}
