/*
 * Shows live heart rate, breath rate and twitch values and a Bluetooth connection state, through
 * view methods that the presenter is given when this activity is passed to its init. On each
 * resume the activity registers with EventBus and re-inflates the layout. It then sets the layout
 * direction, blinks the three values while any device is connected, and hands itself and `type` to
 * the presenter. Events delivered on the main thread go to the presenter first; code 10030 closes
 * the screen and code 1211 opens a dialog. On pause it unregisters and posts a page-view tracking
 * event (code 1234) that covers the span since the last resume.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ISingleRealtimeViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.SingleRealtimePresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

@EActivity(R.layout.activity_single_realtime_new)
public class SingleRealtimeActivitySec extends BaseActivitySec implements ISingleRealtimeViewSec {
    /**
     * Timestamp text in "yyyy-MM-dd HH:mm:ss" form, set in onCreate and again in every onResume,
     * read in onPause as the start of the page-view record.
     */
    String startTime = "";
    @Pref
    SPUtil_ sp;
    /**
     * Passed unchanged to the presenter's init on every resume.
     */
    String type;
    @ViewById(R.id.tv_state)
    TextView tvState;
    @ViewById(R.id.iv_state)
    ImageView ivState;
    @ViewById(R.id.tv_heart_rate)
    TextView tvHeartRate;
    @ViewById(R.id.tv_breath_rate)
    TextView tvBreathRate;
    @ViewById(R.id.tv_twitch)
    TextView tvTwitch;
    @ViewById(R.id.tv_real_time_tips)
    TextView tvRealTimeTips;
    @ViewById(R.id.iv_back)
    ImageView ivBack;
    @ViewById(R.id.iv_tips)
    ImageView iv_tips;
    @ViewById(R.id.ll_main)
    LinearLayout llMain;

    /**
     * Gets every HttpEventMessageSec before this activity acts on it, and is re-initialised with
     * this view on each resume.
     */
    SingleRealtimePresenterSec singleRealtimePresenterSec;

    private String mode;//模式

    /**
     * Closes the screen, then, only while Constants.isSync is set, posts a success event with code
     * 10033 and no payload to the other EventBus subscribers.
     */
    @Click(R.id.iv_back)
    void back() {
        finish();
        if(Constants.isSync){
            EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS,null));
        }
    }

    /**
     * Picks the help page by the stored user region: CN, US, KR and SG each have their own
     * address, and any other region uses the last branch. The language number from
     * Utility.languageStr2Int is appended as the lang query value, and the page opens in
     * EulaActivitySec_ with the Help string as its title.
     */
    @Click(R.id.iv_tips)
    void goTips() {
        Intent intent = new Intent(this, EulaActivitySec_.class);
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if(sp.userRegion().get().equals("CN")) {
            if (theme.equals("dark")) {
                intent.putExtra("url", "https://downloads.sleepapp.example/garmin_cn/pro/h5/data_black.html?lang="+Utility.languageStr2Int());
            } else {
                intent.putExtra("url","https://downloads.sleepapp.example/garmin_cn/pro/h5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }else if(sp.userRegion().get().equals("US")){
            if (theme.equals("dark")) {
                intent.putExtra("url", "https://us.sleepapp.example/garmin_US/h5/data_black.html?lang="+Utility.languageStr2Int());
            } else {
                intent.putExtra("url","https://us.sleepapp.example/garmin_US/h5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }else if(sp.userRegion().get().equals("KR")){
            if (theme.equals("dark")) {
                intent.putExtra("url", "https://kr.sleepapp.example/h5/Korea-H5/data_black.html?lang="+Utility.languageStr2Int());
            } else {
                intent.putExtra("url","https://kr.sleepapp.example/h5/Korea-H5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }else if(sp.userRegion().get().equals("SG")){
            if (theme.equals("dark")) {
                intent.putExtra("url", "https://sg.sleepapp.example/h5/Sg-H5/data_black.html?lang="+Utility.languageStr2Int());
            } else {
                intent.putExtra("url","https://sg.sleepapp.example/h5/Sg-H5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }else{
            if (theme.equals("dark")) {
                intent.putExtra("url", "https://eu.sleepapp.example/garmin/h5/data_black.html?lang="+Utility.languageStr2Int());
            } else {
                intent.putExtra("url","https://eu.sleepapp.example/garmin/h5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }

        intent.putExtra("title", getString(R.string.Help));
        startActivity(intent);
    }

    /**
     * Shared by all three blinking text views, so each startAnimations call overwrites them; they
     * hold only the most recently created animations.
     */
    Animation inAnimation, outAnimation;

    /**
     * Runs one blink cycle on tv: 1500 ms fading out, then 1500 ms fading back in, so 3000 ms in
     * all. It starts another cycle only if the text is still the "- -" placeholder. Once a real
     * value has been set, the blink stops at the end of the current cycle and does not resume
     * until startAnimations is called again.
     */
    public void startAnimations(TextView tv) {
        //渐隐，动画
        outAnimation = new AlphaAnimation(1.0f, 0); //初始为完全不透明，动画完成时渐变为完全透明
        outAnimation.setDuration(1500); // 闪烁动画时长（毫秒）
        outAnimation.setRepeatMode(Animation.RESTART); // 重复时从头开始
        tv.startAnimation(outAnimation);
        //setAnimationListener实现了渐隐完成-渐显；渐显完成-渐隐的效果
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                //渐显动画
                inAnimation = new AlphaAnimation(0.0f, 1.0f);
                inAnimation.setDuration(1500);
                inAnimation.setRepeatMode(Animation.RESTART);
                tv.startAnimation(inAnimation);
                //动画完成后监听
               inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        //文本仍为 - - 时开始下一轮动画
                        if (tv.getText().toString().trim().equals("- -")) {
                            startAnimations(tv);
                        }
                    }
                });
            }

        });
    }

    @Override
    public void setConnectedState() {
        ivState.setImageResource(R.mipmap.img_connected_dark);
        tvState.setText(getString(R.string.Connected));
        tvState.setTextColor(getResources().getColor(R.color.realTime));
    }

    @Override
    public void setDisConnectedState() {
        ivState.setImageResource(R.mipmap.bluetooth_error);
        tvState.setText(getString(R.string.Disconnect));
        tvState.setTextColor(getResources().getColor(R.color.stateRed));
    }

    @Override
    public void setHeartRate(String value) {
        tvHeartRate.setText(value);
    }

    @Override
    public void setBreathRate(String value) {
        tvBreathRate.setText(value);
    }

    @Override
    public void setTwitch(String value) {
        tvTwitch.setText(value);
    }
    
    @Override
    public void showToast(String message) {
        ToastUtil.setToastViewDeffer(this, message);
    }

    /**
     * Delivered on the main thread, so the finish and dialog calls below run on the UI thread. The
     * presenter sees the event before the code checks run, including for 10030, where the screen
     * then finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec result) {
        singleRealtimePresenterSec.disposeEvent(result);

        if (result.getCode() == 10030) {
            finish();
        }

        if (result.getCode() == 1211) {
            // For code 1211 the message must be a TrackModel; its title and text fill a dialog
            // whose two buttons both just dismiss it.
            TrackModel data = (TrackModel) result.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(data.getTitle(), data.getMessage(), new CustomDialogManager.DialogClickListener() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added here and removed in onDestroy, so the shared list holds this activity for its
        // whole lifetime.
        Constants.mActivityList.add(this);
        MyLogUtils.i("进入页面了");
        startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");//页面启动时间
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events reach this screen only while it is in
        // the foreground; EventBus rejects a second register of the same subscriber, which this
        // pairing avoids.
        EventBus.getDefault().register(SingleRealtimeActivitySec.this);//eventbus注册
        startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");//页面显示时间

        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_single_realtime_new);
        if(Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")){
            // Hebrew ("iw") mirrors the main layout; the back arrow is turned 180 degrees and the
            // tips icon is flipped around its vertical axis.
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180);
            iv_tips.setRotationY(180);
        }else{
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setImmersiveBar();

        //闪烁动画 - - ，如果是连接的，就开始动画，否则不开始动画
        if(BlueToothUtilSec.getAllConnectedDevice().size()>0){
            startAnimations(tvHeartRate);
            startAnimations(tvBreathRate);
            startAnimations(tvTwitch);
        }

        // Called last, after the views and animations are ready.
        singleRealtimePresenterSec.init(this,type);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLogUtils.i("离开页面了");
        // Unregistering before the post below means this activity does not receive its own
        // tracking event.
        EventBus.getDefault().unregister(SingleRealtimeActivitySec.this);

        String sysTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");//当前的系统时间
        // startTime is reset in every onResume, so each pause reports the time the screen last
        // resumed as the start.
        TrackingData pageViewObj =new TrackingData(sp.sub().get(),"RealData_Pageview", startTime,0);//起始时间,创建对象的时候。
        pageViewObj.setEndTime(sysTime);
        pageViewObj.setForwordPage(false);//退出页面
        // Code 1234 carries the page-view record for whichever subscriber sends tracking data.
        EventBus.getDefault().post(new HttpEventMessageSec(1234,HttpResultSec.SUCCESS,pageViewObj));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.mActivityList.remove(this);
    }
}
