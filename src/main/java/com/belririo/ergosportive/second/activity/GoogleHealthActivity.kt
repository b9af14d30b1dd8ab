package com.belririo.ergosportive.second.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import com.belririo.ergosportive.R
import com.belririo.ergosportive.manager.CustomDialogManager
import com.belririo.ergosportive.one.utils.Constants
import com.belririo.ergosportive.second.entity.HttpEventMessageSec
import com.belririo.ergosportive.second.model.TrackModel
import com.belririo.ergosportive.second.utils.MyLogUtils
import com.belririo.ergosportive.second.utils.SpUtil
import com.suke.widget.SwitchButton
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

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

/**
 * Health Connect 集成界面
 * The Health Connect page that the account tab and HealthListActivity open. While the six
 * permissions are granted it shows the sync switch, stored as isAgreeGoogleHealthSetting (default
 * true), which the sleep pages read before they write to Health Connect. Without them it hands
 * over to GoogleHealthConnectActivity2, which opens Health Connect for the grant and comes back
 * here once all six are granted.
 */
class GoogleHealthActivity : BaseActivitySec() {

    private lateinit var clMain: ConstraintLayout
    private lateinit var ivBack: ImageView
    private lateinit var googleHealthSwitchButton: SwitchButton
    private lateinit var agreeSettingView: LinearLayout

    /**
     * Runs the permission query on the main thread; cancelled with the screen.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_health)
        setImmersiveBar()
        setView()
    }

    override fun onResume() {
        super.onResume()
        if (Constants.DEFAULT_LANGUAGE == "iw") {
            ivBack.rotationY = 180f
            googleHealthSwitchButton.rotationY = 180f
            clMain.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            clMain.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        // Paired with the unregister in onPause.
        EventBus.getDefault().register(this)
        setAgreeView()
        checkPermission()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    /**
     * The same six permissions GoogleHealthConnectActivity2 waits for.
     */
    val permissions = setOf(
        HealthPermission.getReadPermission(SleepSessionRecord::class),
        HealthPermission.getWritePermission(SleepSessionRecord::class),
        HealthPermission.getReadPermission(HeartRateRecord::class),
        HealthPermission.getWritePermission(HeartRateRecord::class),
        HealthPermission.getWritePermission(RespiratoryRateRecord::class),
        HealthPermission.getReadPermission(RespiratoryRateRecord::class),
    )

    /**
     * Runs on every resume, so a grant withdrawn in Health Connect sends the user back to the
     * start page.
     */
    private fun checkPermission() {
        if (HealthConnectClient.getSdkStatus(this) != HealthConnectClient.SDK_AVAILABLE) {
            MyLogUtils.i("HealthConnectClient 不可用========")
            forwardConnectActivity()
            return
        }
        val healthConnectClient = HealthConnectClient.getOrCreate(this)
        scope.launch {
            val granted = healthConnectClient.permissionController.getGrantedPermissions()
            if (!granted.containsAll(permissions)) {
                MyLogUtils.i("权限不足，去开始页面")
                forwardConnectActivity()
            }
        }
    }

    private fun forwardConnectActivity() {
        startActivity(Intent(this, GoogleHealthConnectActivity2::class.java))
        finish()
    }

    fun setView() {
        clMain = findViewById(R.id.cl_main)
        ivBack = findViewById(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
        agreeSettingView = findViewById(R.id.agree_view)
        googleHealthSwitchButton = findViewById(R.id.google_health_switch)
        googleHealthSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            // Stored at once, so setAgreeView shows the same state on the next resume.
            SpUtil.getInstance().putBoolean("isAgreeGoogleHealthSetting", isChecked)
            agreeSettingView.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    private fun setAgreeView() {
        if (SpUtil.getInstance().getBoolean("isAgreeGoogleHealthSetting", true)) {
            googleHealthSwitchButton.isChecked = true
            agreeSettingView.visibility = View.VISIBLE
        } else {
            googleHealthSwitchButton.isChecked = false
            agreeSettingView.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disposeEvent(em: HttpEventMessageSec) {
        if (em.code == 10030) {
            finish()
        }
        if (em.code == 1211) {
            val trackModel = em.message as TrackModel
            CustomDialogManager.getInstance().createDialog5(this@GoogleHealthActivity)
                .showToastButtonDialog(
                    trackModel.title,
                    trackModel.message,
                    object : CustomDialogManager.DialogClickListener {
                        override fun onConfirm(alertDialog: AlertDialog) {
                            alertDialog.dismiss()
                        }

                        override fun onCancel(alertDialog: AlertDialog) {
                            alertDialog.dismiss()
                        }
                    })
        }
    }
}
