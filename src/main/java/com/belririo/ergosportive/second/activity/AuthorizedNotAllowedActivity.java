/*
 * Lets the user pick a bed side in a bottom dialog, sends the choice to the server and, once it is
 * accepted, fetches an authorization code and opens the authorize-bed screen with it. OkHttp
 * callbacks do not drive the screen flow themselves: they post HttpEventMessageSec events (10025
 * for the bed-side request, 10027 for the code request), and disposeEvent, running on the main
 * thread, starts the next step. The chain only advances while the activity is resumed, because the
 * EventBus subscription is made in onResume and dropped in onPause. The side field carries the
 * dialog's choice from the radio listener to the confirm button.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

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
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//未授权成功
public class AuthorizedNotAllowedActivity extends BaseActivitySec {

    /**
     * Bed side picked in the dialog: 0 for left, 1 for right. It is seeded from nowSide when the
     * dialog opens, changed by the radio group, and read when confirm is tapped.
     */
    private int side = 0;
    /**
     * Text of the current side from the "now_side" extra. It is compared with the localized
     * LeftSide and RightSide strings, so it must hold one of those display labels to preselect a
     * radio button.
     */
    String nowSide = "";
    private ConstraintLayout clMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        nowSide = getIntent().getStringExtra("now_side");
        SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_authorized_not_allowed);
        findViewById(R.id.btn_select_bed_side).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectBedSideDialog();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept for onResume, which sets its layout direction from the app language.
        clMain = (ConstraintLayout) findViewById(R.id.cl_main);
    }


    private void showSelectSideDialogNew() {

        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_authorize, null);
        NumberPickerView picker = contentView.findViewById(R.id.picker);
        String[] items = new String[]{
                getString(R.string.LeftSide),
                getString(R.string.RightSide),
        };
        picker.refreshByNewDisplayedValues(items);
        if (nowSide.equals(getString(R.string.LeftSide))) {
            picker.setValue(0);
        } else if (nowSide.equals(getString(R.string.RightSide))) {
            picker.setValue(1);
        }
        picker.setDividerColor(getResources().getColor(R.color.dividerColor));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        ImageView iv_sure = contentView.findViewById(R.id.iv_sure);
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int side = 0;
                if (picker.getContentByCurrValue().equals(getString(R.string.LeftSide))) {
                    side = 0;
                } else if (picker.getContentByCurrValue().equals(getString(R.string.RightSide))) {
                    side = 1;
                }
                changeBedSide(side);
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(contentView);
        bottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Builds and shows the bottom-sheet side picker. The radio group only updates side, and
     * nothing is sent until the confirm icon is tapped, which calls changeBedSide and closes the
     * dialog. The close icon dismisses without sending.
     */
    private void showSelectBedSideDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle_bed_side2, null);
        LinearLayout llMain = contentView.findViewById(R.id.ll_main);
        // Hebrew ("iw") lays the dialog out right to left so the two options are mirrored; every
        // other language is forced left to right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        RadioButton rbLeft = contentView.findViewById(R.id.rb_left);
        RadioButton rbRight = contentView.findViewById(R.id.rb_right);
        ImageView ivSure = contentView.findViewById(R.id.iv_sure);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        RadioGroup radioGroup = contentView.findViewById(R.id.radio_group);
        //初始化样式
        if (nowSide.equals(getString(R.string.LeftSide))) {
            rbLeft.setChecked(true);
            side = 0;
        } else if (nowSide.equals(getString(R.string.RightSide))) {
            rbRight.setChecked(true);
            side = 1;
        }
        // If nowSide matches neither label, no button starts checked and side keeps its last value
        // (0 on a fresh activity), so confirming without a choice sends left. The listener maps
        // the checked id to 0 or 1, and any other id leaves side unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_left:
                        side = 0;
                        break;
                    case R.id.rb_right:
                        side = 1;
                        break;
                }
            }
        });
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the side held at tap time. The dialog closes at once while the request
                // carries on under the loading overlay.
                changeBedSide(side);
                bottomDialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        bottomDialog.setContentView(contentView);
        bottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Stores the side through sp.bedSide() before the request, so the stored value changes even if
     * the server rejects it. It then posts user id, device id, side and the current time to
     * selectBed. Each outcome ends in an event: 10025 SUCCESS with the parsed body, 10025 FAILURE
     * with a message, or 17 when the server answers 401 or the body reports a token failure.
     */
    private void changeBedSide(int side) {
        String userId = sp.sub().get();
        sp.bedSide().put(String.valueOf(side));
        JsonObject jsonObject = new JsonObject();
        MyLogUtils.i("选择床位-----");
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("device_id", sp.deviceID().get());
        jsonObject.addProperty("bed_side", side);
        jsonObject.addProperty("date_time", TimeUtilSec.dateToString(new Date()));
        DialogManager.getInstance().showLoading(AuthorizedNotAllowedActivity.this, getString(R.string.Loading));
        HttpUtil.getInstants().selectBed(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                EventBus.getDefault().post(new HttpEventMessageSec(10025, HttpResultSec.FAILURE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogManager.getInstance().dismissLoading();
                // A 401 is handled before the body is read, and the response is closed here
                // because its body is never consumed.
                if (401 == response.code()) {
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // The whole body is read once into a string, which is then reused for the token
                // check, the verification and the error parse.
                String json = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(json)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                MyLogUtils.i("选择床位成功：" + json);
                // On a failed verification the 10025 FAILURE event is posted first. If the body
                // has a numeric "code", a detailed error for it is shown afterward; a body without
                // "code" shows nothing more.
                if (HttpUtil.getInstants().verifyResponse(response.code(), json)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(10025, HttpResultSec.SUCCESS, new Gson().fromJson(json, JsonObject.class)));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(10025, HttpResultSec.FAILURE, response.message()));
                    JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(AuthorizedNotAllowedActivity.this, jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * Registering here and unregistering in onPause ties the subscription to the visible period,
     * so results that arrive while paused do not reach this screen. For Hebrew the back arrow is
     * also flipped 180 degrees around Y.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            iv_back.setRotationY(180);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    ImageView iv_back;

    SPUtil_ sp;

    /**
     * Codes are checked one after another in the same call: 10030 closes the screen; 1211 shows
     * the attached TrackModel's title and message in a dialog whose buttons only dismiss it; 10025
     * success moves on to requestAuthorizeCode, while failure clears the loading overlay; 10027
     * success shows a toast and may navigate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec eventMessage) {
        if (eventMessage.getCode() == 10030) {
            finish();
        }
        if (eventMessage.getCode() == 1211) {
            // The payload of a 1211 event must be a TrackModel, or this cast throws.
            TrackModel trackModel = (TrackModel) eventMessage.getMessage();
            CustomDialogManager.getInstance().createDialog5(AuthorizedNotAllowedActivity.this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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
        if (eventMessage.getCode() == 10025) {
            if (eventMessage.getResult().equals(HttpResultSec.SUCCESS)) {
                requestAuthorizeCode();
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }
        if (eventMessage.getCode() == 10027) {
            if (eventMessage.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().showSuccessToast(AuthorizedNotAllowedActivity.this, getString(R.string.Success));
                JsonObject data = (JsonObject) eventMessage.getMessage();
                // Navigation needs a non-null authorized_code in the returned data. Without one
                // the toast still shows and the screen stays.
                if (data.has("authorized_code") && !data.get("authorized_code").isJsonNull()) {
                    // The authorize screen starts 500 ms after the toast, and this activity
                    // finishes so that back does not return here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(AuthorizedNotAllowedActivity.this, AuthorizeBedActivity_.class);
                            intent.putExtra("authorized_code", data.get("authorized_code").getAsString());
                            startActivity(intent);
                            finish();
                        }
                    }, 500);
                }
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }
    }

    /**
     * Second step of the chain, called after a successful 10025. It posts 10027 with the
     * response's "data" object on success. On a network error or a failed verification it posts
     * 10027 FAILURE with a null message and shows the server's code when one is present. Unlike
     * changeBedSide, it has no separate 401 or token check.
     */
    private void requestAuthorizeCode() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", sp.sub().get());
        jsonObject.addProperty("device_id", sp.deviceID().get());
        HttpUtil.getInstants().getAuthorizedInformation(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取授权码失败:" + e.getMessage());
                EventBus.getDefault().post(new HttpEventMessageSec(10027, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = new String(response.body().bytes());
                MyLogUtils.i("获取授权码成功：" + json);
                if (HttpUtil.getInstants().verifyResponse(response.code(), json)) {
                    JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                    EventBus.getDefault().post(new HttpEventMessageSec(10027, HttpResultSec.SUCCESS, jsonObject.getAsJsonObject("data")));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(10027, HttpResultSec.FAILURE, null));
                    JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(AuthorizedNotAllowedActivity.this, jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }
}
