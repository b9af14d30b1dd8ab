/*
 * Presents live readings for two beds. init shows a notice when the stored privacy switch is off
 * and posts a code-72 EventBus message for each given device id. disposeEvent turns code-13 JSON
 * messages into signal-strength and per-side vital-sign updates on the view, and unsubscribe drops
 * MQTT topics. Messages from deviceIdTwo feed the left (L) view methods and those from deviceIdOne
 * the right (R) ones. Turnover and twitch counters per side count events since init and restart at
 * zero on a leave-bed reading.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ITwoBedRealTimeViewSec;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.utils.MqttUtilSec;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

public class TwoRealtimePresenterSec {
    SPUtil_ sp;
    Context context;

    private Realm realm;
    private ITwoBedRealTimeViewSec iTwoBedRealTimeViewSec;
    private String deviceIdOne;
    private String deviceIdTwo;

    private BedInfoSec bedInfoSec;

    private int turnoverL = 0;
    private int twitchL = 0;
    private int turnoverR = 0;
    private int twitchR = 0;

    public void init(ITwoBedRealTimeViewSec iTwoBedRealTimeViewSec, String deviceIdOne,String deviceIdTwo) {
        this.iTwoBedRealTimeViewSec = iTwoBedRealTimeViewSec;
        // Opens the default Realm only to read the first BedInfoSec and closes it before the ids
        // are stored; a dateSwitch of 0 shows the privacy notice.
        realm=Realm.getDefaultInstance();
        bedInfoSec = realm.where(BedInfoSec.class).findFirst();
        if (bedInfoSec !=null){
            if(bedInfoSec.getDateSwitch()==0){
                iTwoBedRealTimeViewSec.showToast(context.getResources().getString(R.string.privacy_switch_off));
            }
        }
        realm.close();
        this.deviceIdOne = deviceIdOne;
        this.deviceIdTwo = deviceIdTwo;
        // Each non-null id gets its own code-72 message; a null id is skipped.
        if (deviceIdOne != null) {
            EventBus.getDefault().post(new HttpEventMessageSec(72, deviceIdOne));
        }
        if (deviceIdTwo != null) {
            EventBus.getDefault().post(new HttpEventMessageSec(72, deviceIdTwo));
        }
    }

    public void unsubscribe() {
        // Both ids must be non-null because equals is called on them; the device matching the
        // stored deviceID keeps its subscription.
        if (!deviceIdOne.equals(sp.deviceID().get())){
            MqttUtilSec.getInstant().unsubscribe("/belririo/out/" + deviceIdOne);
        }
        if (!deviceIdTwo.equals(sp.deviceID().get())){
            MqttUtilSec.getInstant().unsubscribe("/belririo/out/" + deviceIdTwo);
        }
    }

    public void disposeEvent(HttpEventMessageSec sec) {
        if (sec.getCode() == 13) {
            // The message must be a JSON string; each code-13 message is also read for device_id
            // below, so one lacking that key fails there.
            String jsonStrMessage = (String) sec.getMessage();
            JsonObject jsonObj = new Gson().fromJson(jsonStrMessage, JsonObject.class);
            if (jsonObj.has("type")) {
                if (jsonObj.get("type").getAsInt() == 10) {
                    int Strength = jsonObj.get("Strength").getAsInt();
                    String content = "";
                    // Bands: -50 < s < 0 gives color 0, -75 < s <= -50 color 1, s <= -75 color 2;
                    // e.g. -60 gives color 1 with Good, while 0 or above changes no color and
                    // shows the label with an empty value.
                    if (Strength > -50 && Strength < 00) {
                        iTwoBedRealTimeViewSec.changeSignalColor(0);
                        content = context.getString(R.string.Great);
                    } else if (Strength <= -50 && Strength > -75) {
                        iTwoBedRealTimeViewSec.changeSignalColor(1);
                        content = context.getString(R.string.Good);
                    } else if (Strength <= -75) {
                        iTwoBedRealTimeViewSec.changeSignalColor(2);
                        content = context.getString(R.string.Bad);
                    }
                    content = context.getString(R.string.Signal) + ": " + content;
                    iTwoBedRealTimeViewSec.setTv_signal(content);
                }
            }

            // Each id is compared separately, so a message updates a side only when its device_id
            // equals that side's id.
            if (jsonObj.get("device_id").getAsString().equals(deviceIdTwo)) {
                if (jsonObj.has("type")) {
                    if (jsonObj.get("type").getAsInt() == 1) {
                        if (jsonObj.has("sensor_0")) {
                            JsonObject jsonObjOne = jsonObj.getAsJsonObject("sensor_0");
                            // An lb of 1 means out of bed: the left side is cleared, its counters
                            // restart, and no vitals are read.
                            if (jsonObjOne.get("lb").getAsInt() == 1) {
                                iTwoBedRealTimeViewSec.leftBedL();
                                turnoverL = 0;
                                twitchL = 0;
                            } else {
                                //心率
                                int mHeartRate = jsonObjOne.get("hr").getAsInt();
                                //呼吸
                                int mBeathRata = jsonObjOne.get("rr").getAsInt();
                                //翻身
                                int to = jsonObjOne.get("to").getAsInt();
                                //体动
                                int mo = jsonObjOne.get("mo").getAsInt();
                                // A zero reading skips the update, so the view keeps its last
                                // nonzero value.
                                if (mHeartRate != 0) {
                                    iTwoBedRealTimeViewSec.setHeartRateL(String.valueOf(mHeartRate) + " " + context.getString(R.string.Bpm));
                                }
                                if (mBeathRata != 0) {
                                    iTwoBedRealTimeViewSec.setBreathRateL(String.valueOf(mBeathRata) + " " + context.getString(R.string.Breath_min));
                                }
                                // Counts messages, not the value: three messages with any nonzero
                                // to raise turnoverL to 3.
                                if (to != 0) {
                                    turnoverL++;
                                    iTwoBedRealTimeViewSec.setTurnoverL(String.valueOf(turnoverL) + " " + context.getString(R.string.home_turns));
                                }
                                if (mo != 0) {
                                    twitchL++;
                                    iTwoBedRealTimeViewSec.setTwitchL(String.valueOf(twitchL) + " " + context.getString(R.string.Times));
                                }
                            }
                        }
                    }
                }
            }
            if (jsonObj.get("device_id").getAsString().equals(deviceIdOne)) {
                if (jsonObj.has("type")) {
                    if (jsonObj.get("type").getAsInt() == 1) {
                        if (jsonObj.has("sensor_0")) {
                            JsonObject jsonObjOne = jsonObj.getAsJsonObject("sensor_0");
                            // Same handling as the deviceIdTwo block, but feeding the right-side
                            // methods and counters.
                            if (jsonObjOne.get("lb").getAsInt() == 1) {
                                iTwoBedRealTimeViewSec.leftBedR();
                                turnoverR = 0;
                                twitchR = 0;
                            } else {
                                //心率
                                int mHeartRate = jsonObjOne.get("hr").getAsInt();
                                //呼吸
                                int mBeathRata = jsonObjOne.get("rr").getAsInt();
                                //翻身
                                int to = jsonObjOne.get("to").getAsInt();
                                //体动
                                int mo = jsonObjOne.get("mo").getAsInt();
                                if (mHeartRate != 0) {
                                    iTwoBedRealTimeViewSec.setHeartRateR(String.valueOf(mHeartRate) + " " + context.getString(R.string.Bpm));
                                }
                                if (mBeathRata != 0) {
                                    iTwoBedRealTimeViewSec.setBreathRateR(String.valueOf(mBeathRata) + " " + context.getString(R.string.Breath_min));
                                }
                                if (to != 0) {
                                    turnoverR++;
                                    iTwoBedRealTimeViewSec.setTurnoverR(String.valueOf(turnoverR) + " " + context.getString(R.string.home_turns));
                                }
                                if (mo != 0) {
                                    twitchR++;
                                    iTwoBedRealTimeViewSec.setTwitchR(String.valueOf(twitchR) + " " + context.getString(R.string.Times));
                                }
                            }
                        }
                    }
                }
            }

        }
    }


}
