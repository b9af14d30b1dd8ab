/*
 * Backs a ListView of alarms held as a Gson JsonArray. Each JsonObject becomes a row with its time
 * (12- or 24-hour), an optional light icon, repeat days or a one-off label, a bed position label
 * and an on/off switch. Disabled alarms are drawn at half opacity with the switch off. So are
 * enabled ones for which TimeUtilSec.compare returns true against the current time. A user toggle
 * must pass Bluetooth, connected-device and 2-second checks before an AlarmModelSec is posted on
 * EventBus with code 1104; failing a check flips the switch back through revertSwitch. The
 * adapter-wide isLock flag makes switch listeners ignore changes made while binding or reverting.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.App;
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

public class MyAlarmItemAdapterSec extends BaseAdapter {
    private Context context;
    private JsonArray alarms;
    /**
     * Adapter-wide lock: while true, every row's switch listener returns at once. Binding holds it
     * for 500 ms and revertSwitch for about 1200 ms. During that time, a bind of any row blocks
     * toggles on all rows.
     */
    boolean isLock=false;
    private App app;
    public MyAlarmItemAdapterSec(Context context,JsonArray alarms){
        this.context=context;
        this.alarms=alarms;
        // The application object is kept only to check isNewDeviceHardware before showing light
        // icons.
        app = ((App) context.getApplicationContext());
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
        return position;
    }
    /**
     * Time in ms of the last toggle that passed all checks. It is shared by all rows, so the 2000
     * ms debounce applies across the whole list. It starts at 0, so the first toggle always passes
     * the debounce.
     */
    long currentMillionLast=0;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater li=LayoutInflater.from(context);

        ViewHolder viewHolder=null;

        // A row is inflated only when ListView has none to recycle. Its views are cached in a
        // ViewHolder stored as the tag, and recycled rows get them back from getTag.
        if(convertView==null){
            String  theme = SpUtil.getInstance().getString("sp_theme", "dark");

            if (theme.equals("dark")) {
                convertView = li.inflate(R.layout.item_myalarm_sec, null, true);
            } else {
                convertView = li.inflate(R.layout.item_myalarm_sec, null, true);

            }
            viewHolder=new ViewHolder();
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_item_myalarm_name);
            viewHolder.tv_sub_name=(TextView)convertView.findViewById(R.id.tv_item_myalarm_sub_name);
            viewHolder.lightImage=(ImageView)convertView.findViewById(R.id.tv_item_myalarm_light_image);
            viewHolder.tv_mac=(TextView)convertView.findViewById(R.id.tv_item_myalarm_mac);
            viewHolder.tv_position=(TextView)convertView.findViewById(R.id.tv_item_myalarm_position);
            viewHolder.alarm_vibration = convertView.findViewById(R.id.s_myalarm_vibration);
            // For Hebrew ("iw") the switch is mirrored so it reads right to left.
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                viewHolder.alarm_vibration.setRotationY(180);
            }
            viewHolder.firstItemLine = convertView.findViewById(R.id.first_line);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Final copy so the switch listener, which outlives this call, can reach this row's views.
        final ViewHolder holderRef = viewHolder;
        JsonObject alarm=alarms.get(position).getAsJsonObject();
        // Only the first row shows the divider; a recycled row must hide it again.
        if (position == 0) {
            viewHolder.firstItemLine.setVisibility(View.VISIBLE);
        }else {
            viewHolder.firstItemLine.setVisibility(View.GONE);
        }
        if(alarm.get("alarmTime")!=null){
            viewHolder.tv_name.setText(alarm.get("alarmTime").getAsString());
            boolean is12TimeDisplay = SpUtil.getInstance().getBoolean("is_12_time_display", true);
            viewHolder.tv_name.setTextSize(46);
            // alarmTime is parsed as "HH:mm". In 12-hour mode it is re-printed with hh plus an
            // AM/PM label, so "14:05" shows "02:05" PM and "00:15" shows "12:15" AM. Strings of
            // three characters or fewer skip the parse and show as stored.
            if (is12TimeDisplay && alarm.get("alarmTime").getAsString().length() > 3) {
                viewHolder.tv_sub_name.setVisibility(View.VISIBLE);
                DateTime dateTime = DateTime.parse(alarm.get("alarmTime").getAsString(),DateTimeFormat.forPattern("HH:mm"));
                if(Float.parseFloat(dateTime.toString("HH"))>=12){
                    viewHolder.tv_name.setText(dateTime.toString("hh:mm"));
                    viewHolder.tv_sub_name.setText(context.getString(R.string.PM));
                } else {
                    viewHolder.tv_name.setText(dateTime.toString("hh:mm"));
                    viewHolder.tv_sub_name.setText(context.getString(R.string.AM));
                }
            } else {
                viewHolder.tv_sub_name.setVisibility(View.GONE);
            }
        }
        // 判断闹钟是否包含智能灯
        int lightstatus = 0;
        // An absent or JSON-null lightStatus counts as 0, which hides the icon. Values 1 and 2
        // show the on and off icons, but only when app.isNewDeviceHardware() is true.
        if (null != alarm.get("lightStatus") && alarm.get("lightStatus") != JsonNull.INSTANCE) {
            lightstatus = alarm.get("lightStatus").getAsInt();
        }

        if (lightstatus == 1 && app.isNewDeviceHardware()) { // 开灯
            viewHolder.lightImage.setVisibility(View.VISIBLE);
            viewHolder.lightImage.setBackgroundResource(R.mipmap.light_on_small);
        } else if (lightstatus == 2 && app.isNewDeviceHardware()) { // 关灯
            viewHolder.lightImage.setVisibility(View.VISIBLE);
            viewHolder.lightImage.setBackgroundResource(R.mipmap.light_off_small);
        } else {
            viewHolder.lightImage.setVisibility(View.GONE);
        }

        int alarmtype = 0;
        if (null != alarm.get("alarmType") && alarm.get("alarmType") != JsonNull.INSTANCE) {
            alarmtype = alarm.get("alarmType").getAsInt();
        }

        // Type 2 repeats on week days; weekTime holds comma-separated indices 0 to 6, mapped by
        // reverseWeek to Monday to Sunday. "0,2,4" gives the three day names joined with ", " once
        // the trailing separator is cut, and all seven indices give Everyday. Any other type shows
        // the plain Alarm label.
        if(alarmtype==2){
            if(alarm.get("weekTime") != null && alarm.get("weekTime") != JsonNull.INSTANCE){
                String weekTime=alarm.get("weekTime").getAsString();
                String weekTimeStr="";
                if(weekTime.length()==1){
                    weekTimeStr=reverseWeek(weekTime);
                }else{
                    String[] weekTimeArr=weekTime.split(",");
                    for (int i=0;i<weekTimeArr.length;i++){
                        weekTimeStr+=reverseWeek(weekTimeArr[i])+", ";
                    }
                    weekTimeStr=weekTimeStr.substring(0,weekTimeStr.length()-2);
                    if(weekTimeArr.length==7){
                        weekTimeStr=context.getString(R.string.Everyday);
                    }
                }
                viewHolder.tv_mac.setText(weekTimeStr);
            }else {
                viewHolder.tv_mac.setText("");
            }
        }else{
            viewHolder.tv_mac.setText(context.getString(R.string.Alarm));
        }
        // Position "0" shows the zero-gravity label without parentheses, and "3" shows the
        // raise-head label in parentheses. Any other value shows the massage label.
        if(alarm.get("position")!=null){
            if(alarm.get("position").getAsString().equals("0")){ // 零重力模式
                viewHolder.tv_position.setText("" + context.getString(R.string.zero_g));
            }else if (alarm.get("position").getAsString().equals("3")){ // 起床模式
                viewHolder.tv_position.setText("("+context.getString(R.string.RaiseHeadOfBed)+")");
            }else{
                viewHolder.tv_position.setText("("+context.getString(R.string.Massage)+")");
            }

        }
        boolean alarmSwitch = false;
        boolean result = false;
        // An enabled alarm is drawn at full opacity with its switch shown on, and a disabled one
        // at half opacity and off. Without the key, the switch shows off and the opacities stay as
        // the recycled row had them.
        if(alarm.get("alarmSwitch")!=null){ // 判断标准1：alarmSwitch
            alarmSwitch = alarm.get("alarmSwitch").getAsBoolean();
            MyLogUtils.i("更新了currentMillionLast2222");
            if(alarmSwitch){
                MyLogUtils.i("进行自动设置了11111");
                viewHolder.tv_name.setAlpha(1f);
                viewHolder.tv_mac.setAlpha(1f);
                viewHolder.tv_position.setAlpha(1f);
                Constants.DO_NOT_UPDATE_ALARM = "-1";
                viewHolder.tv_sub_name.setAlpha(1f);
                viewHolder.lightImage.setAlpha(1f);
                result = true;
            }else{
                MyLogUtils.i("进行自动设置了2222");
                viewHolder.tv_name.setAlpha(.5f);
                viewHolder.tv_mac.setAlpha(.5f);
                viewHolder.tv_position.setAlpha(.5f);
                Constants.DO_NOT_UPDATE_ALARM = "-1";
                viewHolder.tv_sub_name.setAlpha(.5f);
                viewHolder.lightImage.setAlpha(.5f);
                result = false;
            }
        }
        // detailTime is cut to minute precision with seconds forced to "00". A 16-character value
        // gets ":00" appended, and a longer one keeps its first 17 characters plus "00". A value
        // shorter than 17 characters, other than 16, makes substring throw.
        if(alarm.get("detailTime")!=null && !alarm.get("detailTime").getAsString().equals("")){ // 判断标准2：可能为过期时间(未到期)


            String detailTime=null;
            if(alarm.get("detailTime").getAsString().length() == 16){
                detailTime=alarm.get("detailTime").getAsString().substring(0,16)+":00";
            }else {
                detailTime=alarm.get("detailTime").getAsString().substring(0,17)+"00";//1分钟的精确度
            }
            MyLogUtils.i("最终时间"+detailTime);
            // When TimeUtilSec.compare(now, detailTime) returns true, an enabled alarm is drawn
            // like a disabled one and its switch shown off. A disabled alarm is left as it is.
            if(TimeUtilSec.compare(TimeUtilSec.dateToString(new Date()),detailTime)){
                MyLogUtils.i("时间过期了，进行自动设置了33333");
                if(alarmSwitch){
                    MyLogUtils.i("进行自动设置了33333");
                    viewHolder.tv_name.setAlpha(.5f);
                    viewHolder.tv_mac.setAlpha(.5f);
                    viewHolder.tv_position.setAlpha(.5f);
                    Constants.DO_NOT_UPDATE_ALARM = "-1";
                    viewHolder.tv_sub_name.setAlpha(.5f);
                    viewHolder.lightImage.setAlpha(.5f);
                    result = false;
                }
            }
        }
        // A recycled view still carries the previous bind's listener when setChecked runs. The
        // raised lock makes that listener return at once, and it is released 500 ms later on the
        // calling thread's Looper.
        isLock=true;
        viewHolder.alarm_vibration.setChecked(result);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLock=false;
            }
        },500);
        // The listener is replaced on every bind and closes over this bind's alarm object, so a
        // toggle reports the alarm last bound to the row.
        viewHolder.alarm_vibration.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    MyLogUtils.i("进入了11111111111");
                } else {
                    MyLogUtils.i("进入了2222222222");
                }
                if(isLock){
                    MyLogUtils.i("进入了锁");
                   return;
                }
                MyLogUtils.i("进入了实际处理");
                // Bluetooth must be on and at least one device connected. Otherwise a toast is
                // shown and the switch is flipped back.
                if(!BleManager.getInstance().isBlueEnable()){
                    ToastUtil.setToastView(context,context.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone),"info",ToastUtil.LENGTH_SHORT, Gravity.CENTER,0,0);
                    revertSwitch(holderRef.alarm_vibration, isChecked);
                    return;
                }
                if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(context,context.getString(R.string.PleaseConnectADevice),"info",ToastUtil.LENGTH_SHORT, Gravity.CENTER,0,0);
                    revertSwitch(holderRef.alarm_vibration, isChecked);
                    return;
                }
                MyLogUtils.i("System.currentTimeMillis():"+System.currentTimeMillis());
                MyLogUtils.i("currentMillionLast:"+currentMillionLast);
                MyLogUtils.i("差值为："+(System.currentTimeMillis()-currentMillionLast));
                // Alpha changes here; the debounce below sets it back if it drops the event.
                if(isChecked){
                    holderRef.tv_name.setAlpha(1f);
                    holderRef.tv_mac.setAlpha(1f);
                    holderRef.tv_position.setAlpha(1f);
                }else {
                    holderRef.tv_name.setAlpha(.5f);
                    holderRef.tv_mac.setAlpha(.5f);
                    holderRef.tv_position.setAlpha(.5f);
                }

                // Toggles less than 2000 ms after the last accepted one are dropped. The timestamp
                // is updated only after this check, so dropped toggles do not extend the window.
                if(System.currentTimeMillis()-currentMillionLast<2000){
                    MyLogUtils.i("间隔小于2秒，直接return");
                    float revertAlpha = isChecked ? .5f : 1f;
                    holderRef.tv_name.setAlpha(revertAlpha);
                    holderRef.tv_mac.setAlpha(revertAlpha);
                    holderRef.tv_position.setAlpha(revertAlpha);
                    revertSwitch(holderRef.alarm_vibration, isChecked);
                    return;
                }
                MyLogUtils.i("更新了currentMillionLast1111111");
                currentMillionLast=System.currentTimeMillis();

                // Constants.firstUpdateAlarm goes from 0 to 1 on the first accepted toggle; both
                // branches go on to send the update.
                if(Constants.firstUpdateAlarm!=0){
                    MyLogUtils.i("进入return了1111");
                }else {
                    Constants.firstUpdateAlarm++;
                }
                MyLogUtils.i("实际开始处理");

                // id, alarmTime, alarmType and position must be present here: get returns null for
                // a missing key, and the call on that null throws.
                String id = alarm.get("id").getAsString();
                String alarmTime = alarm.get("alarmTime").getAsString();
                int alarmType = alarm.get("alarmType").getAsInt();
                String detailTime = "";
                // detailTime is sent only for type 1 and weekTime only for type 2, each empty
                // otherwise. detailTime gets the same minute rounding as during binding.
                if (alarmType == 1 && (alarm.get("detailTime") != null && !alarm.get("detailTime").getAsString().equals(""))) {
                    detailTime = alarm.get("detailTime").getAsString();
                    if (detailTime.length() == 16) {
                        detailTime = alarm.get("detailTime").getAsString().substring(0, 16) + ":00";
                    } else {
                        detailTime = alarm.get("detailTime").getAsString().substring(0, 17) + "00";//1分钟的精确度
                    }
                }
                String weekTime = "";
                if (alarmType == 2 && (alarm.get("weekTime") != null && alarm.get("weekTime") != JsonNull.INSTANCE)) {
                    weekTime = alarm.get("weekTime").getAsString();
                }
                AlarmModelSec alarmModel = new AlarmModelSec();

                alarmModel.setId(id);
                alarmModel.setAlarmType(alarmType);
                // Sends the switch's new state as 1 or 0.
                alarmModel.setAlarmSwitch(isChecked ? 1 : 0);
                alarmModel.setAlarmTime(alarmTime);
                alarmModel.setDetailTime(detailTime);
                alarmModel.setWeekTime(weekTime);
                alarmModel.setPosition(alarm.get("position").getAsString());
                MyLogUtils.e("发送更新开关通知了");
                // The change is only posted as event 1104 with SUCCESS; this adapter's JSON is not
                // changed. The stored alarmSwitch keeps its old value until the caller passes new
                // data to setAlarms.
                EventBus.getDefault().post(new HttpEventMessageSec(1104,HttpResultSec.SUCCESS, alarmModel));

            }
        });

        return convertView;
    }

    /**
     * Swaps the array reference only; the list redraws after the caller calls
     * notifyDataSetChanged.
     */
    public void setAlarms(JsonArray alarms) {
        this.alarms = alarms;
    }

    /**
     * Turns a row's switch back 200 ms later. isLock stays set through the revert, so it is not
     * handled as a user change, and it is released 1000 ms after.
     */
    void revertSwitch(final SwitchButton alarmSwitch, final boolean isChecked) {
        isLock=true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set again because a bind's 500 ms release, or an earlier revert's, may have
                // cleared the lock during the 200 ms wait.
                isLock=true;
                // Sets the opposite of the state the user chose, so the row shows its state from
                // before the toggle.
                alarmSwitch.setChecked(!isChecked);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLock=false;
                    }
                },1000);
            }
        },200);
    }

    class ViewHolder{
        TextView tv_name,tv_mac,tv_position,tv_sub_name;
        ImageView lightImage;
        SwitchButton alarm_vibration;
        View firstItemLine;
    }
    /**
     * Maps day index "0" to "6" to the Monday to Sunday name strings. Any other text, including
     * "", comes back unchanged.
     */
    private String reverseWeek(String week){
        StringBuilder stringBuilder=new StringBuilder();
        switch (week){
            case "0"://星期一
                week=context.getResources().getString(R.string.Mon);
                break;
            case "1"://星期二
                week=context.getResources().getString(R.string.Tues);
                break;
            case "2"://星期三
                week=context.getResources().getString(R.string.Wed);
                break;
            case "3"://星期四
                week=context.getResources().getString(R.string.Thur);
                break;
            case "4"://星期五
                week=context.getResources().getString(R.string.Fri);
                break;
            case "5"://星期六
                week=context.getResources().getString(R.string.Sat);
                break;
            case "6"://星期日
                week=context.getResources().getString(R.string.Sun);
                break;
        }
        stringBuilder.append(week);
        return  stringBuilder.toString();
    }
}
