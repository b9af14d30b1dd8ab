/*
 * Runs the sleep report screen. A segment tab bar drives a four-page pager of day, week, month and
 * year chart fragments, and a popup calendar picks the day; the title shows that day or the
 * current report range. Picking a day goes through checkIfSendDataToDeivceWithOneDay. When the
 * stored bed record lists that date as missing and a BLE device is connected, it requests the
 * day's records over notify/write, collects the data packets as hex strings, and on the tail
 * packet saves and uploads them before the day fragment reloads. State is shared through static
 * Constants fields (date, tab and chart indices, cached ranges, tokens) and through integer-coded
 * EventBus messages, which disposeEvent handles only while resumed. init must run with views and
 * sp bound and before setTime, which needs the calendar built by initCalendarView.
 */
package com.belririo.ergosportive.second.activity;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.one.utils.SpaceItemDecoration;
import com.belririo.ergosportive.one.utils.ui.CustomViewPager;
import com.belririo.ergosportive.second.activity.fragment.DayChartsFragmentNewUI;
import com.belririo.ergosportive.second.activity.fragment.MonthChartsFragmentNewUI;
import com.belririo.ergosportive.second.activity.fragment.WeekChartsFragmentNewUI;
import com.belririo.ergosportive.second.activity.fragment.YearChartsFragmentNewUI;
import com.belririo.ergosportive.second.custom.MaxDayDecorator2;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataParams;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.MonthDataNew;
import com.belririo.ergosportive.second.model.SkipData;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.model.WeekDataNew;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DateUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;

import io.realm.Realm;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DataActivitySec extends BaseActivitySec {

    /**
     * Theme name read from preferences in onCreate, "dark" when unset; every arrow-icon swap
     * compares it with "dark" and takes the light icon for any other value.
     */
    private String mode;

    /**
     * Reused by onDestroy, checkIfSendDataToDeivceWithOneDay and the two backend methods, each of
     * which opens and closes its own default instance; the popup click handler uses a local
     * instance instead.
     */
    private Realm realm;
    private DayChartsFragmentNewUI dayChartsFragmentNewUI;
    RecyclerView recyclerView;
    SegmentTabLayout layout;
    ImageView ivBack;

    ConstraintLayout clTips;
    LinearLayout llMain;
    private boolean isShowTips = false;

    CustomViewPager viewpager;

    RelativeLayout data_titleview;

    ConstraintLayout charts_bottom_layout;

    /**
     * Index into arrayList of the record picked through event 26; each new date resets it to 0, so
     * event 27 then builds its request from the first record.
     */
    private int selectInt;


    /**
     * Static, so it is shared by all instances and outlives the activity; onCreate and each
     * calendar pick reset it to false. When true, the tail handler and both backend calls key on
     * uploadDateStr instead of selectDateStr, and a successful upload edits the bed record's
     * missing-date list instead of reloading the day chart.
     */
    private static boolean isMoreDays = false;
    /**
     * Hex strings of the data packets from the device, one per packet in arrival order; cleared
     * before a device request and after a successful upload, and sent as sleep_data by both
     * backend calls.
     */
    private List<String> datalist = new ArrayList<>();
    private BedInfoSec bedInfoSec;
    private List<BleDevice> list = new ArrayList<>();
    /**
     * Sleep records delivered by event 27; its size decides whether the user row is shown, and
     * changeUser indexes into it.
     */
    private ArrayList<SleepDataSec> arrayList = new ArrayList<>();
    private boolean isHasRealmData;

    private boolean isShowSynView;

    /**
     * Starts true and turns false on the first head packet; while it is true, a status packet
     * makes the handler send the request for uploadDateStr again.
     */
    private boolean isResent = true;
    /**
     * yyyy-MM-dd date last requested from the device; a tail packet must carry this same date
     * before anything is acknowledged, saved or uploaded.
     */
    private String uploadDateStr;
    /**
     * Date of the day tab; setTime, the calendar listener and event 10016 store it as yyyy-MM-dd,
     * the shape the title parser and the backend calls read.
     */
    private String selectDateStr;
    /**
     * Zero-padded yyyy-MM-dd day that the calendar selects when opened; its month and day are read
     * at fixed substring positions, so it must keep that exact shape.
     */
    private String showDayStr;
    /**
     * Total packet count from the head packet, used as the progress denominator; as a float, a
     * zero count makes the division give Infinity or NaN instead of throwing.
     */
    private float packetNum;
    private MaterialCalendarView cv;

    public void setPercentText(float percentage) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start of the first page-view span; each tab switch sends a tracking record from this
        // time to now and, once the server answers, moves it forward.
        startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // Resets the shared tab state so tracking and titles start from the day page.
        Constants.dataActivityTabIndex = 0;
        selectInt = 0;
        isMoreDays = false;
        isShowSynView = true;
        // Maps the app language code to the Locale used by the US date formats and the
        // Hebrew/Arabic calendar title; a code not listed, "ar" included, gets English.
        switch (Constants.DEFAULT_LANGUAGE) {

            case "de":
                locale = Locale.GERMAN;
                break;

            case "en":
                locale = Locale.ENGLISH;
                break;

            case "es":
                locale = new Locale("es");
                break;

            case "fr":
                locale = Locale.FRANCE;
                break;

            case "it":
                locale = Locale.ITALIAN;
                break;

            case "iw":
                locale = new Locale("iw");
                break;

            case "lt":
                locale = new Locale("lt");
                break;

            case "nl":
                locale = new Locale("nl");
                break;

            case "pt":
                locale = new Locale("pt");
                break;

            case "zh":
                locale = Locale.CHINA;
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }
        setContentView(R.layout.fragment_data_sec);
        setImmersiveBar();
    }

    private            WeekChartsFragmentNewUI  weekChartsFragmentNewUI;
    private           MonthChartsFragmentNewUI  monthChartsFragmentNewUI;
    private           YearChartsFragmentNewUI   yearChartsFragmentNewUI;

    TextView synchronize_time, tvIKnow;
    LinearLayout synchronize_ll;
    TextView syn_progress_view;

    @Override
    public void onResume() {
        super.onResume();
        // Refills the token and region in Constants from preferences before the screen does
        // anything else.
        setToken();

        // Both branches hide the tips panel; when the user arrived with a bed bound, the one-shot
        // isInData flag is also cleared.
        if (sp.isInData().get() && sp.isBindBed().get()) {
            clTips.setVisibility(View.GONE);
            sp.isInData().put(false);
        } else {
            clTips.setVisibility(View.GONE);
        }
        // Paired with unregister in onPause, so events are handled only while the activity is in
        // the foreground and register is never called twice for this subscriber, which EventBus
        // rejects with an exception.
        EventBus.getDefault().register(this);

        // Returns the day tab to the shared Constants.DATE, which the calendar listener also
        // writes, so a day picked before leaving is shown again on return.
        selectDateStr = Constants.DATE;
        setTime();
    }

    /**
     * TOKEN and REFTOKEN are taken from preferences only when null or empty, so a value already in
     * memory wins; the region is copied only when a non-empty one is stored.
     */
    private void setToken() {
        if (Constants.TOKEN == null || Constants.TOKEN.equals("")) {
            Constants.TOKEN = sp.token().get();
        }
        if (Constants.REFTOKEN == null || Constants.REFTOKEN.equals("")) {
            Constants.REFTOKEN = sp.refreshToken().get();
        }

        if (!sp.userRegion().get().equals("")) {
            Constants.USER_REGION = sp.userRegion().get();
        }
    }

    /**
     * Normalizes Constants.DATE to zero-padded yyyy-MM-dd: "2024-05-06" gives year 2024, month 5,
     * day 6 and back "2024-05-06". The substrings read fixed positions 0-4, 5-7 and 8-10, so a
     * shorter string throws StringIndexOutOfBoundsException and non-digits throw
     * NumberFormatException. It uses calendarView, so initCalendarView must have run.
     */
    public void setTime() {
        MyLogUtils.i("setTime:" + Constants.DATE);
        String s = Constants.DATE;
        int year = Integer.valueOf(s.substring(0, 4));
        int month = Integer.valueOf(s.substring(5, 7));
        int day = Integer.valueOf(s.substring(8, 10));
        String month1 = String.valueOf(month);
        String day1 = String.valueOf(day);
        if (month < 10) {
            month1 = "0" + month;
        }
        if (day < 10) {
            day1 = "0" + day;
        }
        showDayStr = year + "-" + month1 + "-" + day1;
        String uploadDate = year + "-" + month1 + "-" + day1;
        // A new date resets the chosen record to the first one.
        selectInt = 0;
        selectDateStr = uploadDate;

        // Reparses the stored date and formats it with the language/region pattern from init; only
        // US users get the explicit locale, so "MMM d, yyyy" renders May 6, 2024. A parse failure
        // is only printed and leaves the old title.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parse = format.parse(selectDateStr);
            String showTime;
            if (sp.userRegion().get().equals("US")) {
                format = new SimpleDateFormat(dateFormat, locale);
            } else {
                format = new SimpleDateFormat(dateFormat);
            }
            showTime = format.format(parse);
            // The title shows a single day only on the day tab; the other tabs keep their range
            // titles.
            if (layout.getCurrentTab() == 0) {
                data_timeTitle.setText(showTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String now = DateTime.now().toString("yyyy-MM-dd");
        // Both selects and scrolls the calendar to the day, so the popup opens on it.
        calendarView.setSelectedDate(DateUtil.parseDate(showDayStr));
        calendarView.setCurrentDate(DateUtil.parseDate(showDayStr));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        realm = Realm.getDefaultInstance();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }


    void know() {
        clTips.setVisibility(View.GONE);
    }

    void back() {
        finish();
    }

    /**
     * Pages in tab order, filled by init: day, week, month, year. ThePagerAdapter serves these
     * exact instances, so tab position i shows page i.
     */
    List<Fragment> viewList = new ArrayList<>();

    /**
     * Replaced with localized labels in init before setTabData reads them.
     */
    private final String[] mTitles = {"", "", "", ""};

    /**
     * Builds the popup calendar once; the ll_calender click handler in init shows it, and
     * popWindowDismiss closes it. For Hebrew the layout runs right to left and the arrow icons are
     * swapped so each still points the way it moves.
     */
    public void initCalendarView() {
        View view = getLayoutInflater().inflate(R.layout.activity_custom_calendar_date, null);
        RelativeLayout rl_main = view.findViewById(R.id.rl_main);
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            rl_main.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            rl_main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The final true makes the popup focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView_data);
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            calendarView.setLeftArrowMask(getResources().getDrawable(R.mipmap.right_icon_small));
            calendarView.setRightArrowMask(getResources().getDrawable(R.mipmap.left_icon_small));
        }

        calendarView.setBackgroundResource(R.color.calenderColor);
        calendarView.setSelectionColor(getResources().getColor(R.color.colorPrimaryLight));
        calendarView.setHeaderTextAppearance(R.style.CustomMonthColor);
        calendarView.setWeekDayTextAppearance(R.style.CustomWeekColor);
        calendarView.setDateTextAppearance(R.style.CustomWeekColor);
        // Multiple-selection mode, so the listener below keeps the selection to one day itself.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);
        // EU and OTHER regions get a numeric month title; the Hebrew/Arabic check runs after it
        // and, for those languages, replaces it with the full month name in the activity locale.
        if (sp.userRegion().get().equals("EU") || sp.userRegion().get().equals("OTHER")) {
            calendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("MM/yyyy", Locale.getDefault())));
        }
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw") || Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("ar")) {
            calendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("MMMM yyyy", locale)));
        }
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                MyLogUtils.e(" =========setOnDateChangedListener=========");
                Constants.isChangeDate = true;

                // Closes the popup and undims the window before the load starts.
                popWindowDismiss();

                // Tapping the selected day deselects it and leaves none, so that day is selected
                // again; while the widget reports more than one selected day, the loop deselects
                // them.
                List<CalendarDay> dates = widget.getSelectedDates();
                if (dates.size() == 0) {
                    widget.setDateSelected(date, true);
                }
                for (int i = 0; i < dates.size(); i++) {
                    if (dates.size() > 1) {
                        widget.setDateSelected(dates.get(i).getDate(), false);
                    }
                }
                // Same normalization as setTime: date2String's result is read at positions 0-4,
                // 5-7 and 8-10, and month and day are zero-padded.
                String s = DateUtil.date2String(date.getDate());
                int year = Integer.valueOf(s.substring(0, 4));
                int month = Integer.valueOf(s.substring(5, 7));
                int day = Integer.valueOf(s.substring(8, 10));

                String month1 = String.valueOf(month);
                String day1 = String.valueOf(day);

                if (month < 10) {
                    month1 = "0" + month;
                }
                if (day < 10) {
                    day1 = "0" + day;
                }

                showDayStr = year + "-" + month1 + "-" + day1;

                String uploadDate = year + "-" + month1 + "-" + day1;
                selectInt = 0;
                selectDateStr = uploadDate;
                // Written to Constants.DATE so that setTime in onResume selects this day again
                // after the user comes back to the screen.
                Constants.DATE = selectDateStr;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date parse = format.parse(selectDateStr);
                    if (sp.userRegion().get().equals("US")) {
                        format = new SimpleDateFormat(dateFormat, locale);
                    } else {
                        format = new SimpleDateFormat(dateFormat);
                    }
                    String showTime = format.format(parse);
                    if (layout.getCurrentTab() == 0) data_timeTitle.setText(showTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String now = DateTime.now().toString("yyyy-MM-dd");
                // A calendar pick is a single-day request: the tail check and both backend calls
                // use selectDateStr, and a successful upload reloads the day chart.
                isMoreDays = false;
                checkIfSendDataToDeivceWithOneDay(uploadDate);
            }
        });
    }

    ImageView data_calendar_ll;
    TextView data_timeTitle;
    ImageView data_line1, data_line2, data_line3;

    SPUtil_ sp;

    private MaterialCalendarView calendarView;

    private List<String> shouldDecorateDays = new ArrayList<>();
    private String startTime = "";
    LinearLayout ll_calender;

    private String dateFormat = "M/d/yyyy";
    private String dateFormatMM = "M/d";
    private Locale locale;

    /**
     * Sets up tab titles, layout direction, date patterns, pager, record row and calendar; it
     * dereferences the view fields and sp, so they must be bound first.
     */
    void init() {

        mTitles[0] = getString(R.string.OneDay);
        mTitles[1] = getString(R.string.OneWeek);
        mTitles[2] = getString(R.string.OneMonth);
        mTitles[3] = getString(R.string.OneYear);

        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotationY(180);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Pattern for single dates (dateFormat) and for the start of a same-year range
        // (dateFormatMM). For 2024-05-06 Chinese gets 2024/5/6 and 5/6, English in the US gets May
        // 6, 2024 and May 06, and every other case gets 6/5/2024 and 6/5.
        switch (Constants.DEFAULT_LANGUAGE) {
            case "zh":
                dateFormat = "yyyy/M/d";
                dateFormatMM = "M/d";
                break;
            case "en":
                if (sp.userRegion().get().equals("US")) {
                    dateFormat = "MMM d, yyyy";
                    dateFormatMM = "MMM dd";
                } else {
                    dateFormat = "d/M/yyyy";
                    dateFormatMM = "d/M";
                }
                break;
            default:
                dateFormat = "d/M/yyyy";
                dateFormatMM = "d/M";
                break;
        }


        // All four fragments get this activity and are built up front, because disposeEvent calls
        // into any of them whatever tab is showing.
        dayChartsFragmentNewUI = new DayChartsFragmentNewUI(this);
        monthChartsFragmentNewUI = new MonthChartsFragmentNewUI(this);
        weekChartsFragmentNewUI = new WeekChartsFragmentNewUI(this);
        yearChartsFragmentNewUI = new YearChartsFragmentNewUI(this);

        viewList.add(dayChartsFragmentNewUI);

        viewList.add(weekChartsFragmentNewUI);
        viewList.add(monthChartsFragmentNewUI);
        viewList.add(yearChartsFragmentNewUI);

        viewpager.setAdapter(new ThePagerAdapter(getSupportFragmentManager()));
        // With four pages, a limit of 4 keeps every fragment alive off screen, so events and tab
        // switches reach fragments that still exist.
        viewpager.setOffscreenPageLimit(4);
        layout.setTabData(mTitles);
        layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (viewpager != null) {
                    // Each switch closes the current page-view span and sends it as a tracking
                    // record before the tab index changes.
                    Constants.IsSetAllIndex = true;
                    String locationName = "Sleep_time_Report_Pageview";
                    // The tracking name follows the chart last shown, which the next/pre events
                    // store in Constants.AllChartIndex; 0 and 1 both count as sleep time, and an
                    // index outside 0-7 keeps the sleep default.
                    switch (Constants.AllChartIndex) {
                        case 0:
                        case 1:
                            locationName = "Sleep_time_Report_Pageview";
                            break;
                        case 2:
                            locationName = "Heart_rate_Report_Pageview";
                            break;
                        case 3:
                            locationName = "Respiratory_rate_Report_Pageview";
                            break;
                        case 4:
                            locationName = "Calorie_Report_Pageview";
                            break;
                        case 5:
                            locationName = "Body_movement_Report_Pageview";
                            break;

                        case 6:
                            locationName = "AntiSnore_Report_Pageview";
                            break;
                        case 7:
                            locationName = "Performance_and_recovery_Report_Pageview";
                            break;
                    }
                    // 上传数据埋点
                    String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                    // Constants.dataActivityTabIndex still holds the tab being left at this point,
                    // because the branches below update it afterwards.
                    TrackingData trackingData = new TrackingData(sp.sub().get(), locationName, startTime, Constants.dataActivityTabIndex);
                    trackingData.setEndTime(endTime);
                    HttpUtil.getInstants().userDataTracking(trackingData.getUserId(), trackingData.getTypeName(), trackingData.getStartTime(), trackingData.getEndTime(),
                            trackingData.getLocation(), trackingData.getUserRegion(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                }

                                // Only a server answer moves startTime to this end time; after a
                                // failure the next record starts from the older time and covers
                                // both spans.
                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    response.close();
                                    MyLogUtils.i("数据上报成功----------------");
                                    startTime = endTime;
                                }
                            });
                    if (position == 0) {
                        Constants.dataActivityTabIndex = 0;
                        data_line1.setVisibility(View.INVISIBLE);
                        data_line2.setVisibility(View.VISIBLE);
                        data_line3.setVisibility(View.VISIBLE);
                        // Day title: selectDateStr is reparsed as yyyy-MM-dd; another shape throws
                        // ParseException, which is only printed and keeps the previous title.
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date parse = format1.parse(selectDateStr);
                            String showTime;
                            if (sp.userRegion().get().equals("US")) {
                                format1 = new SimpleDateFormat(dateFormat, locale);
                            } else {
                                format1 = new SimpleDateFormat(dateFormat);
                            }
                            showTime = format1.format(parse);
                            data_timeTitle.setText(showTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (position == 1) {
                        Constants.dataActivityTabIndex = 1;
                        data_line1.setVisibility(View.INVISIBLE);
                        data_line2.setVisibility(View.INVISIBLE);
                        data_line3.setVisibility(View.VISIBLE);
                        // Week title from the cached Constants.mWeekDataNew; with nothing cached
                        // the old title stays. The slash form set first is overwritten as soon as
                        // both dates parse.
                        WeekDataNew mWeekDataNew = Constants.mWeekDataNew;
                        if (mWeekDataNew != null) {
                            data_timeTitle.setText(mWeekDataNew.getReportStart().replaceAll("-", "/") + "-" + mWeekDataNew.getReportEnd().replaceAll("-", "/"));
                            String startDate = mWeekDataNew.getReportStart();
                            String endDate = mWeekDataNew.getReportEnd();
                            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
                            DateTime start = DateTime.parse(startDate, dtf);
                            DateTime end = DateTime.parse(endDate, dtf);
                            // Same year: the start omits the year, so 2024-04-29 to 2024-05-05
                            // gives 29/4-5/5/2024, or Apr 29 - May 5, 2024 for US users. Across
                            // years both ends keep it, as in 30/12/2024-5/1/2025.
                            if (start.getYear() == end.getYear()) {
                                data_timeTitle.setText(start.toString(dateFormatMM) + "-" + end.toString(dateFormat));
                                if (sp.userRegion().get().equals("US")) {
                                    data_timeTitle.setText(start.toString(dateFormatMM, locale) + " - " + end.toString(dateFormat, locale));
                                }
                            } else {
                                data_timeTitle.setText(start.toString(dateFormat) + "-" + end.toString(dateFormat));
                                if (sp.userRegion().get().equals("US")) {
                                    data_timeTitle.setText(start.toString(dateFormat, locale) + " - " + end.toString(dateFormat, locale));
                                }
                            }
                        }
                    } else if (position == 2) {
                        Constants.dataActivityTabIndex = 2;
                        data_line1.setVisibility(View.VISIBLE);
                        data_line2.setVisibility(View.INVISIBLE);
                        data_line3.setVisibility(View.INVISIBLE);
                        // Month and year repeat the week formatting on their own cached ranges;
                        // the year range is also a MonthDataNew.
                        MonthDataNew mMonthDataNew = Constants.mMonthDataNew;
                        MyLogUtils.i("月数据切换。");
                        if (mMonthDataNew != null) {
                            data_timeTitle.setText(mMonthDataNew.getReportStart().replaceAll("-", "/") + "-" + mMonthDataNew.getReportEnd().replaceAll("-", "/"));
                            String startDate = mMonthDataNew.getReportStart();
                            String endDate = mMonthDataNew.getReportEnd();
                            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
                            DateTime start = DateTime.parse(startDate, dtf);
                            DateTime end = DateTime.parse(endDate, dtf);
                            if (start.getYear() == end.getYear()) {
                                data_timeTitle.setText(start.toString(dateFormatMM) + "-" + end.toString(dateFormat));
                                if (sp.userRegion().get().equals("US")) {
                                    data_timeTitle.setText(start.toString(dateFormatMM, locale) + " - " + end.toString(dateFormat, locale));
                                }
                            } else {
                                data_timeTitle.setText(start.toString(dateFormat) + "-" + end.toString(dateFormat));
                                if (sp.userRegion().get().equals("US")) {
                                    data_timeTitle.setText(start.toString(dateFormat, locale) + " - " + end.toString(dateFormat, locale));
                                }
                            }
                        }
                    } else if (position == 3) {
                        Constants.dataActivityTabIndex = 3;
                        data_line1.setVisibility(View.VISIBLE);
                        data_line2.setVisibility(View.VISIBLE);
                        data_line3.setVisibility(View.INVISIBLE);
                        MonthDataNew mYearDataNew = Constants.mYearDataNew;
                        MyLogUtils.i("年数据切换。");
                        if (mYearDataNew != null) {
                            data_timeTitle.setText(mYearDataNew.getReportStart().replaceAll("-", "/") + "-" + mYearDataNew.getReportEnd().replaceAll("-", "/"));
                            String startDate = mYearDataNew.getReportStart();
                            String endDate = mYearDataNew.getReportEnd();
                            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
                            DateTime start = DateTime.parse(startDate, dtf);
                            DateTime end = DateTime.parse(endDate, dtf);
                            if (start.getYear() == end.getYear()) {
                                data_timeTitle.setText(start.toString(dateFormatMM) + "-" + end.toString(dateFormat));
                                if (sp.userRegion().get().equals("US")) {
                                    data_timeTitle.setText(start.toString(dateFormatMM, locale) + " - " + end.toString(dateFormat, locale));
                                }
                            } else {
                                data_timeTitle.setText(start.toString(dateFormat) + "-" + end.toString(dateFormat));
                                if (sp.userRegion().get().equals("US")) {
                                    data_timeTitle.setText(start.toString(dateFormat, locale) + " - " + end.toString(dateFormat, locale));
                                }
                            }
                        }
                    }
                    // The page changes last, after the title, the tab index and the dividers are
                    // set.
                    viewpager.setCurrentItem(position, true);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts on the day page; setting the pager directly does not go through the tab listener,
        // so no tracking record is sent.
        viewpager.setCurrentItem(0);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(15, 0));


        // The calendar must exist before the click handler below can show it.
        initCalendarView();
        ll_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup. Opening dims the window to 0.6 alpha, and the dismiss
                // listener restores it through popWindowDismiss however the popup closes.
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
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            popWindowDismiss();
                        }
                    });
                    Realm realm = Realm.getDefaultInstance();
                    List<SleepDataSec> sleepDataSecs = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
                    UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
                    shouldDecorateDays.clear();
                    for (int i = 0; i < sleepDataSecs.size(); i++) {
                        if (userInfoSec != null) {
                            String email = userInfoSec.getEmail();
                            if (email.equals(sleepDataSecs.get(i).getUser_account_time().split("_")[0])) {
                                shouldDecorateDays.add(sleepDataSecs.get(i).getUser_account_time().split("_")[1]);
                            }
                        }
                    }
                    realm.close();
                    // Decorators are removed on every opening so they don't pile up.
                    calendarView.removeDecorators();
                    if (showDayStr == null) {
                        showDayStr = DateUtil.date2String(new Date());
                    }
                    for (int i = 0; i < shouldDecorateDays.size(); i++) {
                        String shouldDecorateDay = shouldDecorateDays.get(i);
                        shouldDecorateDay.equals(showDayStr);
                    }
                    // Today is the latest selectable date.
                    calendarView.state().edit().setMaximumDate(new Date()).commit();

                    // f counts from the selected day's day number to the end of the current month,
                    // while the decorated dates start the day after today: in a 31-day month with
                    // day 6 selected, f is 25, and 25 dates from tomorrow on each get a
                    // MaxDayDecorator2.
                    int month = Integer.valueOf(showDayStr.substring(5, 7));
                    int day = Integer.valueOf(showDayStr.substring(8, 10));
                    int maxDate = 0;
                    SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar aCalendar = Calendar.getInstance();
                    // Moves to the last day of the current month, so maxDate is its day number,
                    // such as 30 in June.
                    aCalendar.set(Calendar.DATE, aCalendar.getActualMaximum(Calendar.DATE));
                    Date d = aCalendar.getTime();
                    String lastDay = dft.format(d);
                    maxDate = Integer.valueOf(lastDay.substring(8, 10));

                    //起始日期
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTime(new Date());
                    int f = maxDate - day;
                    for (int i = 1; i <= f; i++) {
                        //增加一天
                        startCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        String date = dft.format(startCalendar.getTime());
                        calendarView.addDecorator(new MaxDayDecorator2(date));
                    }

                    // Selects and scrolls back to showDayStr after the decorators have changed.
                    calendarView.setSelectedDate(DateUtil.parseDate(showDayStr));
                    calendarView.setCurrentDate(DateUtil.parseDate(showDayStr));
                }
            }
        });

        // The first day title shows today in the pattern chosen above.
        Date currentTime = new Date(System.currentTimeMillis());
        String showTime;
        SimpleDateFormat format;
        if (sp.userRegion().get().equals("US")) {
            format = new SimpleDateFormat(dateFormat, locale);
        } else {
            format = new SimpleDateFormat(dateFormat);
        }
        showTime = format.format(currentTime);
        if (layout.getCurrentTab() == 0) {
            data_timeTitle.setText(showTime);
        }

        // Stores today in a display pattern, 05/06/2024 or, for US users, May 06, 2024; setTime,
        // the calendar listener and event 10016 store yyyy-MM-dd here.
        if (sp.userRegion().get().equals("US")) {
            format = new SimpleDateFormat("MMM dd, yyyy", locale);
        } else {
            format = new SimpleDateFormat("MM/dd/yyyy");
        }
        selectDateStr = format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void popWindowDismiss() {
        // Shared by the date listener and the popup's dismiss listener; it undoes the dimming
        // applied on opening and turns the arrow icon back down for the current theme.
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        if (mode.equals("dark")) {
            data_calendar_ll.setImageResource(R.mipmap.img_drop_down);
        } else {
            data_calendar_ll.setImageResource(R.mipmap.img_drop_down_light);
        }
    }

    /**
     * Decides how a day is loaded. The bed record is copied out of Realm so it stays readable
     * after close; with no bed record nothing loads and no spinner appears. When its missing-date
     * string contains the date and a device is connected, datalist is cleared, uploadDateStr set
     * and the day requested over BLE. Every path past the null check, that one included, shows the
     * loading dialog and asks the day fragment for the date's data.
     */
    public void checkIfSendDataToDeivceWithOneDay(String uploadDate) {
        realm = Realm.getDefaultInstance();
        bedInfoSec = realm.where(BedInfoSec.class).findFirst();
        if (bedInfoSec != null) {
            bedInfoSec = realm.copyFromRealm(bedInfoSec);
        }
        realm.close();
        if (bedInfoSec == null) {
            return;
        }
        if (bedInfoSec.getNot_exist_dateStr() != null) {
            if (bedInfoSec.getNot_exist_dateStr().contains(uploadDate)) {
                // Only the first connected device is asked; without one, the request is skipped
                // and only the backend data loads.
                if (getAllConnectedDevice().size() > 0) {
                    datalist.clear();
                    uploadDateStr = uploadDate;
                    notifyDevice(getAllConnectedDevice().get(0), DataUtilSec.buildGetSleepDataFromDevice(uploadDate));
                    Constants.shouldRequestHomeDataAgain = true;
                }
                DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
                dayChartsFragmentNewUI.getDaySleepData(uploadDate, 0);
            } else {
                if (DateTime.now().toString("yyyy-MM-dd").equals(uploadDate)) {
                    DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
                    dayChartsFragmentNewUI.getDaySleepData(uploadDate, 0);
                } else {
                    DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
                    dayChartsFragmentNewUI.getDaySleepData(uploadDate, 0);
                }
            }
        } else {
            DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
            dayChartsFragmentNewUI.getDaySleepData(uploadDate, 0);
        }
    }

    /**
     * Picks the record at position, where an index outside arrayList throws, then posts event 28
     * with user sub, selected date, device id, "1" and "0" and updates the record row.
     */
    public void changeUser(int position) {
        selectInt = position;
        SleepDataSec sleepDataNew = arrayList.get(position);

        ArrayList<String> params = new ArrayList<>();
        params.add(sp.sub().get());
        params.add(selectDateStr);
        params.add(sp.deviceID().get());
        params.add("1");
        params.add("0");

        MyLogUtils.i("Constants.SELECT_USER_EAMIL  3");
        EventBus.getDefault().post(new HttpEventMessageSec(28, params));
        initDetailView();
    }

    /**
     * Shows the record row when there are several records or none, and hides it only when there is
     * exactly one.
     */
    private void initDetailView() {
        if (arrayList.size() > 0) {
            if (arrayList.size() > 1) {
                showUserView();
            } else if (arrayList.size() == 1) {
                SleepDataSec sleepDataNew = arrayList.get(0);
                hideUserView();
            } else {
                hideUserView();
            }
        } else {
            showUserView();
        }
    }

    public String getPercentText() {
        return syn_progress_view.getText().toString();
    }

    private void showUserView() {
        recyclerView.setVisibility(View.VISIBLE);
        // A zero top margin puts the bottom layout back below the visible row.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) charts_bottom_layout.getLayoutParams();
        params.topMargin = 0;
        charts_bottom_layout.setLayoutParams(params);
        charts_bottom_layout.requestLayout();
    }

    private void hideUserView() {
        recyclerView.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) charts_bottom_layout.getLayoutParams();
        // A negative margin equal to the row's height pulls the bottom layout up into the row's
        // space; getHeight still returns the last measured height here, or 0 if the row was never
        // laid out.
        params.topMargin = -recyclerView.getHeight();
        charts_bottom_layout.setLayoutParams(params);
        charts_bottom_layout.requestLayout();
    }

    /**
     * Each request raises the connection priority, enables notifications on the device's notify
     * characteristic, and writes the command only once notifications are on, so replies are
     * listened for before it goes out. Every reply comes through the callback below, which calls
     * this again for resends and for the tail acknowledgment.
     */
    private void notifyDevice(BleDevice bleDevice, byte[] bytes) {
        BleManager.getInstance().requestConnectionPriority(bleDevice, BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        BleManager.getInstance().notify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", new BleNotifyCallback() {

            @Override
            public void onNotifySuccess() {
                MyLogUtils.i("通知成功");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                writeDataToDevice(bleDevice, bytes);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                MyLogUtils.e("通知失败");
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Byte.toString gives the signed decimal value, so the head, status, data and tail
                // markers are compared as -127, -114, -119 and -121.
                MyLogUtils.i(Byte.toString(data[0]));
                MyLogUtils.i("成功接收设备返回数据5");
                MyLogUtils.i_read(data);

                // An 8-byte head packet carries the packet count in bytes 2-5, least significant
                // first: the hex string is built from byte 5 down, so bytes 10 02 00 00 give
                // "00000210" for HexStringToInt. All four zero means there is nothing to send, and
                // the empty datalist is uploaded at once.
                if (Byte.toString(data[0]).equals("-127") && data.length == 8) {//收到获取记录头包
                    isResent = false;
                    if (Byte.toString(data[2]).equals("0") && Byte.toString(data[3]).equals("0") && Byte.toString(data[4]).equals("0") && Byte.toString(data[5]).equals("0")) {
                        packetNum = 0;
                        getEndPageAndToPostSleepData();
                    } else {
                        String dataHexString2 = toHexString1(data[2]);
                        String dataHexString3 = toHexString1(data[3]);
                        String dataHexString4 = toHexString1(data[4]);
                        String dataHexString5 = toHexString1(data[5]);
                        String s = dataHexString5 + dataHexString4 + dataHexString3 + dataHexString2;
                        String value = String.valueOf(CommunicationUtilSec.HexStringToInt(s));
                        packetNum = Float.valueOf(value);
                    }
                } else if (Byte.toString(data[0]).equals("-114")) {//返回请求数据状态10001110
                    MyLogUtils.i("我要自动同步48");
                    // Sends the same day's request again if no head packet has arrived yet.
                    if (isResent) {
                        notifyDevice(getAllConnectedDevice().get(0), DataUtilSec.buildGetSleepDataFromDevice(uploadDateStr));
                    }
                } else if (Byte.toString(data[0]).equals("-119")) {//收到数据包
                    // Bytes 2-3 hold the packet index, byte 3 first in the hex string; the
                    // progress is index/packetNum*90, so packet 5 of 20 gives 22.5. The whole
                    // packet, header included, is kept as lowercase hex, two digits per byte.
                    String dataHexString2 = toHexString1(data[2]);
                    String dataHexString3 = toHexString1(data[3]);
                    String s1 = dataHexString3 + dataHexString2;
                    int i = CommunicationUtilSec.HexStringToInt(s1);
                    String value = String.valueOf(i);
                    float result = Float.valueOf(value);
                    float percent = result / packetNum * 90;
                    setPercentText(percent);
                    MyLogUtils.i(percent + " 百分比");
                    // 数据
                    String dataHexString = "";
                    for (int j = 0; j < data.length; j++) {
                        String s = toHexString1(data[j]);
                        dataHexString = dataHexString + s;
                    }
                    datalist.add(dataHexString);
                } else if (Byte.toString(data[0]).equals("-121") && data.length == 8) {//收到尾包
                    String year = Byte.toString(data[2]);
                    if (year.length() == 1) {
                        year = "0" + year;
                    }
                    String month = Byte.toString(data[3]);
                    if (month.length() == 1) {
                        month = "0" + month;
                    }
                    String day = Byte.toString(data[4]);
                    if (day.length() == 1) {
                        day = "0" + day;
                    }

                    String hour = Byte.toString(data[5]);
                    if (hour.length() == 1) {
                        hour = "0" + hour;
                    }

                    // Each byte is printed in decimal and padded to two digits: bytes 2 and 3 give
                    // the two halves of the year, 4 the month and 5 the day, so 20 24 5 6 yields
                    // "2024-05-06" for the comparison with the requested date.
                    String date = year + month + "-" + day + "-" + hour;
                    // Only a tail for the requested date is acknowledged, saved and uploaded (the
                    // save first: the upload's answer clears the packets). Tails for other dates
                    // are ignored.
                    if (isMoreDays) {
                        if (date.equals(uploadDateStr)) {
                            // Acknowledges the tail with an end package built from the tail bytes.
                            notifyDevice(getAllConnectedDevice().get(0), DataUtilSec.buildGetSleepDataEndPackage(data));
                            getEndPageAndToSaveSleepData();
                            getEndPageAndToPostSleepData();
                        }
                    } else {
                        if (date.equalsIgnoreCase(uploadDateStr)) {
                            notifyDevice(getAllConnectedDevice().get(0), DataUtilSec.buildGetSleepDataEndPackage(data));
                            getEndPageAndToSaveSleepData();
                            getEndPageAndToPostSleepData();
                        }
                    }
                }
            }

        });
    }


    /**
     * Uploads datalist for the day: uploadDateStr in multi-day mode, selectDateStr otherwise. The
     * user sub is read before the realm closes, since a managed object can't be read after close;
     * with no bed record nothing is sent. Results go out on EventBus as 17 for an expired token,
     * or 100 with FAILURE, or with SUCCESS and "92"; this activity's own handler takes no action
     * on 100.
     */
    public void getEndPageAndToPostSleepData() {
        realm = Realm.getDefaultInstance();
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        if (realm.where(BedInfoSec.class).findFirst() == null) {
            realm.close();
            return;
        }
        String sub = userInfoSec.getSub();
        realm.close();
        SleepDataParams params = new SleepDataParams();
        if (isMoreDays) {
            params.setDate(uploadDateStr);
        } else {
            params.setDate(selectDateStr);
        }
        params.setDevice_id(sp.deviceID().get());
        params.setUser_sub(sub);
        params.setSleep_data(datalist);
        HttpUtil.getInstants().postDeviceInfoToBackend(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage() + " 上传失败=====");
                EventBus.getDefault().post(new HttpEventMessageSec(100, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 stops here and posts 17; the body is read only for other codes.
                if (401 == response.code()) {
                    response.close();
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String bodyStr = new String(response.body().bytes());
                try {
                    // A token failure in the body also posts 17; if the check itself throws, the
                    // body is shown as an error and processing stops.
                    if (HttpUtil.isTokenFail(bodyStr)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(DataActivitySec.this, bodyStr);
                    return;
                }
                MyLogUtils.i("上传成功：" + bodyStr);

                if (HttpUtil.getInstants().verifyResponse(response.code(), bodyStr)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(100, HttpResultSec.SUCCESS, "92"));
                    // Removes the uploaded date from the stored missing-date list inside a
                    // transaction on this callback's own realm. "2024-05-06,2024-05-07" minus
                    // 2024-05-06 leaves ",2024-05-07", longer than 9 characters, so its leading
                    // comma is dropped. When 9 or fewer characters remain no full date is left:
                    // the list is emptied and the day chart reloads.
                    if (isMoreDays) {
                        datalist.clear();
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        BedInfoSec bedInfoSec = realm.where(BedInfoSec.class).findFirst();
                        if (bedInfoSec == null) {
                            realm.cancelTransaction();
                            realm.close();
                            return;
                        }
                        String dateStr = bedInfoSec.getNot_exist_dateStr().replace(uploadDateStr, "");
                        if (dateStr.length() > 9) {
                            String firstChar = dateStr.substring(0, 1);
                            if (firstChar.equals(",")) {
                                dateStr = dateStr.substring(1);
                                bedInfoSec.setNot_exist_dateStr(dateStr);
                            } else {
                                bedInfoSec.setNot_exist_dateStr(dateStr);
                            }
                        } else {
                            bedInfoSec.setNot_exist_dateStr("");
                            dayChartsFragmentNewUI.getDaySleepData(selectDateStr, 0);
                        }
                        realm.commitTransaction();
                        realm.close();
                    } else {
                        // Single-day success: the packets are dropped and the day chart reloads
                        // the selected date.
                        datalist.clear();
                        dayChartsFragmentNewUI.getDaySleepData(selectDateStr, 0);
                    }
                } else {
                    MyLogUtils.i("failed：" + bodyStr);
                }
            }
        });
    }

    /**
     * Sends the same date, device, user and packets to the save endpoint; only a 401 is acted on,
     * by dismissing the loading dialog and posting 17. The response is closed first, and its
     * status code is still readable afterwards.
     */
    public void getEndPageAndToSaveSleepData() {
        realm = Realm.getDefaultInstance();
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        if (realm.where(BedInfoSec.class).findFirst() == null) {
            realm.close();
            return;
        }
        String sub = userInfoSec.getSub();
        realm.close();
        SleepDataParams params = new SleepDataParams();
        if (isMoreDays) {
            params.setDate(uploadDateStr);
        } else {
            params.setDate(selectDateStr);
        }
        params.setDevice_id(sp.deviceID().get());
        params.setUser_sub(sub);
        params.setSleep_data(datalist);
        HttpUtil.getInstants().saveDeviceInfoToBackend(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage() + "=====");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
            }
        });
    }

    /**
     * Gives two lowercase hex digits per byte; masking with 0xFF maps negative bytes to 128-255,
     * so -1 gives "ff" and 5 gives "05".
     */
    public static String toHexString1(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }

    /**
     * Writes the command to the device's write characteristic in the same service used for
     * notifications; results are only logged.
     */
    public void writeDataToDevice(BleDevice bleDevice, byte[] bytes) {
        BleManager.getInstance().write(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", bytes, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                MyLogUtils.i("写数据成功");
                MyLogUtils.i_write(justWrite);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                MyLogUtils.e("写入失败");
            }
        });
    }

    /**
     * Refreshes list with the devices BleManager reports as connected, on every call.
     */
    private List<BleDevice> getAllConnectedDevice() {
        list = BleManager.getInstance().getAllConnectedDevice();
        return list;
    }

    /**
     * Runs on the main thread for each HttpEventMessageSec while registered. Code 1211 is tested
     * on its own, so a message passes that test and then the else-if chain; the remaining codes
     * exclude each other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec msg) {
        if (msg.getCode() == 1211) {
            TrackModel trackModel = (TrackModel) (msg.getMessage());
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(),
                    new CustomDialogManager.DialogClickListener() {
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
        if (msg.getCode() == 26) {
            // 26: a record row was picked, and the message is its index.
            int position = (int) msg.getMessage();
            changeUser(position);
        } else if (msg.getCode() == 27) {
            MyLogUtils.e("来了22222222222");
            // 27: replaces the records. With none, event 28 carries only the date; otherwise it
            // uses the record at selectInt, and if selectInt is past the end no request is posted.
            // initDetailView is posted to run later on the UI thread, so hideUserView reads a
            // height measured after layout.
            ArrayList<SleepDataSec> message = (ArrayList<SleepDataSec>) msg.getMessage();
            arrayList.clear();
            for (int i = 0; i < message.size(); i++) {
                SleepDataSec sleepDataNew = message.get(i);
                arrayList.add(sleepDataNew);
            }
            if (arrayList.size() == 0) {
                ArrayList<String> params = new ArrayList<>();
                params.add("");
                params.add(selectDateStr);
                params.add("");
                params.add("");
                params.add("");

                MyLogUtils.i("Constants.SELECT_USER_EAMIL  2");
                EventBus.getDefault().post(new HttpEventMessageSec(28, params));

            } else if (arrayList.size() > selectInt) {
                SleepDataSec sleepDataNew = arrayList.get(selectInt);

                ArrayList<String> params = new ArrayList<>();
                params.add(sp.sub().get());
                params.add(selectDateStr);
                params.add(sp.deviceID().get());
                params.add("1");
                params.add("0");
                MyLogUtils.i("Constants.SELECT_USER_EAMIL  1");
                EventBus.getDefault().post(new HttpEventMessageSec(28, params));
            }

            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    initDetailView();
                }
            });

        } else if (msg.getCode() == 29) {
            DialogManager.getInstance().dismissLoading();
        } else if (msg.getCode() == 94) {
            isShowTips = false;
        } else if (msg.getCode() == 95 || msg.getCode() == 98 || msg.getCode() == 100) {
            // No action for these events.
        } else if (msg.getCode() == 10002) {
            // Chart navigation: next/pre events step the day, week, month or year fragment, and
            // the new position goes into Constants.AllChartIndex, which names the next tracking
            // record.
            dayChartsFragmentNewUI.next();
            Constants.AllChartIndex = dayChartsFragmentNewUI.getCurrentItem();
            MyLogUtils.i("执行了next ， 此时Constants.AllChartIndex" + Constants.AllChartIndex);
        } else if (msg.getCode() == 10004) {
            dayChartsFragmentNewUI.pre();
            Constants.AllChartIndex = dayChartsFragmentNewUI.getCurrentItem();
            MyLogUtils.i("执行了pre ， 此时Constants.AllChartIndex" + Constants.AllChartIndex);
        } else if (msg.getCode() == 100050) {
            weekChartsFragmentNewUI.next();
            Constants.AllChartIndex = weekChartsFragmentNewUI.getCurrentItem();
        } else if (msg.getCode() == 100060) {
            weekChartsFragmentNewUI.pre();
            Constants.AllChartIndex = weekChartsFragmentNewUI.getCurrentItem();
        } else if (msg.getCode() == 10005) {
            monthChartsFragmentNewUI.next();
            Constants.AllChartIndex = monthChartsFragmentNewUI.getCurrentItem();
        } else if (msg.getCode() == 10006) {
            monthChartsFragmentNewUI.pre();
            Constants.AllChartIndex = monthChartsFragmentNewUI.getCurrentItem();
        } else if (msg.getCode() == 100051) {
            yearChartsFragmentNewUI.next();
            Constants.AllChartIndex = yearChartsFragmentNewUI.getCurrentItem();
        } else if (msg.getCode() == 100061) {
            yearChartsFragmentNewUI.pre();
            Constants.AllChartIndex = yearChartsFragmentNewUI.getCurrentItem();
        } else if (msg.getCode() == 10016) {
            // 10016 jumps to a date sent from another view: it sets the day fragment's chart,
            // switches to the day tab, retitles and loads the date the way a calendar pick does,
            // but leaves isMoreDays and Constants.DATE unchanged.
            SkipData skipData = (SkipData) msg.getMessage();
            dayChartsFragmentNewUI.setCurrentItem(skipData.getIndex());
            showDayStr = skipData.getDate();
            layout.setCurrentTab(0);
            selectDateStr = skipData.getDate();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date parse = format.parse(selectDateStr);
                String showTime;
                if (sp.userRegion().get().equals("US")) {
                    format = new SimpleDateFormat(dateFormat, locale);
                } else {
                    format = new SimpleDateFormat(dateFormat);
                }
                showTime = format.format(parse);
                if (layout.getCurrentTab() == 0) {
                    data_timeTitle.setText(showTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkIfSendDataToDeivceWithOneDay(skipData.getDate());
        } else if (msg.getCode() == 10017) {
            // 10017, 100180 and 10018 set the visible chart of the day, week and month fragments.
            int index = (int) msg.getMessage();
            dayChartsFragmentNewUI.setCurrentItem(index);
        } else if (msg.getCode() == 100180) {
            int index = (int) msg.getMessage();
            weekChartsFragmentNewUI.setCurrentItem(index);
        } else if (msg.getCode() == 10018) {
            int index = (int) msg.getMessage();
            monthChartsFragmentNewUI.setCurrentItem(index);
        } else if (msg.getCode() == 20007) {
            // 20007, 10007 and 30007 carry fresh week, month and year ranges; each retitles only
            // while its own tab is current, with the same formats as the tab listener.
            WeekDataNew mWeekDataNew = (WeekDataNew) msg.getMessage();
            if (layout.getCurrentTab() == 1) {
                data_timeTitle.setText(mWeekDataNew.getReportStart().replaceAll("-", "/") + "-" + mWeekDataNew.getReportEnd().replaceAll("-", "/"));
                String startDate = mWeekDataNew.getReportStart();
                String endDate = mWeekDataNew.getReportEnd();
                DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
                DateTime start = DateTime.parse(startDate, dtf);
                DateTime end = DateTime.parse(endDate, dtf);
                if (start.getYear() == end.getYear()) {
                    data_timeTitle.setText(start.toString(dateFormatMM) + "-" + end.toString(dateFormat));
                    if (sp.userRegion().get().equals("US")) {
                        data_timeTitle.setText(start.toString(dateFormatMM, locale) + " - " + end.toString(dateFormat, locale));
                    }
                } else {
                    data_timeTitle.setText(start.toString(dateFormat) + "-" + end.toString(dateFormat));
                    if (sp.userRegion().get().equals("US")) {
                        data_timeTitle.setText(start.toString(dateFormat, locale) + " - " + end.toString(dateFormat, locale));
                    }
                }
            }
        } else if (msg.getCode() == 10007) {
            MonthDataNew mMonthDataNew = (MonthDataNew) msg.getMessage();
            if (layout.getCurrentTab() == 2) {
                data_timeTitle.setText(mMonthDataNew.getReportStart().replaceAll("-", "/") + "-" + mMonthDataNew.getReportEnd().replaceAll("-", "/"));
                String startDate = mMonthDataNew.getReportStart();
                String endDate = mMonthDataNew.getReportEnd();
                DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
                DateTime start = DateTime.parse(startDate, dtf);
                DateTime end = DateTime.parse(endDate, dtf);
                MyLogUtils.i("月数据切换222。");
                if (start.getYear() == end.getYear()) {
                    data_timeTitle.setText(start.toString(dateFormatMM) + "-" + end.toString(dateFormat));
                    if (sp.userRegion().get().equals("US")) {
                        data_timeTitle.setText(start.toString(dateFormatMM, locale) + " - " + end.toString(dateFormat, locale));
                    }
                } else {
                    data_timeTitle.setText(start.toString(dateFormat) + "-" + end.toString(dateFormat));
                    if (sp.userRegion().get().equals("US")) {
                        data_timeTitle.setText(start.toString(dateFormat, locale) + " - " + end.toString(dateFormat, locale));
                    }
                }
            }
        } else if (msg.getCode() == 30007) {
            MonthDataNew mMonthDataNew = (MonthDataNew) msg.getMessage();
            if (layout.getCurrentTab() == 3) {
                data_timeTitle.setText(mMonthDataNew.getReportStart().replaceAll("-", "/") + "-" + mMonthDataNew.getReportEnd().replaceAll("-", "/"));
                String startDate = mMonthDataNew.getReportStart();
                String endDate = mMonthDataNew.getReportEnd();
                DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
                DateTime start = DateTime.parse(startDate, dtf);
                DateTime end = DateTime.parse(endDate, dtf);
                MyLogUtils.i("年数据切换222。");
                if (start.getYear() == end.getYear()) {
                    data_timeTitle.setText(start.toString(dateFormatMM) + "-" + end.toString(dateFormat));
                    if (sp.userRegion().get().equals("US")) {
                        data_timeTitle.setText(start.toString(dateFormatMM, locale) + " - " + end.toString(dateFormat, locale));
                    }
                } else {
                    data_timeTitle.setText(start.toString(dateFormat) + "-" + end.toString(dateFormat));
                    if (sp.userRegion().get().equals("US")) {
                        data_timeTitle.setText(start.toString(dateFormat, locale) + " - " + end.toString(dateFormat, locale));
                    }
                }
            }
        }

    }

    /**
     * Serves the prebuilt fragments from viewList; getItemId keeps the default position-based id,
     * so each position always maps to the same fragment.
     */
    private class ThePagerAdapter extends FragmentPagerAdapter {
        public ThePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public Fragment getItem(int position) {

            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }
    }

    /**
     * Created by initCalendarView; the calendar click handler and popWindowDismiss both use it.
     */
    private PopupWindow popupWindow;

    private View popView_synchronize;
}
