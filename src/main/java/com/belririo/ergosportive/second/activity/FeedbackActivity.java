/*
 * Shows a form where the user reports, for one day, their real bedtime, wake-up time and time
 * spent awake, says whether that day's wake reading was accurate, and sends this with an optional
 * message. The form first reads the day and times from the launching Intent and builds its pickers
 * and a calendar popup. It then loads that day's report from the server, and the response fills
 * the three summary labels on the UI thread. Each picker confirm and each radio change runs
 * checkSend, which enables the confirm button only when all three labels hold text. canEdit,
 * recomputed whenever the day changes, blocks the pickers for days more than seven days back, and
 * sendMessage posts the label texts, selectType, showDayStr and timeSpentAwake as one JSON object.
 */
package com.belririo.ergosportive.second.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.custom.MaxDayDecorator3;
import com.belririo.ergosportive.second.custom.SameDayDecorator;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.DateUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import xyz.doikki.videoplayer.util.PlayerUtils;

@EActivity
public class FeedbackActivity extends BaseActivitySec
{


    /**
     * subTitle1, subTitle2 and subTitle3 show bedtime, wake time and time spent awake. checkSend
     * reads their text, and sendMessage sends the first two exactly as displayed.
     */
    @ViewById
    TextView subTitle1;
    @ViewById
    TextView subTitle2;
    @ViewById
    TextView subTitle3;
    @ViewById
    EditText etMessage;
    @ViewById
    RadioGroup radioGroup;
    @ViewById
    Button btnConfirm;
    @ViewById
    RadioButton true_button;
    @ViewById
    RadioButton false_button;
    @ViewById
    ConstraintLayout clMain;
    @ViewById
    ImageView iv_back;
    @ViewById
    ImageView iv_1;
    @ViewById
    ImageView iv_2;
    @ViewById
    RelativeLayout rl1;
    @ViewById
    RelativeLayout rl2;
    @ViewById
    TextView tvHours;
    @ViewById
    TextView tvMinute;
    /**
     * Hour and minute strings used to preset the 24-hour pickers. A loaded report with times fills
     * them, a report with empty times sets them to "0", and clearReportFields resets them to empty
     * strings.
     */
    private String hoursDefaultBed = "";
    private String minutesDefaultBed = "";
    private String hoursDefaultAwake = "";
    private String minutesDefaultAwake = "";
    /**
     * Bottom dialogs with 24-hour wheels, built once in init and reused on every open of the bed
     * and wake rows.
     */
    private Dialog selectBedTimeDialog;
    private Dialog selectAwakeTimeDialog;
    private NumberPickerView hourPicker;
    private NumberPickerView minutePicker;
    private NumberPickerView hourPickerWake;
    private NumberPickerView minutePickerWake;
    /**
     * Wheel items for the time-spent-awake picker: hours "0" to "9" and minutes "0" to "59",
     * without padding. showAwakeTimeDialog fills them once, when it first builds the picker.
     */
    private ArrayList<String> timerHrItem = new ArrayList<>();
    private ArrayList<String> timerMinItem = new ArrayList<>();
    private OptionsPickerView pvAwakeTimerOptions;
    /**
     * Value sent as time_spent_awake. It stays empty until the awake picker is confirmed or a
     * loaded report has a duration.
     */
    private String timeSpentAwake = "";
    /**
     * Stays -1 until a radio button is checked, then becomes 0 for true_button and 1 for
     * false_button. It is sent as wake_accurate, and checkSend does not test it.
     */
    private int selectType = -1;
    /**
     * sleepTime, wakeTime, reportDate, sleepTotal and wakeDuration start from Intent extras and
     * may be null there. A loaded report later overwrites sleepTime and wakeTime.
     */
    private String sleepTime = "";
    private String wakeTime = "";
    private String sleepTotal = "";
    private String reportDate = "";
    private String wakeDuration = "";
    @ViewById
    RelativeLayout rlTop;
    @Pref
    SPUtil_ sp;
    /**
     * One 12-hour picker serves both the bed and the wake rows. selectedType tells its select
     * listener which label to write.
     */
    private OptionsPickerView pvTimeOptions;
    private ArrayList<String> timeItem = new ArrayList<>();
    private ArrayList<String> hourItem = new ArrayList<>();
    private ArrayList<String> minterItem = new ArrayList<>();
    /**
     * Last confirmed wheel positions of the 12-hour picker, kept in wheel order and shared by both
     * rows, so the wake row opens on the last bedtime choice. The start value 0,7,30 in the
     * default order means AM, hourItem[7] = "8" and minterItem[30] = "30", that is 08:30 AM.
     */
    private int[] selestedPosition = new int[3];

    /**
     * 0 sends the 12-hour result to subTitle1 and 1 sends it to subTitle2. showTime1 and showTime2
     * set it just before they show the picker.
     */
    private int selectedType = 0;
    @ViewById
    TextView tv_sleep_time;
    @ViewById
    TextView tv_sleep_total;
    @ViewById
    ImageView data_calendar_ll;

    @ViewById
    LinearLayout ll_calender;
    @ViewById
    TextView data_timeTitle;
    /**
     * Built once in initCalendarView. The click handler on ll_calender and the code at the end of
     * init both depend on them.
     */
    private MaterialCalendarView calendarView;
    private PopupWindow popupWindow;
    /**
     * Day shown on this screen in yyyy-MM-dd form. Date selection overwrites it, and sendMessage
     * sends it as date.
     */
    private String showDayStr;
    /**
     * Theme name that onResume reads with "dark" as default. It chooses between the dark and light
     * drop arrow images.
     */
    private String mode;
    /**
     * False when the shown day lies more than seven whole days before today. While it is false,
     * the three pickers only show a toast.
     */
    private boolean canEdit = true;
    /**
     * Chosen in init from the app language. Only the US region formats the title with it; other
     * regions use the device default locale.
     */
    private Locale locale;
    /**
     * Title pattern; init replaces this start value based on language and region.
     */
    private String dateFormat = "M/d/yyyy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView triggers the view binding. The 12-hour picker is built here, before init,
        // because its lists live in memory and its listener touches the labels only when the user
        // confirms later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_new);
        setImmersiveBar();
        initBirthdayOptionPicker();
    }

    @AfterViews
    void init() {
        // Moves the top bar down by the status bar height so it sits below the status bar in the
        // immersive layout.
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) rlTop.getLayoutParams();
        int statusBarHeight = (int) PlayerUtils.getStatusBarHeight(FeedbackActivity.this);
        p.topMargin = statusBarHeight;
        rlTop.setLayoutParams(p);
        sleepTime = getIntent().getStringExtra("sleepTime");
        wakeTime = getIntent().getStringExtra("wakeTime");
        reportDate = getIntent().getStringExtra("reportDate");
        sleepTotal = getIntent().getStringExtra("sleepTotal");
        wakeDuration = getIntent().getStringExtra("wakeDuration");
        // The week, month and year pages send no day; the form then starts on today, as its
        // calendar does.
        if (reportDate == null) {
            reportDate = DateUtil.date2String(new Date());
        }
        MyLogUtils.i("---sleepTime " + sleepTime);
        MyLogUtils.i("----wakeTime " + wakeTime);
        MyLogUtils.i("----reportDate " + reportDate);
        MyLogUtils.i("----sleepTotal " + sleepTotal);
        MyLogUtils.i("----wakeDuration " + wakeDuration);

        // Every check change stores the choice in selectType and re-runs checkSend. checkSend
        // looks only at the labels, so this call just keeps the button state current.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.true_button:
                        selectType = 0;

                        break;
                    case R.id.false_button:
                        selectType = 1;

                        break;
                }
                checkSend();
            }
        });
        // Re-runs checkSend on each edit of the message. The message text itself does not affect
        // whether sending is enabled.
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkSend();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Maps the app language code to a Locale. Any code not listed falls back to English.
        switch (Constants.DEFAULT_LANGUAGE) {
            case "zh":
                locale = Locale.CHINA;
                break;
            case "es":
                locale = new Locale("es");
                break;
            case "nl":
                locale = new Locale("nl");
                break;
            case "it":
                locale = Locale.ITALIAN;
                break;
            case "fr":
                locale = Locale.FRANCE;
                break;
            case "iw":
                locale = new Locale("iw");
                break;
            case "de":
                locale = Locale.GERMAN;
                break;
            case "pt":
                locale = new Locale("pt");
                break;
            case "en":
                locale = Locale.ENGLISH;
                break;
            case "lt":
                locale = new Locale("lt");
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }
        // English with region "US" uses "MMM d, yyyy", which gives a short month name, the day
        // without padding and the year. Chinese puts the year first, and every other case puts the
        // unpadded day first and the unpadded month second.
        switch (Constants.DEFAULT_LANGUAGE) {
            case "en":
                if (this.sp.userRegion().get().equals("US")) {
                    dateFormat = "MMM d, yyyy";
                } else {
                    dateFormat = "d/M/yyyy";
                }

                break;
            case "zh":
                dateFormat = "yyyy/M/d";
                break;
            default:
                dateFormat = "d/M/yyyy";
                break;
        }
        // Must run before the click listener below and before the calendar calls at the end of
        // init, since both use calendarView and popupWindow.
        initCalendarView();
        ll_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap closes an open popup. Otherwise the tap opens it, dims the activity
                // window to alpha 0.6 and sets up the calendar for the last seven days.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (mode.equals("dark")) {
                        data_calendar_ll.setImageResource(R.mipmap.img_drop_down);
                    } else {
                        data_calendar_ll.setImageResource(R.mipmap.img_drop_down_light);
                    }
                } else {
                    popupWindow.showAsDropDown(ll_calender, 0, 20, Gravity.TOP);
                    if (mode.equals("dark")) {
                        data_calendar_ll.setImageResource(R.mipmap.img_drop_up);
                    } else {
                        data_calendar_ll.setImageResource(R.mipmap.img_drop_up_light);
                    }
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.6f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                    // The listener also runs when the popup closes by a touch outside it, so the
                    // dim and the arrow image are always restored.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            popWindowDismiss();
                        }
                    });
                    // Removing the decorators first keeps them from piling up each time the popup
                    // opens.
                    calendarView.removeDecorators();
                    if (showDayStr == null){
                        showDayStr = DateUtil.date2String(new Date());
                    }
                    // The calendar allows today through six days earlier, which is seven days in
                    // all.
                    calendarView.state().edit()
                            .setMaximumDate(new Date())
                            .commit();
                    Calendar cal1 = Calendar.getInstance();
                    cal1.add(Calendar.DATE, -6);
                    calendarView.state().edit()
                            .setMinimumDate(cal1.getTime())
                            .commit();
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    // The loop runs seven times. i = 0 decorates today and i = 6 decorates the day
                    // six days earlier, which matches the range set just above.
                    for (int i = 0; i < 7; i++) {
                        String day = format1.format(calendar.getTime());
                        calendarView.addDecorator(new MaxDayDecorator3(day));
                        calendar.add(Calendar.DATE, -1);
                    }
                    // A day that cannot be edited can lie outside the calendar range, where it
                    // cannot be selected, so a decorator marks it instead.
                    if (!canEdit) {
                        calendarView.addDecorator(new SameDayDecorator(showDayStr));
                    } else {
                        calendarView.setSelectedDate(DateUtil.parseDate(showDayStr));
                    }
                    // Moves the visible month to the shown day, even when that day is not
                    // selected.
                    calendarView.setCurrentDate(DateUtil.parseDate(showDayStr));
                }
            }
        });
        // showDayStr starts as reportDate, and sendMessage sends it unless the user picks another
        // day.
        showDayStr = reportDate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(reportDate);
            String time;
            if (sp.userRegion().get().equals("US")) {
                time = new SimpleDateFormat(dateFormat, locale).format(date);
            } else {
                time = new SimpleDateFormat(dateFormat).format(date);
            }
            // Counts whole days by dividing the gap between today's midnight and the report day's
            // midnight by 86,400,000 ms. A day eight days back gives 8 > 7 and turns canEdit off,
            // while seven days back stays editable.
            long between = (format.parse(DateUtil.date2String(new Date())).getTime() - date.getTime()) / (1000 * 3600 * 24);
            if (between > 7) {
                canEdit = false;

            } else {
                canEdit = true;
            }
            data_timeTitle.setText(time);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Only an editable day is preselected; for other days the popup adds the marker when it
        // opens.
        if (canEdit) {
            calendarView.setSelectedDate(DateUtil.parseDate(showDayStr));
        }
        calendarView.setCurrentDate(DateUtil.parseDate(showDayStr));
        // The report loads asynchronously, so the dialogs built next see empty defaults and skip
        // their preset. showTime1 and showTime2 apply the loaded defaults again each time they
        // open.
        loadDateInfo(reportDate);
        initBedTimeDialog();
        initAwakeTimeDialog();
    }

    /**
     * Opens the generated SendMessageActivity_ screen.
     */
    void contactUs() {
        startActivity(new Intent(this, SendMessageActivity_.class));
    }

    /**
     * Fills the 12-hour wheel lists with "AM" and "PM", hours "1" to "12", and minutes "00" to
     * "59". Minutes are formatted with US symbols so their digits stay ASCII on any device locale.
     */
    private void initBirthdayOptionPicker()
    {
        timeItem.add("AM");
        timeItem.add("PM");
        for (int i = 1;i<13;i++){
            hourItem.add(String.valueOf(i));
        }
        DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));
        for (int i = 0;i<60;i++){
            minterItem.add(decimalFormat.format(i));
        }
        selestedPosition[0] = 0;
        selestedPosition[1] = 7;
        selestedPosition[2] = 30;
        pvTimeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                //返回的分别是三个级别的选中位置
                selestedPosition[0] = options1;
                // Positions arrive in wheel order. For "iw" the wheels run AM/PM, minute, hour, so
                // option2 indexes minutes and options3 indexes hours; all other languages swap
                // those two.
                selestedPosition[1] = option2;
                selestedPosition[2] = options3;
                // The hour text is parsed and padded to two digits, while the minute list is
                // already padded. Positions 0,7,30 in the default order give "08" + ":" + "30" + "
                // AM", which is "08:30 AM".
                DecimalFormat decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));
                if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                    switch (selectedType) {
                        case 0:
                            subTitle1.setText(decimalFormat.format(Integer.parseInt(hourItem.get(options3))) + ":" + minterItem.get(option2) + " " + timeItem.get(options1));
                            break;
                        case 1:
                            subTitle2.setText(decimalFormat.format(Integer.parseInt(hourItem.get(options3))) + ":" + minterItem.get(option2) + " " + timeItem.get(options1));
                            break;
                    }
                }else {
                    switch (selectedType) {
                        case 0:
                            subTitle1.setText(decimalFormat.format(Integer.parseInt(hourItem.get(option2))) + ":" + minterItem.get(options3) + " " + timeItem.get(options1));
                            break;
                        case 1:
                            subTitle2.setText(decimalFormat.format(Integer.parseInt(hourItem.get(option2))) + ":" + minterItem.get(options3) + " " + timeItem.get(options1));
                            break;
                    }
                }
                // The label has just changed, so the button state is computed again.
                checkSend();
            }
        })
                .setLayoutRes(R.layout.dialog_content_asleep_time, new CustomListener()
                {

                    @Override
                    public void customLayout(View v)
                    {
                        // The custom layout supplies its own buttons. Sure calls returnData, which
                        // runs the select listener above, and then dismisses; close only
                        // dismisses, so the labels and positions stay unchanged.
                        final ImageView btnSure = (ImageView) v.findViewById(R.id.iv_sure);
                        ImageView btnClose = (ImageView) v.findViewById(R.id.iv_close);

                        btnSure.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                pvTimeOptions.returnData();
                                pvTimeOptions.dismiss();
                            }
                        });

                        btnClose.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                pvTimeOptions.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                .setTextColorOut(0xFFD4D2D2)//设置未选中文字颜色
                .setItemVisibleCount(5)
                .setBgColor(0x00)//背景
                .setLineSpacingMultiplier(3.0f)//控制分割线的间距,就是item的高度
                .setDividerType(WheelView.DividerType.WRAP)
                .isCenterLabel(false)
                .setDividerColor(0xFFF1F0F0)
                .build();

        // This wheel order must match the index mapping in the select listener. The first wheel is
        // always AM/PM.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            pvTimeOptions.setNPicker(timeItem, minterItem, hourItem);
        }else {
            pvTimeOptions.setNPicker(timeItem, hourItem, minterItem);
        }

    }

    /**
     * Builds the bedtime dialog with an hour wheel, a one-item ":" wheel as separator and a minute
     * wheel. Its confirm button writes to subTitle1.
     */
    private void initBedTimeDialog()
    {
        selectBedTimeDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_timer24, null);
        hourPicker = (NumberPickerView) contentView.findViewById(R.id.hour_picker);
        minutePicker = (NumberPickerView) contentView.findViewById(R.id.minute_picker);
        NumberPickerView picker = (NumberPickerView) contentView.findViewById(R.id.picker);
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            // Pads one-digit numbers with a zero, so i = 5 gives "05" and i = 12 stays "12". The
            // minute loop below does the same.
            if (String.valueOf(i).length() < 2) {
                hours[i] = "0" + i;
            } else {
                hours[i] = String.valueOf(i);
            }
        }
        hourPicker.refreshByNewDisplayedValues(hours);
        hourPicker.setDividerColor(getResources().getColor(R.color.dividerColor));
        hourPicker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        hourPicker.setSelectedTextColor(getResources().getColor(R.color.white));

        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            if (String.valueOf(i).length() < 2) {
                minutes[i] = "0" + i;
            } else {
                minutes[i] = String.valueOf(i);
            }
        }
        minutePicker.refreshByNewDisplayedValues(minutes);
        minutePicker.setDividerColor(getResources().getColor(R.color.dividerColor));
        minutePicker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        minutePicker.setSelectedTextColor(getResources().getColor(R.color.white));

        picker.refreshByNewDisplayedValues(new String[]{":"});
        picker.setDividerColor(getResources().getColor(R.color.dividerColor));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));

        try {
            // Presets the wheels only when the default holds a real value; "", "0" and "- -" are
            // skipped. A value that cannot be parsed puts both wheels back to 0.
            if (!hoursDefaultBed.equals("") && !hoursDefaultBed.equals("0") && !hoursDefaultBed.equals("- -")) {
                hourPicker.setValue(Integer.parseInt(hoursDefaultBed));
                minutePicker.setValue(Integer.parseInt(minutesDefaultBed));
            }
        } catch (Exception e) {
            hourPicker.setValue(0);
            minutePicker.setValue(0);
        }

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectBedTimeDialog.dismiss();
            }

        });
        contentView.findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Builds "HH:mm" from the displayed wheel texts, for example "07" and "05" give
                // "07:05", and then re-runs checkSend because subTitle1 has changed.
                String content = hourPicker.getContentByCurrValue() + ":" + minutePicker.getContentByCurrValue();
                subTitle1.setText(content);
                selectBedTimeDialog.dismiss();
                checkSend();
            }
        });
        selectBedTimeDialog.setContentView(contentView);
        // The dialog spans the full width, sits at the bottom of the screen and uses the bottom
        // dialog animation.
        selectBedTimeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectBedTimeDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectBedTimeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Same construction as the bedtime dialog, but from its own instance of the shared layout. Its
     * title is replaced with the wake-up text, it uses the Wake pickers and the awake defaults,
     * and its confirm button writes to subTitle2.
     */
    private void initAwakeTimeDialog()
    {
        selectAwakeTimeDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_timer24, null);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(getString(R.string.WakeUpTime));
        hourPickerWake = (NumberPickerView) contentView.findViewById(R.id.hour_picker);
        minutePickerWake = (NumberPickerView) contentView.findViewById(R.id.minute_picker);
        NumberPickerView picker = (NumberPickerView) contentView.findViewById(R.id.picker);
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            if (String.valueOf(i).length() < 2) {
                hours[i] = "0" + i;
            } else {
                hours[i] = String.valueOf(i);
            }
        }
        hourPickerWake.refreshByNewDisplayedValues(hours);
        hourPickerWake.setDividerColor(getResources().getColor(R.color.dividerColor));
        hourPickerWake.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        hourPickerWake.setSelectedTextColor(getResources().getColor(R.color.white));

        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            if (String.valueOf(i).length() < 2) {
                minutes[i] = "0" + i;
            } else {
                minutes[i] = String.valueOf(i);
            }
        }
        minutePickerWake.refreshByNewDisplayedValues(minutes);
        minutePickerWake.setDividerColor(getResources().getColor(R.color.dividerColor));
        minutePickerWake.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        minutePickerWake.setSelectedTextColor(getResources().getColor(R.color.white));

        picker.refreshByNewDisplayedValues(new String[]{":"});
        picker.setDividerColor(getResources().getColor(R.color.dividerColor));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));

        try {
            if (!hoursDefaultAwake.equals("") && !hoursDefaultAwake.equals("0") && !hoursDefaultAwake.equals("- -")) {
                hourPickerWake.setValue(Integer.parseInt(hoursDefaultAwake));
                minutePickerWake.setValue(Integer.parseInt(minutesDefaultAwake));
            }
        } catch (Exception e) {
            hourPickerWake.setValue(0);
            minutePickerWake.setValue(0);
        }
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectAwakeTimeDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Writes "HH:mm" from the wake wheels into subTitle2, then updates the button
                // state.
                String content = hourPickerWake.getContentByCurrValue() + ":" + minutePickerWake.getContentByCurrValue();
                subTitle2.setText(content);
                selectAwakeTimeDialog.dismiss();
                checkSend();
            }

        });
        selectAwakeTimeDialog.setContentView(contentView);
        selectAwakeTimeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectAwakeTimeDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectAwakeTimeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Inflates the calendar popup once. The layout and arrow images are mirrored for "iw", the
     * window is created focusable, and the date listener below reloads the report for each chosen
     * day.
     */
    public void initCalendarView() {

        View layout = getLayoutInflater().inflate(R.layout.activity_custom_calendar_date, null);
        RelativeLayout relativeLayout = layout.findViewById(R.id.rl_main);
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            relativeLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            relativeLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        popupWindow = new PopupWindow(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        calendarView = layout.findViewById(R.id.calendarView_data);
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            // In right-to-left layout the arrows trade places, so their images are swapped to keep
            // each one pointing outward.
            calendarView.setLeftArrowMask(getResources().getDrawable(R.mipmap.right_icon_small));
            calendarView.setRightArrowMask(getResources().getDrawable(R.mipmap.left_icon_small));
        }
        calendarView.setBackgroundResource(R.color.calenderColor);
        calendarView.setSelectionColor(getResources().getColor(R.color.colorPrimaryLight));
        calendarView.setHeaderTextAppearance(R.style.CustomMonthColor);//标题日期
        calendarView.setWeekDayTextAppearance(R.style.CustomWeekColor);//星期几
        calendarView.setDateTextAppearance(R.style.CustomWeekColorFeedBack);
        //设置选择模式 - 单个日期,区间,多选
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        calendarView.setShowOtherDates(2);
        // EU and OTHER regions get a numeric month/year header; other regions keep the calendar's
        // default header.
        if (sp.userRegion().get().equals("EU") || sp.userRegion().get().equals("OTHER")) {
            calendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("MM/yyyy", Locale.getDefault())));
        }
        //监听事件
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Closes the popup and restores the window before the selection is adjusted.
                MyLogUtils.e(" =========setOnDateChangedListener=========");
                popWindowDismiss();
                List<CalendarDay> list = widget.getSelectedDates();
                if (list.size() == 0) { //当没有选择日期时,现在选择日是有效的
                    widget.setDateSelected(date, true);
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.size() > 1) { //当选择了日期,移除以前保存的日期,保持当前选择日期(一次,只能保存一个日期)
                        widget.setDateSelected(list.get(i).getDate(), false);
                    }
                }
                // Rebuilds the day as zero-padded yyyy-MM-dd from the fixed positions in
                // date2String's output. Month 3 and day 5 become "-03-05".
                String day = DateUtil.date2String(date.getDate());
                int year = Integer.valueOf(day.substring(0, 4));
                int month = Integer.valueOf(day.substring(5, 7));
                int days = Integer.valueOf(day.substring(8, 10));
                String mon1, days1;
                mon1 = String.valueOf(month);
                days1 = String.valueOf(days);
                if (month < 10) {
                    mon1 = "0" + month;
                }
                if (days < 10) {
                    days1 = "0" + days;
                }
                showDayStr = year + "-" + (mon1) + "-" + (days1);
                String time = year + "-" + (mon1) + "-" + (days1);
                // The chosen day is also stored in the static Constants.DATE, which outlives this
                // screen.
                Constants.DATE = time;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date1 = format.parse(time);
                    String time1;
                    if (sp.userRegion().get().equals("US")) {
                        time1 = new SimpleDateFormat(dateFormat, locale).format(date1);
                    } else {
                        time1 = new SimpleDateFormat(dateFormat).format(date1);
                    }
                    // Applies the same whole-day rule as init, so choosing a new day can turn
                    // editing on or off.
                    long between = (format.parse(DateUtil.date2String(new Date())).getTime() - date1.getTime()) / (1000 * 3600 * 24);
                    if (between > 7) {
                        canEdit = false;

                    } else {
                        canEdit = true;
                    }
                    data_timeTitle.setText(time1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reloads the form for the new day, and the response replaces or clears the
                // fields.
                loadDateInfo(time);
            }
        });
    }

    /**
     * Closes the popup and undoes the open step by setting alpha back to 1, clearing the dim flag
     * and restoring the down arrow for the current theme. Both the dismiss listener and date
     * selection call it.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        if (mode.equals("dark")) {
            data_calendar_ll.setImageResource(R.mipmap.img_drop_down);
        } else {
            data_calendar_ll.setImageResource(R.mipmap.img_drop_down_light);
        }
    }

    /**
     * Empties the hour and minute totals, the time range, the three labels and every default. The
     * closing checkSend then disables the button, because the labels are now empty.
     */
    private void clearReportFields() {
        tvHours.setText("0");
        tvMinute.setText("0");
        tv_sleep_time.setText("");
        sleepTime = "";
        wakeTime = "";
        timeSpentAwake = "";
        hoursDefaultBed = "";
        minutesDefaultBed = "";
        hoursDefaultAwake = "";
        minutesDefaultAwake = "";
        subTitle1.setText("");
        subTitle2.setText("");
        subTitle3.setText("");
        checkSend();
    }

    /**
     * Shows a loading dialog and requests the report for day in yyyy-MM-dd form for the stored
     * user. OkHttp runs the callbacks off the main thread, so every view update below goes through
     * runOnUiThread.
     */
    private void loadDateInfo(String day) {
        DialogManager.getInstance().showLoading(this, getResources().getString(R.string.Loading));
        HttpUtil.getInstants().daySec(sp.sub().get(), day, 1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.i("-----------------onFailure-----");
                DialogManager.getInstance().dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyLogUtils.i("-----------------response.code()----" + response.code());
                DialogManager.getInstance().dismissLoading();
                // On 401 the code posts two events, code 29 and code 17 with FAILURE, and closes
                // the response without reading its body. The form fields are left as they are.
                if (401 == response.code()) {
                    EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));

                } else {
                    if (response.code() == 200) {
                        String result = new String(response.body().bytes());
                        // A token failure found in the body posts code 17 with FAILURE and returns
                        // without touching the form.
                        if (HttpUtil.isTokenFail(result)) {
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                        MyLogUtils.i("-----------------获取日报数据成功11-----" + result);
                        Gson gson = new Gson();
                        JsonObject responseJson = gson.fromJson(result, JsonObject.class);
                        int resultCode = responseJson.get("code").getAsInt();
                        // Only code 1000 fills the form, and only when data has a non-null
                        // sleepLen. A 1000 reply without one clears the form; other codes leave
                        // the fields as they are.
                        if (1000 == resultCode) {
                            // The time display setting is read once for each response and decides
                            // which time fields of the report are used.
                            boolean is12Time = SpUtil.getInstance().getBoolean("is_12_time_display", true);
                            JsonObject jsonReport = responseJson.getAsJsonObject("data");
                            // This test and the one below complement each other, so for code 1000
                            // exactly one branch runs: clear the form or fill it.
                            if (!jsonReport.has("sleepLen") || jsonReport.get("sleepLen").isJsonNull()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        clearReportFields();
                                    }
                                });
                            }
                            if (jsonReport.has("sleepLen")) {
                                if (!jsonReport.get("sleepLen").isJsonNull()) {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // The JSON is mapped to SleepDataSec inside the UI
                                            // runnable. gson and jsonReport are captured from the
                                            // callback.
                                            SleepDataSec dayReport = gson.fromJson(jsonReport, SleepDataSec.class);
                                            // Utility.changeFloat2 output split at the dot gives
                                            // hours and minutes. Any result without exactly two
                                            // parts shows 0 and 0.
                                            String[] absentDuration = Utility.changeFloat2(dayReport.getSleepLen()).split("\\.");
                                            if (absentDuration.length == 2) {
                                                tvHours.setText(absentDuration[0]);
                                                tvMinute.setText(absentDuration[1]);
                                            } else {
                                                tvHours.setText("0");
                                                tvMinute.setText("0");
                                            }
                                            if (is12Time) {
                                                // In 12-hour mode the times are shown as the server
                                                // sends them and the 24-hour defaults are not set.
                                                // If either time is null, sleepTime and wakeTime
                                                // keep their earlier values.
                                                if (dayReport.getSleepTime12() != null && dayReport.getWakeTime12() != null) {
                                                    sleepTime = dayReport.getSleepTime12();
                                                    if (!dayReport.getSleepTime12().equals("") && !dayReport.getWakeTime12().equals("")) {
                                                        tv_sleep_time.setText(dayReport.getSleepTime12() + " - " + dayReport.getWakeTime12());//时间段
                                                    } else {
                                                        tv_sleep_time.setText("");
                                                    }
                                                    sleepTime = dayReport.getSleepTime12();
                                                    wakeTime = dayReport.getWakeTime12();
                                                }
                                            } else {
                                                if (dayReport.getSleepTime() != null && dayReport.getWakeTime() != null) {
                                                    if (!dayReport.getSleepTime().equals("") && !dayReport.getWakeTime().equals("")) {
                                                        // A value longer than ten characters is treated as
                                                        // "yyyy-MM-dd HH:mm:ss" and cut down to HH:mm with
                                                        // Joda-Time, so a time part of 23:15:00 becomes
                                                        // "23:15". Shorter values are used unchanged.
                                                        if (dayReport.getSleepTime().length()>10){
                                                            String sleepTime24 = DateTime.parse(dayReport.getSleepTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                                                            String wakeTime24 = DateTime.parse(dayReport.getWakeTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                                                            tv_sleep_time.setText(sleepTime24 + " - " + wakeTime24);
                                                            sleepTime = sleepTime24;
                                                            wakeTime = wakeTime24;
                                                        }else {
                                                            tv_sleep_time.setText(dayReport.getSleepTime() + " - " + dayReport.getWakeTime());
                                                            sleepTime = dayReport.getSleepTime();
                                                            wakeTime = dayReport.getWakeTime();
                                                        }
                                                        // Defaults are set only when Utility.getTimeData
                                                        // returns exactly two parts. Otherwise the previous
                                                        // defaults stay.
                                                        ArrayList<String> stringArrayList = Utility.getTimeData(sleepTime);
                                                        if (stringArrayList.size() == 2) {
                                                            hoursDefaultBed = stringArrayList.get(0);
                                                            minutesDefaultBed = stringArrayList.get(1);
                                                        }
                                                        ArrayList<String> wakeTimeList = Utility.getTimeData(wakeTime);
                                                        if (wakeTimeList.size() == 2) {
                                                            hoursDefaultAwake = wakeTimeList.get(0);
                                                            minutesDefaultAwake = wakeTimeList.get(1);
                                                        }
                                                    } else {
                                                        // Empty times clear the range text and set every
                                                        // default to "0", which the preset checks then skip.
                                                        tv_sleep_time.setText("");
                                                        sleepTime = dayReport.getSleepTime();
                                                        wakeTime = dayReport.getWakeTime();
                                                        hoursDefaultBed = "0";
                                                        minutesDefaultBed = "0";
                                                        hoursDefaultAwake = "0";
                                                        minutesDefaultAwake = "0";
                                                    }

                                                }
                                            }
                                            // The labels receive sleepTime and wakeTime in both
                                            // modes, so in the null cases they show whatever those
                                            // fields held before.
                                            subTitle1.setText(sleepTime);
                                            subTitle2.setText(wakeTime);
                                            ArrayList<String> wakeTimeList = Utility.getTimeData(dayReport.getWakeDuration());
                                            // "0","0" and "- -","- -" mean no duration, and the
                                            // empty label then keeps sending disabled. Zero hours
                                            // shows only minutes, so "0","45" gives "45" plus the
                                            // Min text; otherwise "1","20" shows hours and
                                            // minutes.
                                            if (wakeTimeList.get(0).equals("0") && wakeTimeList.get(1).equals("0")) {
                                                subTitle3.setText("");
                                            } else if (wakeTimeList.get(0).equals("- -") && wakeTimeList.get(1).equals("- -")) {
                                                subTitle3.setText("");
                                            } else if (wakeTimeList.get(0).equals("0")) {
                                                subTitle3.setText(wakeTimeList.get(1) + " " + getString(R.string.Min));
                                            } else {
                                                subTitle3.setText(wakeTimeList.get(0) + " " + getString(R.string.H) + " " + wakeTimeList.get(1) + " " + getString(R.string.Min));
                                            }
                                            // Tracks the label: empty when the label is empty,
                                            // otherwise always with hours.
                                            timeSpentAwake = subTitle3.getText().toString().equals("") ? "" : wakeTimeList.get(0) + " " + getString(R.string.H) + " " + wakeTimeList.get(1) + " " + getString(R.string.Min);
                                             checkSend();
                                        }
                                    });
                                }
                            }
                        } else {
                            // Any other result code is handed to ShowErrorMessage and the form
                            // stays unchanged.
                            ShowErrorMessage.getInstant().showDetailError(FeedbackActivity.this, (resultCode));
                        }
                    } else {
                        // Any other HTTP status closes the response and shows the error for code
                        // 9999.
                        response.close();
                        ShowErrorMessage.getInstant().showDetailError(FeedbackActivity.this, 9999);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is read again on each resume, so a change made on another screen shows up in
        // the arrow images.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // Registration here and removal in onPause mean this screen handles events only while it
        // is in the foreground.
        EventBus.getDefault().register(this);
        // For "iw" the layout turns right-to-left, and the back and row arrows are rotated 180
        // degrees to point the other way.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            iv_back.setRotation(180);
            iv_1.setRotation(180);
            iv_2.setRotation(180);
            etMessage.setGravity(Gravity.RIGHT);
        }else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        if (Constants.isShowMessageSend) {
            // The static flag is cleared before use so that the "message sent" toast shows only
            // once, 300 ms after resume.
            Constants.isShowMessageSend = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomDialogManager.getInstance().createToastView(FeedbackActivity.this)
                            .showToastView(getResources().getString(R.string.MessageSent),"feedback");
                }
            }, 300);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        int code = event.getCode();
        if (code == 10030) {
            finish();
        }else if (code == 1211) {
            TrackModel trackModel = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance()
                    .createDialog5(this)
                    .showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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
    @Click(R.id.iv_back)
    void finishActivity()
    {
        finish();
    }
    /**
     * Opens the bedtime picker, or shows the date toast when the day cannot be edited. The time
     * display setting picks the 12-hour wheel picker or the 24-hour dialog.
     */
    @Click(R.id.rl1)
    void showTime1()
    {
        if (!canEdit) {
            ToastUtil.setToastViewDeffer(FeedbackActivity.this, getString(R.string.FeedbackDate));
            return;
        }
        boolean is12TimeFormat = SpUtil.getInstance().getBoolean("is_12_time_display", true);
        if (is12TimeFormat){
            // The array always has three slots, so the last positions are always restored before
            // the picker shows.
            if (selestedPosition.length > 0) {
                pvTimeOptions.setSelectOptions(selestedPosition[0], selestedPosition[1],selestedPosition[2]);
            }
            TextView tv_title = (TextView) pvTimeOptions.findViewById(R.id.tv_title);
            tv_title.setText(getString(R.string.Bedtime));
            selectedType = 0;
            pvTimeOptions.show();
        }else {
            // The defaults are applied here because the dialog was built before the report
            // arrived. An empty or "- -" default fails to parse and sets both wheels to 0.
            if (!(hoursDefaultBed == null || minutesDefaultBed == null)) {
                try {
                    hourPicker.setValue(Integer.parseInt(hoursDefaultBed));
                    minutePicker.setValue(Integer.parseInt(minutesDefaultBed));
                } catch (NumberFormatException e) {
                    hourPicker.setValue(0);
                    minutePicker.setValue(0);
                }
            }
            selectBedTimeDialog.show();
        }
    }

    /**
     * Same flow as showTime1, but for the wake time. selectedType 1 sends the 12-hour result to
     * subTitle2, and the 24-hour path uses the awake dialog.
     */
    @Click(R.id.rl2)
    void showTime2()
    {
        if (!canEdit) {
            ToastUtil.setToastViewDeffer(FeedbackActivity.this, getString(R.string.FeedbackDate));
            return;
        }
        boolean is12TimeFormat = SpUtil.getInstance().getBoolean("is_12_time_display", true);
        if (is12TimeFormat){
            if (selestedPosition.length > 0) {
                pvTimeOptions.setSelectOptions(selestedPosition[0], selestedPosition[1],selestedPosition[2]);
            }
            TextView tv_title = (TextView) pvTimeOptions.findViewById(R.id.tv_title);
            tv_title.setText(getString(R.string.WakeUpTime));
            selectedType = 1;
            pvTimeOptions.show();
        }else {
            if (!(hoursDefaultAwake == null || minutesDefaultAwake == null)) {
                try {
                    hourPickerWake.setValue(Integer.parseInt(hoursDefaultAwake));
                    minutePickerWake.setValue(Integer.parseInt(minutesDefaultAwake));
                } catch (NumberFormatException e) {
                    hourPickerWake.setValue(0);
                    minutePickerWake.setValue(0);
                }
            }
            selectAwakeTimeDialog.show();
        }
    }

    /**
     * Opens the time-spent-awake picker for the rl3 row, under the same canEdit rule as the other
     * two rows.
     */
    @Click(R.id.rl3)
    void showTimeSpentAwake()
    {
        if (!canEdit) {
            ToastUtil.setToastViewDeffer(FeedbackActivity.this, getString(R.string.FeedbackDate));
            return;
        }
        showAwakeTimeDialog();
    }

    /**
     * Builds the two-wheel hour and minute picker on the first call and reuses it afterwards, so
     * later opens start at the last confirmed position.
     */
    private void showAwakeTimeDialog()
    {
        if (pvAwakeTimerOptions == null) {
            timerHrItem.clear();
            timerMinItem.clear();
            for (int i = 0; i < 10; i++) {
                timerHrItem.add(i, String.valueOf(i));
            }
            for (int i = 0; i < 60; i++) {
                timerMinItem.add(i, String.valueOf(i));
            }

            pvAwakeTimerOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v)
                {
                    //返回的分别是三个级别的选中位置
                    int hour = Integer.parseInt(timerHrItem.get(options1));
                    int min = Integer.parseInt(timerMinItem.get(option2));
                    // The label leaves out a zero hour, so 0 and 45 show as "45" plus the Min
                    // text.
                    if (hour == 0) {
                        subTitle3.setText(min + " " + getString(R.string.Min));
                    } else {
                        subTitle3.setText(hour + " " + getString(R.string.H) + " " + min + " " + getString(R.string.Min));
                    }
                    // Unlike the label, the value sent always includes hours, such as "0 H 45
                    // Min". It is also set in the same form when a report is loaded.
                    timeSpentAwake = hour + " " + getString(R.string.H) + " " + min + " " + getString(R.string.Min);
                    checkSend();
                }
            })
                    .setLayoutRes(R.layout.dialog_content_timer2, new CustomListener()
                    {

                        @Override
                        public void customLayout(View v)
                        {
                            final ImageView btnSure = (ImageView) v.findViewById(R.id.iv_sure);
                            ImageView btnClose = (ImageView) v.findViewById(R.id.iv_close);
                            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                            tvTitle.setText(getString(R.string.TimeSpentAwake));
                            btnSure.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // returnData runs the select listener above, which writes
                                    // subTitle3 and timeSpentAwake; close keeps the old values.
                                    pvAwakeTimerOptions.returnData();
                                    pvAwakeTimerOptions.dismiss();
                                }
                            });

                            btnClose.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    pvAwakeTimerOptions.dismiss();
                                }
                            });

                        }
                    })
                    .setContentTextSize(20)
                    .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                    .setTextColorOut(0xFFD4D2D2)//设置未选中文字颜色
                    .setItemVisibleCount(5)
                    .setLabels(getString(R.string.H), getString(R.string.Min), "")
                    .setBgColor(0x00)//背景
                    .setSelectOptions(5, 0)//设置默认选中项
                    .setLineSpacingMultiplier(3.0f)//控制分割线的间距,就是item的高度
                    .setDividerType(WheelView.DividerType.FILL)
                    .isCenterLabel(false)
                    .setDividerColor(0xFFF1F0F0)
                    .build();

            // A null third list leaves two wheels. The call just after it sets the start position
            // to 0 hours and 0 minutes, replacing the 5 passed to the builder.
            pvAwakeTimerOptions.setNPicker(timerHrItem, timerMinItem, null);
            pvAwakeTimerOptions.setSelectOptions(0, 0);
        }
        pvAwakeTimerOptions.show();
    }

    /**
     * Enables the confirm button only when all three labels hold text, and shows it at half alpha
     * while it is disabled. The message and the radio choice do not count.
     */
    private void checkSend()
    {
        if (subTitle1.getText().toString().equals("") || subTitle2.getText().toString().equals("")|| subTitle3.getText().toString().equals("")) {
            btnConfirm.setAlpha(0.5f);
            btnConfirm.setEnabled(false);
        } else
        {
            btnConfirm.setAlpha(1f);
            btnConfirm.setEnabled(true);

        }
    }

    @Click(R.id.btnConfirm)
    void sendTypedMessage()
    {
        // The typed message can be empty, since checkSend never looks at it.
        sendMessage(etMessage.getText().toString());
    }

    /**
     * 发送信息
     */
    public void sendMessage(final String message) {
        // Shows a loading dialog, then posts the form. The two time values are the label texts as
        // shown, such as "08:30 AM" from the 12-hour picker or "08:30" from the 24-hour dialog,
        // and date is showDayStr.
        DialogManager.getInstance().showLoading(this, getResources().getString(R.string.Loading));
        JsonObject param = new JsonObject();
        param.addProperty("user_id", sp.sub().get());
        param.addProperty("other_content", message);
        param.addProperty("real_asleep_time", subTitle1.getText().toString());
        param.addProperty("real_wake_time", subTitle2.getText().toString());
        param.addProperty("wake_accurate", selectType);
        param.addProperty("date", showDayStr);
        param.addProperty("time_spent_awake", timeSpentAwake);

        HttpUtil.getInstants().feedBack(param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure closes the loading dialog and shows the failure toast on the UI
                // thread.
                DialogManager.getInstance().dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().showFailureToast(FeedbackActivity.this, getString(R.string.failure));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogManager.getInstance().dismissLoading();
                // On 401 the code posts code 17 with FAILURE and closes the response without
                // reading the body.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    response.close();
                } else {
                    String result = new String(response.body().bytes());
                    MyLogUtils.e(result);
                    // HttpUtil decides success from both the status code and the body; anything
                    // else shows the failure toast.
                    if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the message box is emptied and the static
                                // isShowFeedbackTips flag is set for the next screen.
                                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above
                                // MainActivitySec_ when it is already in the task, this screen
                                // included.
                                etMessage.setText("");
                                etMessage.setHint(getString(R.string.TypeMessage));
                                etMessage.setHintTextColor(getResources().getColor(R.color.seriesColor));
                                PlayerUtils.getStatusBarHeight(FeedbackActivity.this);
                                Constants.isShowFeedbackTips = true;
                                Intent intent = new Intent(FeedbackActivity.this, MainActivitySec_.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.getInstance().showFailureToast(FeedbackActivity.this, getString(R.string.failure));
                            }
                        });
                    }
                }
            }
        });
    }
}
