/*
 * Serves as the start page that leads the user into the Health Connect app and waits there until
 * all six permissions are granted. Tapping the image or the text sets isOpenHealthConnect and
 * launches Health Connect by package name. Every later resume then queries the granted
 * permissions, and once the set covers all six it opens GoogleHealthActivity and closes itself.
 * While in the foreground it also listens on EventBus: code 10030 closes the page and code 1211
 * shows a dialog.
 */
package com.belririo.ergosportive.second.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.lifecycle.lifecycleScope
import com.belririo.ergosportive.R
import com.belririo.ergosportive.manager.CustomDialogManager
import com.belririo.ergosportive.one.utils.Constants
import com.belririo.ergosportive.second.entity.HttpEventMessageSec
import com.belririo.ergosportive.second.model.TrackModel
import com.belririo.ergosportive.second.utils.CommUtils
import com.belririo.ergosportive.second.utils.MyLogUtils
import com.belririo.ergosportive.second.utils.RomUtil
import com.belririo.ergosportive.second.utils.SpUtil
import com.belririo.ergosportive.second.utils.ToastUtil
import com.belririo.ergosportive.second.utils.Utility
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoogleHealthConnectActivity2 : BaseActivitySec() {

    private lateinit var iv_start: ImageView
    private lateinit var tv_get_start: TextView
    /**
     * Stays false until goGoogleHealth launches Health Connect, so the resume right after onCreate
     * skips the permission query; nothing sets it back to false.
     */
    var isOpenHealthConnect = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_health_connect)
        setImmersiveBar()
        setView()
    }
    /**
     * Paired with the register call in onResume, so events reach this page only while it is in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Only the start image is mirrored for "iw"; there is no branch for other languages.
        if (Constants.DEFAULT_LANGUAGE == "iw") {
            iv_start.rotationY = 180f
        }
        EventBus.getDefault().register(this)
        if (isOpenHealthConnect) {
            // On EMUI the query runs only when CommUtils().getRunningProcess returns true for the
            // Health Connect package name; otherwise the user stays here until a later resume.
            if (RomUtil.isEmui()) {
                if (CommUtils().getRunningProcess(
                        applicationContext,
                        "com.google.android.apps.healthdata"
                    )
                ) {
                    checkPermission()
                }
            } else {
                checkPermission()
            }
        }
    }

    private fun checkPermission() {
        // Returns without leaving the page, unlike GoogleHealthActivity, which forwards here when
        // the SDK is unavailable.
        if (HealthConnectClient.getSdkStatus(this) != HealthConnectClient.SDK_AVAILABLE) {
            MyLogUtils.i("HealthConnectClient 不可用========")
            return
        }
        val healthConnectClient = HealthConnectClient.getOrCreate(this)
        MyLogUtils.i("initPermission========11")
        // Runs in lifecycleScope, so the query is cancelled if the page is destroyed first.
        lifecycleScope.launch {
            val granted =
                healthConnectClient.permissionController.getGrantedPermissions()
            // All six must be present; with five of six granted the page only logs and waits for
            // the next resume.
            if (granted.containsAll(permissions)) {
                // 授予权限
                MyLogUtils.i("已获取全部权限00")

                // GoogleHealthActivity checks the same set on each resume and sends the user back
                // here if any permission is withdrawn.
                startActivity(
                    Intent(
                        this@GoogleHealthConnectActivity2,
                        GoogleHealthActivity::class.java
                    )
                )
                finish()
            } else {
                // 权限不足
                MyLogUtils.i("去申请权限了11")
            }
        }
    }
    /**
     * Must match GoogleHealthActivity's set; if the two differed, each page could keep handing the
     * user to the other.
     */
    val permissions = setOf(
        HealthPermission.getReadPermission(SleepSessionRecord::class),
        HealthPermission.getWritePermission(SleepSessionRecord::class),
        HealthPermission.getReadPermission(HeartRateRecord::class),
        HealthPermission.getWritePermission(HeartRateRecord::class),
        HealthPermission.getWritePermission(RespiratoryRateRecord::class),
        HealthPermission.getReadPermission(RespiratoryRateRecord::class),
    )
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disposeEvent(em: HttpEventMessageSec) {
        if (em.code == 10030) {
            finish()
        }
        if (em.code == 1211) {
            // The message must be a TrackModel for code 1211, or the cast throws.
            val trackModel = em.message as TrackModel
            CustomDialogManager.getInstance().createDialog5(this@GoogleHealthConnectActivity2)
                .showToastButtonDialog(
                    trackModel.title,
                    trackModel.message,
                    object : CustomDialogManager.DialogClickListener {
                        // Both buttons only close the dialog.
                        override fun onConfirm(alertDialog: AlertDialog) {
                            alertDialog.dismiss()
                        }

                        override fun onCancel(alertDialog: AlertDialog) {
                            alertDialog.dismiss()
                        }
                    });
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setView() {
        iv_start = findViewById(R.id.iv_start)
        iv_start.setOnClickListener {
            goGoogleHealth()
        }
        tv_get_start = findViewById(R.id.tv_get_start)
        tv_get_start.setOnClickListener {
            goGoogleHealth()
        }
    }

    private fun goGoogleHealth() {
        val packageManager: PackageManager = packageManager
        if (Utility.checkPackInfo("com.google.android.apps.healthdata", this)) {
            // Set before the launch so the resume after returning from Health Connect runs the
            // query.
            isOpenHealthConnect = true
            SpUtil.getInstance().putBoolean("isAgreeGoogleHealth", true)
            startActivity(packageManager.getLaunchIntentForPackage("com.google.android.apps.healthdata"))
        } else {
            // Shown when Utility.checkPackInfo returns false for the package; the flag and the
            // stored value stay unchanged.
            ToastUtil.setToastViewDeffer(
                this,
                resources.getString(R.string.NotInstalledHealthConnect)
            )
        }
    }
}
