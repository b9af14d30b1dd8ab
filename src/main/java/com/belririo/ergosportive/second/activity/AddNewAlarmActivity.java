/*
 * Lets the user choose between a morning and an evening alarm, then hands the choice to an
 * alarm-editing screen. Both click handlers read the "is_12_time_display" preference to pick one
 * of two generated editor activities. Each passes an isMorningAlarm extra and then finishes this
 * chooser. While in the foreground, the activity listens on the default EventBus for
 * HttpEventMessageSec events: code 10030 closes it, and code 1211 shows a dialog built from a
 * TrackModel.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class AddNewAlarmActivity extends BaseActivitySec   {

    @ViewById(R.id.eveningAlarmView)
    LinearLayout eveningAlarmView;
    @ViewById(R.id.morningAlarmView)
    LinearLayout morningAlarmView;

    @ViewById(R.id.iv_back)
    ImageView ivBack;


    @Pref
    SPUtil_ sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected views are bound when the layout is set, so initView must run after this
        // call or ivBack is still null.
        setContentView(R.layout.activity_set_alarm);
        setImmersiveBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events arrive only while the screen
        // is visible. The two calls must stay paired, since EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        // The comparison ignores case, so "IW" also matches. For that language the back arrow is
        // turned 180 degrees to point the other way.
        if(Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")){
            ivBack.setRotation(180);
        }
    }

    private void initView(){
        ivBack.setVisibility(View.VISIBLE);
    }

    @Click(R.id.iv_back)
    void back(){
        finish();
    }


    @Click(R.id.morningAlarmView)
    void toMorningAlarmView(){
        MyLogUtils.i("toMorningAlarmView");
        // The default is true, so when nothing is stored the MyNewAlarmAddActivitySec2_ editor
        // opens; a stored false selects MyNewAlarmAddActivitySec_.
        boolean is_12_time_display = SpUtil.getInstance().getBoolean("is_12_time_display", true);
        Intent intent;
        if (is_12_time_display) {
            intent = new Intent(this, MyNewAlarmAddActivitySec2_.class);
        } else {
            intent = new Intent(this, MyNewAlarmAddActivitySec_.class);
        }
        intent.putExtra("isMorningAlarm",true);
        startActivity(intent);
        // Finishing drops this chooser from the back stack, so leaving the editor returns to the
        // screen that opened the chooser.
        finish();
    }

    @Click(R.id.eveningAlarmView)
    void toEveningAlarmView(){
        boolean is_12_time_display = SpUtil.getInstance().getBoolean("is_12_time_display", true);
        Intent intent;
        if (is_12_time_display) {
            intent = new Intent(this, MyNewAlarmAddActivitySec2_.class);
        } else {
            intent = new Intent(this, MyNewAlarmAddActivitySec_.class);
        }
        // Routing is the same as in the morning handler; only the extra differs, being false here.
        intent.putExtra("isMorningAlarm",false);
        startActivity(intent);
        finish();
    }



    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 10030) {
            finish();
        }
        if (event.getCode() == 1211) {
            // For code 1211 the payload must be a TrackModel; any other type makes this cast throw
            // ClassCastException.
            TrackModel trackModel = (TrackModel) event.getMessage();
            // Both dialog buttons only dismiss it, so the dialog just informs the user and
            // triggers nothing else.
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
    }




}
