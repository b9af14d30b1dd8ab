/*
 * Renders one row per alarm JSON object in a list: the time (12-hour with AM/PM when the
 * preference is on), a morning or evening icon and label, the repeat days or a plain alarm label,
 * and an on/off switch that dims the row when off. getView reuses a ViewHolder stored as the row's
 * tag, fills it from the alarm at that position, then attaches a switch listener. The listener
 * checks Bluetooth and a connected device, throttles toggles, and posts an AlarmModelSec on
 * EventBus with code 1104. isLock and currentMillionLast are shared by all rows, and the lock is
 * held from the start of the switch binding until 500 ms after the bind.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.entity.AlarmModelSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.suke.widget.SwitchButton;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Keeps its own context and alarms fields, and getCount, getItem and getView read this array
 * rather than anything held by the parent.
 */
public class MyNewAlarmItemAdapter extends MyAlarmItemAdapterSec {
    private Context context;
    /**
     * Every element must be a JSON object, because getItem and getView call getAsJsonObject on it.
     */
    private JsonArray alarms;

    public MyNewAlarmItemAdapter(Context context, JsonArray arrays) {
        super(context, arrays);
        this.context = context;
        this.alarms = arrays;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position).getAsJsonObject();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids refer to slots rather than to alarms and change
        // when the array is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            SpUtil.getInstance().getString("sp_theme", "dark");
            // With a null root the attach flag is ignored and the inflated layout itself is
            // returned, without layout params from a parent.
            convertView = inflater.inflate(R.layout.item_myalarm_new, null, true);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_myalarm_name);
            viewHolder.tv_mac = (TextView) convertView.findViewById(R.id.tv_item_myalarm_mac);
            viewHolder.alarm_vibration = convertView.findViewById(R.id.s_myalarm_vibration);
            viewHolder.rightImage = convertView.findViewById(R.id.s_myalarm_right_image);
            viewHolder.alarmTypeImage = convertView.findViewById(R.id.s_myalarm_type_image);
            viewHolder.alarmTypeText = convertView.findViewById(R.id.s_myalarm_type_text);
            // For Hebrew the switch and both icons are mirrored by a 180° Y rotation. This is done
            // only when a view is created, so rows reuse whatever mirroring they were built with.
            if(Constants.DEFAULT_LANGUAGE.equals("iw")){
                viewHolder.alarm_vibration.setRotationY(180);
                viewHolder.rightImage.setRotationY(180);
                viewHolder.alarmTypeImage.setRotationY(180);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An effectively final copy of the holder, so the anonymous listener below can reach this
        // row's views.
        ViewHolder finalViewHolder2 = viewHolder;

        JsonObject alarm = alarms.get(position).getAsJsonObject();
        if (alarm.get("alarmTime") != null) {
            // The raw text is shown first and is replaced below when 12-hour display is on, which
            // is the default when the preference is unset.
            viewHolder.tv_name.setText(alarm.get("alarmTime").getAsString());
            if(SpUtil.getInstance().getBoolean("is_12_time_display", true)){
                // Values of three characters or fewer keep the raw text. Others are parsed as
                // HH:mm, so "14:05" gives hour 14 and "02:05 PM", and "00:30" gives "12:30 AM"
                // because hh runs from 1 to 12.
                if (alarm.get("alarmTime").getAsString().length() > 3) {
                    DateTime dataTime = DateTime.parse(alarm.get("alarmTime").getAsString(), DateTimeFormat.forPattern("HH:mm"));
                    float hour = Float.parseFloat(dataTime.toString("HH"));
                    if (hour >= 12) {
                        viewHolder.tv_name.setText(dataTime.toString("hh:mm") + " PM");
                    } else {
                        viewHolder.tv_name.setText(dataTime.toString("hh:mm") + " AM");
                    }
                }
            }
        }
        // Pick the morning/evening icon and label from the time period
        int timePeriod = 0;
        // A missing or JSON-null timePeriod counts as 0, and only 1 selects the evening icon and
        // label.
        if ((alarm.get("timePeriod") != null && alarm.get("timePeriod") != JsonNull.INSTANCE)) {
            timePeriod = alarm.get("timePeriod").getAsInt();
        }
        if (timePeriod == 1) {
            viewHolder.alarmTypeImage.setImageResource(R.mipmap.alarm_evening);
            viewHolder.alarmTypeText.setText(context.getString(R.string.EveningAlarm));
        } else {
            viewHolder.alarmTypeImage.setImageResource(R.mipmap.alarm_morning);
            viewHolder.alarmTypeText.setText(context.getString(R.string.MorningAlarm));
        }
        int alarmType = 0;
        // alarmType defaults to 0 the same way. Only type 2 lists the weekTime days, and every
        // other type shows the generic Alarm string.
        if ((alarm.get("alarmType") != null && alarm.get("alarmType") != JsonNull.INSTANCE)) {
            alarmType = alarm.get("alarmType").getAsInt();
        }
        if (alarmType == 2) {
            if (alarm.get("weekTime") != null && alarm.get("weekTime") != JsonNull.INSTANCE) {
                String week = alarm.get("weekTime").getAsString();
                String finalWeek = "";
                // A single character is one day. Otherwise the value is split on commas, each part
                // is mapped, and the parts are joined with ", " before the trailing separator is
                // cut, so "0,2,6" becomes the Mon, Wed and Sun strings.
                if(week.length() == 1){
                    finalWeek = reverseWeek(week);
                }else{
                    String[] strings = week.split(",");
                    for (int i = 0; i < strings.length; i++) {
                        String string = strings[i];
                        finalWeek = finalWeek + reverseWeek(string) + ", ";
                    }
                    finalWeek = finalWeek.substring(0, finalWeek.length() - 2);
                }
                viewHolder.tv_mac.setText(finalWeek);
            } else {
                viewHolder.tv_mac.setText("");
            }
        } else {
            viewHolder.tv_mac.setText(context.getString(R.string.Alarm));
        }
        // A recycled view still carries the previous row's listener. The lock keeps the setChecked
        // calls below from being sent as a user toggle, with this or another alarm's data. It is
        // released after 500 ms.
        isLock = true;
        // When alarmSwitch is absent this stays false and neither the switch nor the opacity is
        // set, so a recycled view keeps its previous row's appearance.
        boolean alarmSwitch1 = false;
        if (alarm.get("alarmSwitch") != null) {
            alarmSwitch1 = alarm.get("alarmSwitch").getAsBoolean();
            MyLogUtils.i("更新了currentMillionLast2222");
            if (alarmSwitch1) {
                MyLogUtils.i("进行自动设置了11111");
                viewHolder.alarm_vibration.setChecked(true);
                viewHolder.tv_name.setAlpha(1);
                viewHolder.tv_mac.setAlpha(1);
                Constants.DO_NOT_UPDATE_ALARM = "-1";
                viewHolder.rightImage.setAlpha(1);
                viewHolder.alarmTypeImage.setAlpha(1);
                viewHolder.alarmTypeText.setAlpha(1);
            } else {
                MyLogUtils.i("进行自动设置了2222");
                viewHolder.alarm_vibration.setChecked(false);
                viewHolder.tv_name.setAlpha(0.5f);
                viewHolder.tv_mac.setAlpha(0.5f);
                Constants.DO_NOT_UPDATE_ALARM = "-1";
                viewHolder.rightImage.setAlpha(0.5f);
                viewHolder.alarmTypeImage.setAlpha(0.5f);
                viewHolder.alarmTypeText.setAlpha(0.5f);
            }
        }
        // detailTime of exactly 16 characters, as in yyyy-MM-dd HH:mm, gets ":00" appended. Longer
        // values keep 17 characters and have their seconds forced to "00". A non-empty value
        // shorter than 17 characters that is not 16 long throws StringIndexOutOfBoundsException.
        if(alarm.get("detailTime") != null && !alarm.get("detailTime").getAsString().equals("")){
            String detailTime = "";
            if (alarm.get("detailTime").getAsString().length() == 16) {
                detailTime = alarm.get("detailTime").getAsString().substring(0, 16) + ":00";
            } else {
                detailTime = alarm.get("detailTime").getAsString().substring(0, 17) + "00";
            }
            MyLogUtils.i("最终时间" + detailTime);
            if(TimeUtilSec.compare(TimeUtilSec.dateToString(new Date()), detailTime)){
                // Expired one-time alarm: show it as switched off
                MyLogUtils.i("时间过期了，进行自动设置了33333");
                // Only a row currently shown as on is changed here, and only on screen. The alarm
                // data is not modified, and because isLock is set, no toggle is posted.
                if(alarmSwitch1){
                    MyLogUtils.i("进行自动设置了33333");
                    viewHolder.alarm_vibration.setChecked(false);
                    viewHolder.tv_name.setAlpha(0.5f);
                    viewHolder.tv_mac.setAlpha(0.5f);
                    Constants.DO_NOT_UPDATE_ALARM = "-1";
                    viewHolder.rightImage.setAlpha(0.5f);
                    viewHolder.alarmTypeImage.setAlpha(0.5f);
                    viewHolder.alarmTypeText.setAlpha(0.5f);
                }
            }
        }
        // The Handler is bound to the calling thread's looper, which is the UI thread in getView.
        // isLock is a single field, so a tap on any row within 500 ms of any bind is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLock = false;
            }
        }, 500);
        // The listener is replaced on every bind, so it always captures the alarm currently shown
        // in this row.
        viewHolder.alarm_vibration.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isLock) {
                    return;
                }
                // Bluetooth off or no connected device: a toast is shown, revertSwitch is called
                // and nothing is posted.
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context, context.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone),"info",ToastUtil.LENGTH_SHORT,Gravity.CENTER,0,0);
                    revertSwitch(finalViewHolder2.alarm_vibration, isChecked);
                    return;
                }
                if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(context, context.getString(R.string.PleaseConnectADevice),"info",ToastUtil.LENGTH_SHORT,Gravity.CENTER,0,0);
                    revertSwitch(finalViewHolder2.alarm_vibration, isChecked);
                    return;
                }
                MyLogUtils.i("System.currentTimeMillis():" + System.currentTimeMillis());
                MyLogUtils.i("currentMillionLast:" + currentMillionLast);
                MyLogUtils.i("差值为：" + (System.currentTimeMillis() - currentMillionLast));

                // Opacity follows the new state at once, and the throttle branch below restores it
                // when the toggle is rejected.
                if(isChecked){
                    finalViewHolder2.tv_name.setAlpha(1);
                    finalViewHolder2.tv_mac.setAlpha(1);
                    finalViewHolder2.rightImage.setAlpha(1);
                    finalViewHolder2.alarmTypeImage.setAlpha(1);
                    finalViewHolder2.alarmTypeText.setAlpha(1);
                }else{
                    finalViewHolder2.tv_name.setAlpha(0.5f);
                    finalViewHolder2.tv_mac.setAlpha(0.5f);
                    finalViewHolder2.rightImage.setAlpha(0.5f);
                    finalViewHolder2.alarmTypeImage.setAlpha(0.5f);
                    finalViewHolder2.alarmTypeText.setAlpha(0.5f);
                }
                // Throttle: a toggle within 2000 ms of the last accepted one posts nothing, so the
                // opacity and the switch are turned back. currentMillionLast is one field for the
                // whole adapter, so all rows share the window. Rejected taps do not restart it.
                if (System.currentTimeMillis() - currentMillionLast < 2000) {
                    MyLogUtils.i("间隔小于2秒，直接return");
                    // The restore is the opposite of the tap: turning on puts the row back to 0.5,
                    // and turning off puts it back to 1.0.
                    float revertAlpha = isChecked ? 0.5f : 1.0f;
                    finalViewHolder2.tv_name.setAlpha(revertAlpha);
                    finalViewHolder2.tv_mac.setAlpha(revertAlpha);
                    finalViewHolder2.rightImage.setAlpha(revertAlpha);
                    finalViewHolder2.alarmTypeImage.setAlpha(revertAlpha);
                    finalViewHolder2.alarmTypeText.setAlpha(revertAlpha);
                    revertSwitch(finalViewHolder2.alarm_vibration, isChecked);
                    return;
                }
                MyLogUtils.i("更新了currentMillionLast1111111");
                // The timestamp starts at 0, so the first toggle always passes. After that it is
                // updated only here, on an accepted toggle.
                currentMillionLast = System.currentTimeMillis();
                // The first accepted toggle raises firstUpdateAlarm from 0 to 1. Both branches
                // continue and post the update.
                if (Constants.firstUpdateAlarm != 0) {
                    MyLogUtils.i("进入return了1111");
                } else {
                    Constants.firstUpdateAlarm += 1;
                }
                MyLogUtils.i("实际开始处理");
                // id, alarmTime, alarmType and position must be present, since get returns null
                // for a missing key and the call on it throws. Unlike the display code, this path
                // applies no JsonNull default to alarmType.
                String id = alarm.get("id").getAsString();
                String alarmTimeStr = alarm.get("alarmTime").getAsString();
                int alarmTypeTemp = alarm.get("alarmType").getAsInt();
                String detailTimeTemp = "";
                // detailTime is sent only for type 1 and weekTime only for type 2. Otherwise each
                // is sent as an empty string, and detailTime is normalised to whole minutes as in
                // the display code.
                if (alarmTypeTemp == 1 && alarm.get("detailTime") != null && !alarm.get("detailTime").getAsString().equals("")) {
                    if (alarm.get("detailTime").getAsString().length() == 16) {
                        detailTimeTemp = alarm.get("detailTime").getAsString().substring(0, 16) + ":00";
                    } else {
                        detailTimeTemp = alarm.get("detailTime").getAsString().substring(0, 17) + "00";
                    }
                }
                String weekTimeTemp = "";
                if (alarmTypeTemp == 2 && alarm.get("weekTime") != null && alarm.get("weekTime") != JsonNull.INSTANCE) {
                    weekTimeTemp = alarm.get("weekTime").getAsString();
                }

                AlarmModelSec alarmModel = new AlarmModelSec();
                alarmModel.setId(id);
                alarmModel.setAlarmType(alarmTypeTemp);
                // The switch state is encoded as 1 for on and 0 for off.
                alarmModel.setAlarmSwitch(isChecked ? 1 : 0);
                alarmModel.setAlarmTime(alarmTimeStr);
                alarmModel.setDetailTime(detailTimeTemp);
                alarmModel.setWeekTime(weekTimeTemp);
                alarmModel.setPosition(alarm.get("position").getAsString());
                MyLogUtils.e("发送更新开关通知了");
                // The adapter never updates the alarms array itself. The new switch state reaches
                // the data only through whatever handles event 1104.
                EventBus.getDefault().post(new HttpEventMessageSec(1104, HttpResultSec.SUCCESS, alarmModel));
            }
        });
        return convertView;
    }

    @Override
    public void setAlarms(JsonArray alarms) {
        // The array is swapped without a notify call, so the caller must refresh the list for the
        // change to show.
        this.alarms = alarms;
    }

    /**
     * Milliseconds of the last accepted toggle, shared by every row and compared against a 2000 ms
     * window.
     */
    long currentMillionLast = 0;

    /**
     * Row views found once at inflation and reused through the view's tag.
     */
    class ViewHolder {
        TextView tv_name, tv_mac;
        SwitchButton alarm_vibration;
        ImageView rightImage;
        ImageView alarmTypeImage;
        TextView alarmTypeText;
    }

    /**
     * Maps "0" through "6" to the Mon to Sun string resources. Any other value, including a
     * multi-digit one, is returned unchanged.
     */
    private String reverseWeek(String string) {
        StringBuilder finalWeek = new StringBuilder();
        switch (string) {
            case "0":
                string = context.getResources().getString(R.string.Mon);
                break;
            case "1":
                string = context.getResources().getString(R.string.Tues);
                break;
            case "2":
                string = context.getResources().getString(R.string.Wed);
                break;
            case "3":
                string = context.getResources().getString(R.string.Thur);
                break;
            case "4":
                string = context.getResources().getString(R.string.Fri);
                break;
            case "5":
                string = context.getResources().getString(R.string.Sat);
                break;
            case "6":
                string = context.getResources().getString(R.string.Sun);
                break;
        }
        return finalWeek.append(string).toString();
    }
}
