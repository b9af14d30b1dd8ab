/*
 * Takes the sleep data held in the shared Constants object and writes it to Health Connect as a
 * sleep session, heart rate records and respiratory rate records. checkHealthConnectPermissions is
 * the entry point. It blocks on the granted-permission query, parses sleepTime and wakeTime, and
 * splits the comma-separated "timestamp|value" graphs into MyRecord lists. It then hands these to
 * the write methods. writeSleepStages2, writeHeartRateStagesAll and writeRespirationRateStagesAll
 * each launch a GlobalScope coroutine and return at once, so their failures reach only the log.
 * Constants.sleepData and Constants.sleepDataSelectDate must be set before the check runs.
 */
package com.belririo.ergosportive.second.utils.healthConnect

import android.app.Activity
import android.os.Build
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.response.InsertRecordsResponse
import com.belririo.ergosportive.one.utils.Constants
import com.belririo.ergosportive.second.utils.MyLogUtils
import com.belririo.ergosportive.second.utils.SpUtil
import com.belririo.ergosportive.second.utils.Utility
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Same value as MIN_SUPPORTED_SDK: Android O_MR1, API level 27.
 */
const val MIN_SUPPORTED_SDK2 = Build.VERSION_CODES.O_MR1

/**
 * Checks Health Connect permissions and writes sleep, heart rate and respiratory rate data to Health Connect.
 */
class HealthConnectManager2 {


    /**
     * Returns whether all six read/write permissions were found granted; the check blocks the
     * calling thread until the granted permissions have been read and the steps below have run.
     * The write steps happen only when every permission is granted and both the
     * selected date and the sleep data are present.
     */
    fun checkHealthConnectPermissions(
        healthConnectClient: HealthConnectClient,
        context: Activity
    ): Boolean {
        // Stays false when the SDK is unavailable or a permission is missing. It becomes true once
        // all six permissions are granted, whether or not any data was written.
        var allGranted = false
        // 获取所需权限
        val permissions =
            setOf(
                HealthPermission.getReadPermission(SleepSessionRecord::class),
                HealthPermission.getWritePermission(SleepSessionRecord::class),
                HealthPermission.getReadPermission(HeartRateRecord::class),
                HealthPermission.getWritePermission(HeartRateRecord::class),
                HealthPermission.getWritePermission(RespiratoryRateRecord::class),
                HealthPermission.getReadPermission(RespiratoryRateRecord::class),
            )


        // The permission controller is queried only when the Health Connect provider reports
        // SDK_AVAILABLE. Otherwise the method just logs and returns false.
        if (HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE) {
            MyLogUtils.i("initPermission========44")
            // runBlocking makes the suspending permission query synchronous. Everything inside
            // this block, including all the parsing below, runs on the calling thread until it
            // finishes.
            runBlocking {
                val grantedPermissions =
                    healthConnectClient.permissionController.getGrantedPermissions()
                // All six permissions must be granted; extra granted permissions do not matter.
                // One missing permission skips every write.
                if (grantedPermissions.containsAll(permissions)) {
                    MyLogUtils.i("已获取全部权限")
                    // Both shared values must be set beforehand. sleepData is read by key as a
                    // Gson JSON object, and the select date is what gets recorded in the date list
                    // afterwards.
                    if (Constants.sleepDataSelectDate != ""&&Constants.sleepData!=null) {

                        if(Constants.sleepData.has("sleepLen")&&!Constants.sleepData["sleepLen"].isJsonNull){
                            // If the conversion of sleepLen throws, the exception is outside the
                            // inner try below. It therefore leaves runBlocking and reaches the
                            // caller.
                            val sleepLen = (Utility.changeFloat(Constants.sleepData["sleepLen"].asString)).toFloat()
                            // Writes happen only when sleepLen is above 1.0; a value of 0.8, for
                            // example, skips everything. Both times must be non-null strings
                            // longer than six characters, which only rejects very short values.
                            // Real format checking is left to the parse below.
                            if(sleepLen>1.0f&&Constants.sleepData.has("sleepTime")&&!Constants.sleepData["sleepTime"].isJsonNull
                                &&Constants.sleepData["sleepTime"].asString.length>6&&Constants.sleepData.has("wakeTime")&&!Constants.sleepData["wakeTime"].isJsonNull
                                &&Constants.sleepData["wakeTime"].asString.length>6) {
                                // A failure while parsing the session times is caught below and
                                // logged before any write is launched. In that case no record is
                                // written and the date list stays unchanged.
                                try {

                                    var startDateTime = Constants.sleepData["sleepTime"].asString
                                    var endDateTime = Constants.sleepData["wakeTime"].asString
                                    MyLogUtils.i("============睡眠数据写入成功startDateTime=$startDateTime")
                                    MyLogUtils.i("============睡眠数据写入成功endDateTime=$endDateTime")
                                    // Each full string is parsed twice, once for its date fields
                                    // and once for its time fields. A value whose time is 23:10
                                    // with no seconds throws instead of defaulting to zero
                                    // seconds.
                                    val pattern = "yyyy-MM-dd HH:mm:ss"
                                    val formatter = DateTimeFormatter.ofPattern(pattern)
                                    val startDateTimeLocalDate =
                                        LocalDate.parse(startDateTime, formatter)
                                    val endDateTimeLocalDate =
                                        LocalDate.parse(endDateTime, formatter)
                                    val startDateTimeLocalTime =
                                        LocalTime.parse(startDateTime, formatter)
                                    val endDateTimeLocalTime =
                                        LocalTime.parse(endDateTime, formatter)
                                    MyLogUtils.i("============睡眠数据写入成功startDateTimeLocalDate=$startDateTimeLocalDate")
                                    MyLogUtils.i("============睡眠数据写入成功estartDateTimeLocalTime=$startDateTimeLocalTime")
                                    MyLogUtils.i("============睡眠数据写入成功endDateTimeLocalDate=$endDateTimeLocalDate")
                                    MyLogUtils.i("============睡眠数据写入成功endDateTimeLocalTime=$endDateTimeLocalTime")
                                    // The device's default zone is applied to these zone-less
                                    // strings. The stored instants and offsets therefore depend on
                                    // the phone's zone setting at write time, and the same string
                                    // gives a different instant in another zone.
                                    val zoneID = TimeZone.getDefault().id
                                    val startTime = ZonedDateTime.of(
                                        startDateTimeLocalDate,
                                        startDateTimeLocalTime,
                                        ZoneId.of(zoneID)
                                    )
                                    val endTime = ZonedDateTime.of(
                                        endDateTimeLocalDate,
                                        endDateTimeLocalTime,
                                        ZoneId.of(zoneID)
                                    )
                                    // Only launches the insert and does not wait for it. The
                                    // following log line is printed whether or not the insert
                                    // later succeeds.
                                    writeSleepStages2(healthConnectClient, startTime, endTime)
                                    MyLogUtils.i("============睡眠数据写入成功")
                                    //写入心率数据
                                    if (Constants.sleepData.has("heartGraphical") && !Constants.sleepData["heartGraphical"].isJsonNull) {
                                        if (Constants.sleepData["heartGraphical"].asString.length > 10) {
                                            val heartGraphical =
                                                Constants.sleepData["heartGraphical"].asString
                                            val heartList =
                                                heartGraphical.split(",".toRegex())
                                                    .toTypedArray()
                                            val heartRecordList: ArrayList<MyRecord> = arrayListOf()


                                            for (i in heartList.indices) {
                                                // The bar is escaped because split takes a regex
                                                // here. An entry such as timestamp|72 yields 72 bpm.
                                                val splitHeartString =
                                                    heartList[i].split("\\|".toRegex())
                                                        .toTypedArray()
                                                // A bad entry is dropped silently while the other
                                                // entries are kept. This covers an entry with no bar
                                                // (index 1 is missing), a value like 72.5 (toLong
                                                // fails) and a malformed timestamp.
                                                try {
                                                    var heartDateLocalDate =
                                                        LocalDate.parse(splitHeartString[0], formatter)
                                                    var heartDateLocalTime =
                                                        LocalTime.parse(splitHeartString[0], formatter)

                                                    MyLogUtils.i("============心率日期：$heartDateLocalDate")
                                                    MyLogUtils.i("============心率时间： $heartDateLocalTime")
                                                    val heartDateTime = ZonedDateTime.of(
                                                        heartDateLocalDate,
                                                        heartDateLocalTime,
                                                        ZoneId.of(zoneID)
                                                    )
                                                    val hr = splitHeartString[1]
                                                    val myRecord_hr = MyRecord()
                                                    myRecord_hr.time = heartDateTime
                                                    myRecord_hr.heartRate = hr.toLong()
                                                    heartRecordList.add(myRecord_hr)
                                                } catch (e: Exception) {
                                                }


                                            }

                                            // The list is empty if every entry was dropped. It is
                                            // handed to a coroutine, and this method carries on
                                            // without waiting.
                                            writeHeartRateStagesAll(healthConnectClient, heartRecordList)
                                        }

                                    }

                                    // breathGraphical uses the same comma-and-bar layout as the
                                    // heart graph. The value after the bar is read as a decimal
                                    // breaths-per-minute rate, so 15.5 is accepted.
                                    if (Constants.sleepData.has("breathGraphical") && !Constants.sleepData["breathGraphical"].isJsonNull) {
                                        if (Constants.sleepData["breathGraphical"].asString.length > 10) {
                                            val breathGraphical = Constants.sleepData["breathGraphical"].asString
                                            val breathList =
                                                breathGraphical.split(",".toRegex())
                                                    .toTypedArray()
                                            val breathRecordList: ArrayList<MyRecord> = ArrayList()
                                            for (i in breathList.indices) {
                                                val splitBreathString =
                                                    breathList[i].split("\\|".toRegex())
                                                        .toTypedArray()
                                                // As with heart entries, any entry that fails to
                                                // split, parse or convert is skipped without a log.
                                                try {
                                                    val breathDateLocalDate =
                                                        LocalDate.parse(splitBreathString[0], formatter)
                                                    val breathDateLocalTime =
                                                        LocalTime.parse(splitBreathString[0], formatter)
                                                    val breathDateTime = ZonedDateTime.of(
                                                        breathDateLocalDate,
                                                        breathDateLocalTime,
                                                        ZoneId.of(zoneID)
                                                    )
                                                    val br = splitBreathString[1]
                                                    val myRecord_br = MyRecord()
                                                    myRecord_br.time = breathDateTime
                                                    myRecord_br.respirationRate = br.toDouble()
                                                    breathRecordList.add(myRecord_br)
                                                } catch (e: Exception) {

                                                }

                                            }

                                            writeRespirationRateStagesAll(healthConnectClient, breathRecordList)

                                        }
                                    }


                                    // Appends the select date to the comma-joined list stored
                                    // under writeGoogleHealthDateList. There is no duplicate
                                    // check, so writing the same date twice lists it twice. This
                                    // runs as soon as the writes are launched, before any of them
                                    // has finished.
                                    var writeGoogleHealthDateList =
                                        SpUtil.getInstance().getString("writeGoogleHealthDateList", "")
                                    if (writeGoogleHealthDateList == "") {
                                        SpUtil.getInstance().putString("writeGoogleHealthDateList", Constants.sleepDataSelectDate)
                                    } else {
                                        SpUtil.getInstance().putString("writeGoogleHealthDateList",
                                            writeGoogleHealthDateList + "," + Constants.sleepDataSelectDate)
                                    }

                                } catch (e: Exception) {
                                    // Only failures on this thread reach this catch. Insert errors
                                    // inside the launched coroutines are logged by the write
                                    // methods.
                                    MyLogUtils.i("HealthConnectClient 不可用========内部报错" + e.message)
                                }
                            }
                        }
                    }
                    // Reached whenever all permissions are granted, even if the data checks above
                    // skipped or aborted the writes.
                    allGranted = true
                } else {
                    allGranted = false
                    // Nothing here requests permissions; returning false is the only signal that
                    // one is missing.
                    MyLogUtils.i("去申请权限了999")
                }
            }
        }
        else {
            MyLogUtils.i("HealthConnectClient 不可用========")
        }
        return allGranted
    }

    /**
     * The annotation declares the exception for Java callers. runBlocking holds the calling thread
     * until insertRecords returns, and any insert failure propagates to the caller.
     */
    @Throws(InterruptedException::class)
    fun writeSleepStages(
        healthConnectClient: HealthConnectClient,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ): InsertRecordsResponse {
        return runBlocking {

            // Unlike writeSleepStages2, this session carries one stage spanning the whole interval
            // as plain sleeping. No finer sleep phases are recorded.
            val records = listOf(
                SleepSessionRecord(
                    startTime = startTime.toInstant(),
                    startZoneOffset = startTime.offset,
                    endTime = endTime.toInstant(),
                    endZoneOffset = endTime.offset,
                    metadata = Metadata.unknownRecordingMethod(),
                    stages = listOf(SleepSessionRecord.Stage(startTime.toInstant(), endTime.toInstant(), SleepSessionRecord.STAGE_TYPE_SLEEPING)),
                )
            )
            MyLogUtils.i("============睡眠数据写入")
            // This last expression's InsertRecordsResponse becomes the runBlocking result returned
            // to the caller.
            healthConnectClient.insertRecords(records)
        }
    }

    fun writeSleepStages2(
        healthConnectClient: HealthConnectClient,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ) {
        // The coroutine is tied to no lifecycle. The method returns immediately, and the caller
        // never learns whether the insert succeeded.
        GlobalScope.launch {
            try {
                // The session is written without stages. The constructor requires startTime to be
                // before endTime, so a wakeTime that is not after sleepTime throws and is only
                // logged below.
                val records = listOf(
                    SleepSessionRecord(
                        startTime = startTime.toInstant(),
                        startZoneOffset = startTime.offset,
                        endTime = endTime.toInstant(),
                        endZoneOffset = endTime.offset,
                        metadata = Metadata.unknownRecordingMethod(),
                    )
                )

                healthConnectClient.insertRecords(records)
            } catch (e: Exception) {
                MyLogUtils.i("============睡眠数据写入失败" + e.message)
            }
        }
    }


    fun writeHeartRateStagesAll(
        healthConnectClient: HealthConnectClient,
        heartRateList: ArrayList<MyRecord>
    ) {
        // Builds one HeartRateRecord per MyRecord, using its zonedDateTime and heartRate. Each
        // record is a zero-length interval whose start, end and single sample share one instant,
        // and all of them are inserted as one batch.
        GlobalScope.launch {
            try {
                val heartRecordsList = ArrayList<HeartRateRecord>()
                for (i in heartRateList.indices) {
                    val heartRateRecord = heartRateList[i]
                    val heartRecord = HeartRateRecord(
                        startTime = heartRateRecord.zonedDateTime.toInstant(),
                        startZoneOffset = heartRateRecord.zonedDateTime.offset,
                        endTime = heartRateRecord.zonedDateTime.toInstant(),
                        endZoneOffset = heartRateRecord.zonedDateTime.offset,
                        samples = listOf(
                            HeartRateRecord.Sample(
                                time = heartRateRecord.zonedDateTime.toInstant(),
                                beatsPerMinute = heartRateRecord.heartRate,
                            ),
                        ),
                        metadata = Metadata.unknownRecordingMethod(),
                    )
                    heartRecordsList.add(heartRecord)
                }


                // This is a single batch call. An exception from any record, whether while
                // building or inserting, drops the whole list and is only logged.
                healthConnectClient.insertRecords(heartRecordsList)
            } catch (e: Exception) {
                MyLogUtils.i("============心率数据写入失败" + e.message)
            }
        }


    }

    fun writeRespirationRateStagesAll(
        healthConnectClient: HealthConnectClient,
        respirationRateList: ArrayList<MyRecord>
    ) {
        GlobalScope.launch {
            try {
                val respirationRecordsList = ArrayList<RespiratoryRateRecord>()
                for (i in respirationRateList.indices) {
                    val respirationRateRecord = respirationRateList[i]
                    // Each MyRecord becomes an instantaneous respiratory record at its
                    // zonedDateTime, with respirationRate as the rate.
                    val heartRecord = RespiratoryRateRecord(
                        time = respirationRateRecord.zonedDateTime.toInstant(),
                        zoneOffset = respirationRateRecord.zonedDateTime.offset,
                        rate = respirationRateRecord.respirationRate,
                        metadata = Metadata.unknownRecordingMethod(),
                    )
                    respirationRecordsList.add(heartRecord)
                }


                // As with heart rate, all records go in one call, so a single failure loses the
                // whole batch.
                healthConnectClient.insertRecords(respirationRecordsList)
            } catch (e: Exception) {
                MyLogUtils.i("============呼吸数据写入失败" + e.message)
            }
        }


    }


}
