/*
 * Shows the current user's bed-authorization details and lets them revoke that authorization.
 * onCreate sends the stored user and device ids to the authorization endpoint. The OkHttp
 * callbacks do no UI work; they post HttpEventMessageSec events, and disposeEvent handles them on
 * the main thread while the activity is registered with EventBus between onResume and onPause.
 * Code 1209 either fills the labels or hands the authorized code on to AuthorizeBedActivity_. Code
 * 1002 resets the stored device settings and opens the scanner. Code 10024 reports the result of a
 * revoke.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class MyAuthorizedActivity extends BaseActivitySec {
    /**
     * These labels are only written by the 1209 success branch of disposeEvent, once the
     * authorization data has arrived.
     */
    @ViewById TextView tvSide, tvDate, tvEmail, tvUser;
    @ViewById
    ImageView ivBack;
    @ViewById TextView tvAuthorizedDisplay;
    @ViewById
    ConstraintLayout llMain;
    /**
     * Theme name read from SpUtil in onCreate, falling back to "dark" when nothing is stored.
     */
    private String mode;
    /**
     * Generated preferences; sub and deviceID supply the request bodies, and the 1002 branch
     * overwrites deviceID, MAC, bedMode and autoConnect.
     */
    @Pref
    SPUtil_ sp;

    //Android life cycle functions to get data
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so the stored theme value is available as soon as the layout
        // is inflated.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_my_authorized);
        setImmersiveBar();
        MyLogUtils.e("进入MyAuthorizedActivity");
        // The request starts here, but its outcome only reaches disposeEvent through EventBus,
        // whose registration happens in onResume.
        requestAuthorizeCode();
    }
    private void requestAuthorizeCode() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id",sp.sub().get());
        jsonObject.addProperty("device_id",sp.deviceID().get());
        // The loading dialog is dismissed directly on failure, 401 and token errors, and otherwise
        // by the 1209 or 1002 event handler.
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        HttpUtil.getInstants().getAuthorizedInformation(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                MyLogUtils.e("获取授权码失败:"+e.getMessage());
                // Code 1009 has no branch in disposeEvent, so the only visible effect here is the
                // dismissed loading dialog.
                EventBus.getDefault().post(new HttpEventMessageSec(1009, HttpResultSec.FAILURE,null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(401 == response.code()) {
                    // On a 401 the body is closed without being read, and a code 17 event is
                    // posted instead of parsing anything.
                    response.close();
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // bytes() reads the whole body, which lets the string be checked for a token error
                // before any JSON parsing.
                String data = new String(response.body().bytes());
                // A token failure can be reported inside the body even when the HTTP status is not
                // 401, so both paths post the same code 17 event.
                if(HttpUtil.isTokenFail(data)) {
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                if(HttpUtil.getInstants().verifyResponse(response.code(),data)) {
                    MyLogUtils.i("刷新成功xxxxxxx"+data);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                    // Only the inner "data" object travels in the event; the 1209 handler casts
                    // getMessage() back to JsonObject.
                    JsonObject msg =jsonObject.getAsJsonObject("data");
                    EventBus.getDefault().post(new HttpEventMessageSec(1209, HttpResultSec.SUCCESS,msg));

                }else {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                    // Server code 1021 records IS_AUTHORIZED as -1 and posts 1002 SUCCESS, which
                    // sends disposeEvent down its device-reset path rather than the 1209 failure
                    // path.
                    if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 1021) {
                        SpUtil.getInstance().putInt("IS_AUTHORIZED",-1);
                        EventBus.getDefault().post(new HttpEventMessageSec(1002, HttpResultSec.SUCCESS,null));
                    } else {
                        EventBus.getDefault().post(new HttpEventMessageSec(1209,HttpResultSec.FAILURE,data));
                    }
                    // The detailed error is shown for any body that carries a code, including
                    // 1021, in addition to the posted event.
                    if(jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(MyAuthorizedActivity.this,jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registration and unregistration are paired in onResume and onPause, so the subscriber is
        // never registered twice; events posted while paused are not delivered to this activity.
        EventBus.getDefault().register(this);
        // For the "iw" language code the root layout becomes right-to-left and the back arrow is
        // turned 180 degrees so it still points backwards.
        if(Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180f);
        }else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
    @Click
    void close() {
        finish();
    }
    @Click
    void revoke() {
        // Only the Confirm button leads to revokeBed; Cancel just closes the dialog.
        CustomDialogManager.getInstance().createDialog(this).show2ButtonDialog(getString(R.string.RevokeBed), getString(R.string.RevokeTips), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                dialog.dismiss();
                revokeBed();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog held by the CustomDialogManager singleton when this activity is
        // destroyed.
        CustomDialogManager.getInstance().onDestroy();
    }

    /**
     * Sends user_id, device_id and the current date as formatted by TimeUtilSec. Every outcome,
     * including a network failure, is reported as event 10024 with SUCCESS or FAILURE.
     */
    private void revokeBed() {
        MyLogUtils.i("取消授权");
        JsonObject address = new JsonObject();
        address.addProperty("user_id",sp.sub().get());
        address.addProperty("device_id",sp.deviceID().get());
        String currentDateString = TimeUtilSec.dateToString(new Date());
        address.addProperty("date",currentDateString);
        DialogManager.getInstance().showLoading(MyAuthorizedActivity.this,getString(R.string.Loading));
        HttpUtil.getInstants().cancelAuthorizationSec(address, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("取消授权失败:"+e.getMessage());
                // No loading dismissal happens here; the 10024 FAILURE branch in disposeEvent
                // dismisses it.
                EventBus.getDefault().post(new HttpEventMessageSec(10024, HttpResultSec.FAILURE,null));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = new String(response.body().bytes());
                MyLogUtils.i("取消授权成功xxx："+result);
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                    EventBus.getDefault().post(new HttpEventMessageSec(10024, HttpResultSec.SUCCESS,null));

                } else {
                    // The failure event is posted before the body is parsed, so the loading dialog
                    // is dismissed whether or not the error body carries a code.
                    EventBus.getDefault().post(new HttpEventMessageSec(10024, HttpResultSec.FAILURE,null));
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                    if(jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(MyAuthorizedActivity.this,jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * Turns the three dash placeholders (hyphen-space-hyphen, two hyphens, two full-width hyphens)
     * into "— —". For example, "--" becomes "— —", while any other name, such as "Ann", is
     * returned unchanged.
     */
    public String setFormatName(String strN){
        if(strN.equals("- -") || strN.equals("--") || strN.equals("－－")){
            strN = "— —";
        }
        return strN;
    }
    /**
     * ThreadMode.MAIN delivers events posted from OkHttp callback threads on the UI thread, so
     * views can be updated and activities started here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent) {

        // On 1002 SUCCESS the Bluetooth connections are dropped and the bed mode, device id, MAC
        // and autoConnect values are reset to "-1" and "0". The user is then sent to
        // CaptureActivity with isScan false and their sub, and this screen finishes.
        if (messageEvent.getCode() == 1002) {
            if(messageEvent.getResult() == HttpResultSec.SUCCESS) {
                BlueToothUtilSec.disconnectAllDevice();
                BlueToothUtilSec.destroy();
                sp.bedMode().put("-1");
                sp.deviceID().put("0");
                sp.MAC().put("0");
                sp.autoConnect().put("0");
                Constants.isSync=false;
                DialogManager.getInstance().dismissLoading();
                Constants.doNotShpwDisConnect=true;
                Intent mIntent = new Intent(MyAuthorizedActivity.this, CaptureActivity.class);
                mIntent.putExtra("isScan",false);
                mIntent.putExtra("sub", sp.sub().get());
                startActivity(mIntent);
                finish();
            } else {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.setToastView(MyAuthorizedActivity.this,MyAuthorizedActivity.this.getResources().getString(R.string.failure), "error", ToastUtil.LENGTH_SHORT, Gravity.CENTER,0,0);
            }
        }
        // After a successful revoke a success toast is shown, and MainActivitySec_ is opened 500
        // ms later; this activity is not finished in that path.
        if (messageEvent.getCode() == 10024) {
            if(messageEvent.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().showSuccessToast(MyAuthorizedActivity.this,getString(R.string.Success));
                MyLogUtils.i("取消授权成功，前往首页！！");
                // The no-argument Handler binds to the current thread's looper, which is the main
                // looper because this handler runs in MAIN mode.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent mIntent = new Intent(MyAuthorizedActivity.this, MainActivitySec_.class);
                        mIntent.putExtra("isFromLanguageActivity", true);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(mIntent);

                    }
                }, 500);

            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }
        // A 10020 event carries a TrackModel; only type 4 shows a one-button dialog, whose OK
        // returns to MainActivitySec_ with SINGLE_TOP.
        if (messageEvent.getCode() == 10020) {
            TrackModel trackModel = (TrackModel) messageEvent.getMessage();
            if(trackModel.getType() == 4) {

                CustomDialogManager.getInstance().createDialog4(this,1).show1ButtonDialog(trackModel.getMessage(),getString(R.string.OK), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        dialog.dismiss();
                        Intent mIntent = new Intent(MyAuthorizedActivity.this, MainActivitySec_.class);
                        mIntent.putExtra("isFromLanguageActivity", true);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(mIntent);
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }

        }
        // A 1211 event shows the TrackModel title and message in a dialog where either button
        // simply closes it.
        if (messageEvent.getCode() == 1211) {
            TrackModel trackModel = (TrackModel) messageEvent.getMessage();

            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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
        // 获取授权信息
        if (messageEvent.getCode() == 1209) {
            // Dismissed first so that both the success and the failure outcome of 1209 clear the
            // loading dialog.
            DialogManager.getInstance().dismissLoading();
            if(messageEvent.getResult().equals(HttpResultSec.SUCCESS)) {
                MyLogUtils.i("进入了Constants.REFRESH_BEDSETTING ");
                DialogManager.getInstance().showSuccessToast(this,getString(R.string.Success));
                JsonObject jsonObject = (JsonObject) messageEvent.getMessage();
                String nickName,email;
                String authorizedDate;
                int bedSide;

                // If authorized_index is missing or JSON null, only the success toast appears and
                // the labels keep their layout values.
                if (jsonObject.has("authorized_index") && !jsonObject.get("authorized_index").isJsonNull()) {

                // An index of 0 forwards authorized_code to AuthorizeBedActivity_ and closes this
                // screen instead of showing the details.
                if(jsonObject.get("authorized_index").getAsInt() == 0) {

                    String authorizedCode = jsonObject.get("authorized_code").getAsString();
                    Intent mIntent = new Intent(MyAuthorizedActivity.this, AuthorizeBedActivity_.class);
                    mIntent.putExtra("authorized_code", authorizedCode);
                    MyLogUtils.i("222"+"当前的authorized_code"+authorizedCode);
                    startActivityForResult(mIntent, 1001);
                    finish();

                } else {
                    // Users in the CN, KR or SG regions are identified by phone, and all others by
                    // email; the caption label changes to match.
                    if(Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
                        email = jsonObject.get("phone").getAsString();
                        tvAuthorizedDisplay.setText(getString(R.string.Phone));
                    } else {
                        email = jsonObject.get("email").getAsString();
                        tvAuthorizedDisplay.setText(getString(R.string.EmailAddress));
                    }
                    // A bed_side of -1 leaves tvSide untouched, 0 shows Left and any other value
                    // shows Right; for example, 1 gives Right.
                    bedSide = jsonObject.get("bed_side").getAsInt();
                    authorizedDate = jsonObject.get("authorized_date").getAsString();
                    // Each "#belririo#" marker in the stored nickname becomes a space, so
                    // "Ann#belririo#Lee" is displayed as "Ann Lee".
                    nickName = jsonObject.get("nick_name").getAsString().replaceAll("#belririo#"," ");
                    tvEmail.setText(email);
                    if(bedSide != -1) {
                        if(bedSide == 0) {
                            tvSide.setText(getString(R.string.Left));
                        } else {
                            tvSide.setText(getString(R.string.Right));
                        }
                    }
                    tvDate.setText(authorizedDate);
                    MyLogUtils.i("newNickName:"+nickName);
                    tvUser.setText(setFormatName(nickName));

                }
            }
            } else {
            // This repeats the dismissal already done at the top of this branch, so the failure
            // path shows nothing further.
            DialogManager.getInstance().dismissLoading();
            }
        }






    }


}
