package com.belririo.ergosportive.second.present;
import android.os.Handler;
import com.clj.fastble.data.BleDevice;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IMainViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MainPresenterSec {
    private IMainViewSec iMainViewSec;
    SPUtil_ sp;
    private int i = 1;

    private boolean shouldSyncToday;

    private String leftBedqueue;
    private String leftBedKing;//下发的离床参数

    boolean shouldSetLeftBedParams;//标志位，是否需要发送离床参数

    private String oldDigitQueue;
    private String oldDigitKing;//旧的离床参数


    /**
     * Exits when no bed-exit parameters are loaded. The write happens only after arriving from the
     * connecting screen with at least one device connected, when the stored values are non-empty
     * and differ from the new ones, and no same-day sync is pending.
     */
    public void setBedParams() {
        if (leftBedKing.equals("")){
            return;
        }

        MyLogUtils.i("写入远程离床参数" + 1);
        if (Constants.isFromConnectingActivity && getAllConnectedDevice().size() > 0) {
            MyLogUtils.i("连接新设备后，首页判断离床参数。");
            if (!oldDigitQueue.equalsIgnoreCase("")
                    && !oldDigitKing.equalsIgnoreCase("")
                    && !shouldSyncToday
                    && (!oldDigitQueue.equalsIgnoreCase(leftBedqueue)
                    || !oldDigitKing.equalsIgnoreCase(leftBedKing))
                    && !leftBedKing.equals("0000000000000000")
                    && !leftBedqueue.equals("0000000000000000")
                    && !oldDigitQueue.equals("0000000000000000")
                    && !oldDigitKing.equals("0000000000000000")) {
                shouldSetLeftBedParams = true;
                //判断离床是否一致，
                //不一致，写入
                MyLogUtils.i(sp.leftBedQueue().get() + "--=-=-=-=-=-=-=-=11111后端Queue口离床参数");
                MyLogUtils.i(sp.leftBedKing().get() + "--=-=-=-=-=-=-=-=11111后端King口离床参数");
                MyLogUtils.i(leftBedKing + "--=-=-=-=-=-=-=-=222222后端Queue口离床参数");
                MyLogUtils.i(leftBedqueue + "--=-=-=-=-=-=-=-=2222222后端King口离床参数");
                MyLogUtils.i(sp.leftBedQueue().get() + "离床参数不一致----------------------实际写入！！！");
                // Only the first connected device receives the parameters.
                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildLeftBed(leftBedqueue, leftBedKing));

                // Recording the written values as the old ones stops the same values from being
                // sent again.
                oldDigitQueue = leftBedqueue;
                oldDigitKing = leftBedKing;

                // Clearing this flag limits the write to once per arrival from the connecting
                // screen.
                Constants.isFromConnectingActivity = false;
                MyLogUtils.i("showConfigure4");
                iMainViewSec.showConfigure();
                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a Looper thread. The dialog closes after 15000 ms, which is 15 s.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        iMainViewSec.dismissConfigure();
                       MyLogUtils.i(leftBedKing + "--=-=-=-=-=-=-=-=窗口关闭了");
                    }
                }, 15000);

            }
        }

    }


    public void remoteDataTracking(final TrackingData trackingData) {
        // Fills an empty or null user id from the stored sub before upload.
        if (trackingData.getUserId() == null || trackingData.getUserId().equals("")) {
            trackingData.setUserId(sp.sub().get());
        }
        MyLogUtils.i("数据埋点，开始写入");

        HttpUtil.getInstants().userDataTracking(trackingData.getUserId(), trackingData.getTypeName(), trackingData.getStartTime(), trackingData.getEndTime()
                , trackingData.getLocation(), trackingData.getUserRegion(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A 401 posts event 17 as FAILURE and skips reading the body.
                        if (401 == response.code()) {
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                        String responseStr = new String(response.body().bytes());
                        com.belririo.ergosportive.second.utils.MyLogUtils.i("数据上报----------------" + responseStr);
                        // A successful result is only logged.
                        boolean isResponseSuccess = HttpUtil.getInstants().verifyResponse(response.code(), responseStr);
                        if (isResponseSuccess) {
                            com.belririo.ergosportive.second.utils.MyLogUtils.i("数据上报成功----------------");
                        }

                    }
                });
    }


}
