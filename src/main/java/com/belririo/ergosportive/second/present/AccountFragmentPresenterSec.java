/*
 * Handles the account screen's logout and bed-unbinding actions. On confirmed logout it clears the
 * stored session and Bluetooth state, calls the backend logout, and then hands off to
 * logoutForChangePassword, which sends the view to the login screen. unbindBed sends the user and
 * device ids to the backend and reports the result only as EventBus messages. The subclass fills
 * context and sp, init must supply the view and a Realm, and onDestroy closes that Realm.
 */
package com.belririo.ergosportive.second.present;

import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IAccountViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import io.realm.Realm;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AccountFragmentPresenterSec {
    /**
     * context and sp are package-private and stay null until the subclass's init_ sets them, and
     * every action method uses both.
     */
    Context context;
    SPUtil_ sp;
    private IAccountViewSec iAccountViewSec;
    private Realm realm;

    /**
     * Must run before logout or logoutForChangePassword reach iAccountViewSec. Each call opens a
     * Realm instance that only onDestroy closes.
     */
    public void init(IAccountViewSec iAccountView) {
        this.iAccountViewSec = iAccountView;
        realm = Realm.getDefaultInstance();
    }

    public void onDestroy() {
        // Setting realm to null makes a second call do nothing, and it also makes
        // logoutForChangePassword skip its Realm work after teardown.
        if (null != realm) {
            realm.close();
            realm = null;
        }
    }

    /**
     * Nothing changes until the user confirms in the two-button dialog, and Cancel only closes
     * that dialog. On confirm, local state is cleared before the network call, so the user ends up
     * logged out on this device even if the backend is unreachable.
     */
    public void logout() {

        CustomDialogManager.getInstance().createDialog(context).show2ButtonDialog(context.getString(R.string.Logout), context.getResources().getString(R.string.AreYouSureYouWantToLogOut), context.getString(R.string.Cancel), context.getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
            @Override
            public void onConfirm(AlertDialog alertDialog) {
                Constants.sexAlarmDate = null;
                // Resets the stored alarm time to 0, the user id (sub) to empty in both preference
                // stores, the device id to "0", and the MAC to empty, so later reads see no bound
                // user or device.
                sp.sexAlarmDateTime().put(0L);
                SpUtil.getInstance().putString("sub", "");
                sp.sub().put("");
                sp.deviceID().put("0");
                sp.MAC().put("");
                Constants.isRequestHome = 0;
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(1111);
                }
                // The BLE manager is used only when checkBlueTooth passes. A scan is cancelled
                // only when the scan-state code is not -1, and then all devices are disconnected
                // before the Bluetooth helper is destroyed.
                if (BlueToothUtilSec.checkBlueTooth(context)) {
                    if (BleManager.getInstance().getScanSate().getCode() != -1) {
                        BleManager.getInstance().cancelScan();//停止搜索
                    }
                    BlueToothUtilSec.disconnectAllDevice();
                    BlueToothUtilSec.destroy();
                }
                // Posts event code 77 with SUCCESS and no payload so that subscribers can react to
                // the logout. It is sent before the backend call starts.
                EventBus.getDefault().post(new HttpEventMessageSec(77, HttpResultSec.SUCCESS, null));
                SpUtil.getInstance().putBoolean(Constants.isShowDataStorage_Mark, true);
                SpUtil.getInstance().putString(Constants.hasAlreadyDownRemoteData_Mark,"");

                // The loading dialog shown here is dismissed in both callbacks, so it never
                // outlives the request.
                DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
                Map<String, Object> params = new HashMap<>();
                HttpUtil.getInstants().logoutBackend(params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MyLogUtils.i("调用后台登出接口失败:" + e.getMessage());
                        DialogManager.getInstance().dismissLoading();
                        // OkHttp callbacks run off the main thread, so dismissing the dialog and
                        // navigating are posted to the UI thread. Failure and success end in
                        // exactly the same way.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                                logoutForChangePassword();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read only so it can be logged, and reading it consumes the
                        // response.
                        byte src[] = response.body().bytes();
                        MyLogUtils.i("调用后台登出接口成功：" + new String(src));
                        DialogManager.getInstance().dismissLoading();
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                                logoutForChangePassword();
                            }
                        });
                    }
                });
            }

            @Override
            public void onCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Marks the user logged out, commits any Realm transaction still open, then opens the login
     * screen. realm is queried only while it is open, so this also runs after onDestroy.
     */
    public void logoutForChangePassword() {
        sp.isLogin().put(false);

        UserInfoSec userInfo = null != realm ? realm.where(UserInfoSec.class).findFirst() : null;

        // commitTransaction is called only when a transaction is open, because Realm throws if
        // there is none. This is also why the check runs only while realm is not null.
        if (null != realm && realm.isInTransaction()) {
            realm.commitTransaction();
        }

        iAccountViewSec.forwardLoginActivity();
    }

    /**
     * Sends user_id, device_id and the current date taken from preferences and TimeUtilSec. The
     * outcome is posted as event 1002 with SUCCESS or FAILURE, or as event 17 when the token check
     * fails.
     */
    public void unbindBed() {
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        JsonObject jhead = new JsonObject();
        String sub = sp.sub().get();
        String deviceID = sp.deviceID().get();
        MyLogUtils.i("sub：" + sub);
        MyLogUtils.i("deviceID：" + deviceID);
        jhead.addProperty("user_id", sub);
        jhead.addProperty("device_id", deviceID);
        String dateStr = TimeUtilSec.dateToString(new Date());
        jhead.addProperty("date", dateStr);
        HttpUtil.getInstants().unbindBedSec(jhead, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1002, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 response closes without reading the body, dismisses the loading dialog and
                // posts event 17 with FAILURE.
                if (401 == response.code()) {
                    response.close();
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    byte[] src = response.body().bytes();
                    String body = new String(src);
                    // A token failure found in the body text posts event 17 and returns before
                    // verifyResponse is called.
                    if (HttpUtil.isTokenFail(body)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                    MyLogUtils.i("解绑床成功" + body);
                    // verifyResponse, given the HTTP status and the body, decides between SUCCESS
                    // and FAILURE for event 1002.
                    if (HttpUtil.getInstants().verifyResponse(response.code(), body)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(1002, HttpResultSec.SUCCESS, null));
                    } else {
                        EventBus.getDefault().post(new HttpEventMessageSec(1002, HttpResultSec.FAILURE, null));
                        // On failure the body is parsed as a JSON object, and its numeric "code"
                        // picks the detailed error message. If there is no "code" field, no
                        // message is shown.
                        JsonObject bodyObj = new Gson().fromJson(body, JsonObject.class);
                        if (bodyObj.has("code")) {
                            int code = bodyObj.get("code").getAsInt();
                            ShowErrorMessage.getInstant().showDetailError(context, code);
                        }

                    }
                }
            }
        });
    }
}
