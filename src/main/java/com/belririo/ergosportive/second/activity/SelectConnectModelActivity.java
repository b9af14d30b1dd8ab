/*
 * Offers two ways to go on: set up a new bed or connect to an existing one. Each click first
 * reports a tracking event to the server, and once that request succeeds or fails it opens the
 * scanner screen. The two paths differ only in the event name, the "isScan" extra and whether the
 * user id is passed along. A preference flag marks this screen as open from onCreate until any
 * click on it.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.zxing.activity.CaptureActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.joda.time.DateTime;

public class SelectConnectModelActivity extends BaseActivitySec implements View.OnClickListener {
    private RelativeLayout createNewBed,connectExistingBed;
    ImageView right_image1,right_image2;
    SPUtil_ sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        setContentView(R.layout.activity_select_connect_bed_model);
        // Set here and cleared at the start of onClick, so it stays true only while the user has
        // not yet made a choice.
        SpUtil.getInstance().putBoolean(Constants.isOpenSelectConnectModelActivity_Mark, true);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // For Hebrew ("iw") the arrow images are turned 180 degrees to point the right-to-left
        // way.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            right_image1.setRotation(180);
            right_image2.setRotation(180);
        }
    }

    private void initView() {
        createNewBed = findViewById(R.id.btn_create_new_bed);
        createNewBed.setOnClickListener(this);

        connectExistingBed = findViewById(R.id.btn_connect_existing_bed);
        connectExistingBed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //点击 创建或者连接 无论是否 都关闭
        SpUtil.getInstance().putBoolean(Constants.isOpenSelectConnectModelActivity_Mark, false);
        // Clicks on any other view fall through to default and do nothing, but they have already
        // cleared the open flag above.
        switch (v.getId()) {
            case R.id.btn_connect_existing_bed:
                connectExistingBedTracking();
                break;
            case R.id.btn_create_new_bed:
                createNewBedTracking();
                break;
            default:
                break;
        }
    }

    private void createNewBedTracking(){
        // The current local time, formatted as "yyyy-MM-dd HH:mm:ss", is passed as the end-time
        // argument of the event.
        String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData data = new TrackingData(sp.sub().get(),"Connect_A_New_Bed_Click",endTime,0);
        MyLogUtils.i("数据埋点，开始写入");
        // Navigation waits for the tracking call but not for its outcome: both onFailure and
        // onResponse open the scanner.
        HttpUtil.getInstants().userDataTracking(data.getUserId(), data.getTypeName(), data.getStartTime(), data.getEndTime(), data.getLocation(), data.getUserRegion(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                createNewBed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read, so the response is closed to release its connection.
                response.close();
                MyLogUtils.i("数据上报成功----------------");
                createNewBed();
            }
        });
    }

    private void connectExistingBedTracking(){
        String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData data = new TrackingData(sp.sub().get(),"Authorize_bed_Click",endTime,0);
        MyLogUtils.i("数据埋点，开始写入");
        HttpUtil.getInstants().userDataTracking(data.getUserId(), data.getTypeName(), data.getStartTime(), data.getEndTime(), data.getLocation(), data.getUserRegion(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                connectExistingBed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                MyLogUtils.i("数据上报成功----------------");
                connectExistingBed();
            }
        });
    }

    private void createNewBed(){
        //创建新床位 跳转到扫一扫
        Intent intent1 = new Intent(SelectConnectModelActivity.this, CaptureActivity.class);
        // "isScan" is true here and false for an existing bed; that flag is how the scanner tells
        // the two flows apart.
        intent1.putExtra("isRegi",true);
        intent1.putExtra("isScan",true);
        startActivity(intent1);
    }

    private void connectExistingBed(){
        //连接已有床位 跳转到扫一扫
        Intent intent1 = new Intent(SelectConnectModelActivity.this, CaptureActivity.class);
        intent1.putExtra("isRegi",true);
        intent1.putExtra("isScan",false);
        // Only this path hands the user id to the scanner, read from the same stored sub value as
        // the tracking call.
        intent1.putExtra("sub",sp.sub().get());
        startActivity(intent1);
    }

}
