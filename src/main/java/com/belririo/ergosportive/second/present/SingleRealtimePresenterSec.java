/*
 * Drives a real-time vital-signs screen from Bluetooth LE notifications. init checks that
 * Bluetooth is on and subscribes to the first connected device. Each packet is routed by its first
 * byte. When app.isNewDspVersion() is true, packets go to a single new-layout parser. Otherwise,
 * -118 packets go to a right, left or single-bed parser chosen by type, and -119 packets report
 * transfer progress over EventBus. The parsers update heart rate, breath rate and a running
 * movement count in the view, then call dataUpload, which posts the values to the server only for
 * the EU region. disposeEvent reacts to EventBus connect and disconnect events. context and sp
 * come from the SingleRealtimePresenterSec_ subclass.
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
import com.belririo.ergosportive.second.activity.view.ISingleRealtimeViewSec;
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

public class SingleRealtimePresenterSec {

    private ISingleRealtimeViewSec iSingleRealtimeViewSec;

    SPUtil_ sp;

    private App app;

    Context context;

    /**
     * Any value other than "1" or "2", including this default, selects the single-bed parser.
     */
    private String type = "0";

    /**
     * context must already be set by the subclass, or getApplicationContext throws. When several
     * devices are connected, only the one at index 0 is subscribed.
     */
    public void init(ISingleRealtimeViewSec iSingleRealtimeViewSec, String type){
        this.iSingleRealtimeViewSec = iSingleRealtimeViewSec;
        this.app = (App)context.getApplicationContext();
        this.type = type;

        if(!BleManager.getInstance().isBlueEnable()) {
            iSingleRealtimeViewSec.setDisConnectedState();
            iSingleRealtimeViewSec.showToast(context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
        } else if(BlueToothUtilSec.getAllConnectedDevice().size() > 0) {  // 已连接设备
            iSingleRealtimeViewSec.setConnectedState();
            notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0));
        } else {

            iSingleRealtimeViewSec.setDisConnectedState();

        }

    }

    /**
     * Running movement count shared by all parsers. It is reset to 0 only by a state-recovery
     * packet or disconnect event 98.
     */
    private int twitch = 0;
    /**
     * Called from init, 20 s after each -119 packet, and 1 s after event 78, so one device can be
     * subscribed again many times.
     */
    private void notifyDevice(final BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功11");
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败11");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        MyLogUtils.i(Byte.toString(data[0]));
                        MyLogUtils.i("CommunicationUtilSec.toHexString1(data[0]):"+ CommunicationUtilSec.toHexString1(data[0]));
                        // This check runs before the first-byte routing and returns early. With a
                        // new DSP version, -119 packets are not handled and the two closing log
                        // calls are skipped.
                        if(app.isNewDspVersion()){
                            forwardNewDspVersionRealTime(data);
                            return;
                        }

                        // Byte.toString gives the signed decimal form, so -118 matches the byte
                        // 0x8A and -119 matches 0x89.
                        if(Byte.toString(data[0]).equals("-118")){   //实时通知
                            MyLogUtils.i("-118:"+ CommunicationUtilSec.toHexString1(data[0]));
                            switch (type) {
                                case "2":   //右床
                                    forwardRightRealTime(data);
                                    MyLogUtils.i("右床右床右床右床");
                                    break;
                                case "1":    //左床
                                    forwardLeftRealTime(data);
                                    MyLogUtils.i("左床左床左床");
                                    break;
                                default:    //单床
                                    forwardNormalRealData(data);
                                    MyLogUtils.i("单床单床单床");
                                    break;
                            }
                        } else if(Byte.toString(data[0]).equals("-119")){

                            MyLogUtils.i("-119:"+ CommunicationUtilSec.toHexString1(data[0]));
                            // The sequence number is read with data[3] as the high byte and
                            // data[2] as the low byte. For example, data[2]=0x05 and data[3]=0x01
                            // build the string "0105" for HexStringToInt.
                            String valStr = toHexString1(data[2]);

                            String b2 = toHexString1(data[3]);
                            String c2 = b2 + valStr;
                            int c3 = CommunicationUtilSec.HexStringToInt(c2);
                            float packageNum =Float.valueOf(String.valueOf(c3));

                            MyLogUtils.i("包数序列号：" + String.valueOf(packageNum));
                            // packageNum is a float, so this is float division. Packet 45 of
                            // Constants.packageNum = 100 gives 45 / 100 * 90 = 40.5, so progress
                            // tops out at 90.
                            float val = packageNum / Constants.packageNum * 90;
                            EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, val));
                            // Every packet above 86 posts 10033 again while Constants.isSync is
                            // true, not just the first one.
                            if(val > 86 && Constants.isSync){
                                EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS, null));
                            }

                            // new Handler() binds to the looper of the thread delivering this
                            // callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                        notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0));
                                    }
                                }
                            }, 20000);

                            // The whole packet is stored as lowercase hex, two digits per byte.
                            // Each -119 packet adds one entry to Constants.datalist.
                            String highStr = "";
                            for (int i = 0; i < data.length; i++) {
                                String hexStr = toHexString1(data[i]);
                                highStr += hexStr;
                            }
                            Constants.datalist.add(highStr);

                        }
                        MyLogUtils.i("成功接收设备返回数据13");
                        MyLogUtils.i_read(data);
                    }

                });
    }

    /**
     * Byte 15 selects the side: this right-bed parser acts only when it is 1, so packets for the
     * other side are ignored. In byte 14, 0 means a report and 1 means a recovery; any other value
     * is ignored.
     */
    private void forwardRightRealTime(byte[] data){
        // 上下床
        if(Byte.toString(data[15]).equals("1")){
            if(Byte.toString(data[14]).equals("0")) {   //报告消息
                String heart = "";
                heart += data[9];
                if (heart.equals("")) {
                    heart = "- -";
                }
                iSingleRealtimeViewSec.setHeartRate(heart);
                String breath = "";
                breath += data[10];
                if (breath.equals("")) {
                    breath = "- -";
                }
                iSingleRealtimeViewSec.setBreathRate(breath);
                // Together, the two checks raise the count for any non-zero data[12]. A 0 leaves
                // the count and the view unchanged. For example, the sequence 0, 4, 2 yields
                // twitch 0, 1, 2.
                if (!Byte.toString(data[12]).equals("4") && !Byte.toString(data[12]).equals("0")) {
                    twitch++;

                    String twitchStr = "";
                    twitchStr += twitch;
                    if (twitchStr.equals("")) {
                        twitchStr = "- -";
                    }
                    iSingleRealtimeViewSec.setTwitch(twitchStr);
                }
                if (Byte.toString(data[12]).equals("4")) {
                    twitch++;
                    String twitchStr1 = "";
                    twitchStr1 += twitch;
                    if (twitchStr1.equals("")) {
                        twitchStr1 = "- -";
                    }
                    iSingleRealtimeViewSec.setTwitch(twitchStr1);
                }
                // Passes side 1 with the raw heart-rate and breath-rate bytes and the updated
                // count.
                dataUpload(1, data[9], data[10], twitch);

            }else if(Byte.toString(data[14]).equals("1")){  //状态恢复消息
                iSingleRealtimeViewSec.setHeartRate("- -");
                iSingleRealtimeViewSec.setBreathRate("- -");
                iSingleRealtimeViewSec.setTwitch("- -");
                twitch = 0;
            }
        }
    }

    /**
     * Mirror of forwardRightRealTime for side byte 0, uploaded with side 0.
     */
    private void forwardLeftRealTime(byte[] data){
        // 上下床
        if(Byte.toString(data[15]).equals("0")){
            if(Byte.toString(data[14]).equals("0")) {   //报告消息
                String heart = "";
                heart += data[9];
                if (heart.equals("")) {
                    heart = "- -";
                }
                iSingleRealtimeViewSec.setHeartRate(heart);
                String breath = "";
                breath += data[10];
                if (breath.equals("")) {
                    breath = "- -";
                }
                iSingleRealtimeViewSec.setBreathRate(breath);
                if (!Byte.toString(data[12]).equals("4") && !Byte.toString(data[12]).equals("0")) {
                    twitch++;

                    String twitchStr = "";
                    twitchStr += twitch;
                    if (twitchStr.equals("")) {
                        twitchStr = "- -";
                    }
                    iSingleRealtimeViewSec.setTwitch(twitchStr);
                }
                if (Byte.toString(data[12]).equals("4")) {
                    twitch++;
                    String twitchStr1 = "";
                    twitchStr1 += twitch;
                    if (twitchStr1.equals("")) {
                        twitchStr1 = "- -";
                    }
                    iSingleRealtimeViewSec.setTwitch(twitchStr1);
                }
                dataUpload(0, data[9], data[10], twitch);

            }else if(Byte.toString(data[14]).equals("1")){  //状态恢复消息
                iSingleRealtimeViewSec.setHeartRate("- -");
                iSingleRealtimeViewSec.setBreathRate("- -");
                iSingleRealtimeViewSec.setTwitch("- -");
                twitch = 0;
            }
        }
    }

    /**
     * The layout differs here: data[1] must be 14, heart rate is in data[9], breath rate in
     * data[11] and movement in data[13]. Packets are not filtered by type or by side.
     */
    private void forwardNewDspVersionRealTime(byte[] data){
        if(Byte.toString(data[0]).equals("-118")){   //实时通知

            if (Byte.toString(data[1]).equals("14")) {
                String heart = "";
                heart += data[9];
                if (heart.equals("")) {
                    heart = "- -";
                }
                iSingleRealtimeViewSec.setHeartRate(heart);
                String breath = "";
                breath += data[11];
                if (breath.equals("")) {
                    breath = "- -";
                }
                iSingleRealtimeViewSec.setBreathRate(breath);
                // Unlike the older parsers, a movement byte of 0 still refreshes the view with the
                // unchanged count.
                if (!Byte.toString(data[13]).equals("4")) {
                    if (!Byte.toString(data[13]).equals("0")) {
                        twitch++;
                        String twitchStr = "";
                        twitchStr += twitch;
                        if (twitchStr.equals("")) {
                            twitchStr = "- -";
                        }
                        iSingleRealtimeViewSec.setTwitch(twitchStr);
                    } else {
                        String twitchStr = "";
                        twitchStr += twitch;
                        if (twitchStr.equals("")) {
                            twitchStr = "- -";
                        }
                        iSingleRealtimeViewSec.setTwitch(twitchStr);
                    }
                }
                if (Byte.toString(data[13]).equals("4")) {
                    twitch++;
                    String twitchStr1 = "";
                    twitchStr1 += twitch;
                    if (twitchStr1.equals("")) {
                        twitchStr1 = "- -";
                    }
                    iSingleRealtimeViewSec.setTwitch(twitchStr1);
                }
                dataUpload(0, data[9], data[11], twitch);

            }else if(Byte.toString(data[14]).equals("1")){  //状态恢复消息
                iSingleRealtimeViewSec.setHeartRate("- -");
                iSingleRealtimeViewSec.setBreathRate("- -");
                iSingleRealtimeViewSec.setTwitch("- -");
                twitch = 0;
            }
        }
    }

    /**
     * Same rules as the side parsers, without the byte-15 side check.
     */
    private void forwardNormalRealData(byte[] data){

        if(Byte.toString(data[14]).equals("0")){    //报告消息
            iSingleRealtimeViewSec.setHeartRate(data[9]+"");
            iSingleRealtimeViewSec.setBreathRate(data[10]+"");
            if(!Byte.toString(data[12]).equals("4") && !Byte.toString(data[12]).equals("0")){
                twitch++;
                iSingleRealtimeViewSec.setTwitch(twitch+"");
            }
            if(Byte.toString(data[12]).equals("4")){
                twitch++;
                iSingleRealtimeViewSec.setTwitch(twitch+"");
            }
            dataUpload(0, data[9], data[10], twitch);

        }else if(Byte.toString(data[14]).equals("1")){  //状态恢复消息
            iSingleRealtimeViewSec.setHeartRate("- -");
            iSingleRealtimeViewSec.setBreathRate("- -");
            iSingleRealtimeViewSec.setTwitch("- -");
            twitch = 0;
        }
    }

    /**
     * Returns at once unless userRegion is exactly "EU". The JSON sends device_id, heart_rate,
     * breath_rate and movement.
     */
    public void dataUpload(int lr, int heartRate, int breathRate, int twitch){
        if(!sp.userRegion().get().equals("EU")){
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("device_id", sp.deviceID().get());
        json.addProperty("heart_rate", heartRate);
        json.addProperty("breath_rate", breathRate);
        json.addProperty("movement", twitch);

        HttpUtil.getInstants().realTimeDataUpload(json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("上传失败"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 response closes the response and posts event 17. Any other status reads
                // the body and logs it as a success.
                if(401 == response.code()){
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    MyLogUtils.i("上传成功" + new String(response.body().bytes()));
                }
            }
        });
    }

    public void disposeEvent(HttpEventMessageSec event) {
        // Code 78 marks the device connected and re-subscribes to the first connected device after
        // 1 s, if one is still connected then.
        if (event.getCode() == 78){    //通知
            iSingleRealtimeViewSec.setConnectedState();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                        notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0));
                    }
                }
            }, 1000);
        }
        // Independent of the check above. A disconnect clears all three readings to "- -" and
        // restarts the movement count at 0.
        if (event.getCode() == 98){    // 断开连接
            iSingleRealtimeViewSec.setDisConnectedState();
            iSingleRealtimeViewSec.setHeartRate("- -");
            iSingleRealtimeViewSec.setBreathRate("- -");
            iSingleRealtimeViewSec.setTwitch("- -");
            twitch = 0;
        }
    }

    /**
     * Masking with 0xFF turns negative bytes into two-digit hex, so (byte)-118 becomes "8a".
     * Single digits get a leading zero, so 5 becomes "05".
     */
    public static String toHexString1(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }

}
