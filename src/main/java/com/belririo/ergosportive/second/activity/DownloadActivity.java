/*
 * Lets the user request that their sleep data be sent to them by email. On every resume the layout
 * is inflated again from the saved theme, and initVariable, initView, initEvent and initData then
 * reopen Realm if needed, find the views, wire clicks and load the first stored user, in that
 * order. Pressing start calls HttpUtil.sendEmailSec. A verified response swaps the request panel
 * for a success view, while a failure shows a toast or an error message chosen by the server's
 * code. The Realm instance lives from onCreate to onDestroy, and EventBus events arrive only while
 * the screen is resumed.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class DownloadActivity extends BaseActivitySec implements View.OnClickListener{
    private TextView tvHead1TitleSec;//头部标题
    private TextView tvName;//用户昵称
    private TextView tvDescription;//开始描述
    private TextView tvSendTip;//发送提示
    private Button btnStart;//开始
    private ImageView ibHead1Back;//头部返回
    private ImageView ivDown;
    private ViewStub viewStub;//成功view
    private View emptyView;
    /**
     * Opened in onCreate and closed in onDestroy; initVariable reopens it if it is null or closed
     * before any query runs.
     */
    private Realm realm;
    private UserInfoSec userInfoSec;
    private String sub;
    private TextView tvEmail;
    /**
     * Set only for regions CN, KR and SG, from the intent extra "email". Otherwise it stays null
     * and the stored user's email is used.
     */
    private String targetEmail;
    private String mode;
    private ConstraintLayout clMain;
    private ConstraintLayout clRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        realm = Realm.getDefaultInstance();
        if (Constants.USER_REGION.equals("CN")||Constants.USER_REGION.equals("KR")||Constants.USER_REGION.equals("SG")){
            targetEmail = getIntent().getStringExtra("email");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")){
            // The content view is set in onResume rather than onCreate, so a theme changed on
            // another screen takes effect on return. That is also why every view field is looked
            // up again on each resume.
            setContentView(R.layout.activity_download);
        }else {
            setContentView(R.layout.activity_download_light);
        }
        EventBus.getDefault().register(this);
        //初始化变量
        initVariable();
        //初始化View
        initView();
        //初始化Event
        initEvent();
        //初始化Data
        initData();
    }


    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    private void initVariable() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
    }

    private void initView() {
        tvHead1TitleSec = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvSendTip = (TextView) findViewById(R.id.tv_send_tip);
        btnStart = (Button) findViewById(R.id.btn_start);
        ibHead1Back = (ImageView) findViewById(R.id.iv_back);
        ivDown = (ImageView) findViewById(R.id.iv_down);
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        // Reset because each new layout holds a fresh, uninflated ViewStub. Keeping the old view
        // would point into the discarded layout.
        emptyView = null;
        clRequest = (ConstraintLayout) findViewById(R.id.cl_request);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        clMain = (ConstraintLayout) findViewById(R.id.cl_main);
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL );
            ibHead1Back.setRotation(180);
        }else{
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR );
        }
        //查询默认用户
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        if (userInfoSec != null) {
            setText(userInfoSec.getEmail());
        }
        // For CN, KR and SG the email from the intent replaces the stored email just shown.
        if (Constants.USER_REGION.equals("CN")||Constants.USER_REGION.equals("KR")||Constants.USER_REGION.equals("SG")){
            setText(targetEmail);
        }
    }

    private void setText(String email){
        tvEmail.setText(email);
    }

    private void initEvent() {
        ibHead1Back.setOnClickListener(this);
        btnStart.setOnClickListener(this);

    }

    private void initData() {
        tvHead1TitleSec.setText(R.string.DownloadSleepData);
        //查询默认用户
        userInfoSec = realm.where(UserInfoSec.class).findFirst();
        if (userInfoSec != null && userInfoSec.getName() != null) {
            // An empty name shows "Hello", and a null name leaves the layout's text.
            tvName.setText(userInfoSec.getName().equals("") ? "Hello" : userInfoSec.getName());
        }
        //获取intent中传递过来的sub
        sub = getIntent().getStringExtra("sub");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            // tv_send_tip exists only in the success view. Clicking it closes SettingsActivity_ as
            // well as this screen.
            case R.id.tv_send_tip://再次操作
                finishSingleActivityByClass(SettingsActivity_.class);
                finish();
                break;
            case R.id.btn_start://开始
                // Needs a non-empty sub and a stored user; otherwise the click is ignored without
                // any message.
                if (sub!=null&&!sub.equals("")&&userInfoSec!=null){
                    if(Constants.USER_REGION.equals("CN")||Constants.USER_REGION.equals("KR")||Constants.USER_REGION.equals("SG")){
                        downloadData(sub,targetEmail);
                    }else{
                        downloadData(sub,userInfoSec.getEmail());
                    }
                }
                break;
        }
    }

    /**
     * 下载数据 发送邮件
     */
    private void downloadData(String sub, String email) {
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        // OkHttp invokes this callback on a background thread, which is why view changes below are
        // posted with runOnUiThread.
        HttpUtil.getInstants().sendEmailSec(email, sub, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("下载用户数据失败："+e.getMessage());
                DialogManager.getInstance().dismissLoading();
                DialogManager.getInstance().showFailureToast(DownloadActivity.this, getString(R.string.failure));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is copied into a string here and
                // reused for logging, verification and JSON parsing.
                String responseStr = new String(response.body().bytes());
                MyLogUtils.i("下载用户数据成功："+responseStr);
                String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                // The click-tracking event is posted on every response, before the result is
                // checked, using the response time as its start time.
                TrackingData trackingData1 = new TrackingData(sub, "download_data_Confirm_Click", endTime, 0);
                trackingData1.setForwordPage(false);//下载数据确认按钮点击事件
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData1));
                if (HttpUtil.getInstants().verifyResponse(response.code(), responseStr)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSuccessView();
                        }
                    });
                    DialogManager.getInstance().dismissLoading();
                } else {
                    DialogManager.getInstance().dismissLoading();
                    JsonObject response1 = null;
                    try {
                        // A body that is not valid JSON is only logged, leaving response1 null. In
                        // that case loading is dismissed but no error message appears.
                        response1 = new Gson().fromJson(responseStr, JsonObject.class);
                    } catch (JsonParseException e) {
                        MyLogUtils.e("下载用户数据失败："+e.getMessage());
                    }
                    if (response1 != null && response1.has("code")) {
                        final int errorCode = response1.get("code").getAsInt();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShowErrorMessage.getInstant().showDetailError(DownloadActivity.this, errorCode);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 显示下载数据成功view
     */
    private void showSuccessView() {
        // The stub is inflated at most once per layout, and its send-tip text is wired to onClick.
        // Later calls only reuse the view and switch the title and panel visibility.
        if (emptyView == null) {
            emptyView = viewStub.inflate();
            emptyView.findViewById(R.id.tv_send_tip).setOnClickListener(this);
        }
        tvHead1TitleSec.setText(getString(R.string.ExpectYourData));
        emptyView.setVisibility(View.VISIBLE);
        clRequest.setVisibility(View.GONE);
    }
    /**
     * 全局事件订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // Code 10030 closes this screen, and code 1211 must carry a TrackModel whose title and
        // message fill a dialog that both buttons just dismiss.
        if (event.getCode() == 10030){
            finish();
        }
        if (event.getCode() == 1211) {
            TrackModel data = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(
                    data.getTitle(), data.getMessage(), new CustomDialogManager.DialogClickListener() {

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
