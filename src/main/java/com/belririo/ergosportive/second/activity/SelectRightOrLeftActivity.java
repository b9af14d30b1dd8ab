/*
 * Lets the user pick a bed side, sends it to the server, then fetches an authorization code and
 * opens the authorize screen with it. The two buttons set side and swap their selected styling
 * according to the theme read in onCreate; confirm stores the side in preferences and posts it.
 * Both HTTP callbacks run on OkHttp's background thread and report only through EventBus events
 * with codes 10025 and 10027. disposeEvent receives these on the main thread while the activity is
 * resumed, so events posted while it is paused are not handled here. A successful 10025 chains
 * into requestAuthorizeCode, so the loading dialog shown by confirm stays up across both requests,
 * and the failure branches dismiss it.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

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
public class SelectRightOrLeftActivity extends BaseActivitySec {

    @ViewById
    Button btnLeft, btnRight;
    /**
     * Sent as bed_side and stored as its decimal string. It stays 0 if the user confirms without
     * tapping either button.
     */
    private int side = 0;//0左 1右
    @ViewById
    ConstraintLayout clMain;

    @Pref
    SPUtil_ sp;

    /**
     * Theme name read once in onCreate. Any value other than "dark" selects the light layout and
     * the light drawables in the click handlers.
     */
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to "dark" when no theme preference has been saved.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            setContentView(R.layout.activity_select_left_or_right);
        }else{
            setContentView(R.layout.activity_select_left_or_right_light);
        }

        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a language change made elsewhere takes effect on return.
        // Only "iw" switches the root layout to right-to-left; everything else is left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Registered here and unregistered in onPause, so HTTP result events are only handled
        // while the screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    /**
     * The dark theme changes only backgrounds. The light theme also swaps text colours: white on
     * the selected button and gray on the other.
     */
    @Click(R.id.btnRight)
    void selectRight() {
        side = 1;
        if (mode.equals("dark")) {
            btnRight.setBackgroundResource(R.drawable.button_bg_circle_selected);
            btnLeft.setBackgroundResource(R.drawable.button_bg_circle);
        }else {
            btnRight.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            btnLeft.setBackgroundResource(R.drawable.button_bg_circle_light);
            btnRight.setTextColor(getResources().getColor(R.color.white));
            btnLeft.setTextColor(getResources().getColor(R.color.grays));
        }
    }

    /**
     * Mirror of selectRight for side 0, with the left button shown as selected.
     */
    @Click(R.id.btnLeft)
    void selectLeft() {
        side = 0;
        if (mode.equals("dark")) {
            btnRight.setBackgroundResource(R.drawable.button_bg_circle);
            btnLeft.setBackgroundResource(R.drawable.button_bg_circle_selected);
        }else {
            btnRight.setBackgroundResource(R.drawable.button_bg_circle_light);
            btnLeft.setBackgroundResource(R.drawable.button_bg_circle_selected_light);
            btnRight.setTextColor(getResources().getColor(R.color.grays));
            btnLeft.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Click
    void close() {
        finish();
    }

    @Click
    void confirm() {

        // The stored sub is sent as user_sub here and again in requestAuthorizeCode.
        String sub = sp.sub().get();
        // Persisted before the request, so the stored bedSide holds the selection even if the
        // request later fails.
        sp.bedSide().put(String.valueOf(side));

        JsonObject object = new JsonObject();
        object.addProperty("user_sub", sub);
        object.addProperty("device_id", sp.deviceID().get());
        object.addProperty("bed_side", side);
        // Timestamp of the moment confirm runs, formatted by TimeUtilSec.
        object.addProperty("date_time", TimeUtilSec.dateToString(new Date()));

        // Closed by disposeEvent on a 10025 or 10027 failure, or directly on the 401 branch below.
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));

        HttpUtil.getInstants().selectBed(object, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs off the main thread, so the failure is handed to disposeEvent through
                // EventBus instead of touching views.
                EventBus.getDefault().post(new HttpEventMessageSec(10025, HttpResultSec.FAILURE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 closes the response without reading it and posts code 17, the same event
                // used below when the body reports a token failure. This activity's disposeEvent
                // does not act on 17.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // Reads the whole body into a string, which consumes it; the later checks all work
                // on res.
                String res = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(res)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                MyLogUtils.i("选择床位成功：" + res);
                // verifyResponse judges success from the status code and body. On success the
                // whole parsed body travels as the event message.
                if (HttpUtil.getInstants().verifyResponse(response.code(), res)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(10025, HttpResultSec.SUCCESS, new Gson().fromJson(res, JsonObject.class)));
                } else {
                    // The failure event carries the HTTP reason phrase, and disposeEvent only
                    // dismisses the loading for it. The body is then parsed again so a
                    // server-specific error can be shown when it has a code field.
                    EventBus.getDefault().post(new HttpEventMessageSec(10025, HttpResultSec.FAILURE, response.message()));
                    JsonObject jsonObject = new Gson().fromJson(res, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(SelectRightOrLeftActivity.this, jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * 10025 ends the bed-side step, and its success starts the second request. 10027 ends the
     * authorization-code step. Failure of either only closes the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent) {
        if (messageEvent.getCode() == 10025) {
            if (messageEvent.getResult().equals(HttpResultSec.SUCCESS)) {//请求成功再次请求授权码
                requestAuthorizeCode();
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }
        if (messageEvent.getCode() == 10027) {
            if (messageEvent.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
                // The cast holds because requestAuthorizeCode posts the response's data object as
                // the message on success.
                JsonObject data = (JsonObject) messageEvent.getMessage();
                // If data has no code, or the code is JSON null, nothing is opened and the screen
                // stays.
                if (data.has("code") && !data.get("code").isJsonNull()) {
                    // The subscriber runs on the main thread, so this Handler posts to the main
                    // looper. The authorize screen opens 500 ms after the success toast is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SelectRightOrLeftActivity.this, AuthorizeBedActivity_.class);
                            // The code is passed as a string extra under "authorized_code".
                            intent.putExtra("authorized_code", data.get("code").getAsString());
                            startActivity(intent);
                        }
                    }, 500);
                }
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }
    }

    /**
     * Second request of the confirm flow, made only from disposeEvent after a successful bed-side
     * update. It reports through code 10027 and sends user_sub and a fresh date_time, but no side
     * or device.
     */
    private void requestAuthorizeCode() {
        JsonObject object = new JsonObject();
        object.addProperty("user_sub", sp.sub().get());
        object.addProperty("date_time", TimeUtilSec.dateToString(new Date()));
        HttpUtil.getInstants().getAuthorizedInformation(object, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取授权码失败:" + e.getMessage());
                // The message is null, and disposeEvent only dismisses the loading for a failure.
                EventBus.getDefault().post(new HttpEventMessageSec(10027, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = new String(response.body().bytes());
                MyLogUtils.i("获取授权码成功：" + res);
                if (HttpUtil.getInstants().verifyResponse(response.code(), res)) {
                    JsonObject jsonObject = new Gson().fromJson(res, JsonObject.class);
                    // Only the data member is forwarded; disposeEvent reads its code field.
                    EventBus.getDefault().post(new HttpEventMessageSec(10027, HttpResultSec.SUCCESS, jsonObject.getAsJsonObject("data")));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(10027, HttpResultSec.FAILURE, null));
                    JsonObject jsonObject = null;
                    // A body that is not JSON is caught and only logged, so no detailed error
                    // dialog is shown for it.
                    try {
                        jsonObject = new Gson().fromJson(res, JsonObject.class);
                    } catch (JsonParseException e) {
                        MyLogUtils.e("获取授权码失败:" + e.getMessage());
                    }
                    if (jsonObject != null && jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(SelectRightOrLeftActivity.this, jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }
}
