/*
 * Shows live heart rate, breathing rate and movement counts for the left and right side of a bed
 * from BLE notifications, and uploads each reading. init checks that Bluetooth is on and, if a
 * device is already connected, subscribes to the first one through notifyDevice. disposeEvent does
 * the same one second after event 78, and clears the display on event 98. Each notification packet
 * is split by its first byte. A -118 packet carries a reading for one side, decoded by the legacy
 * layout or, when app.isNewDspVersion() is true, by forwardNewDspVersionRealTime. A -119 packet
 * reports sync progress. twitchL and twitchR keep per-side movement counts between resets.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.os.Handler;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IDoubleRealtimeViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DoubleRealtimePresenterSec {

    Context context;
    SPUtil_ sp;

    private App app;

    private IDoubleRealtimeViewSec iDoubleRealtimeViewSec;
    /**
     * Movement counters per side. Each grows by one for every reading with a nonzero movement
     * byte, and returns to 0 when that side sends byte 14 as 1 or when event 98 arrives.
     */
    private int twitchL = 0,twitchR = 0;

    /**
     * context must already be set, because it is read first here to reach the App instance.
     */
    public void init(IDoubleRealtimeViewSec realtimeViewSec) {
        app = (App) context.getApplicationContext();
        this.iDoubleRealtimeViewSec = realtimeViewSec;

        if (!BleManager.getInstance().isBlueEnable()) {

            iDoubleRealtimeViewSec.setDisConnectedState();
            iDoubleRealtimeViewSec.showToast(this.context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));

        }else {
            // Only the first connected device is used, even when several are connected.
            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                iDoubleRealtimeViewSec.setConnectedState();
                notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0));
            }else {
                iDoubleRealtimeViewSec.setDisConnectedState();
            }
        }

    }



    private void notifyDevice(BleDevice bleDevice) {
        // Subscribes to notifications on the given service and characteristic UUIDs, after which
        // every packet arrives in onCharacteristicChanged. A failure is only logged, so the view
        // keeps whatever state it had.
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        MyLogUtils.e("通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {

                        // The return skips the logging at the end for new-version packets.
                        if (app.isNewDspVersion()){
                            forwardNewDspVersionRealTime(data);
                            return;
                        }else {
                            // Legacy layout: byte 15 picks the side (1 left, 0 right). Byte 14
                            // equal to 0 shows the reading, and equal to 1 blanks that side and
                            // resets its counter. Byte 9 is heart rate, byte 10 breathing rate and
                            // byte 12 movement.
                            if (Byte.toString(data[0]).equals("-118")) {
                                if (Byte.toString(data[15]).equals("1")) {
                                    if (Byte.toString(data[14]).equals("0")) {
                                        iDoubleRealtimeViewSec.setHeartRateL(("" + data[9]).equals("") ? "- -" : "" + data[9]);
                                        iDoubleRealtimeViewSec.setBreathRateL(("" + data[10]).equals("") ? "- -" : "" + data[10]);
                                        // Together the two checks add one for any nonzero movement
                                        // byte: 4 takes the second branch, 2 takes the first, and
                                        // 0 takes neither.
                                        if (!Byte.toString(data[12]).equals("4") && !Byte.toString(data[12]).equals("0")) {
                                            twitchL++;
                                            iDoubleRealtimeViewSec.setTwitchL(("" + twitchL).equals("") ? "- -" : twitchL + "");
                                        }
                                        if (Byte.toString(data[12]).equals("4")) {
                                            twitchL++;
                                            iDoubleRealtimeViewSec.setTwitchL(("" + twitchL).equals("") ? "- -" : twitchL + "");
                                        }
                                        // Bytes are widened to int with their sign, so a raw 0xC8
                                        // reaches dataUpload as -56.
                                        dataUpload(0, data[9], data[10], twitchL);
                                    } else if (Byte.toString(data[14]).equals("1")) {
                                        iDoubleRealtimeViewSec.setHeartRateL("- -");
                                        iDoubleRealtimeViewSec.setBreathRateL("- -");
                                        iDoubleRealtimeViewSec.setTwitchL("- -");
                                        twitchL = 0;
                                    }
                                } else if (Byte.toString(data[15]).equals("0")) {
                                    if (Byte.toString(data[14]).equals("0")) {
                                        iDoubleRealtimeViewSec.setHeartRateR(("" + data[9]).equals("") ? "- -" : "" + data[9]);
                                        iDoubleRealtimeViewSec.setBreathRateR(("" + data[10]).equals("") ? "- -" : "" + data[10]);
                                        if (!Byte.toString(data[12]).equals("4") && !Byte.toString(data[12]).equals("0")) {
                                            twitchR++;
                                            iDoubleRealtimeViewSec.setTwitchR(("" + twitchR).equals("") ? "- -" : twitchR + "");
                                        }
                                        if (Byte.toString(data[12]).equals("4")) {
                                            twitchR++;
                                            iDoubleRealtimeViewSec.setTwitchR(("" + twitchR).equals("") ? "- -" : twitchR + "");
                                        }

                                        dataUpload(1, data[9], data[10], twitchR);

                                    } else if (Byte.toString(data[14]).equals("1")) {
                                        iDoubleRealtimeViewSec.setHeartRateR("- -");
                                        iDoubleRealtimeViewSec.setBreathRateR("- -");
                                        iDoubleRealtimeViewSec.setTwitchR("- -");
                                        twitchR = 0;
                                    }
                                }

                            } else if (Byte.toString(data[0]).equals("-119")) {
                                // package sequence number, little endian in bytes 2 and 3
                                String lowByteHex = toHexString1(data[2]);
                                String highByteHex = toHexString1(data[3]);
                                String sequenceHex = highByteHex + lowByteHex;
                                // Worked example: byte 2 equal to 0x34 and byte 3 equal to 0x12
                                // give the string "1234", high byte first, which HexStringToInt
                                // turns into the package sequence.
                                int sequence = CommunicationUtilSec.HexStringToInt(sequenceHex);
                                float packageIndex = Float.valueOf(String.valueOf(sequence));
                                MyLogUtils.i("包数序列号：" + String.valueOf(packageIndex));
                                // Progress scales the sequence against Constants.packageNum so
                                // that it reaches 90 when they are equal; sequence 50 of 100 gives
                                // 45. Above 86, while Constants.isSync is set, event 10033 is also
                                // posted, once for every such packet.
                                float value = (packageIndex / Constants.packageNum) * 90;
                                EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, value));
                                if (value > 86 && Constants.isSync) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS, null));
                                }
                                // Each -119 packet schedules its own notify on the first connected
                                // device 20 seconds later, so a long sync queues one such call per
                                // packet.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                            notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0));
                                        }
                                    }
                                }, 20000);
                                // The whole packet is appended to Constants.datalist as two
                                // lowercase hex digits per byte; bytes -119 and 5 give "8905".
                                String dat = "";
                                for (int j=0; j<data.length; j++){
                                    dat = dat + toHexString1(data[j]);
                                }
                                Constants.datalist.add(dat);
                            }
                        }

                        MyLogUtils.i("成功接收设备返回数据9");
                        MyLogUtils.i_read(data);
                    }
                });
    }


    /**
     * Same handling as the legacy -118 branch, but with a different layout. The side values in
     * byte 15 are swapped (0 left, 1 right), breathing rate moves to byte 11 and movement to byte
     * 13, while heart rate stays in byte 9. Packets with any other first byte are ignored here.
     */
    private void forwardNewDspVersionRealTime(byte[] data){
        if (Byte.toString(data[0]).equals("-118")) {
            if (Byte.toString(data[15]).equals("0")) {
                if (Byte.toString(data[14]).equals("0")) {
                    iDoubleRealtimeViewSec.setHeartRateL(("" + data[9]).equals("") ? "- -" : "" + data[9]);
                    iDoubleRealtimeViewSec.setBreathRateL(("" + data[11]).equals("") ? "- -" : "" + data[11]);
                    if (!Byte.toString(data[13]).equals("4") && !Byte.toString(data[13]).equals("0")) {
                        twitchL++;
                        iDoubleRealtimeViewSec.setTwitchL(("" + twitchL).equals("") ? "- -" : twitchL + "");
                    }
                    if (Byte.toString(data[13]).equals("4")) {
                        twitchL++;
                        iDoubleRealtimeViewSec.setTwitchL(("" + twitchL).equals("") ? "- -" : twitchL + "");
                    }
                    dataUpload(0, data[9], data[11], twitchL);
                } else if (Byte.toString(data[14]).equals("1")) {
                    iDoubleRealtimeViewSec.setHeartRateL("- -");
                    iDoubleRealtimeViewSec.setBreathRateL("- -");
                    iDoubleRealtimeViewSec.setTwitchL("- -");
                    twitchL = 0;
                }
            } else if (Byte.toString(data[15]).equals("1")) {
                if (Byte.toString(data[14]).equals("0")) {
                    iDoubleRealtimeViewSec.setHeartRateR(("" + data[9]).equals("") ? "- -" : "" + data[9]);
                    iDoubleRealtimeViewSec.setBreathRateR(("" + data[11]).equals("") ? "- -" : "" + data[11]);
                    if (!Byte.toString(data[13]).equals("4") && !Byte.toString(data[13]).equals("0")) {
                        twitchR++;
                        iDoubleRealtimeViewSec.setTwitchR(("" + twitchR).equals("") ? "- -" : twitchR + "");
                    }
                    if (Byte.toString(data[13]).equals("4")) {
                        twitchR++;
                        iDoubleRealtimeViewSec.setTwitchR(("" + twitchR).equals("") ? "- -" : twitchR + "");
                    }

                    dataUpload(1, data[9], data[11], twitchR);

                } else if (Byte.toString(data[14]).equals("1")) {
                    iDoubleRealtimeViewSec.setHeartRateR("- -");
                    iDoubleRealtimeViewSec.setBreathRateR("- -");
                    iDoubleRealtimeViewSec.setTwitchR("- -");
                    twitchR = 0;
                }
            }
        }

    }


    /**
     * Uploads one reading only when the stored userRegion is "EU"; other regions return before any
     * request is built. movement is the running count, not the raw byte. Failures are only logged
     * and never retried.
     */
    public void dataUpload(int bedSide, int heartRate, int breathRate, int movement){
        if (!sp.userRegion().get().equals("EU")){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", sp.deviceID().get());
        jsonObject.addProperty("bed_side", bedSide);
        jsonObject.addProperty("heart_rate", heartRate);
        jsonObject.addProperty("breath_rate", breathRate);
        jsonObject.addProperty("movement", movement);


        HttpUtil.getInstants().realTimeDataUpload(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("上传失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A 401 posts code 17 and closes the unread response. Any other response is read
                // and logged only.
                if (401 == response.code()) {
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                String body = new String(response.body().bytes());
                MyLogUtils.i("上传成功" + body);

            }
        });
    }



    public void disposeEvent(HttpEventMessageSec event){
        // After 1 second this subscribes to the first connected device. Nothing happens if none is
        // connected by then.
        if (event.getCode()==78){
            iDoubleRealtimeViewSec.setConnectedState();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                        notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0));
                    }
                }
            },1000);
        }

        // Event 98 blanks both sides and zeroes both counters, so counting starts again from 1 on
        // the next reading with movement.
        if (event.getCode()==98){
            iDoubleRealtimeViewSec.setDisConnectedState();
            iDoubleRealtimeViewSec.setBreathRateL("- -");
            iDoubleRealtimeViewSec.setHeartRateL("- -");
            iDoubleRealtimeViewSec.setTwitchL("- -");
            iDoubleRealtimeViewSec.setBreathRateR("- -");
            iDoubleRealtimeViewSec.setHeartRateR("- -");
            iDoubleRealtimeViewSec.setTwitchR("- -");
            twitchL = 0;
            twitchR = 0;
        }
    }


    /**
     * Formats one byte as two lowercase hex digits. Masking with 0xFF turns -1 into 255, giving
     * "ff", and 5 gives "5", which is padded to "05".
     */
    public static String toHexString1(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        return s.length() == 1 ? "0" + s : s;
    }
}
