/*
 * Shows live heart rate, breath rate and movement counts for a left and a right bed side, with the
 * values pushed in by DoubleRealtimePresenterSec through the IDoubleRealtimeViewSec setters.
 * onCreate applies language-specific layout tweaks and labels the two sides from the stored bed
 * side. It then starts blink animations on the value fields when a Bluetooth device is connected,
 * and only after that hands the activity to the presenter. EventBus events are received only
 * between onResume and onPause; each one is forwarded to the presenter, and a few codes also open
 * a dialog or close the screen. Each pause posts a page-view tracking record that covers the time
 * since the last resume.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IDoubleRealtimeViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.DoubleRealtimePresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class DoubleRealtimeActivitySec extends BaseActivitySec implements IDoubleRealtimeViewSec {


    /**
     * Theme name read once in onCreate, defaulting to "dark"; it decides the color of the
     * clickable tip text.
     */
    private String mode;

    /**
     * These hold only the most recently created fade animations, because every startAnimations
     * call replaces them. The listeners use the captured textView, so the fields are not tied to
     * any one view.
     */
    Animation in,out;

    TextView tvHeartRate;
    TextView tvHeartRateLeft;
    TextView tvBreathRate;
    TextView tvBreathRateLeft;
    TextView tvTimesDisplay;
    TextView tvTwitch;
    TextView tvTwitchLeft;
    ImageView ivState;
    TextView tvState;
    TextView tvSideLeft;
    TextView tvSideRight;
    ImageView iv_breath_rete;
    TextView breath_rete_title;

    LinearLayout llMain;
    ImageView ivBack;
    ImageView iv_tips;

    TextView tvRealTimeTips;
    DoubleRealtimePresenterSec doubleRealtimePresenterSec;
    SPUtil_ sp;
    /**
     * Formatted as "yyyy-MM-dd HH:mm:ss"; it becomes the start time of the page-view record posted
     * in onPause.
     */
    String startTime = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogUtils.i("进入页面了");
        // Taken again in every onResume, so each onPause report starts at the last resume.
        startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_double_realtime_new);
        // Kept in a shared activity list so other code can reach or close this screen; it is
        // removed again in onDestroy.
        Constants.mActivityList.add(this);
        // For Hebrew ("iw") the main layout runs right-to-left. The back arrow is rotated 180
        // degrees and the tips icon is flipped around its vertical axis so both point the right
        // way.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")){
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180);
            iv_tips.setRotationY(180);
        }else{
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        if (Constants.DEFAULT_LANGUAGE.equals("fr")){

        }else if (Constants.DEFAULT_LANGUAGE.equals("de")){

        }
        // For Spanish the breath-rate title is moved up 7dp and its icon down 10dp, both converted
        // to pixels. The casts require both views to sit inside a RelativeLayout.
        if (Constants.DEFAULT_LANGUAGE.equals("es")){
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) breath_rete_title.getLayoutParams();
            layoutParams2.topMargin = DensityUtil.dp2px(this,-7);
            breath_rete_title.setLayoutParams(layoutParams2);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_breath_rete.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(this,10);
            iv_breath_rete.setLayoutParams(layoutParams);

        }
        // Blinking starts only when at least one device is connected. Each field then keeps
        // blinking while it still shows the "- -" placeholder.
        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            startAnimations(tvHeartRate);
            startAnimations(tvHeartRateLeft);
            startAnimations(tvBreathRate);
            startAnimations(tvBreathRateLeft);
            startAnimations(tvTwitch);
            startAnimations(tvTwitchLeft);
        }

        setImmersiveBar();
        String bedSide = sp.bedSide().get();
        // "0" puts the other person's side on the left and the user's side on the right, "1" swaps
        // them, and "2" clears both labels. Any other value leaves the labels as the layout set
        // them.
        switch (bedSide) {
            case "0":
                tvSideLeft.setText(getString(R.string.OtherSide));
                tvSideRight.setText(getString(R.string.MySide));
                break;
            case "1":
                tvSideLeft.setText(getString(R.string.MySide));
                tvSideRight.setText(getString(R.string.OtherSide));
                break;
            case "2":
                tvSideLeft.setText("");
                tvSideRight.setText("");
                break;
        }
        // Called last, after views and side labels are set up, so the presenter's first updates
        // land on configured views.
        doubleRealtimePresenterSec.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册订阅者
        EventBus.getDefault().register(this);
        startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //解绑事件订阅者
        EventBus.getDefault().unregister(this);
        // A page-view record is sent on every pause. Each one runs from the last resume to this
        // pause.
        String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        // Posted as event code 1234 carrying the tracking record, with the forward-page flag set
        // to false, for a subscriber elsewhere to handle.
        TrackingData trackingData = new TrackingData(sp.sub().get(), "RealData_Pageview", startTime, 0);
        trackingData.setEndTime(endTime);
        trackingData.setForwordPage(false);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
    }

    //设置登陆注册的特殊文本
    private void setTvLoginRegisterSpecialText() {
        tvRealTimeTips.setText(getString(R.string.RealTimeTips1) + " ");
        SpannableString clickStr = new SpannableString(getString(R.string.RealTimeTips2));
        //设置字体点击监听事件
        clickStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setUnderlineText(false);//去除下划线
                //设置字体颜色

                if(mode.equals("dark")){
                    ds.setColor(getResources().getColor(R.color.clickText));
                }else{
                    ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, clickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRealTimeTips.append(clickStr);
        tvRealTimeTips.append(new SpannableString(" " + getString(R.string.RealTimeTips3)));
        // A transparent highlight keeps a tap on the span from drawing a colored background.
        tvRealTimeTips.setHighlightColor(Color.TRANSPARENT);
    }


    @Override
    public void setHeartRateL(String heartRate) {
        tvHeartRateLeft.setText(heartRate);
    }

    @Override
    public void setBreathRateL(String breathRate) {
        tvBreathRateLeft.setText(breathRate);
    }

    @Override
    public void setTwitchL(String moveCount) {
        // A one-character left count gets two leading spaces, for example "5" becomes "  5",
        // bringing it nearer the width of a two-digit value. The right side is shown as given.
        if (moveCount.length() == 1) moveCount = "  " + moveCount;
        tvTwitchLeft.setText(moveCount);
    }

    @Override
    public void setHeartRateR(String heartRate) {
        tvHeartRate.setText(heartRate);
    }

    @Override
    public void setBreathRateR(String breathRate) {
        tvBreathRate.setText(breathRate);
    }

    @Override
    public void setTwitchR(String moveCount) {
        tvTwitch.setText(moveCount);
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.setToastView1(this, toast);
    }

    @Override
    public void setConnectedState() {
        // Shows the connected icon with the "Connected" text in the realTime color;
        // setDisConnectedState below switches to the error icon in stateRed.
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
    protected void onDestroy() {
        super.onDestroy();
        Constants.mActivityList.remove(this);
    }


    /**
     * One cycle fades the view out from 1.0 to 0.0 over 1500 ms, and when that ends, fades it back
     * in from 0.0 to 1.0 over 1500 ms. After the fade-in, a new cycle starts only if the trimmed
     * text is still "- -". Blinking therefore stops at the end of the first cycle after a real
     * value arrives.
     */
    public void startAnimations(TextView textView) {
        out = new AlphaAnimation(1.0f, 0.0f);//透明度控件动画效果
        out.setDuration(1500);
        out.setRepeatMode(Animation.RESTART);
        textView.startAnimation(out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                in = new AlphaAnimation(0.0f, 1.0f);//透明度控件动画效果
                in.setDuration(1500);//设置动画持续时间
                in.setRepeatMode(Animation.RESTART);
                textView.startAnimation(in);
                in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // keep blinking while no value has arrived yet
                        if ("- -".equals(textView.getText().toString().trim())) {
                            startAnimations(textView);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Closes the screen. If Constants.isSync is set, it also posts event 10033 with no payload for
     * other subscribers.
     */
    void back(){
        finish();

        if (Constants.isSync){
            EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS, null));
        }
    }

    /**
     * Picks the help page host by the stored user region: CN, KR, SG and US each have their own,
     * and any other region falls to the last branch. The language number from
     * Utility.languageStr2Int is appended as the lang query value, and the page opens in
     * EulaActivitySec_ with the Help title. The theme is reread here into a local that shadows the
     * field.
     */
    void goTips(){
        Intent intent = new Intent(this, EulaActivitySec_.class);
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (sp.userRegion().get().equals("CN")){
            if(mode.equals("dark")) {
                intent.putExtra("url", "https://docs-cn.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }else{
                intent.putExtra("url", "https://docs-cn.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }else if (sp.userRegion().get().equals("KR")){
            if(mode.equals("dark")) {
                intent.putExtra("url", "https://docs-kr.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }else{
                intent.putExtra("url", "https://docs-kr.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }else if (sp.userRegion().get().equals("SG")){
            if(mode.equals("dark")) {
                intent.putExtra("url", "https://docs-sg.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }else{
                intent.putExtra("url", "https://docs-sg.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }else if (sp.userRegion().get().equals("US")){
            if(mode.equals("dark")) {
                intent.putExtra("url", "https://docs-us.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }else{
                intent.putExtra("url", "https://docs-us.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }else {
            if(mode.equals("dark")) {
                intent.putExtra("url", "https://docs-eu.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }else{
                intent.putExtra("url", "https://docs-eu.example/h5/data_black.html?lang="+Utility.languageStr2Int());
            }
        }
        intent.putExtra("title", getString(R.string.Help));
        startActivity(intent);
    }
    /**
     * 全局事件订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // Every event goes to the presenter first. The method runs on the main thread because of
        // ThreadMode.MAIN, so it can open dialogs and finish the activity.
        doubleRealtimePresenterSec.disposeEvent(event);
        if (event.getCode() == 1211) {
            // Code 1211 must carry a TrackModel, or this cast throws ClassCastException. Its title
            // and message fill a dialog whose two buttons both only dismiss it.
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
        // Code 10030 closes this screen.
        if (event.getCode() == 10030){
            finish();
        }
    }


}
