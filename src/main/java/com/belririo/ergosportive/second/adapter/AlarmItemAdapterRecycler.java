/*
 * Renders a JSON array of alarm objects as swipeable list rows, each showing the time, name, a
 * function summary, the repeat days and an on/off switch. onBindViewHolder reads each field only
 * when it is present, and dims the row when alarmSwitch is false or when TimeUtilSec.compare of
 * now against detailTime returns true. It also wires the delete, row-tap and switch listeners.
 * Taps and deletes go by position to the registered OnItemClickListener. A switch change must pass
 * a Bluetooth check, a connected-device check and a 2000 ms throttle before an AlarmModelSec is
 * posted on the default EventBus with code 1104. The adapter-wide isLock flag mutes switch
 * callbacks that binding or revertSwitch cause.
 */
package com.belririo.ergosportive.second.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.suke.widget.SwitchButton;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class AlarmItemAdapterRecycler extends RecyclerView.Adapter<AlarmItemAdapterRecycler.ViewHolder> {
    private Context context;
    /**
     * Each element must be a JsonObject, because getAsJsonObject is called on it during bind.
     * getItemCount reads the size of this array directly.
     */
    private JsonArray alarms;
    public AlarmItemAdapterRecycler(Context context, JsonArray mData){
        super();
        this.context=context;
        this.alarms=mData;
    }

    /**
     * Only swaps the reference. Nothing is notified here, so the caller must trigger a refresh
     * before rows rebind to the new data.
     */
    public void setAlarms(JsonArray alarms) {
        this.alarms = alarms;
    }

    @Override
    public long getItemId(int position) {
        // Defers to the base class, which gives no stable id, so ids carry no alarm data.
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false keeps the parent's layout params and lets
        // RecyclerView attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_myalarm_new, parent, false);
        return new ViewHolder(view);
    }

    /**
     * One flag for the whole adapter, not one per row. It is true during bind and for 500 ms
     * after, and during revertSwitch, so programmatic setChecked calls return early in the switch
     * listener instead of posting an update.
     */
    boolean isLock = false;

    /**
     * Time in ms of the last posted switch update. It starts at 0, so the first toggle always
     * passes the 2000 ms check.
     */
    long  currentMillionLast = 0;
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AlarmItemAdapterRecycler.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // For Hebrew ("iw"), the icons are mirrored and left swipe is turned off on the
        // SwipeMenuLayout. The language is global, so a recycled row never needs this undone.
        if (Constants.DEFAULT_LANGUAGE.equals("iw") ){
            holder.rightImage.setRotationY(180.0f);
            holder.alarmTypeImage.setRotationY(180.0f);
            holder.alarm_menu_view.setLeftSwipe(false);
        }
        JsonObject alarm = alarms.get(position).getAsJsonObject();

        if (alarm.get("alarmTime") != null) {
            holder.tv_name.setText(alarm.get("alarmTime").getAsString());
            // alarmTime must match "HH:mm". The hour is taken by formatting the parsed value back
            // as "HH", so "07:30" gives 7.
            DateTime dateTime = DateTime.parse(alarm.get("alarmTime").getAsString(), DateTimeFormat.forPattern("HH:mm"));
            float hour = Float.parseFloat(dateTime.toString("HH"));

            // The 12-hour preference defaults to true. As examples, "13:05" shows "01:05 PM" and
            // "00:15" shows "12:15 AM".
            if (SpUtil.getInstance().getBoolean("is_12_time_display",true) && alarm.get("alarmTime").getAsString().length()>3){
                if (hour>=12) {
                    holder.tv_name.setText(dateTime.toString("hh:mm") + " PM");
                }else {
                    holder.tv_name.setText(dateTime.toString("hh:mm") + " AM");
                }
            }

            // The bounds are strict. Hours 4 through 16 get the morning icon, so "04:00" is
            // morning while "03:59" (hour 3) and "17:00" are evening.
            if (hour > 3 && hour < 17) {
                holder.alarmTypeImage.setImageResource(R.mipmap.alarm_morning);
            } else {
                holder.alarmTypeImage.setImageResource(R.mipmap.alarm_evening);
            }

        }
        if (alarm.get("alarmName") != null) {
            holder.alarmTypeText.setText(alarm.get("alarmName").getAsString());
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Restores the layout's own gravity first, because a recycled holder may still carry END
        // from an earlier Hebrew ZeroG row.
        holder.alarmFunctionText.setGravity(holder.functionTextGravity);
        if (alarm.get("position") != null) {
            // position indexes this array, so it must be 0–4. Index 4 (None) adds no text.
            String[] positions = new String[]{context.getString(R.string.ZeroG),    context.getString(R.string.Massage),    context.getString(R.string.Flat), context.getString(R.string.RaiseHeadOfBed),context.getString(R.string.None)};
            if (alarm.get("position").getAsInt()!=4){
                stringBuilder.append(positions[alarm.get("position").getAsInt()]);
            }
            if (alarm.get("position").getAsInt()==0 && Constants.DEFAULT_LANGUAGE.equals("iw")){
                holder.alarmFunctionText.setGravity(Gravity.END);
            }
        }

        // The separator appears only when a position label was added and the light status is
        // nonzero. For example, position 2 with lightStatus 1 gives the Flat string, " - ", then
        // the FadeLightsOn string.
        if (stringBuilder.length() > 0 && alarm.get("lightStatus") != null && alarm.get("lightStatus").getAsInt()!=0) {
            stringBuilder.append(" - ");
        }
        if (alarm.get("lightStatus") != null) {
            // lightStatus must be 0–2. A value of 0 (NoChange) adds nothing.
            String[] lightStatus = new String[]{ context.getString(R.string.NoChange), context.getString(R.string.FadeLightsOn), context.getString(R.string.FadeLightsOut)};
            if (alarm.get("lightStatus").getAsInt()!=0){
                stringBuilder.append(lightStatus[alarm.get("lightStatus").getAsInt()]);
            }
        }
        holder.alarmFunctionText.setText(stringBuilder);
        int alarmType;
        // A missing or JSON-null alarmType counts as 0.
        if (alarm.get("alarmType") != null && alarm.get("alarmType")!= JsonNull.INSTANCE) {
            alarmType = alarm.get("alarmType").getAsInt();
        } else {
            alarmType = 0;
        }
        // Only type 2 lists weekdays. All other types show the generic Alarm label.
        if (alarmType == 2) {
            if (alarm.get("weekTime") != null && alarm.get("weekTime")!= JsonNull.INSTANCE) {
                String weekTime = alarm.get("weekTime").getAsString();
                String weekTimes;
                // weekTime holds comma-separated day indexes. "0,2,4" becomes "Mon, Wed, Fri"
                // through reverseWeek, and an empty string yields "".
                if (weekTime.length() == 1) {
                    weekTimes = reverseWeek(weekTime);
                } else {
                    String[] weekTimeArray = weekTime.split(",");
                    String data = "";
                    for (int i = 0; i < weekTimeArray.length; i++) {
                        data += reverseWeek(weekTimeArray[i]) + ", ";
                    }
                    // Drops the trailing ", " added after the last day.
                    data = data.substring(0, data.length() - 2);
                    // Any seven entries are shown as Everyday, whatever their order.
                    if (weekTimeArray.length == 7) {
                        data = context.getString(R.string.Everyday);
                    }
                    weekTimes = data;
                }
                holder.tv_mac.setText(weekTimes);
            } else {
                holder.tv_mac.setText("");
            }
        } else {
            holder.tv_mac.setText(context.getString(R.string.Alarm));
        }
        boolean useSwitch =false;
        boolean isChekc = false;
        // alarmSwitch sets both the starting switch state and the alpha, 1.0 when on and 0.5 when
        // off. Both branches also reset Constants.DO_NOT_UPDATE_ALARM to "-1".
        if (alarm.get("alarmSwitch") != null ) {
             useSwitch = alarm.get("alarmSwitch").getAsBoolean();
            MyLogUtils.i("更新了currentMillionLast2222");
             if (useSwitch){
                 MyLogUtils.i("进行自动设置了11111");
                 holder.tv_name.setAlpha(1.0f);
                 holder.tv_mac.setAlpha(1.0f);
                 Constants.DO_NOT_UPDATE_ALARM = "-1";
                 holder.rightImage.setAlpha(1.0f);
                 holder.alarmTypeImage.setAlpha(1.0f);
                 holder.alarmTypeText.setAlpha(1.0f);
                 isChekc = true;
             }else {
                 MyLogUtils.i("进行自动设置了2222");
                 holder.tv_name.setAlpha(0.5f);
                 holder.tv_mac.setAlpha(0.5f);
                 Constants.DO_NOT_UPDATE_ALARM = "-1";
                 holder.rightImage.setAlpha(0.5f);
                 holder.alarmTypeImage.setAlpha(0.5f);
                 holder.alarmTypeText.setAlpha(0.5f);
                 isChekc = false;
             }
        } else {
            useSwitch = false;
        }
        /**
         * 对于已经过期的闹钟，自动显示为关闭
         */
        if (alarm.get("detailTime")!=null && !alarm.get("detailTime").getAsString().equals("")){
            // Normalizes detailTime to whole seconds. A 16-character value gets ":00" appended,
            // and a longer one keeps its first 17 characters plus "00". Any other length must be
            // at least 17 characters.
            String detailTime = "";
            if (alarm.get("detailTime").getAsString().length() == 16) {
                detailTime = alarm.get("detailTime").getAsString().substring(0,16) + ":00";
            }else {
                detailTime = alarm.get("detailTime").getAsString().substring(0,17) + "00";
            }
            MyLogUtils.i("最终时间"+detailTime);
            // A true result only changes the display. The row is dimmed if it was on, and the
            // switch is shown off. The stored alarmSwitch is untouched and no event is posted.
            boolean result = TimeUtilSec.compare(TimeUtilSec.dateToString(new Date()), detailTime);
            if (result){
                //时间过期了，设置铃声关闭
                MyLogUtils.i("时间过期了，进行自动设置了33333");
                if (useSwitch){
                    MyLogUtils.i("进行自动设置了33333");
                    holder.tv_name.setAlpha(0.5f);
                    holder.tv_mac.setAlpha(0.5f);
                    Constants.DO_NOT_UPDATE_ALARM = "-1";
                    holder.rightImage.setAlpha(0.5f);
                    holder.alarmTypeImage.setAlpha(0.5f);
                    holder.alarmTypeText.setAlpha(0.5f);
                    isChekc = false;
                }else {
                    isChekc = false;
                }
            }
        }


        // The listener from an earlier bind is still attached to a recycled holder. Raising isLock
        // first makes that listener return on this setChecked, and the Handler releases the lock
        // 500 ms later on the binding thread's looper.
        isLock = true;
        holder.alarm_vibration.setChecked(isChekc);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLock = false;
            }
        }, 500);

        // The delete button reports the position captured at bind time, and it closes the swipe
        // menu only when a listener is set.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDeleteClick(position);
                    holder.alarm_menu_view.quickClose();
                }
            }
        });

        holder.alarm_content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // 选中监听
        ViewHolder finalHolder = holder;
        // Checks run in order: Bluetooth enabled, at least one connected device, then the
        // throttle. Each failure shows a toast where given and turns the switch back through
        // revertSwitch.
        holder.alarm_vibration.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked1) {
                if (isLock){
                    return;
                }
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context, context.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);

                    revertSwitch(finalHolder, isChecked1);
                    return;
                }
                if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(context, context.getString(R.string.PleaseConnectADevice), "info", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    revertSwitch(finalHolder, isChecked1);
                    return;
                }
                MyLogUtils.i("System.currentTimeMillis():"+System.currentTimeMillis());
                MyLogUtils.i("currentMillionLast:"+currentMillionLast);
                MyLogUtils.i("差值为："+(System.currentTimeMillis()-currentMillionLast));

                // Dimming follows the switch before the throttle check; the throttle below sets it
                // back when it drops the update.
                if (isChecked1){
                    holder.tv_name.setAlpha(1.0f);
                    holder.tv_mac.setAlpha(1.0f);
                    holder.rightImage.setAlpha(1.0f);
                    holder.alarmTypeImage.setAlpha(1.0f);
                    holder.alarmTypeText.setAlpha(1.0f);
                }else {
                    holder.tv_name.setAlpha(0.5f);
                    holder.tv_mac.setAlpha(0.5f);
                    holder.rightImage.setAlpha(0.5f);
                    holder.alarmTypeImage.setAlpha(0.5f);
                    holder.alarmTypeText.setAlpha(0.5f);
                }
                // The 2000 ms throttle is shared by all rows through currentMillionLast. A second
                // toggle inside the window posts no update, so the dimming and the switch are
                // turned back, the switch 200 ms later under isLock as in the paths above.
                if (System.currentTimeMillis()-currentMillionLast<2000){
                    MyLogUtils.i("间隔小于2秒，直接return");
                    float revertAlpha = isChecked1 ? 0.5f : 1.0f;
                    holder.tv_name.setAlpha(revertAlpha);
                    holder.tv_mac.setAlpha(revertAlpha);
                    holder.rightImage.setAlpha(revertAlpha);
                    holder.alarmTypeImage.setAlpha(revertAlpha);
                    holder.alarmTypeText.setAlpha(revertAlpha);
                    revertSwitch(finalHolder, isChecked1);
                    return;
                }
                MyLogUtils.i("更新了currentMillionLast1111111");
                // Recorded before posting, so toggles on any row within the next 2000 ms are
                // dropped.
                currentMillionLast = System.currentTimeMillis();
                // Only the first posted update moves Constants.firstUpdateAlarm from 0 to 1. Later
                // ones leave it unchanged and carry on.
                if (Constants.firstUpdateAlarm!=0){
                    MyLogUtils.i("进入return了1111");
                }else {
                    Constants.firstUpdateAlarm = Constants.firstUpdateAlarm + 1;
                }
                MyLogUtils.i("实际开始处理");
                // Requires id and alarmTime to be present; alarmType and position are read with
                // the same guards as the bind code.
                String id = alarm.get("id").getAsString();
                String time = alarm.get("alarmTime").getAsString();
                int alarmType1 = (alarm.get("alarmType") != null && alarm.get("alarmType") != JsonNull.INSTANCE) ? alarm.get("alarmType").getAsInt() : 0;
                // detailTime is sent only for type 1 and weekTime only for type 2, each normalized
                // as in bind. Other types get empty strings for both.
                String detailTime = "";
                if (alarmType1 == 1 && alarm.get("detailTime") != null && !alarm.get("detailTime").getAsString().equals("")) {
                    if (alarm.get("detailTime").getAsString().length() == 16) {
                        detailTime = alarm.get("detailTime").getAsString().substring(0,16) + ":00";
                    }else {
                        detailTime = alarm.get("detailTime").getAsString().substring(0,17) + "00";
                    }

                }
                String weekTime = "";
                if (alarmType1 == 2 && alarm.get("weekTime") != null && alarm.get("weekTime") != JsonNull.INSTANCE) {
                    weekTime = alarm.get("weekTime").getAsString();
                }

                AlarmModelSec model = new AlarmModelSec();
                model.setId(id);
                model.setAlarmType(alarmType1);
                // The new switch state is sent as 1 or 0. The row's JSON is not changed here, so
                // the EventBus subscriber for code 1104 is what applies the update.
                model.setAlarmSwitch(isChecked1?1:0);
                model.setAlarmTime(time);
                model.setDetailTime(detailTime);
                model.setWeekTime(weekTime);

                if (alarm.get("position") != null) {
                    // position is sent as a string and left unset when it is absent.
                    model.setPosition(  alarm.get("position").getAsString());
                }
                MyLogUtils.e("发送更新开关通知了");
                EventBus.getDefault().post(new HttpEventMessageSec(1104, HttpResultSec.SUCCESS, model));

            }
        });


    }


    @Override
    public int getItemCount() {
        return alarms.size();
    }

    /**
     * Turns the row's switch back 200 ms later. isLock stays set through the revert, so it is not
     * handled as a user change, and it is released 1000 ms after.
     */
    private void revertSwitch(final ViewHolder holder, final boolean isChecked) {
        // Locks at once, so nothing fires between the user's change and the delayed revert.
        isLock = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set again because the 500 ms bind timer or another revert may have cleared the
                // lock during the 200 ms wait.
                isLock = true;
                // Sets the switch to the opposite of the state the user chose, which is its
                // previous state.
                holder.alarm_vibration.setChecked(!isChecked);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLock = false;
                    }
                }, 1000);
            }
        }, 200);
    }

    /**
     * Holds the row's views, found once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_mac;
        SwitchButton alarm_vibration;
        ImageView rightImage;
        ImageView alarmTypeImage;
        TextView  alarmTypeText;
        TextView alarmFunctionText;
        int functionTextGravity;

        ImageView btnDelete;
        LinearLayout alarm_content_view;
        SwipeMenuLayout alarm_menu_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_item_myalarm_name);
            tv_mac = itemView.findViewById(R.id.tv_item_myalarm_mac);
            alarm_vibration = itemView.findViewById(R.id.s_myalarm_vibration);
            rightImage = itemView.findViewById(R.id.s_myalarm_right_image);
            alarmTypeImage = itemView.findViewById(R.id.s_myalarm_type_image);
            alarmTypeText = itemView.findViewById(R.id.s_myalarm_type_text);
            alarmFunctionText = itemView.findViewById(R.id.alarmFunctionText);
            // Saves the layout's default gravity so bind can restore it on reuse.
            functionTextGravity = alarmFunctionText.getGravity();

            btnDelete = itemView.findViewById(R.id.btnDelete);
            alarm_content_view = itemView.findViewById(R.id.alarm_content_view);
            alarm_menu_view = itemView.findViewById(R.id.alarm_menu_view);
        }
    }

    /**
     * Maps "0" through "6" to Mon through Sun. Any other string, such as "7", is returned
     * unchanged.
     */
    private String reverseWeek(String str) {
        StringBuilder sb = new StringBuilder();
        switch (str) {
            case "0":
                str = context.getResources().getString(R.string.Mon);
                break;
            case "1":
                str = context.getResources().getString(R.string.Tues);
                break;
            case "2":
                str = context.getResources().getString(R.string.Wed);
                break;
            case "3":
                str = context.getResources().getString(R.string.Thur);
                break;
            case "4":
                str = context.getResources().getString(R.string.Fri);
                break;
            case "5":
                str = context.getResources().getString(R.string.Sat);
                break;
            case "6":
                str = context.getResources().getString(R.string.Sun);
                break;
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * Null until set. While it is null, row taps and delete taps do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemDeleteClick(int position);
    }

    /**
     * 对外暴露方法，设置item监听
     * @param onItemClickListener
     */
    public void setOnItemAdapterClickListener(OnItemClickListener onItemClickListener){
        // Replaces any earlier listener. Passing null turns click handling off.
        this.onItemClickListener = onItemClickListener;
    }
}
