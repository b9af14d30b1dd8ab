/*
 * Shows the app's notification settings: a master switch that mirrors the system notification
 * permission, plus four category switches whose state is loaded from and saved to the server. On
 * create it reads the permission, and when it is on it reveals the category layout and fetches the
 * user's saved values, applying them on the UI thread through setView. Toggling a category switch
 * sends its level (4 to 7) and new status, then sets the switch from the server's verdict and
 * locks that switch's listener for one second. Toggling the master switch only opens system
 * settings, and onActivityResult applies whatever permission the user left. An HTTP 401 or a token
 * failure in a posting call raises an EventBus event with code 17.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.suke.widget.SwitchButton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class NotificationSettingActivity extends BaseActivitySec {

    /**
     * Garmin row and its divider, shown by init only while Constants.garminIsAuth is true.
     */
    View garmin_notify_line;
    RelativeLayout garmin_notify_view;

    /**
     * Supplies the user_id, via sp.sub().get(), sent with every request on this screen.
     */
    SPUtil_ sp;

    /**
     * layout holds the category switches and is visible only while system notifications are
     * enabled; mainNotifyLayout and its two lines are hidden when they are enabled and shown again
     * when settings return with them disabled.
     */
    LinearLayout layout;
    RelativeLayout mainNotifyLayout;
    View mainNotifyLayoutTopLine,mainNotifyLayoutBottomLine;

    /**
     * Listener locks for the general (1), reminder sync (2), sleep suggestion (3) and Garmin (4)
     * switches. Each is set right after a server reply re-sets its switch and cleared one second
     * later; while it is true, that switch's listener logs and returns without posting.
     */
    private boolean isLockSwitchButton1 = false;
    private boolean isLockSwitchButton2 = false;
    private boolean isLockSwitchButton3 = false;
    private boolean isLockSwitchButton4 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // checkNotifySetting touches the switches and layouts, so it must run after
        // setContentView; registering here lets disposeEvent receive events from the first resume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificatin_setting_sec);
        setImmersiveBar();
        //检查通知设置权限
        checkNotifySetting();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause unregisters, so the subscriber must register again on every resume; the check
        // avoids a second registration on the first resume after onCreate, which EventBus would
        // reject as already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // For Hebrew ("iw") the root is laid out right to left, the back arrow is turned 180
        // degrees and every switch is mirrored horizontally.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);//布局方向从右往左
            iv_back.setRotation(180);
            receivePushNotificationButton.setRotationY(180);
            generalNotificationButton.setRotationY(180);
            reminderSyncNotificationButton.setRotationY(180);
            sleepSuggestionNotificationButton.setRotationY(180);
            garminNotificationButton.setRotationY(180);
        }else {
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events posted while the screen is paused, including while system settings are open, are
        // not delivered here; onResume registers again.
        EventBus.getDefault().unregister(this); // 解绑

    }
    /**
     * receivePushNotificationButton is the master switch; the other four map to server levels 4,
     * 5, 6 and 7 in the order listed.
     */
    SwitchButton receivePushNotificationButton, generalNotificationButton, reminderSyncNotificationButton, sleepSuggestionNotificationButton,garminNotificationButton;
    ImageView iv_back;
    RelativeLayout ll_main;
    /**
     * isOpened is the permission state last seen by this screen; after settings return it is
     * compared with isResult to decide whether the server needs an all-categories update.
     */
    private boolean isOpened = false,isResult = false;
    private boolean isConnect = false;
    private boolean generalNoticeSwitch = false,syncNoticeSwitch = false,suggestNoticeSwitch = false;

    /**
     * Sets the Garmin row's visibility and wires the five switch listeners.
     */
    void init() {

        if (Constants.garminIsAuth){
            garmin_notify_view.setVisibility(View.VISIBLE);
            garmin_notify_line.setVisibility(View.VISIBLE);
        }else {
            garmin_notify_view.setVisibility(View.GONE);
            garmin_notify_line.setVisibility(View.GONE);
        }

        receivePushNotificationButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The switch cannot grant or revoke the permission itself, so any change that
                // disagrees with isOpened sends the user to system settings. For example, with
                // notifications on (isOpened true), turning the switch off opens settings. A
                // change that matches isOpened, such as setChecked(true) in checkNotifySetting,
                // does nothing.
                if (isOpened && !isChecked){ //如果已经开启了通知，而用户点击关闭
                    goSetting();
                }else if (!isOpened && isChecked){ //如果已经未开启了通知，而用户点击开启
                    goSetting();
                }
            }
        });

        generalNotificationButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isLockSwitchButton1){
                    MyLogUtils.i("isLockSwitchButton");
                    return;
                }
                // Level 4 carries the general switch's new state to the server.
                postNotification(4,isChecked);
            }
        });
        reminderSyncNotificationButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isLockSwitchButton2){
                    MyLogUtils.i("isLockSwitchButton");
                    return;
                }
                // Level 5 for reminder sync.
                postNotification(5,isChecked);
            }
        });
        sleepSuggestionNotificationButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isLockSwitchButton3){
                    MyLogUtils.i("isLockSwitchButton");
                    return;
                }
                // Level 6 for sleep suggestion.
                postNotification(6,isChecked);
            }
        });

        garminNotificationButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isLockSwitchButton4){
                    MyLogUtils.i("isLockSwitchButton");
                    return;
                }
                // Level 7 for the Garmin switch.
                postNotification(7,isChecked);
            }
        });
    }

    /**
     * Reads the permission into isOpened. When it is on, the category layout is shown, the master
     * switch is checked, server values are fetched and the prompt row is hidden. When it is off,
     * only the category layout is hidden and the master unchecked, and mainNotifyLayout keeps its
     * current visibility.
     */
    private void checkNotifySetting(){
        isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isOpened){ //如果通知权限打开了
            layout.setVisibility(View.VISIBLE);
            receivePushNotificationButton.setChecked(true);
            getNotification();
            mainNotifyLayout.setVisibility(View.GONE);
            mainNotifyLayoutTopLine.setVisibility(View.GONE);
            mainNotifyLayoutBottomLine.setVisibility(View.GONE);
        }else { //如果通知权限关闭了
            layout.setVisibility(View.GONE);
            receivePushNotificationButton.setChecked(false);
        }

    }

    /**
     * Requests the user's info for user_id and today's date, formatted as four-digit year, month
     * and day in the default time zone. The OkHttp callbacks run off the main thread, which is why
     * the switch updates are posted with runOnUiThread.
     */
    private void getNotification(){
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.sub().get());
        map.put("date", DateTime.now().toString("yyyy-MM-dd"));
        HttpUtil.getInstants().getUserInfo(map,new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                MyLogUtils.i("调用后台登录接口失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 here only closes the response and returns, without posting the event 17
                // used by the other requests.
                if (401 == response.code()){ response.close(); return; }
                String result = new String(response.body().bytes());
                // A token failure reported in the body posts event 17 with FAILURE and skips the
                // switch update.
                if (HttpUtil.isTokenFail(result)){
                    EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                    return;
                }
                JsonObject jsonObject =  new Gson().fromJson(result, JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                MyLogUtils.i("调用后台登录接口成功11"+result);
                // verifyResponse decides success from the HTTP code and body; the switches change
                // only when it passes.
                if (HttpUtil.getInstants().verifyResponse(response.code(),result)){
                    JsonObject userAttributes = jsonObject.getAsJsonObject("data");
                    // Server values are applied only when morningNotificationsSwitch is present
                    // and not JSON null.
                    if (userAttributes.has("morningNotificationsSwitch") && !userAttributes.get("morningNotificationsSwitch").isJsonNull()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Constants.generalNoticeSwitch follows syncReminderssSwitch, the
                                // same value given to the sleep suggestion switch, matching the
                                // level-6 branch in postNotification.
                                Constants.generalNoticeSwitch = userAttributes.get("syncReminderssSwitch").getAsBoolean();
                                MyLogUtils.i("设置 通知开关");
                                boolean isGamin = false;
                                // The Garmin value defaults to false when the key is absent or
                                // null.
                                if (userAttributes.has("garminSyncRemindersSwitch") && !userAttributes.get("garminSyncRemindersSwitch").isJsonNull()) {
                                    isGamin = userAttributes.get("garminSyncRemindersSwitch").getAsBoolean();
                                }
                                // Mapping is morning to general, evening to reminder sync,
                                // syncReminderss to sleep suggestion, and the Garmin value to the
                                // Garmin switch.
                                setView(userAttributes.get("morningNotificationsSwitch").getAsBoolean(),userAttributes.get("eveningNotificationsSwitch").getAsBoolean(),userAttributes.get("syncReminderssSwitch").getAsBoolean(),isGamin);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sets the four category switches in order; it does not set any of the lock flags.
     */
    private void setView(boolean button1,boolean button2,boolean button3, boolean button4){
        generalNotificationButton.setChecked(button1);
        reminderSyncNotificationButton.setChecked(button2);
        sleepSuggestionNotificationButton.setChecked(button3);
        garminNotificationButton.setChecked(button4);
    }

    /**
     * Sends user_id, lever = type and status 1 or 0. For example, turning reminder sync off sends
     * lever 5 with status 0.
     */
    private void postNotification(int type,boolean isOpened){
        JsonObject map = new JsonObject();
        map.addProperty("user_id", sp.sub().get());
        map.addProperty("lever", type);
        if (isOpened) {
            map.addProperty("status", 1);
        } else {
            map.addProperty("status", 0);
        }
        int finalType = type;
        HttpUtil.getInstants().updateNotice(map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only a failure toast is shown, and the switch keeps the
                // state the user chose.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().showFailureToast(NotificationSettingActivity.this,getString(R.string.failure));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 closes the response, dismisses any loading dialog and posts event 17 with
                // FAILURE.
                if (401 == response.code()){
                    response.close();
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(result)){
                    EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                    return;
                }
                // On success each case sets its switch to the requested state; the else branch
                // sets the opposite state, reverting the user's change. For example, if the user
                // turns sleep suggestion on and the server rejects it, the switch is set back to
                // off.
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {

                    runOnUiThread(() -> {
                        switch (finalType) {
                            case 4:
                                isConnect = true;
                                generalNotificationButton.setChecked(isOpened);
                                // The lock is raised after setChecked and cleared after 1000 ms by
                                // a Handler created on the main thread inside runOnUiThread.
                                isLockSwitchButton1 = true;
                                new Handler().postDelayed(() -> {
                                    //延迟时间结束后的方法，没有返回值
                                    isLockSwitchButton1 = false;
                                }, 1000L);
                                break;
                            case 5:
                                isConnect = true;
                                reminderSyncNotificationButton.setChecked(isOpened);
                                isLockSwitchButton2 = true;
                                new Handler().postDelayed(() -> {
                                    //延迟时间结束后的方法，没有返回值
                                    isLockSwitchButton2 = false;
                                }, 1000L);
                                break;
                            case 6:
                                isConnect = true;
                                sleepSuggestionNotificationButton.setChecked(isOpened);
                                // Only level 6 updates Constants.generalNoticeSwitch, and only
                                // when the server accepts the change.
                                Constants.generalNoticeSwitch = isOpened;
                                if (Constants.generalNoticeSwitch){
                                    MyLogUtils.i("222开关 开启");
                                }else {
                                    MyLogUtils.i("222开关 关闭");
                                }
                                isLockSwitchButton3 = true;
                                new Handler().postDelayed(() -> {
                                    //延迟时间结束后的方法，没有返回值
                                    isLockSwitchButton3 = false;
                                }, 1000L);
                                break;
                            case 7:
                                isConnect = true;
                                garminNotificationButton.setChecked(isOpened);
                                isLockSwitchButton4 = true;
                                new Handler().postDelayed(() -> {
                                    //延迟时间结束后的方法，没有返回值
                                    isLockSwitchButton4 = false;
                                }, 1000L);
                                break;
                        }
                    });
                }else {
                    // Rejected replies revert the switch the same way for all four levels but
                    // leave Constants.generalNoticeSwitch unchanged.
                    runOnUiThread(() -> {
                        switch (finalType) {
                            case 4:
                                isConnect = true;
                                generalNotificationButton.setChecked(!isOpened);
                                isLockSwitchButton1 = true;
                                new Handler().postDelayed(() -> {
                                    //延迟时间结束后的方法，没有返回值
                                    isLockSwitchButton1 = false;
                                }, 1000L);
                                break;
                            case 5:
                                isConnect = true;
                                reminderSyncNotificationButton.setChecked(!isOpened);
                                isLockSwitchButton2 = true;
                                new Handler().postDelayed(() -> {
                                    //延迟时间结束后的方法，没有返回值
                                    isLockSwitchButton2 = false;
                                }, 1000L);
                                break;
                            case 6:
                                isConnect = true;
                                sleepSuggestionNotificationButton.setChecked(!isOpened);
                                isLockSwitchButton3 = true;
                                new Handler().postDelayed(() -> {
                                    //延迟时间结束后的方法，没有返回值
                                    isLockSwitchButton3 = false;
                                }, 1000L);
                                break;
                            case 7:
                                isConnect = true;
                                garminNotificationButton.setChecked(!isOpened);
                                isLockSwitchButton4 = true;
                                new Handler().postDelayed(() -> {
                                    //延迟时间结束后的方法，没有返回值
                                    isLockSwitchButton4 = false;
                                }, 1000L);
                                break;
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends one status for all categories. When isOpened is true, success checks all four switches
     * and rejection unchecks them. When it is false, the screen is left unchanged in both cases,
     * since onActivityResult has already hidden the category layout.
     */
    private void postAllNotification(boolean isOpened){
        JsonObject map = new JsonObject();
        map.addProperty("user_id", sp.sub().get());
        if (isOpened) {
            map.addProperty("status", 1);
        } else {
            map.addProperty("status", 0);
        }
        HttpUtil.getInstants().updateAllNotice(map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().showFailureToast(NotificationSettingActivity.this,getString(R.string.failure));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()){
                    response.close();
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(result)){
                    EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                    return;
                }
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    runOnUiThread(() -> {
                        if (isOpened) {
                            setView(true, true, true,true);
                        }
                    });
                }else {
                    runOnUiThread(() -> {
                        if (isOpened) {
                            setView(false, false, false,false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens this app's notification settings, giving the package and uid under both the platform
     * keys and the extra keys. If starting it throws, it falls back to the app details screen.
     * Both paths use request code 101, which onActivityResult handles.
     */
    private void goSetting(){
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);

            startActivityForResult(intent,101);
        }catch (Exception e){
            //出现异常则跳转到应用设置界面
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent,101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101){

            // The permission is read again because the user may have left settings without
            // changing it.
            isResult = NotificationManagerCompat.from(this).areNotificationsEnabled();
            if (isResult){ //如果通知权限打开了
                layout.setVisibility(View.VISIBLE);
                receivePushNotificationButton.setChecked(true);
                // The server is updated only on a change of state: off to on here, and on to off
                // in the else branch.
                if (!isOpened){
                    postAllNotification(isResult);
                }
                // Constants.generalNoticeSwitch follows the permission after returning from
                // settings.
                Constants.generalNoticeSwitch = true;
                mainNotifyLayout.setVisibility(View.GONE);
                mainNotifyLayoutTopLine.setVisibility(View.GONE);
                mainNotifyLayoutBottomLine.setVisibility(View.GONE);
            }else { //如果通知权限关闭了
                layout.setVisibility(View.GONE);
                receivePushNotificationButton.setChecked(false);
                if (isOpened){
                    postAllNotification(isResult);
                }
                Constants.generalNoticeSwitch = false;
                mainNotifyLayout.setVisibility(View.VISIBLE);
                mainNotifyLayoutTopLine.setVisibility(View.VISIBLE);
                mainNotifyLayoutBottomLine.setVisibility(View.VISIBLE);
            }
            // isOpened is updated only at the end, so the comparisons above see the state from
            // before settings were opened.
            isOpened = isResult;
            if (Constants.generalNoticeSwitch){
                MyLogUtils.i("开关 开启");
            }else {
                MyLogUtils.i("开关 关闭");
            }
        }
    }

    void finishThis() {
        finish();
    }


    /**
     * Runs on the main thread and only while registered, between onResume and onPause. Both codes
     * are checked independently: 10030 closes the screen, and 1211 casts the message to TrackModel
     * and shows its title and message in a dialog whose two buttons only dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent) {
        if (messageEvent.getCode() == 10030){
            finish();
        }
        if (messageEvent.getCode() == 1211){
            TrackModel model = (TrackModel) messageEvent.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(model.getTitle(), model.getMessage(), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        }

    }
}
