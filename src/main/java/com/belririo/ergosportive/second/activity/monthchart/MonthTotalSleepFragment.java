/*
 * Shows one month of sleep statistics: sleep-stage shares as a pie chart, this-month versus
 * last-month bars for total sleep and average score, average bedtime and wake time, a candlestick
 * chart of each night's bed-to-wake span and a two-line chart. Data arrives only through EventBus
 * while the fragment is resumed. A code 10007 message carries a MonthDataNew that disposeEvent
 * passes to the init methods and to setTime, and a code 25 message carries the lists for
 * setSleepChartLine. Clock times are plotted as 36 minus the hour, folded below 24, so later times
 * sit lower and a night across midnight stays continuous; every axis formatter undoes that fold.
 * Visibility changes on the tab also open and close a page-view tracking session that is posted as
 * a code 1234 event.
 */
package com.belririo.ergosportive.second.activity.monthchart;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.activity.FeedbackActivity_;
import com.belririo.ergosportive.second.activity.monthchart.utils.PieChartUtils;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.MonthDataNew;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Lifecycle order matters here: onCreateView reads the theme before initView configures the
 * charts, and disposeEvent can only fill them between onResume and onPause, when the fragment is
 * registered on EventBus.
 */
public class MonthTotalSleepFragment extends Fragment implements View.OnClickListener {

		/**
		 * Line chart whose left axis spans 0 to 24 in folded-time units; setSleepChartLine
		 * supplies its two data sets and setTime adds the dashed average lines to its left axis.
		 */
		private LineChart totalSleepChart;
		/**
		 * Theme read from SpUtil with "dark" as default; every colour choice compares against
		 * "dark", so any other stored value gets the light colours.
		 */
		private String mode;
		private TextView tvAwakePercent;
		private TextView tvLightSleepPercent;
		private TextView tvDeepSleepPercent;
		private TextView tvRemSleepPercent;
		private TextView tvHours;
		private TextView tvMinutes;
		private TextView tvTotalSleepThisMonth;
		private TextView tvAvgScoreThisMonth;
		private TextView tvAvgScoreLastMonth;
		private TextView tvAvgWakeTimeThisMonth;
		private TextView tvAvgWakeTimeLastMonth;
		private TextView tvAvgSleepTimeThisMonth;
		private TextView tvTotalSleepLastMonth;
		private TextView tvAvgSleepTimeLastMonth;
		private TextView tvNoSleepReport;
		private TextView tvNoSleepReport1;
		private TextView tvNoSleepReport2;
		private TextView tvTips;
		private TextView tvFeedBack;
		/**
		 * Candlestick chart with one candle per day, whose data is replaced in full each time
		 * setTime calls showWakeUpTime.
		 */
		private CandleStickChart mChart;
		private PopupWindow popupWindow;
		private View sleep_duration_view1;
		private View sleep_duration_view2;
		private View sleep_duration_view3;
		private TextView sleep_duration_this_month_display;
		private TextView sleep_duration_last_month_display;
		private View avg_score_view1;
		private View avg_score_view2;
		private View avg_score_view3;
		private TextView avg_score_this_month_display;
		private TextView avg_score_last_month_display;
		private RelativeLayout rl1;
		private ImageView iv1;
		private PieChart mPieChart;
		/**
		 * The two total-sleep bars; initSleepDuration sets their widths in pixels from the larger
		 * month's share of the screen width.
		 */
		private android.view.View vTotalSleepLastMonth;
		private android.view.View vTotalSleepThisMonth;
		/**
		 * Dashed single-line chart with every axis disabled, filled by showHeartRate;
		 * mSleepDashChartWake below is its twin, filled by showHeartRateWake.
		 */
		private LineChart mSleepDashChart;
		/**
		 * The two average-score bars; initSleepAvgScore sets their heights in pixels from a 120dp
		 * maximum.
		 */
		private android.view.View vAvgScoreThisMonth;
		private android.view.View vAvgScoreLastMonth;
		private LineChart mSleepDashChartWake;
		private ConstraintLayout clLast;
		private ConstraintLayout clMain;
		private ConstraintLayout clBackground;
		private android.widget.ImageView ivNext;
		private android.widget.ImageView ivPre;
		private android.widget.TextView tv5;

		/**
		 * The theme must be read before initView, because every init method chooses colours by
		 * comparing mode with "dark".
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			mode = SpUtil.getInstance().getString("sp_theme","dark");
			View view = inflater.inflate(R.layout.fragment_month_total_sleep, container, false);
			initView(view);
			return view;
		}

		/**
		 * disposeEvent is a non-sticky subscriber, so messages posted while the fragment is paused
		 * are not delivered to it. Registering here and unregistering in onPause keeps
		 * registrations paired, since EventBus throws if the same subscriber is registered twice.
		 */
		@Override
		public void onResume() {
			super.onResume();
			EventBus.getDefault().register(this);
		}

		/**
		 * Pausing ends any open tracking session in the same way as a hidden hint does, but marks
		 * the TrackingData with forward page true instead of false.
		 */
		@Override
		public void onPause() {
			super.onPause();
			EventBus.getDefault().unregister(this);

			// Only closes a session that is still open and only while the data activity is on tab
			// 2; otherwise nothing is posted.
			if (isOpenTracking&& Constants.dataActivityTabIndex==2){
				isOpenTracking = false;
				MyLogUtils.i("不可见了");
				String s = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
				// The event pairs the start time saved when the page became visible with the
				// current time as end time, and goes out on EventBus under code 1234.
				TrackingData td=new TrackingData("","Sleep_time_Report_Pageview",startTime,2);
				td.setEndTime(s);
				td.setForwordPage(true);
				EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,td));
			}
		}
		/**
		 * True from the visible hint that opens a page-view session until onPause or a hidden hint
		 * closes it; clearing it on close means each session posts only one end event.
		 */
		private boolean isOpenTracking=false;
		/**
		 * Start time of the open tracking session as "yyyy-MM-dd HH:mm:ss"; it is overwritten by
		 * each qualifying visible hint.
		 */
		private String startTime = "";
	/**
	 * A session opens only when the page becomes visible while Constants.dataActivityTabIndex is 2
	 * and Constants.AllChartIndex is 1. Any other hint with an open session on tab 2 closes it, so
	 * a visible hint that arrives while AllChartIndex is not 1 ends the session too.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser&& Constants.dataActivityTabIndex==2&& Constants.AllChartIndex==1){
			MyLogUtils.i("可见了");
			isOpenTracking = true;
			// A second qualifying visible hint just moves the start time forward and posts
			// nothing.
			startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
		}else if (isOpenTracking&&Constants.dataActivityTabIndex==2){
			isOpenTracking = false;
			MyLogUtils.i("不可见了");
			String s = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
			TrackingData td=new TrackingData("","Sleep_time_Report_Pageview",startTime,2);
			td.setEndTime(s);
			// False here and true in onPause record whether the page was left by a visibility
			// change or by pausing.
			td.setForwordPage(false);
			EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,td));
		}
	}


	/**
	 * Binds every view field, applies the layout direction for the app language, then configures
	 * the charts; the chart setup calls at the end read the fields bound above, so they must stay
	 * after the lookups.
	 */
	private void initView(View view) {
			// From API level 35 the root view sl_main is padded by the navigation bar insets. The
			// listener returns the insets unconsumed, so child views still receive them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
				ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, windowInsets) -> {
					Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
					v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
					return windowInsets;
				});
			}
			ivNext = (ImageView) view.findViewById(R.id.iv_next);
			ivPre = (ImageView) view.findViewById(R.id.iv_pre);
			tvFeedBack = (TextView) view.findViewById(R.id.tv_feedback);
			mPieChart = (PieChart) view.findViewById(R.id.pieChart);
			mPieChart.setNoDataText(getString(R.string.NoSleepData));
			tvAwakePercent = (TextView) view.findViewById(R.id.tv_awake_percent);
			tvLightSleepPercent = (TextView) view.findViewById(R.id.tv_light_percent);
			tvDeepSleepPercent = (TextView) view.findViewById(R.id.tv_deep_percent);
			tvRemSleepPercent = (TextView) view.findViewById(R.id.tv_rem_percent);
			tvHours = (TextView) view.findViewById(R.id.tv_hours);
			tvMinutes = (TextView) view.findViewById(R.id.tv_minute);
			vTotalSleepThisMonth = view.findViewById(R.id.v_total_sleep_this_month);
			vTotalSleepLastMonth = view.findViewById(R.id.v_total_sleep_last_month);
			tvTotalSleepThisMonth = (TextView) view.findViewById(R.id.tv_total_sleep_this_month);
			tvTotalSleepLastMonth = (TextView) view.findViewById(R.id.tv_total_sleep_last_month);
			vAvgScoreThisMonth = view.findViewById(R.id.v_avg_score_this_month);
			vAvgScoreLastMonth = view.findViewById(R.id.v_avg_score_last_month);
			tvAvgScoreThisMonth = (TextView) view.findViewById(R.id.tv_avg_score_this_month);
			tvAvgScoreLastMonth = (TextView) view.findViewById(R.id.tv_avg_score_last_month);
			tvAvgWakeTimeThisMonth = (TextView) view.findViewById(R.id.tv_avg_wake_time_this_month);
			tvAvgWakeTimeLastMonth = (TextView) view.findViewById(R.id.tv_avg_wake_time_last_month);
			tvAvgSleepTimeThisMonth = (TextView) view.findViewById(R.id.tv_avg_sleep_time_this_month);
			tvAvgSleepTimeLastMonth = (TextView) view.findViewById(R.id.tv_avg_sleep_time_last_month);
			tvNoSleepReport = (TextView) view.findViewById(R.id.tv_no_sleep_report);
			tvNoSleepReport1 = (TextView) view.findViewById(R.id.tv_no_sleep_report1);
			tvNoSleepReport2 = (TextView) view.findViewById(R.id.tv_no_sleep_report2);
			tvTips = (TextView) view.findViewById(R.id.tv_tips);
			sleep_duration_view1 = view.findViewById(R.id.view_1);
			sleep_duration_view2 = view.findViewById(R.id.view_this_month);
			sleep_duration_view3 = view.findViewById(R.id.view_last_month);
			sleep_duration_this_month_display = (TextView) view.findViewById(R.id.tv_this_month_display);
			sleep_duration_last_month_display = (TextView) view.findViewById(R.id.tv_last_month_display);
			avg_score_view1 = view.findViewById(R.id.view_2);
			avg_score_view2 = view.findViewById(R.id.view_sleep_score_this_month);
			avg_score_view3 = view.findViewById(R.id.view_sleep_score_last_month);
			avg_score_this_month_display = (TextView) view.findViewById(R.id.tv_sleep_score_this_month_display);
			avg_score_last_month_display = (TextView) view.findViewById(R.id.tv_sleep_score_last_month_display);
			rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
			iv1 = (ImageView) view.findViewById(R.id.iv_1);
			clMain = (ConstraintLayout) view.findViewById(R.id.cl_main);
			clBackground = (ConstraintLayout) view.findViewById(R.id.cl_background);

			mChart = (CandleStickChart) view.findViewById(R.id.mp_time_bar_chart_new);
			mSleepDashChart=view.findViewById(R.id.mp_line_chart_dash_sleep);
			mSleepDashChartWake=view.findViewById(R.id.mp_line_chart_dash_wake);
			totalSleepChart = view.findViewById(R.id.mp_line_chart_total_sleep);


			clLast  = (ConstraintLayout) view.findViewById(R.id.cl_4_new);
			tv5 = (TextView) view.findViewById(R.id.tv_5);
			Constants.DEFAULT_LANGUAGE.equals("de");
			// For language code "iw" the two duration bars and both arrows are rotated 180 degrees
			// and the background layout switches to right-to-left; every other language is forced
			// to left-to-right.
			if (Constants.DEFAULT_LANGUAGE.equals("iw")){
				vTotalSleepThisMonth.setRotation(180f);
				vTotalSleepLastMonth.setRotation(180f);
				ivNext.setRotation(180f);
				ivPre.setRotation(180f);
				clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
				TextView   total_sleep_text_bottom2 = (TextView) view.findViewById(R.id.total_sleep_bottom_text2);
				total_sleep_text_bottom2.setGravity(Gravity.RIGHT);
			}else {
				clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			}

			// Both arrows share onClick, which tells them apart by view id.
			ivNext.setOnClickListener(this);
			ivPre.setOnClickListener(this);
			setTvFeedBackSpecialText();
			// Charts are only configured here; each shows its no-data text until disposeEvent
			// delivers data.
			initCandleTimeCharts();
			initHeartRateLineChart();
			initHeartRateLineChartWake();
			initTotalSleepChart();
		}

		/**
		 * Sets up the line chart without data: bottom x axis without grid lines, left axis fixed
		 * to the folded 0 to 24 range with grid lines, right axis disabled, and no scaling, legend
		 * or description text.
		 */
		private void initTotalSleepChart() {
			Description description = new Description();
			description.setText("");
			totalSleepChart.setNoDataText(getString(R.string.NoSleepData));
			totalSleepChart.setDescription(description);


			totalSleepChart.animateX(3000);

			totalSleepChart.setNoDataText(getString(R.string.NoSleepData));
			XAxis xAxis = totalSleepChart.getXAxis();

			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			if (mode.equals("dark")) {
				xAxis.setTextColor(Color.parseColor("#A8A8A8"));
			} else {
				xAxis.setTextColor(Color.parseColor("#999999"));
			}
			// Forcing five labels spaces them evenly over the x range, so a label can fall between
			// two day indices; the x formatter in setSleepChartLine truncates such values to an
			// index.
			xAxis.setLabelCount(5, true);


			Legend legend = totalSleepChart.getLegend();
			legend.setEnabled(false);



			totalSleepChart.setScaleEnabled(false); //去除缩放
			totalSleepChart.setDrawMarkerViews(true);

			xAxis.setDrawAxisLine(true);

			xAxis.setAxisLineWidth(1f);

			xAxis.setDrawGridLines(false); // no grid lines

			YAxis leftAxis = totalSleepChart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setDrawAxisLine(false);
			if (mode.equals("dark")) {
				leftAxis.setTextColor(Color.parseColor("#A8A8A8"));
			} else {
				leftAxis.setTextColor(Color.parseColor("#999999"));
			}
			// With the fold used by the axis formatter, 0 reads as 12:00, 12 as 00:00 and 24 as
			// 12:00 again, so the axis covers one full day running from noon to noon.
			leftAxis.setAxisMinValue(0);
			leftAxis.setAxisMaxValue(24);

			leftAxis.setAxisLineWidth(1f);
			leftAxis.setEnabled(true);
			YAxis rightAxis = totalSleepChart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setEnabled(false);
			rightAxis.setAxisLineWidth(1f);
			rightAxis.setAxisMinValue(0);
		}

		/**
		 * Draws the two line series. The first call builds both data sets; later calls put the new
		 * entries into sets 0 and 1 and notify both the data and the chart so the axis ranges are
		 * recomputed before the redraw. Only xVals and yVals are null-checked; when either is null
		 * nothing changes, formatters included.
		 */
		public void setSleepChartLine(ArrayList<String> xVals, ArrayList<Entry> yVals, ArrayList<String> xVals2, ArrayList<Entry> yVals2) {
			if (xVals != null && yVals != null) {
				if (totalSleepChart.getData() != null &&
						totalSleepChart.getData().getDataSetCount() > 0) {
					// The reuse path expects data sets at indices 0 and 1, which holds when the
					// existing data was created by the else branch, where both sets are added
					// together.
					LineDataSet set1 = (LineDataSet) totalSleepChart.getData().getDataSetByIndex(0);
					set1.setValues(yVals);
					LineDataSet set2 = (LineDataSet) totalSleepChart.getData().getDataSetByIndex(1);
					set2.setValues(yVals2);
					totalSleepChart.getData().notifyDataChanged();
					totalSleepChart.notifyDataSetChanged();
					totalSleepChart.invalidate();
				} else {
					// create a dataset and give it a type
					LineDataSet set1 = new LineDataSet(yVals, "sleepScore");
					// The mode is linear, so the cubic intensity set next does not bend the line.
					set1.setMode(LineDataSet.Mode.LINEAR);
					set1.setCubicIntensity(0.2f);
					set1.setDrawFilled(false);
					set1.setDrawCircles(false);
					set1.setLineWidth(1.5f);
					set1.setCircleRadius(4f);
					set1.setCircleColor(Color.parseColor("#007AC5"));
					set1.setDrawHighlightIndicators(false);
					set1.setHighLightColor(Color.YELLOW);
					set1.setColor(Color.parseColor("#4197B5"));

					LineDataSet set2 = new LineDataSet(yVals2, "sleepScore");
					set2.setMode(LineDataSet.Mode.LINEAR);
					set2.setCubicIntensity(0.2f);
					set2.setDrawFilled(false);
					set2.setDrawCircles(false);
					set2.setLineWidth(1.5f);
					set2.setCircleRadius(4f);
					set2.setCircleColor(Color.parseColor("#007AC5"));
					set2.setDrawHighlightIndicators(false);
					set2.setHighLightColor(Color.YELLOW);
					set2.setColor(Color.parseColor("#6B5CAD"));
					List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
					dataSets.add(set1); // add the datasets
					dataSets.add(set2);
					// create a data object with the datasets
					LineData data = new LineData(dataSets);
					// The value formatter cuts values to whole numbers, but setDrawValues(false)
					// below hides the values, so it only shows if value drawing is turned on.
					data.setValueTextColor(Color.parseColor("#A8A8A8"));
					data.setValueTextSize(9f);
					data.setValueFormatter(new ValueFormatter() {
						@Override
						public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
							return String.valueOf((int) value);
						}
					});
					data.setDrawValues(false);
					// set data
					totalSleepChart.setData(data);
					totalSleepChart.invalidate();
				}
				XAxis xAxis = totalSleepChart.getXAxis();
				xAxis.setLabelCount(5, true);
				// Each call installs a new formatter that captures this call's labels; an x value
				// of 3.7 becomes index 3, and an index past the end of the list gets an empty
				// label.
				xAxis.setValueFormatter(new ValueFormatter() {
					@Override
					public String getFormattedValue(float value) {
						if (xVals.size() > (int) value) {
							return xVals.get((int) value);
						} else {
							return "";
						}
					}
				});
				YAxis yLeftAxis = totalSleepChart.getAxisLeft();

				yLeftAxis.setValueFormatter(new ValueFormatter() {
					@Override
					public String getFormattedValue(float value) {
						// Reverses the plotting fold: a value of 6.5 gives 36 − 6.5 = 29.5, which
						// is 24 or more and so becomes 5.5, i.e. half past five.
						value = 36 - value;
						if (value >= 24) {
							value = value - 24;
						}

						String s = String.valueOf(value);
						int i = s.indexOf(".");
						// The text of the float is split at the decimal point, so "5.5" gives hour
						// "5" and fraction "5". The fraction is padded or cut to two digits as
						// hundredths of an hour.
						String hour = s.substring(0, i);
						String minute = s.substring(i + 1);
						while (minute.length() < 2) {
							minute = minute + "0";
						}

						if (minute.length() > 2) {
							minute = minute.substring(0, 2);
						}
						// Scaling the hundredths by 0.6 turns them into minutes: "50" becomes 30,
						// so 5.5 ends up as "05:30" after the hour is padded.
						minute = String.valueOf(BigDecimalUtils.multiply(minute, "0.6"));
						while (hour.length() < 2) {
							hour = "0" + hour;
						}
						while (minute.length() < 2) {
							minute = "0" + minute;
						}
						// Keeps only two characters of the scaled minutes when the product's text
						// is longer than that.
						if (minute.length() > 2) {
							minute = minute.substring(0, 2);
						}
						s = hour + ":" + minute;
						return s;
					}
				});
			}

		}

		/**
		 * Makes the whole feedback string one clickable span that opens FeedbackActivity_. The
		 * span colour follows the theme in place of the default link colour.
		 */
		private void setTvFeedBackSpecialText() {
			tvFeedBack.setText("");
			SpannableString feedBackString = new SpannableString(getString(R.string.SubmitFeedBack));
			ClickableSpan feedBackSpan = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					Intent intent = new Intent(getActivity(), FeedbackActivity_.class);
					startActivity(intent);
				}

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					super.updateDrawState(ds);
					if (mode.equals("dark")) {
						ds.setColor(getResources().getColor(R.color.clickText));
					} else {
						ds.setColor(getResources().getColor(R.color.forgetPasswordColor));

					}
				}
			};
			// The span covers the whole string, from index 0 to its length, so any tap on the text
			// starts the activity.
			feedBackString.setSpan(feedBackSpan, 0, feedBackString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvFeedBack.append(feedBackString);
			// A ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
			// transparent highlight stops the text from being tinted while pressed.
			tvFeedBack.setHighlightColor(Color.TRANSPARENT);
			tvFeedBack.setMovementMethod(LinkMovementMethod.getInstance());

		}

		/**
		 * Closes the popup and undoes the dimmed window: alpha goes back to 1 and FLAG_DIM_BEHIND
		 * is cleared. The attributes must be set again for the window to apply them. The drop-down
		 * icon and the main background are then reset for the theme.
		 */
		private void popWindowDismiss() {
			popupWindow.dismiss();
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			lp.alpha = 1f;
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getActivity().getWindow().setAttributes(lp);
			if (mode.equals("dark")) {
				iv1.setImageResource(R.mipmap.img_drop_down);
				clMain.setBackgroundResource(R.color.background);
				clMain.setAlpha(1.0f);
			} else {
				iv1.setImageResource(R.mipmap.img_drop_down_light);
				clMain.setBackgroundResource(R.color.light);
				clMain.setAlpha(1.0f);
			}
		}


		/**
		 * The arrows change nothing here; they post code 10005 for next and 10006 for previous
		 * with no payload. This fragment only redraws when a 10007 message arrives.
		 */
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.iv_next) {
				EventBus.getDefault().post(new HttpEventMessageSec(10005, HttpResultSec.SUCCESS, null));
			} else if (id == R.id.iv_pre) {
				EventBus.getDefault().post(new HttpEventMessageSec(10006, HttpResultSec.SUCCESS, null));
			}
		}

		/**
		 * Runs on the main thread because every branch touches views. Code 10007 fills the
		 * averages, pie, bars, time labels and finally the candlestick chart through setTime; code
		 * 25 feeds setSleepChartLine; every other code is ignored.
		 */
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void disposeEvent(HttpEventMessageSec msg) {
			if (msg.getCode() == 10007) {
				// For code 10007 the payload must be a MonthDataNew, or the cast throws.
				MonthDataNew monthSleepReport = (MonthDataNew) msg.getMessage();
				initSleepAvgTime(monthSleepReport);
				initSleepQuality(monthSleepReport);
				initSleepDuration(monthSleepReport);
				initSleepAvgScore(monthSleepReport);
				// Each time label first gets the raw "HH:mm" text and, when 12-hour display is on
				// (the default), is overwritten by the 12-hour form: "23:15" becomes "11:15 PM",
				// and "00:30" becomes "12:30 AM" because the "hh" pattern writes midnight as 12. A
				// string that is not in "HH:mm" form makes DateTime.parse throw.
				boolean is12TimeDisplay = SpUtil.getInstance().getBoolean("is_12_time_display", true);

					//入睡时间
					if (monthSleepReport.getAvgSleepTime() == null || monthSleepReport.getAvgSleepTime().equals("")) {
						// This month's bedtime shows "--" only when its text is missing or empty,
						// whereas the other three time fields show "- -" and also hide the time
						// when the matching month's average score is 0.
						tvAvgSleepTimeThisMonth.setText("--");
					} else {
					tvAvgSleepTimeThisMonth.setText(monthSleepReport.getAvgSleepTime());
						if (is12TimeDisplay){
							DateTime dateTime7 = DateTime.parse(monthSleepReport.getAvgSleepTime(), DateTimeFormat.forPattern("HH:mm"));
							if (Float.parseFloat(dateTime7.toString("HH"))>= 12) {
								tvAvgSleepTimeThisMonth.setText(dateTime7.toString("hh:mm")+" PM");
							} else {
								tvAvgSleepTimeThisMonth.setText(dateTime7.toString("hh:mm")+" AM");
							}
						}
					}

				//上个月入睡时间
				if (monthSleepReport.getLastAvgSleepTime() == null || monthSleepReport.getLastAvgSleepTime().equals("")||monthSleepReport.getLastAvgScore()==0) {
					// Last month's bedtime is hidden when last month's average score is 0, even if
					// a time string is present.
					tvAvgSleepTimeLastMonth.setText("- -");
				} else {
					tvAvgSleepTimeLastMonth.setText(monthSleepReport.getLastAvgSleepTime());
					if (is12TimeDisplay){
						DateTime dateTime7 = DateTime.parse(monthSleepReport.getLastAvgSleepTime(), DateTimeFormat.forPattern("HH:mm"));
						if (Float.parseFloat(dateTime7.toString("HH"))>= 12) {
							tvAvgSleepTimeLastMonth.setText(dateTime7.toString("hh:mm")+" PM");
						} else {
							tvAvgSleepTimeLastMonth.setText(dateTime7.toString("hh:mm")+" AM");
						}
					}
				}
				// 醒来时间
				if (monthSleepReport.getAvgWakeTime() == null || monthSleepReport.getAvgWakeTime().equals("")||monthSleepReport.getAvgScore()==0) {
					// This month's wake time follows this month's average score, and the
					// last-month wake time below follows last month's score.
					tvAvgWakeTimeThisMonth.setText("- -");
				} else {
					tvAvgWakeTimeThisMonth.setText(monthSleepReport.getAvgWakeTime());
					if (is12TimeDisplay){
						DateTime dateTime7 = DateTime.parse(monthSleepReport.getAvgWakeTime(), DateTimeFormat.forPattern("HH:mm"));
						if (Float.parseFloat(dateTime7.toString("HH"))>= 12) {
							tvAvgWakeTimeThisMonth.setText(dateTime7.toString("hh:mm")+" PM");
						} else {
							tvAvgWakeTimeThisMonth.setText(dateTime7.toString("hh:mm")+" AM");
						}
					}
				}
				//上个月醒来时间
				if (monthSleepReport.getLastAvgWakeTime() == null || monthSleepReport.getLastAvgWakeTime().equals("")||monthSleepReport.getLastAvgScore()==0) {
					tvAvgWakeTimeLastMonth.setText("- -");
				} else {
					tvAvgWakeTimeLastMonth.setText(monthSleepReport.getLastAvgWakeTime());
					if (is12TimeDisplay){
						DateTime dateTime7 = DateTime.parse(monthSleepReport.getLastAvgWakeTime(), DateTimeFormat.forPattern("HH:mm"));
						if (Float.parseFloat(dateTime7.toString("HH"))>= 12) {
							tvAvgWakeTimeLastMonth.setText(dateTime7.toString("hh:mm")+" PM");
						} else {
							tvAvgWakeTimeLastMonth.setText(dateTime7.toString("hh:mm")+" AM");
						}
					}
				}
				//蜡烛图数据
				setTime(monthSleepReport.getWakeTimeGraphical(), monthSleepReport.getSleepTimeGraphical(),
						monthSleepReport.getReportStart(), monthSleepReport.getAvgSleepTime(), monthSleepReport.getAvgWakeTime());
			} else if (msg.getCode() == 25) {
				ArrayList list = (ArrayList) msg.getMessage();
				List xssList = (List) list.get(11);
				ArrayList<Entry> yValue = (ArrayList<Entry>) xssList.get(0);
				ArrayList<String> xValue = (ArrayList<String>) xssList.get(1);
				String yScore = (String) ((ArrayList) xssList.get(2)).get(0);//分数
				if (yValue != null && yValue.size() > 0) {
					yScore.equals("0");
				}

				List sleepScoreList = (List) list.get(12);
				ArrayList<Entry> totalSleep = (ArrayList<Entry>) sleepScoreList.get(0);
				setSleepChartLine(xValue, yValue, (ArrayList<String>) sleepScoreList.get(1), totalSleep);
			}
		}

		/**
		 * 处理wake time和sleep time
		 */
		private void setTime(String wakeUpTime, String sleepTime, String start, String avgSleepTime2, String averageTime) {
			// Turns comma-separated per-day timestamps in "yyyy-MM-dd HH:mm:ss" form, or "*" for a
			// day without data, into one candle per day starting at start ("yyyy-MM-dd"). Both
			// lists are read by the same index, so sleepTime needs at least as many items as
			// wakeUpTime. It also folds the two averages into a and b for the dashed lines on
			// totalSleepChart, then hands labels and candles to showWakeUpTime.
			ArrayList<CandleEntry> entries = new ArrayList<>();
			ArrayList<String> xVals = new ArrayList<>();
			ArrayList<Entry> yValAvg = new ArrayList<>();
			ArrayList<Entry> yValAsleep = new ArrayList<>();
			String[] wakeUpTimes = wakeUpTime.split(",");
			String[] sleepTimes = sleepTime.split(",");

			DateTimeFormatter dateTimeFormatter2 = DateTimeFormat.forPattern("yyyy-MM-dd");
			DateTime startDate = DateTime.parse(start, dateTimeFormatter2);
			// a and b stay 0 unless both averages are present, and the dashed lines are only drawn
			// when both end up above 0.
			float b=0,a=0;

			for (int i = 0; i < wakeUpTimes.length; i++) {
				xVals.add(startDate.plusDays(i).toString("MM/dd"));

				DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
				// The averages are folded only at the first and last index. The strings are the
				// same each time, so a and b get the same values; each string must contain a
				// colon, as in "HH:mm".
				if ((i == 0 || i == wakeUpTimes.length - 1) && avgSleepTime2 != null &&!avgSleepTime2.equals("")&& averageTime != null&&!averageTime.equals("")) {
					String[] sleep = avgSleepTime2.split(":");
					int length = sleep.length;
					String shour, sminute;
					if (length > 0) {
						shour = sleep[0];
						sminute = sleep[1];
					} else {
						shour = "0";
						sminute = "0";
					}
					// Folding the averages: bedtime "23:30" gives 36 − 23.5 = 12.5, and wake time
					// "07:00" gives 36 − 7 = 29, which folds to 5.
					a = 36 - (float) (Integer.parseInt(shour) + BigDecimalUtils.divide(Float.parseFloat(sminute), 60));
					if (a >= 24) {
						a = a - 24;
					}
					Entry yEntry = new Entry(i, a);
					yValAvg.add(yEntry);
					sleep = averageTime.split(":");
					length = sleep.length;
					if (length > 0) {
						shour = sleep[0];
						sminute = sleep[1];
					} else {
						shour = "0";
						sminute = "0";
					}
					b = 36 - (float) (Integer.parseInt(shour) + BigDecimalUtils.divide(Float.parseFloat(sminute), 60));
					if (b >= 24) {
						b = b - 24;
					}
					Entry yEntry2 = new Entry(i, b);
					yValAsleep.add(yEntry2);
				}
				// A "*" day still gets a candle, with every value 0, so candle i stays under label
				// i; its open equals its close, so it takes the transparent neutral colour.
				if ("*".equals(wakeUpTimes[i])) {
					CandleEntry entry = new CandleEntry(i, 0f, 0f, 0, 0);
					entries.add(entry);
					continue;
				}

				//醒来时间
				String wakeTime = wakeUpTimes[i];
				// The parse result is discarded: it only makes a malformed timestamp throw before
				// the fixed offsets 11–13 (hour) and 14–16 (minute) are read.
				DateTime.parse(wakeTime, dateTimeFormatter);
				wakeTime = wakeTime.substring(11, 13);
				String minute = wakeUpTimes[i].substring(14, 16);
				float endTime = (float) (Integer.parseInt(wakeTime) + BigDecimalUtils.divide(Float.parseFloat(minute), 60));
				//入睡时间
				String sleepTime1 = sleepTimes[i];
				DateTime.parse(sleepTime1, dateTimeFormatter);
				sleepTime1 = sleepTime1.substring(11, 13);
				minute = sleepTimes[i].substring(14, 16);
				// A bedtime hour before 12 is moved past midnight: "01:20" becomes hour 25, 36 −
				// 25.33 ≈ 10.67, so it plots below a bedtime of "23:00" at 13.
				if (Integer.parseInt(sleepTime1) < 12) {
					sleepTime1 = Integer.parseInt(sleepTime1) + 24 + "";
				}

				float sleepH = 36 - (float) (Integer.parseInt(sleepTime1) + BigDecimalUtils.divide(Float.parseFloat(minute), 60));
				if (sleepH >= 24) {
					sleepH = sleepH - 24;
				}

				// Wake times get the same fold: "07:00" gives 36 − 7 = 29, which becomes 5.
				float wakeH = 36 - endTime;
				if (wakeH >= 24) {
					wakeH = wakeH - 24;
				}

				// High and open are the wake value, low and close the bedtime value. A night from
				// 23:00 to 07:00 gives open 5 and close 13, and since close is above open the
				// candle takes the increasing colour and spans 5 to 13.
				CandleEntry candleEntry = new CandleEntry(i, wakeH, sleepH, wakeH, sleepH);
				entries.add(candleEntry);
			}
			showWakeUpTime(xVals, entries);
			//设置总睡眠时长的虚线
			YAxis leftAxis = totalSleepChart.getAxisLeft();
			// Old lines are removed first, so averages from an earlier month do not stay on the
			// chart when the new month has none.
			leftAxis.removeAllLimitLines();
			// An average wake time of "12:00" folds to 36 − 12 = 24 and then to 0, so no dashed
			// lines are drawn for that month.
			if (b>0&&a>0){
				// Both lines are dashed 10 on, 10 off, and drawn behind the data so they do not
				// cover the lines.
				LimitLine avgSleep = new LimitLine(a, "");
				avgSleep.setLineColor(getResources().getColor(R.color.sleep_new_line));
				avgSleep.setLineWidth(2f);
				avgSleep.enableDashedLine(10f, 10f, 0f);
				avgSleep.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
				avgSleep.setTextSize(10f);

				LimitLine avgWake = new LimitLine(b, "");
				avgWake.setLineColor(getResources().getColor(R.color.sleep_new_line));
				avgWake.setLineWidth(2f);
				avgWake.enableDashedLine(10f, 10f, 0f);
				avgWake.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
				avgWake.setTextSize(10f);

				leftAxis.addLimitLine(avgSleep);
				leftAxis.addLimitLine(avgWake);
				leftAxis.setDrawLimitLinesBehindData(true);
			}


		}

		/**
		 * Sets up the candlestick chart: dragging is on, but setScaleXEnabled(false) and
		 * setScaleYEnabled(false) turn off the scaling that setScaleEnabled(true) had enabled. The
		 * left axis range 0 to 18 reads as 12:00 at 0, midnight at 12 and 18:00 at 18. Ten labels
		 * are requested but not forced.
		 */
		private void initCandleTimeCharts() {
			Description description = new Description();
			description.setText("");

			mChart.setDescription(description);
			mChart.setNoDataText(getString(R.string.NoSleepData)); //无数据情况下的提示文字
			mChart.setDrawGridBackground(false);
			mChart.setTouchEnabled(true);

			// enable scaling and dragging
			mChart.setDragEnabled(true);
			mChart.setScaleEnabled(true);

			// if disabled, scaling can be done on x- and y-axis separately
			mChart.setPinchZoom(false);
			mChart.setScaleYEnabled(false);
			mChart.setScaleXEnabled(false);
			mChart.animateX(3000);

			mChart.setNoDataText(getString(R.string.NoSleepData));
			YAxis leftAxis = mChart.getAxisLeft();
			YAxis rightAxis = mChart.getAxisRight();

			leftAxis.setDrawLabels(true);
			leftAxis.setDrawAxisLine(false);
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMinValue(0);
			leftAxis.setAxisMaxValue(18);
			leftAxis.setLabelCount(10, false);
			leftAxis.setValueFormatter(new ValueFormatter() {
				public String getFormattedValue(float v, YAxis yAxis) {
					// 蜡烛图Y坐标数据格式化
					v = 36 - v;
					// Each call of showWakeUpTime replaces this formatter. Here 0 gives 36, which
					// folds to 12; "12.0" becomes "12:0", then "12:00" after the appended zero,
					// and shorter results are padded to five characters.
					if (v >= 24) {
						v = v - 24;
					}
					String s = String.valueOf(v);
					s = s.replace(".", ":") + "0";
					while (s.length() < 5) {
						s = "0" + s;
					}
					return s;
				}
			});
			if (mode.equals("dark")) {
				leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
			} else {
				leftAxis.setTextColor(Color.parseColor("#999999"));
			}
			rightAxis.setDrawLabels(false);
			rightAxis.setDrawAxisLine(false);
			rightAxis.setDrawGridLines(false);
			Legend l = mChart.getLegend();
			l.setEnabled(false);

			XAxis xLabels = mChart.getXAxis();

			xLabels.setDrawLabels(true);
			xLabels.setDrawAxisLine(true);
			xLabels.setDrawGridLines(false);
			xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);

			if (mode.equals("dark")) {
				xLabels.setTextColor(Color.parseColor("#D8D8DB"));
			} else {
				xLabels.setTextColor(Color.parseColor("#999999"));
			}


		}

		/**
		 * Configures the dashed line chart so that only the line itself is drawn: the legend,
		 * description, both axes and all grid lines are off and scaling is disabled.
		 */
		public void initHeartRateLineChart() {
			Description description = new Description();
			description.setText("");

			mSleepDashChart.getLegend().setEnabled(false);
			mSleepDashChart.setScaleEnabled(false);

			mSleepDashChart.setNoDataText(getString(R.string.NoSleepData));
			mSleepDashChart.setNoDataText(getString(R.string.NoSleepData));
			mSleepDashChart.setDescription(description);

			mSleepDashChart.animateX(3000);

			XAxis xAxis = mSleepDashChart.getXAxis();

			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			if (mode.equals("dark")) {
				xAxis.setTextColor(Color.parseColor("#A8A8A8"));
			} else {
				xAxis.setTextColor(Color.parseColor("#999999"));
			}
			xAxis.setDrawAxisLine(false);

			xAxis.setAxisLineWidth(1f);

			xAxis.setEnabled(false); // no axis labels

			xAxis.setDrawGridLines(false); // no grid lines

			YAxis leftAxis = mSleepDashChart.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			if (mode.equals("dark")) {
				leftAxis.setTextColor(Color.parseColor("#A8A8A8"));
			} else {
				leftAxis.setTextColor(Color.parseColor("#999999"));
			}

			leftAxis.setEnabled(false);
			YAxis rightAxis = mSleepDashChart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setEnabled(false);
			rightAxis.setAxisLineWidth(1f);
			rightAxis.setAxisMinValue(0);
		}

		/**
		 * Same setup as initHeartRateLineChart, applied to the wake-time dashed chart.
		 */
		public void initHeartRateLineChartWake() {
			Description description = new Description();
			description.setText("");

			mSleepDashChartWake.getLegend().setEnabled(false);
			mSleepDashChartWake.setScaleEnabled(false);

			mSleepDashChartWake.setNoDataText(getString(R.string.NoSleepData));
			mSleepDashChartWake.setNoDataText(getString(R.string.NoSleepData));
			mSleepDashChartWake.setDescription(description);

			mSleepDashChartWake.animateX(3000);

			XAxis xAxis = mSleepDashChartWake.getXAxis();

			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			if (mode.equals("dark")) {
				xAxis.setTextColor(Color.parseColor("#A8A8A8"));
			} else {
				xAxis.setTextColor(Color.parseColor("#999999"));
			}
			xAxis.setDrawAxisLine(false);

			xAxis.setAxisLineWidth(1f);

			xAxis.setEnabled(false); // no axis labels

			xAxis.setDrawGridLines(false); // no grid lines

			YAxis leftAxis = mSleepDashChartWake.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			if (mode.equals("dark")) {
				leftAxis.setTextColor(Color.parseColor("#A8A8A8"));
			} else {
				leftAxis.setTextColor(Color.parseColor("#999999"));
			}

			leftAxis.setEnabled(false);
			YAxis rightAxis = mSleepDashChartWake.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setEnabled(false);
			rightAxis.setAxisLineWidth(1f);
			rightAxis.setAxisMinValue(0);
		}

		/**
		 * Shows one dashed line (20 on, 20 off). The first call builds the data set; later calls
		 * swap its entries and notify the data and the chart. The x formatter is installed again
		 * on each call, although the x axis is disabled, so its labels are not drawn.
		 */
		public void showHeartRate(ArrayList<String> xVals, ArrayList<Entry> yVals) {
			if ((mSleepDashChart.getData() != null) &&
					(mSleepDashChart.getData().getDataSetCount() > 0)) {
				LineDataSet set1 = (LineDataSet) mSleepDashChart.getData().getDataSetByIndex(0);
				set1.setValues(yVals);
				mSleepDashChart.getData().notifyDataChanged();
				mSleepDashChart.notifyDataSetChanged();
				mSleepDashChart.invalidate();
			} else {
				// create a dataset and give it a type
				LineDataSet set1 = new LineDataSet(yVals, "");
				set1.setMode(LineDataSet.Mode.LINEAR);
				set1.setCubicIntensity(0.2f);
				set1.setDrawFilled(false);
				set1.setDrawCircles(false);
				set1.setLineWidth(1.5f);
				set1.setCircleRadius(2f);
				set1.setCircleColor(Color.parseColor("#FFAD67"));
				set1.setDrawHighlightIndicators(false);
				set1.setHighLightColor(Color.YELLOW);
				set1.enableDashedLine(20,20,0);
				if (mode.equals("dark")) {
					set1.setColor(Color.parseColor("#FFAD67"));
				} else {
					set1.setColor(Color.parseColor("#FFAD67"));
				}
				List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
				dataSets.add(set1); // add the datasets
				// create a data object with the datasets
				LineData data = new LineData(dataSets);
				if (mode.equals("dark")) {
					data.setValueTextColor(getResources().getColor(R.color.chart_total_color));
				} else {
					data.setValueTextColor(Color.parseColor("#333333"));
				}
				data.setValueTextSize(10f);
				data.setValueFormatter(new ValueFormatter() {
					@Override
					public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
						// The point at x index 0 gets no label. Values are switched off by
						// setDrawValues(false) below, so this formatter only shows if value
						// drawing is turned on.
						if (entry.getX() == 0) {
							return "";
						}

						value = 36 - value;
						if (value >= 24) {
							value = value - 24;
						}

						String s = String.valueOf(value);
						int i = s.indexOf(".");
						String hour = s.substring(0, i);
						String minute = s.substring(i + 1);
						while (minute.length() < 2) {
							minute = minute + "0";
						}

						if (minute.length() > 2) {
							minute = minute.substring(0, 2);
						}
						minute = String.valueOf(BigDecimalUtils.multiply(minute, "0.6"));
						while (hour.length() < 2) {
							hour = "0" + hour;
						}
						while (minute.length() < 2) {
							minute = "0" + minute;
						}
						s = hour + ":" + minute;
						return s;
					}
				});
				data.setDrawValues(false);
				// set data
				mSleepDashChart.setData(data);
				mSleepDashChart.invalidate();
			}
			XAxis xAxis = mSleepDashChart.getXAxis();
			xAxis.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value) {
					if (xVals.size() > (int) value) {
						return xVals.get((int) value);
					} else {
						return "";
					}
				}
			});
		}

		/**
		 * Same flow as showHeartRate for the wake chart; it differs in the theme-dependent line
		 * colour and in cutting the scaled minutes to two characters.
		 */
		public void showHeartRateWake(ArrayList<String> xVals, ArrayList<Entry> yVals) {
			if ((mSleepDashChartWake.getData() != null) &&
					(mSleepDashChartWake.getData().getDataSetCount() > 0)) {
				LineDataSet set1 = (LineDataSet) mSleepDashChartWake.getData().getDataSetByIndex(0);
				set1.setValues(yVals);
				mSleepDashChartWake.getData().notifyDataChanged();
				mSleepDashChartWake.notifyDataSetChanged();
				mSleepDashChartWake.invalidate();
			} else {
				// create a dataset and give it a type
				LineDataSet set1 = new LineDataSet(yVals, "");
				set1.setMode(LineDataSet.Mode.LINEAR);
				set1.setCubicIntensity(0.2f);
				set1.setDrawFilled(false);
				set1.setDrawCircles(false);
				set1.setLineWidth(1.5f);
				set1.setCircleRadius(2f);
				set1.setCircleColor(Color.parseColor("#FFAD67"));
				set1.setDrawHighlightIndicators(false);
				set1.setHighLightColor(Color.YELLOW);
				set1.enableDashedLine(20,20,0);
				if (mode.equals("dark")) {
					set1.setColor(Color.parseColor("#52EEFF"));
				} else {
					set1.setColor(Color.parseColor("#53ADD0"));
				}
				List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
				dataSets.add(set1); // add the datasets
				// create a data object with the datasets
				LineData data = new LineData(dataSets);
				if (mode.equals("dark")) {
					data.setValueTextColor(getResources().getColor(R.color.chart_total_color));
				} else {
					data.setValueTextColor(Color.parseColor("#333333"));
				}
				data.setValueTextSize(10f);
				data.setValueFormatter(new ValueFormatter() {
					@Override
					public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
						if (entry.getX() == 0) {
							return "";
						}

						value = 36 - value;
						if (value >= 24) {
							value = value - 24;
						}

						String s = String.valueOf(value);
						int i = s.indexOf(".");
						String hour = s.substring(0, i);
						String minute = s.substring(i + 1);
						while (minute.length() < 2) {
							minute = minute + "0";
						}

						if (minute.length() > 2) {
							minute = minute.substring(0, 2);
						}
						minute = String.valueOf(BigDecimalUtils.multiply(minute, "0.6"));
						while (hour.length() < 2) {
							hour = "0" + hour;
						}
						while (minute.length() < 2) {
							minute = "0" + minute;
						}
						if (minute.length() > 2) {
							minute = minute.substring(0, 2);
						}
						s = hour + ":" + minute;
						return s;
					}
				});
				data.setDrawValues(false);
				// set data
				mSleepDashChartWake.setData(data);
				mSleepDashChartWake.invalidate();
			}
			XAxis xAxis = mSleepDashChartWake.getXAxis();
			xAxis.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value) {
					if (xVals.size() > (int) value) {
						return xVals.get((int) value);
					} else {
						return "";
					}
				}
			});
		}

		/**
		 * Builds a new candle data set on every call and replaces the chart's data, instead of
		 * reusing a set as the line charts do. Candles whose close is above their open (bedtime
		 * plotted above wake time) get the theme's increasing colour; the opposite case is red,
		 * and equal open and close are transparent.
		 */
		public void showWakeUpTime(ArrayList<String> xVals, ArrayList<CandleEntry> yVals) {


			CandleDataSet set = new CandleDataSet(yVals, "Data Set");
			set.setAxisDependency(YAxis.AxisDependency.LEFT);

			set.setShadowColor(Color.DKGRAY);
			set.setShadowColorSameAsCandle(true);
			set.setShadowWidth(0.7f);
			set.setDecreasingColor(Color.RED);
			set.setDecreasingPaintStyle(Paint.Style.FILL);

			// 最小值-最大值的填充颜色
			if (mode.equals("dark")) {
				set.setIncreasingColor(getResources().getColor(R.color.chart_total_color));
			} else {
				set.setIncreasingColor(getResources().getColor(R.color.colorPrimaryLight));
			}

			// Maps each x value to its day label by truncating it to an index; a value past the
			// end of the list gets an empty label.
			mChart.getXAxis().setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value) {
					// 蜡烛图X坐标数据格式化
					if (xVals.size() > (int) value) {
						return xVals.get((int) value);
					} else {
						return "";
					}
				}
			});
			// Replaces the formatter installed in initCandleTimeCharts with the same fold and
			// hour-to-minute conversion as the line charts: 18 gives 36 − 18 = 18, "18.0", and so
			// "18:00".
			mChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value) {
					// 蜡烛图Y坐标数据格式化
					value = 36 - value;
					if (value >= 24) {
						value = value - 24;
					}
					String s = String.valueOf(value);
					int i = s.indexOf(".");
					String hour = s.substring(0, i);
					String minute = s.substring(i + 1);
					while (minute.length() < 2) {
						minute = minute + "0";
					}

					if (minute.length() > 2) {
						minute = minute.substring(0, 2);
					}
					minute = String.valueOf(BigDecimalUtils.multiply(minute, "0.6"));
					while (hour.length() < 2) {
						hour = "0" + hour;
					}
					while (minute.length() < 2) {
						minute = "0" + minute;
					}
					if (minute.length() > 2) {
						minute = minute.substring(0, 2);
					}
					s = hour + ":" + minute;
					return s;
				}
			});

			set.setIncreasingPaintStyle(Paint.Style.FILL);
			set.setNeutralColor(Color.TRANSPARENT);
			// 去除高亮十字线
			set.setHighlightLineWidth(0f);
			set.setHighlightEnabled(false);
			// A bar space of 0.3 leaves a gap between neighbouring candles.
			set.setBarSpace(0.3F);
			set.setDrawValues(false);
			CandleData data = new CandleData(set);


			mChart.setData(data);
			mChart.invalidate();
		}

		/**
		 * Shows both monthly scores rounded half up to whole numbers (82.5 becomes 83, 82.4
		 * becomes 82) and sizes the two vertical bars: the larger score gets the full 120dp and
		 * the other gets a share in proportion.
		 */
		private void initSleepAvgScore(MonthDataNew monthSleepReport) {
			tvAvgScoreThisMonth.setText(new BigDecimal(monthSleepReport.getAvgScore()).setScale(0, BigDecimal.ROUND_HALF_UP)+"");
			tvAvgScoreLastMonth.setText(new BigDecimal(monthSleepReport.getLastAvgScore()).setScale(0, BigDecimal.ROUND_HALF_UP)+"");

					// When both scores are 0, every bar, caption and score is hidden and only the
					// no-report text shows.
					if (monthSleepReport.getAvgScore()==0&&monthSleepReport.getLastAvgScore()==0){
						vAvgScoreThisMonth.setVisibility(View.INVISIBLE);
						vAvgScoreLastMonth.setVisibility(View.INVISIBLE);
						avg_score_view1.setVisibility(View.INVISIBLE);
						avg_score_view2.setVisibility(View.INVISIBLE);
						avg_score_view3.setVisibility(View.INVISIBLE);
						avg_score_this_month_display.setVisibility(View.INVISIBLE);
						avg_score_last_month_display.setVisibility(View.INVISIBLE);
						tvAvgScoreThisMonth.setVisibility(View.INVISIBLE);
						tvAvgScoreLastMonth.setVisibility(View.INVISIBLE);
						tvNoSleepReport1.setVisibility(View.VISIBLE);

					}else {
						// When this month is higher, its bar gets the full height. With this month
						// at 80 and last month at 60 on a 2x density screen, 120dp is 240px and
						// last month's bar is 240 × 60/80 = 180px.
						if (monthSleepReport.getAvgScore()>monthSleepReport.getLastAvgScore()){
							// The full-height bar is hidden only if the dp conversion returns 0.
							int length = DensityUtil.dp2px(getContext(), 120);
							if (length == 0) {
								vAvgScoreThisMonth.setVisibility(View.INVISIBLE);
							} else {
								vAvgScoreThisMonth.setVisibility(View.VISIBLE);
								avg_score_view1.setVisibility(View.VISIBLE);
								avg_score_view2.setVisibility(View.VISIBLE);
								avg_score_view3.setVisibility(View.VISIBLE);
								avg_score_this_month_display.setVisibility(View.VISIBLE);
								avg_score_last_month_display.setVisibility(View.VISIBLE);
								tvAvgScoreThisMonth.setVisibility(View.VISIBLE);
								tvAvgScoreLastMonth.setVisibility(View.VISIBLE);
								tvNoSleepReport1.setVisibility(View.INVISIBLE);
								ViewGroup.LayoutParams layoutParams = vAvgScoreThisMonth.getLayoutParams();
								layoutParams.height = length;
								vAvgScoreThisMonth.setLayoutParams(layoutParams);
							}

							// A smaller score of 0 gives a height of 0, and that bar is hidden
							// rather than given a zero height.
							int i = (int) (length * BigDecimalUtils.divide(monthSleepReport.getLastAvgScore(), monthSleepReport.getAvgScore()));
							if (i == 0) {
								vAvgScoreLastMonth.setVisibility(View.INVISIBLE);
							} else {
								vAvgScoreLastMonth.setVisibility(View.VISIBLE);
								avg_score_view1.setVisibility(View.VISIBLE);
								avg_score_view2.setVisibility(View.VISIBLE);
								avg_score_view3.setVisibility(View.VISIBLE);
								avg_score_this_month_display.setVisibility(View.VISIBLE);
								avg_score_last_month_display.setVisibility(View.VISIBLE);
								tvAvgScoreThisMonth.setVisibility(View.VISIBLE);
								tvAvgScoreLastMonth.setVisibility(View.VISIBLE);
								tvNoSleepReport1.setVisibility(View.INVISIBLE);

								ViewGroup.LayoutParams layoutParams = vAvgScoreLastMonth.getLayoutParams();
								layoutParams.height = i;
								vAvgScoreLastMonth.setLayoutParams(layoutParams);
							}
						}else {
							// Equal scores also land here, so last month gets the full height and
							// this month gets length × 1, the same height.
							int length = DensityUtil.dp2px(getContext(), 120);
							if (length == 0) {
								vAvgScoreLastMonth.setVisibility(View.INVISIBLE);
							} else {
								vAvgScoreLastMonth.setVisibility(View.VISIBLE);
								avg_score_view1.setVisibility(View.VISIBLE);
								avg_score_view2.setVisibility(View.VISIBLE);
								avg_score_view3.setVisibility(View.VISIBLE);
								avg_score_this_month_display.setVisibility(View.VISIBLE);
								avg_score_last_month_display.setVisibility(View.VISIBLE);
								tvAvgScoreThisMonth.setVisibility(View.VISIBLE);
								tvAvgScoreLastMonth.setVisibility(View.VISIBLE);
								tvNoSleepReport1.setVisibility(View.INVISIBLE);
								ViewGroup.LayoutParams layoutParams = vAvgScoreLastMonth.getLayoutParams();
								layoutParams.height = length;
								vAvgScoreLastMonth.setLayoutParams(layoutParams);
							}

							// The divisor is last month's score; it is not 0 here with
							// non-negative scores, because the both-zero case returned earlier.
							int i = (int) (length * BigDecimalUtils.divide(monthSleepReport.getAvgScore(), monthSleepReport.getLastAvgScore()));
							if (i == 0) {
								vAvgScoreThisMonth.setVisibility(View.INVISIBLE);
							} else {
								vAvgScoreThisMonth.setVisibility(View.VISIBLE);
								avg_score_view1.setVisibility(View.VISIBLE);
								avg_score_view2.setVisibility(View.VISIBLE);
								avg_score_view3.setVisibility(View.VISIBLE);
								avg_score_this_month_display.setVisibility(View.VISIBLE);
								avg_score_last_month_display.setVisibility(View.VISIBLE);
								tvAvgScoreThisMonth.setVisibility(View.VISIBLE);
								tvAvgScoreLastMonth.setVisibility(View.VISIBLE);
								tvNoSleepReport1.setVisibility(View.INVISIBLE);

								ViewGroup.LayoutParams layoutParams = vAvgScoreThisMonth.getLayoutParams();
								layoutParams.height = i;
								vAvgScoreThisMonth.setLayoutParams(layoutParams);
							}
						}
			}
		}

		private void initSleepAvgTime(MonthDataNew monthSleepReport) {

			//平均睡眠时间
			tvHours.setText(monthSleepReport.getAvg_sleep_len_hour() + "");
			// Hours and minutes of the average sleep length are shown as two separate numbers,
			// turned to text by appending an empty string.
			tvMinutes.setText(monthSleepReport.getAvg_sleep_len_min() + "");


		}

		/**
		 * Shows the four stage percentages as given, then turns each into a fraction from the
		 * number before its first "%", so "25.5%" becomes 0.255. The pie is drawn only when the
		 * four numbers add up as required; otherwise it is cleared and replaced by the no-report
		 * text.
		 */
		private void initSleepQuality(MonthDataNew monthSleepReport) {
			String wakePer = monthSleepReport.getWakePercentage();
			String lightPer = monthSleepReport.getShallowPercentage();
			String deepPer = monthSleepReport.getDeepPercentage();
			String remPer = monthSleepReport.getRemPercentage();
			tvAwakePercent.setText(wakePer);
			tvLightSleepPercent.setText(lightPer);
			tvDeepSleepPercent.setText(deepPer);
			tvRemSleepPercent.setText(remPer);


			// Float.parseFloat runs before the sum check, so a string that has no number before
			// "%" throws here instead of falling to the no-data branch.
			float wakeRate = Float.parseFloat(wakePer.split("%")[0]) / 100;
			float lightRate = Float.parseFloat(lightPer.split("%")[0]) / 100;
			float deepRate = Float.parseFloat(deepPer.split("%")[0]) / 100;
			float remRate = Float.parseFloat(remPer.split("%")[0]) / 100;

			PieChartUtils pieChartUtils = new PieChartUtils(getContext());
			// The percent values are summed as exact decimals and must total exactly 100, so float
			// rounding in the shares does not hide the pie.
			if (new BigDecimal(wakePer.split("%")[0].trim()).add(new BigDecimal(lightPer.split("%")[0].trim()))
					.add(new BigDecimal(deepPer.split("%")[0].trim())).add(new BigDecimal(remPer.split("%")[0].trim()))
					.compareTo(new BigDecimal(100)) == 0) {
				// BigDecimal.compareTo ignores scale, so a total written as 100.0 also passes. For
				// example 10 + 50 + 25 + 15 draws the pie, while 10 + 50 + 25 + 14 = 99 hides it.
				PieData pieData = pieChartUtils.getPieData(wakeRate, lightRate, deepRate, remRate);
				pieChartUtils.showChart(mPieChart, pieData);
				mPieChart.setVisibility(View.VISIBLE);
				tvNoSleepReport2.setVisibility(View.INVISIBLE);
			} else {
				// Passing null data to showChart clears any pie from an earlier month before the
				// chart is hidden.
				pieChartUtils.showChart(mPieChart, null);
				mPieChart.setVisibility(View.INVISIBLE);
				tvNoSleepReport2.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Shows both monthly totals rounded half up to one decimal with an "h" suffix (7.25
		 * becomes "7.3h") and sizes the two horizontal bars: the larger total gets 45% of the
		 * screen width and the other gets a share in proportion. When both totals are 0 everything
		 * is hidden except the no-report text.
		 */
		private void initSleepDuration(MonthDataNew monthSleepReport) {

			//睡眠时长
			tvTotalSleepThisMonth.setText(new BigDecimal(monthSleepReport.getTotalSleepLen()).setScale(1, BigDecimal.ROUND_HALF_UP) + "h");
			tvTotalSleepLastMonth.setText(new BigDecimal(monthSleepReport.getLastTotalSleepLen()).setScale(1, BigDecimal.ROUND_HALF_UP) + "h");
				if (monthSleepReport.getTotalSleepLen()==0&&monthSleepReport.getLastTotalSleepLen()==0){
					vTotalSleepThisMonth.setVisibility(View.INVISIBLE);
					vTotalSleepLastMonth.setVisibility(View.INVISIBLE);
					sleep_duration_view1.setVisibility(View.INVISIBLE);
					sleep_duration_view2.setVisibility(View.INVISIBLE);
					sleep_duration_view3.setVisibility(View.INVISIBLE);
					sleep_duration_this_month_display.setVisibility(View.INVISIBLE);
					sleep_duration_last_month_display.setVisibility(View.INVISIBLE);
					tvTotalSleepThisMonth.setVisibility(View.INVISIBLE);
					tvTotalSleepLastMonth.setVisibility(View.INVISIBLE);
					tvNoSleepReport.setVisibility(View.VISIBLE);

				} else {
					if (monthSleepReport.getTotalSleepLen() > monthSleepReport.getLastTotalSleepLen()) {
						// On a 1080px-wide screen the full bar is (int) (1080 × 0.45) = 486px.
						int width = (int) (UIUtils.getScreenWidth(getContext()) * 0.45);
						if (width == 0) {
							vTotalSleepThisMonth.setVisibility(View.INVISIBLE);
						} else {
							vTotalSleepThisMonth.setVisibility(View.VISIBLE);
							sleep_duration_view1.setVisibility(View.VISIBLE);
							sleep_duration_view2.setVisibility(View.VISIBLE);
							sleep_duration_view3.setVisibility(View.VISIBLE);
							sleep_duration_this_month_display.setVisibility(View.VISIBLE);
							sleep_duration_last_month_display.setVisibility(View.VISIBLE);
							tvTotalSleepThisMonth.setVisibility(View.VISIBLE);
							tvTotalSleepLastMonth.setVisibility(View.VISIBLE);
							tvNoSleepReport.setVisibility(View.INVISIBLE);
							ViewGroup.LayoutParams layoutParams = vTotalSleepThisMonth.getLayoutParams();
							layoutParams.width = width;
							vTotalSleepThisMonth.setLayoutParams(layoutParams);
						}

						// With this month at 200h and last month at 150h, last month's bar is
						// (int) (486 × 150/200) = 364px; a width of 0 hides that bar.
						int i = (int) (width * BigDecimalUtils.divide(monthSleepReport.getLastTotalSleepLen(), monthSleepReport.getTotalSleepLen()));
						if (i == 0) {
							vTotalSleepLastMonth.setVisibility(View.INVISIBLE);
						} else {
							vTotalSleepLastMonth.setVisibility(View.VISIBLE);
							sleep_duration_view1.setVisibility(View.VISIBLE);
							sleep_duration_view2.setVisibility(View.VISIBLE);
							sleep_duration_view3.setVisibility(View.VISIBLE);
							sleep_duration_this_month_display.setVisibility(View.VISIBLE);
							sleep_duration_last_month_display.setVisibility(View.VISIBLE);
							tvTotalSleepThisMonth.setVisibility(View.VISIBLE);
							tvTotalSleepLastMonth.setVisibility(View.VISIBLE);
							tvNoSleepReport.setVisibility(View.INVISIBLE);
							ViewGroup.LayoutParams layoutParams = vTotalSleepLastMonth.getLayoutParams();
							layoutParams.width = i;
							vTotalSleepLastMonth.setLayoutParams(layoutParams);
						}
					} else {
						// Equal totals also land here, so last month gets the full width and this
						// month gets the same width through a ratio of 1.
						int width = (int) (UIUtils.getScreenWidth(getContext()) * 0.45);
						if (width == 0) {
							vTotalSleepLastMonth.setVisibility(View.INVISIBLE);
						} else {
							vTotalSleepLastMonth.setVisibility(View.VISIBLE);
							sleep_duration_view1.setVisibility(View.VISIBLE);
							sleep_duration_view2.setVisibility(View.VISIBLE);
							sleep_duration_view3.setVisibility(View.VISIBLE);
							sleep_duration_this_month_display.setVisibility(View.VISIBLE);
							sleep_duration_last_month_display.setVisibility(View.VISIBLE);
							tvTotalSleepThisMonth.setVisibility(View.VISIBLE);
							tvTotalSleepLastMonth.setVisibility(View.VISIBLE);
							tvNoSleepReport.setVisibility(View.INVISIBLE);
							ViewGroup.LayoutParams layoutParams = vTotalSleepLastMonth.getLayoutParams();
							layoutParams.width = width;
							vTotalSleepLastMonth.setLayoutParams(layoutParams);
						}

						// The divisor is last month's total, which is not 0 here with non-negative
						// totals, because the both-zero case was handled first.
						int i = (int) (width * BigDecimalUtils.divide(monthSleepReport.getTotalSleepLen(), monthSleepReport.getLastTotalSleepLen()));
						if (i == 0) {
							vTotalSleepThisMonth.setVisibility(View.INVISIBLE);
						} else {
							vTotalSleepThisMonth.setVisibility(View.VISIBLE);
							sleep_duration_view1.setVisibility(View.VISIBLE);
							sleep_duration_view2.setVisibility(View.VISIBLE);
							sleep_duration_view3.setVisibility(View.VISIBLE);
							sleep_duration_this_month_display.setVisibility(View.VISIBLE);
							sleep_duration_last_month_display.setVisibility(View.VISIBLE);
							tvTotalSleepThisMonth.setVisibility(View.VISIBLE);
							tvTotalSleepLastMonth.setVisibility(View.VISIBLE);
							tvNoSleepReport.setVisibility(View.INVISIBLE);
							ViewGroup.LayoutParams layoutParams = vTotalSleepThisMonth.getLayoutParams();
							layoutParams.width = i;
							vTotalSleepThisMonth.setLayoutParams(layoutParams);
						}
					}

				}
			}




}
