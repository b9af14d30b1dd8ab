/*
 * Shows whether the user's Garmin account is linked, lets them start linking in a browser, open
 * the unlink screen, or skip ahead to the main screen. Link state lives in the shared static
 * Constants.garminIsAuth: getGarminAuthInfo refreshes it from the user-info request, and setView
 * redraws the buttons from it. Each onResume registers for EventBus events, draws the current
 * state, fetches once with a loading dialog, then queues three silent re-fetches. onPause
 * unregisters and clears the queue, so those two callbacks must stay paired. A registering user
 * (isRegi) is sent to the main screen as soon as the link is seen.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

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
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * @Description: garmin 授权页面
 */
@EActivity
public class GarminSettingsActivity extends BaseActivitySec {


    @ViewById
    TextView title;

    @Pref
    SPUtil_ sp;
    @ViewById
    ImageView backImage;
    @ViewById
    TextView btnConnent,gamin_desc1;

    @ViewById
    Button btnRemove;
    @ViewById
    TextView btnSkip;
    @ViewById
    ImageView gamin_logo;
    //true 表示注册用户 false 表示登录用户
    boolean isRegi = false;
    //true 表示首页 false 表示非首页
    boolean isHomePage = false;
    /**
     * Handler bound to the thread that builds the activity, normally the main thread. onResume
     * adds delayed polls to it and onPause removes them all by passing null.
     */
    private final Handler pollHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garmin_settings);
        setImmersiveBar();
        // On API 35 and later, the root layout takes the navigation bar insets as padding so its
        // content stays clear of the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_main), (v, insets) -> {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // 按导航栏的大小设置内边距
                v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);

                return insets;
            });
        }
        // Both flags default to false when the caller leaves out the extra, so the screen then
        // acts as neither registration nor home-page entry.
        isRegi = getIntent().getBooleanExtra("isRegi", false);
        isHomePage = getIntent().getBooleanExtra("isHomePage", false);

        // Reset on each creation so setView forwards a registering user to the main screen at most
        // once per instance, even though the polls call setView again and again.
        Constants.forwordMainActivity = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        pollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Queries user info for the current user id and today's date. If the body has a non-null
     * data.garminIsAuth, it stores that in Constants.garminIsAuth and redraws on the UI thread.
     * showLoading is true only for the first call from onResume; the delayed polls pass false.
     */
    public void getGarminAuthInfo(boolean showLoading) {
        if (showLoading) {
            DialogManager.getInstance().showLoading(this, getResources().getString(R.string.Loading));
        }
        //参数
        Map<String, String> p = new HashMap<>();
        p.put("user_id", sp.sub().get());
        p.put("date", DateTime.now().toString("yyyy-MM-dd"));
        HttpUtil.getInstants().getUserInfo(p, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (showLoading) {
                    DialogManager.getInstance().dismissLoading();
                }
                MyLogUtils.i("调用后台登录接口失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (showLoading) {
                    DialogManager.getInstance().dismissLoading();
                }
                // A 401 ends the call silently: the response is closed and the stored link state
                // is left unchanged.
                if (401 == response.code()) {
                    response.close();
                    return;
                }
                String json = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(json)) {
                    // Event code 17 with FAILURE is broadcast so whatever subscriber handles an
                    // expired token can react; this screen does not act on code 17.
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                MyLogUtils.i("garmin 页面，获取用户信息："+json);
                Gson gson = new Gson();
                JsonObject baseJson = gson.fromJson(json, JsonObject.class);
                int code = baseJson.get("code").getAsInt();
                if (HttpUtil.getInstants().verifyResponse(response.code(), json)) {
                    JsonObject data = baseJson.getAsJsonObject("data");
                    // A missing or JSON-null flag leaves the previous value in place, so the view
                    // is not redrawn.
                    if (data.has("garminIsAuth") && !data.get("garminIsAuth").isJsonNull()) {
                        Constants.garminIsAuth = data.get("garminIsAuth").getAsBoolean();
                        // OkHttp runs callbacks off the main thread, so the view change is posted
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //刷新界面 显示 已经授权
                                setView();
                            }
                        });
                    }
                }
            }


        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For Hebrew the back arrow is mirrored so it points the right-to-left way.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            backImage.setRotationY(180);
        }
        // Registration here pairs with unregister in onPause. Events sent while the screen is
        // paused are not received.
        EventBus.getDefault().register(this);
        if (isRegi) {
            btnSkip.setVisibility(View.VISIBLE);
        }else{
            btnSkip.setVisibility(View.INVISIBLE);
        }
        // Another screen can set this flag to close this one on return. It is cleared first so
        // that it applies only once, and no fetch or polling starts.
        if (Constants.closeGarminAuth) {
            Constants.closeGarminAuth = false;
            finish();
        } else {
            setView();
            getGarminAuthInfo(true);
            //发送一个延时的消息 5秒后 重新获取garminIsAuth 刷新界面 每次间隔5秒，共3次
            Handler handler = pollHandler;
            Runnable runnable = new Runnable() {

                @Override

                public void run() {
                    getGarminAuthInfo(false);
                }
            };
            // The same runnable is queued three times, giving fetches at about 5, 10 and 15
            // seconds after resume. This covers a link finished in the browser while the user
            // comes back.
            handler.postDelayed(runnable, 5000);
            handler.postDelayed(runnable, 10000);
            handler.postDelayed(runnable, 15000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        // Code 10030 closes this screen.
        if (message.getCode() == 10030) {
            finish();
        }
        if (message.getCode() == 1211) {
            // For code 1211 the message payload must be a TrackModel, or the cast throws; its
            // title and message fill a dialog whose both buttons only dismiss it.
            TrackModel trackModel = (TrackModel) message.getMessage();

            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(),
                    trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs once the injected views are bound, so setView can touch them. It draws the state held
     * in Constants before any fetch returns.
     */
    @AfterViews
    void init() {
        setImmersiveBar();
        setView();
    }

    void setView() {
        if (Constants.garminIsAuth) {
            // Only a registering user is forwarded. forwordMainActivity is set before navigating
            // so later polls that see the link do not start MainActivitySec_ again. The code below
            // still updates the views of the finishing activity.
            if (isRegi && !Constants.forwordMainActivity) {
                Constants.forwordMainActivity = true;
                //跳到首页
                EventBus.getDefault().post(new HttpEventMessageSec(74, null));
                Intent intent1 = new Intent(this, MainActivitySec_.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
            }
            gamin_desc1.setText(getResources().getString(R.string.GarminConnected));
            gamin_logo.setVisibility(View.GONE);
            btnRemove.setVisibility(View.VISIBLE);
            btnConnent.setVisibility(View.GONE);
        } else {
            gamin_desc1.setText(getResources().getString(R.string.ConnectGarminTitle));
            gamin_logo.setVisibility(View.VISIBLE);
            btnRemove.setVisibility(View.GONE);
            btnConnent.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.backImage)
    void back() {
        finish();
    }

    //点击了取消
    @Click(R.id.btnRemove)
    void garminRemove() {
        startActivity(new Intent(this, GarminRemoveActivity_.class));
    }

    @Click(R.id.btnSkip)
    void skip() {
        EventBus.getDefault().post(new HttpEventMessageSec(74, null));
        Intent intent1 = new Intent(this, MainActivitySec_.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        finish();
    }

    @Click(R.id.btnConnent)
    void garminConnent() {
        getAuthUrl();
    }

    /**
     * Fetches the authorization address, records a tracking event on every response whatever its
     * result, then opens the address in a browser. If the reply fails verification, a failure
     * toast is shown instead.
     */
    private void getAuthUrl() {
        // 1.创建Json对象，添加请求参数
        JsonObject jsonObject = new JsonObject();
        MyLogUtils.e(sp.sub().get());
        jsonObject.addProperty("user_id", sp.sub().get());
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        // 2.获取授权地址
        HttpUtil.getInstants().getAuthUrl(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                DialogManager.getInstance().dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogManager.getInstance().dismissLoading();
                String result = new String(response.body().bytes());
                MyLogUtils.i("请求URL成功：" + result);
                String currentDate = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                // Tracking type is picked by entry point: registering user gives 0, else home page
                // gives 1, else 2. For example, isRegi=false and isHomePage=true gives 1.
                int buryPointType = 2;
                if (isRegi) {
                    buryPointType = 0;
                } else if (isHomePage) {
                    buryPointType = 1;
                }
                TrackingData trackingData = new TrackingData(sp.sub().get(), "Connect_Garmin_Click", currentDate, buryPointType);
                trackingData.setForwordPage(false);
                // Fire-and-forget: a failed tracking call is ignored and does not affect opening
                // the browser.
                HttpUtil.getInstants().userDataTracking(trackingData.getUserId(), trackingData.getTypeName(), trackingData.getStartTime(), trackingData.getEndTime(), trackingData.getLocation(), trackingData.getUserRegion(), new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        MyLogUtils.i("埋点写入成功");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    //解析数据
                    Gson gson = new Gson();
                    JsonObject responseBody = gson.fromJson(result, JsonObject.class);
                    // The browser opens only when data is present and not JSON null. The value is
                    // read as a string and handed to any app that handles ACTION_VIEW for that
                    // URI.
                    if (responseBody.has("data") && !responseBody.get("data").isJsonNull()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //跳转到浏览器
                                Uri uri = Uri.parse(responseBody.get("data").getAsString());
                                Intent it = new Intent();
                                it.setAction("android.intent.action.VIEW");
                                it.setData(uri);
                                startActivity(it);
                            }
                        });

                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().showFailureToast( GarminSettingsActivity.this,getString(R.string.failure));
                        }
                    });
                }
            }
        });
    }

}
