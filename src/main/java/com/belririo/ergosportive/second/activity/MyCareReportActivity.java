/*
 * Shows one monitored person's sleep report for a chosen day and lets the viewer stop monitoring
 * that person. Each network call runs in an OkHttp callback off the main thread, so results go out
 * as EventBus messages and disposeEvent applies them on the main thread: code 10008 carries the
 * report and code 61 the cancel outcome. A popup calendar sets the day, which is stored in
 * showDayStr and requested again. The theme mode, read once in onCreate, picks layouts, icons and
 * calendar colours everywhere, and realm stays open from init until onDestroy.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.custom.HighlightWeekendsDecoratorSelected;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.TrackUserReport;
import com.belririo.ergosportive.second.utils.DateUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import io.realm.Realm;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class MyCareReportActivity extends BaseActivitySec {


    /**
     * Tap target that opens the calendar popup, and the anchor the popup drops down from.
     */
    @ViewById
    LinearLayout llCalender;
    @ViewById
    TextView tvName;

    /**
     * Heading for the day on screen, formatted "MMM dd yyyy" with the app locale.
     */
    @ViewById(R.id.home_date_sec)
    protected TextView home_date;

    /**
     * Arrow icon swapped between drop-down and drop-up images to show whether the calendar popup
     * is open.
     */
    @ViewById(R.id.home_calendar_ll_sec)
    protected ImageView home_calendar_ll_sec;

    /**
     * The report views below are filled only when a code 10008 success message arrives.
     */
    @ViewById
    TextView sleep_score;
    @ViewById
    TextView tv_sleeptime;
    @ViewById
    TextView tv_heartrate;
    @ViewById
    TextView tv_breath;
    @ViewById
    TextView tv_turntimes;
    @ViewById
    TextView tv_sntisnore;
    @ViewById
    TextView tvSleepDurationTime;

    /**
     * Identifies the monitored person in the report request and, as user_sub, in the cancel
     * request.
     */
    @Extra
    String userSub;
    /**
     * When null, account is shown as the title instead.
     */
    @Extra
    String name;
    /**
     * Title fallback, also put in place of "$" in the cancel prompt.
     */
    @Extra
    String account;


    /**
     * Null until the calendar is first opened; a new popup replaces it on every tap.
     */
    private PopupWindow popupWindow;
    /**
     * Used only to format the date heading.
     */
    private Locale locale;

    /**
     * "dark" picks the dark resources; any other value is treated as light.
     */
    private String mode;
    /**
     * Day on screen as "yyyy-MM-dd"; null until the calendar first opens, then keeps the last pick
     * across openings.
     */
    private String showDayStr;
    private Realm realm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before init() asks for the report, so its answer (10008) cannot come back
        // unheard; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Unknown language codes fall back to English.
        switch (Constants.DEFAULT_LANGUAGE) {
            case "en":
                locale = Locale.ENGLISH;
                break;
            case "fr":
                locale = Locale.FRANCE;
                break;
            case "es":
                locale = new Locale("es");
                break;
            case "it":
                locale = Locale.ITALIAN;
                break;
            case "de":
                locale = Locale.GERMAN;
                break;
            case "iw":
                locale = new Locale("iw");
                break;
            case "pt":
                locale = new Locale("pt");
                break;
            case "nl":
                locale = new Locale("nl");
                break;
            case "lt":
                locale = new Locale("lt");
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }
        // The theme must be known before setContentView; @AfterViews runs afterwards, so init sees
        // the views of whichever layout was inflated.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            setContentView(R.layout.activity_my_care_report);
        } else {
            setContentView(R.layout.activity_my_care_report_light);
        }
    }

    @AfterViews
    void init() {
        // With no name extra the title falls back to account.
        if (name == null) {
            tvName.setText(account);
        } else {
            tvName.setText(name);
        }
        setImmersiveBar();
        // Opened here because cancelTrack reads it when the user confirms; closed in onDestroy.
        realm = Realm.getDefaultInstance();
        // The first report requested is for the current day.
        getUserReport(TimeUtilSec.dateToStringOnlyToday(new Date()));

        llCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap while the popup shows closes it and resets the arrow, then execution goes
                // on and builds a new popup, so each tap ends with a fresh calendar open.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (mode.equals("dark")) {
                        home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down);
                    } else {
                        home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down_light);
                    }
                }

                View contentView = getLayoutInflater().inflate(R.layout.activity_custom_calendar, null);
                RelativeLayout rlMain = contentView.findViewById(R.id.rl_main);
                // Hebrew gets a right-to-left popup; every other language is laid out left to
                // right.
                if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
                    rlMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } else {
                    rlMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
                popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAsDropDown(llCalender, 0, 0, Gravity.TOP);
                if (mode.equals("dark")) {
                    home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_up);
                } else {
                    home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_up_light);
                }

                // Dims the activity to 0.6 alpha while the popup is open; popWindowDismiss sets it
                // back to 1 and clears the dim flag.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.6f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                // Sends any dismissal, including one the popup makes on its own, through
                // popWindowDismiss so the dim and arrow are undone.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popWindowDismiss();
                    }
                });
                MaterialCalendarView calendarView = (MaterialCalendarView) contentView.findViewById(R.id.calendarView);
                if (mode.equals("dark")) {
                    calendarView.setBackgroundResource(R.color.calenderColor);
                    calendarView.setSelectionColor(getResources().getColor(R.color.selectedDate));
                    calendarView.setHeaderTextAppearance(R.style.CustomMonthColor);
                    calendarView.setWeekDayTextAppearance(R.style.CustomWeekColor);
                    calendarView.setDateTextAppearance(R.style.CustomWeekColor);
                } else {
                    calendarView.setBackgroundResource(R.color.white);
                    calendarView.setSelectionColor(getResources().getColor(R.color.colorPrimaryLight));
                    calendarView.setHeaderTextAppearance(R.style.CustomMonthColorLight);
                    calendarView.setWeekDayTextAppearance(R.style.CustomWeekColorLight);
                    calendarView.setArrowColor(getResources().getColor(R.color.grays));
                }
                // Multiple-selection mode is used, so the listener below enforces one chosen day:
                // if the tap left nothing selected, the tapped day is selected again, and when
                // more than one day is selected the loop deselects entries.
                calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
                calendarView.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);
                // The maximum date is now, so future days cannot be picked.
                calendarView.state().edit()
                        .setMaximumDate(new Date())
                        .commit();

                // On the first opening with no pick yet, the calendar centres on today.
                if (showDayStr == null) {
                    showDayStr = DateUtil.date2String(new Date());
                }

                // The decorator is built from the day on screen, so it reflects the choice at the
                // moment the popup opens.
                calendarView.addDecorator(new HighlightWeekendsDecoratorSelected(showDayStr));


                calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                        // The popup closes before the new report is requested.
                        popWindowDismiss();
                        List<CalendarDay> selectedDates = widget.getSelectedDates();
                        if (selectedDates.size() == 0) {
                            widget.setDateSelected(date, true);
                        }
                        for (int i = 0; i < selectedDates.size(); i++) {
                            System.out.println(selectedDates.size());
                            if (selectedDates.size() > 1) {
                                widget.setDateSelected(selectedDates.get(i).getDate(), false);
                            }
                        }

                        // Year, month and day are cut from fixed positions 0-4, 5-7 and 8-10 of
                        // the date2String result.
                        String currentTime = DateUtil.date2String(date.getDate());
                        Integer y = Integer.valueOf(currentTime.substring(0, 4));
                        Integer m = Integer.valueOf(currentTime.substring(5, 7));
                        Integer d = Integer.valueOf(currentTime.substring(8, 10));
                        String ms = String.valueOf(m);
                        String ds = String.valueOf(d);
                        // Integer.valueOf drops leading zeros, so one-digit parts are padded
                        // again; a month of 3 becomes "03".
                        if (m < 10) {
                            ms = "0" + m;
                        }
                        if (d < 10) {
                            ds = "0" + d;
                        }
                        // Saved so the next popup opens on this day.
                        showDayStr = y + "-" + ms + "-" + ds;

                        String dateString = y + "-" + ms + "-" + ds;
                        SimpleDateFormat simpleDateFormat;
                        // The rebuilt string is parsed and re-formatted in the app locale; a parse
                        // failure is only logged, leaving the heading unchanged while the report
                        // is still requested.
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date1 = null;
                        try {
                            date1 = simpleDateFormat.parse(dateString);
                            SimpleDateFormat today = new SimpleDateFormat("MMM dd yyyy", locale);
                            String homeDate = today.format(date1);
                            home_date.setText(homeDate);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        getUserReport(showDayStr);
                    }

                });
                // Preselects and scrolls the calendar to the day on screen.
                calendarView.setSelectedDate(DateUtil.parseDate(showDayStr));
                calendarView.setCurrentDate(DateUtil.parseDate(showDayStr));
            }
        });
        // The initial heading shows today, matching the first request made above.
        SimpleDateFormat simpleDateFormat;
        Date date = new Date(System.currentTimeMillis());
        simpleDateFormat = new SimpleDateFormat("MMM dd yyyy", locale);
        String sleepReportDate = simpleDateFormat.format(date);
        home_date.setText(sleepReportDate);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; realm is closed and cleared after it.
        EventBus.getDefault().unregister(this);
        realm.close();
        realm = null;
    }

    /**
     * Undoes what opening the calendar did: closes the popup, puts the down arrow back, restores
     * full alpha and clears the dim flag.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        if (mode.equals("dark")) {
            home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down);
        } else {
            home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down_light);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Shows the loading dialog, then asks for the report of dateString, a "yyyy-MM-dd" day when it
     * comes from the calendar.
     */
    private void getUserReport(String dateString) {
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        HttpUtil.getInstants().getTrackUserReport(userSub, dateString, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                MyLogUtils.e("获取监测人的睡眠报告失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as bytes and reused for logging, verification and parsing.
                String result = new String(response.body().bytes());
                MyLogUtils.i("获取监测人的睡眠报告成功：" + result);
                // Whether the response counts as valid is decided from both the status code and
                // the body; when it fails, no message is posted.
                boolean verifyResponse = HttpUtil.getInstants().verifyResponse(response.code(), result);
                if (verifyResponse) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                    // Only the "data" member of the JSON is mapped into TrackUserReport.
                    TrackUserReport trackUserReport = gson.fromJson(jsonObject.get("data"), TrackUserReport.class);
                    EventBus.getDefault().post(new HttpEventMessageSec(10008, HttpResultSec.SUCCESS, trackUserReport));
                }
            }
        });
    }

    @Click(R.id.close)
    void close() {
        finish();
    }

    /**
     * Asks the user to confirm before any cancel request is sent.
     */
    @Click(R.id.delete)
    void delete() {
        cancelTrack(userSub, account);
    }


    //取消监测-------------------------------------------------------------------------------
    public void cancelTrack(String deviceSn, String account) {
        // The localized prompt holds a "$" placeholder that is replaced with the account.
        String cancel_track_hint = getResources().getString(R.string.cancel_track_hint);
        String replace = cancel_track_hint.replace("$", account);
        // A two-button dialog; only Confirm leads to a network call.
        CustomDialogManager.getInstance().createDialog(this).show2ButtonDialog(getString(R.string.Delete), replace, getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
            @Override
            public void onConfirm(AlertDialog loading) {
                loading.dismiss();
                // The email of the first UserInfoSec stored in Realm goes out as tracked_account,
                // next to the monitored person's id.
                UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
                Map<String, Object> params = new HashMap<>();
                params.put("user_sub", deviceSn);
                params.put("tracked_account", userInfoSec.getEmail());
                DialogManager.getInstance().showLoading(MyCareReportActivity.this, getString(R.string.Loading));
                HttpUtil.getInstants().cancelTrackSec(params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MyLogUtils.e("取消监测失败" + e.getMessage());
                        // A network failure is posted as code 61 FAILURE so the failure toast is
                        // shown on the main thread.
                        EventBus.getDefault().post(new HttpEventMessageSec(61, HttpResultSec.FAILURE, null));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A 401 is handled before the body is read: the response is closed and
                        // code 17, the token-failure code also used below, is posted.
                        if (401 == response.code()) {
                            response.close();
                            DialogManager.getInstance().dismissLoading();
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        } else {
                            String bodyString = new String(response.body().bytes());
                            try {
                                // If the token check throws, the loading dialog is closed and the
                                // raw body is shown as the error, and no code 61 message is
                                // posted.
                                if (HttpUtil.isTokenFail(bodyString)) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                    return;
                                }
                            } catch (Exception e) {
                                DialogManager.getInstance().dismissLoading();
                                ShowErrorMessage.getInstant().showDetailInfoError(MyCareReportActivity.this, bodyString);
                                return;
                            }
                            MyLogUtils.i("取消监测成功" + bodyString);
                            // On success the body is posted with code 61; otherwise a code 61
                            // failure is posted, and if the JSON has a numeric "code" it is shown
                            // through ShowErrorMessage.
                            boolean success = HttpUtil.getInstants().verifyResponse(response.code(), bodyString);
                            if (success) {
                                EventBus.getDefault().post(new HttpEventMessageSec(61, HttpResultSec.SUCCESS, bodyString));
                            } else {
                                EventBus.getDefault().post(new HttpEventMessageSec(61, HttpResultSec.FAILURE, null));
                                Gson gson = new Gson();
                                JsonObject jsonObject = gson.fromJson(bodyString, JsonObject.class);
                                if (jsonObject.has("code")) {
                                    int code = jsonObject.get("code").getAsInt();
                                    ShowErrorMessage.getInstant().showDetailError(MyCareReportActivity.this, code);
                                }
                            }
                        }
                    }
                });
            }

            // Cancel only closes the dialog; no request is made.
            @Override
            public void onCancel(AlertDialog loading) {
                loading.dismiss();
            }
        });
    }


    /**
     * Registration lasts from onCreate to onDestroy, so an answer that comes back before the
     * screen is resumed is still shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        // Code 10008 carries the TrackUserReport parsed in getUserReport.
        if (message.getCode() == 10008) {
            if (message.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
                TrackUserReport trackUserReport = (TrackUserReport) message.getMessage();
                sleep_score.setText(trackUserReport.getScore() + "");
                tv_heartrate.setText(trackUserReport.getAvg_heart_rate() + "");
                tv_breath.setText(trackUserReport.getAvg_breath_rate() + "");
                tv_turntimes.setText(trackUserReport.getTwitch_count_night() + "");
                // The anti-snore figure is the number of durations; with a null list the view
                // keeps its previous text.
                if (trackUserReport.getAnti_snore_durations() != null) {
                    tv_sntisnore.setText(trackUserReport.getAnti_snore_durations().size() + "");
                }
                String hrs = getString(R.string.Hrs);
                String mins = getString(R.string.Mins);
                // Locale.US keeps '.' as the separator, which the fixed cut positions below depend
                // on. Sleep duration is in decimal hours, and the two decimals times 0.6,
                // truncated, give minutes: 7.33 gives "7.33", length 4, so "7 Hrs 19 Mins" (33 ×
                // 0.6 = 19.8).
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                String s = df.format(trackUserReport.getSleep_duration());
                if (s.length() == 4) {
                    String substring = s.substring(0, 1);
                    String substring2 = s.substring(2, 4);
                    Double v = Double.parseDouble(substring2);
                    Double aDouble = v * 0.6;
                    int intValue = aDouble.intValue();
                    tv_sleeptime.setText(substring + " " + hrs + " " + intValue + " " + mins);

                } else if (s.length() == 5) {
                    String substring = s.substring(0, 2);
                    String substring2 = s.substring(3, 5);
                    Double v = Double.parseDouble(substring2);
                    Double aDouble = v * 0.6;
                    int intValue = aDouble.intValue();
                    tv_sleeptime.setText(substring + " " + hrs + " " + intValue + " " + mins);
                } else {
                    tv_sleeptime.setText("0 " + hrs + " 0 " + mins);
                }

                //睡眠时长的时间显示
                if (trackUserReport.getSleep_time() != null) {
                    String sleepTime = trackUserReport.getSleep_time();
                    String substring = sleepTime.substring(11, 16);
                    if (substring.length() > 0) {
                        // Only a system setting of exactly "24" gives 24-hour times; null or any
                        // other value takes the 12-hour branch.
                        String time_12_24 = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
                        if (time_12_24 != null && time_12_24.equals("24")) {
                            String totalSleep = "Total Sleep " + trackUserReport.getSleep_time().substring(11, 16) + " - " + trackUserReport.getWake_time().substring(11, 16);
                            tvSleepDurationTime.setText(totalSleep);
                        } else {
                            // 12-hour conversion: hour 0 becomes "12:mm AM", 1 to 11 keep their
                            // text plus " AM" ("07:15 AM"), 12 becomes "12:mm PM", and 13 to 23
                            // lose 12 ("21:05" becomes "9:05 PM"); substring(13, 16) is ":mm".
                            String substring1 = substring.substring(0, 2);
                            int parseInt = Integer.parseInt(substring1);
                            String tvSleepTimes = "";
                            if (parseInt < 12) {
                                if (parseInt == 0) {
                                    tvSleepTimes = "12" + trackUserReport.getSleep_time().substring(13, 16) + " AM";
                                } else {
                                    tvSleepTimes = substring + " AM";
                                }
                            } else {
                                int parseInt1 = parseInt - 12;
                                if (parseInt1 == 0) {
                                    tvSleepTimes = "12" + substring.substring(2, 5) + " PM";
                                } else {
                                    tvSleepTimes = parseInt1 + substring.substring(2, 5) + " PM";
                                }
                            }
                            // Wake time goes through the same 12-hour rules as sleep time.
                            String startSleepTime = trackUserReport.getWake_time().substring(11, 16);
                            String tvWakeupTimes = "";
                            if (startSleepTime.length() > 0) {
                                String substring2 = startSleepTime.substring(0, 2);
                                int parseInt2 = Integer.parseInt(substring2);
                                if (parseInt2 < 12) {
                                    if (parseInt2 == 0) {
                                        tvWakeupTimes = "12" + trackUserReport.getWake_time().substring(13, 16) + " AM";
                                    } else {
                                        tvWakeupTimes = startSleepTime + " AM";
                                    }
                                } else {
                                    int parseInt3 = parseInt2 - 12;
                                    if (parseInt3 == 0) {
                                        tvWakeupTimes = "12" + startSleepTime.substring(2, 5) + " PM";
                                    } else {
                                        tvWakeupTimes = parseInt3 + startSleepTime.substring(2, 5) + " PM";
                                    }
                                }
                            }
                            String totalSleep = "Total Sleep " + tvSleepTimes + " - " + tvWakeupTimes;
                            tvSleepDurationTime.setText(totalSleep);
                        }
                    } else {
                        tvSleepDurationTime.setText("Total Sleep ");
                    }
                } else {
                    tvSleepDurationTime.setText("Total Sleep ");
                }
            }
        } else if (message.getCode() == 60) {
            // Code 60 success shows a toast and opens MyCareActivitySec_; failure only closes the
            // loading dialog.
            if (message.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
                startActivity(new Intent(this, MyCareActivitySec_.class));
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        } else if (message.getCode() == 61) {
            // After a successful cancel this screen finishes and the list screen is opened with
            // "finish" set to true.
            if (message.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
                finish();
                Intent intent = new Intent(this, MyCareActivitySec_.class);
                intent.putExtra("finish", true);
                startActivity(intent);
            } else {
                DialogManager.getInstance().showFailureToast(MyCareReportActivity.this, getString(R.string.failure));
            }
        }
    }
}
