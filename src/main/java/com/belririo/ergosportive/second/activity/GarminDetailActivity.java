/*
 * Shows one Garmin activity record as formatted text: start time, distance in kilometres,
 * duration, calories, pace, elevation gain, and average and maximum heart rate. The record arrives
 * as the Serializable extra "garminData". onCreate picks the layout from the "sp_theme"
 * preference, dark by default, and the fields are filled once the views are bound. Without the
 * extra the fields keep their layout defaults. divide and getHourMinSec are static string
 * formatters that do not depend on activity state.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.entity.GarminData;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@EActivity
public class GarminDetailActivity extends BaseActivitySec {

  @ViewById(R.id.tv_pm_time)
  TextView tvPmTime;

  @ViewById(R.id.tv_distance)
  TextView tvDistance;

  @ViewById(R.id.tv_time)
  TextView tvTime;

  @ViewById(R.id.tv_calories)
  TextView tvCalories;

  @ViewById(R.id.tv_pace_in)
  TextView tvPaceIn;

  @ViewById(R.id.tv_gain)
  TextView tvGain;

  @ViewById(R.id.tv_avg_heart_rate)
  TextView tvAvgHeartRate;

  @ViewById(R.id.tv_max_heart_rate)
  TextView tvMaxHeartRate;

  private String mode;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mode = SpUtil.getInstance().getString("sp_theme", "dark");
    if (mode.equals("dark")) {
      setContentView(R.layout.activity_garmin_detail);
    } else {
      setContentView(R.layout.activity_garmin_detail_light);
    }
    setImmersiveBar();
  }

  @AfterViews void init() {
    GarminData garminData = (GarminData) getIntent().getSerializableExtra("garminData");
    if (garminData != null) {
      // The offset is added to the start time and the sum is formatted in UTC, so the shown clock
      // time is the shifted one and does not depend on the device's time zone.
      long startTime = garminData.getStartTimeOffsetInSeconds() + garminData.getStartTimeInSeconds();
      tvPmTime.setText(stampToDate(startTime));
      // Meters as kilometres with one decimal, as in the list, so 5230 m is shown as 5.2.
      tvDistance.setText(divide(garminData.getDistanceInMeters(), 1000));
      tvTime.setText(getHourMinSec(garminData.getDurationInSeconds()));
      tvCalories.setText(garminData.getActiveKilocalories() + "");
      tvPaceIn.setText(getPaceIn(garminData.getPaceIn()));
      tvGain.setText(garminData.getElevationGainInMeters() + "");
      tvAvgHeartRate.setText(garminData.getAverageHeartRateInBeatsPerMinute() + "");
      tvMaxHeartRate.setText(garminData.getMaxHeartRateInBeatsPerMinute() + "");
    }
  }

  @Click(R.id.back_image) void finishThis() {
    finish();
  }

  /**
   * Takes seconds since the epoch, multiplies them by 1000 for Date, and formats them as 12-hour
   * time with an English AM/PM marker.
   */
  public String stampToDate(long stamp) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date date = new Date(stamp * 1000);
    return simpleDateFormat.format(date);
  }

  /**
   * Divides as float and formats with one decimal using US symbols, so the separator is a dot
   * whatever the device locale.
   */
  public static String divide(int int1, int int2) {
    DecimalFormat decimalFormat =
        new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)); //保留1位小数,不足时以0补足.
    return decimalFormat.format((float) int1 / int2);//format 返回的是字符串
  }

  /**
   * Builds h:mm:ss, and hours are zero-padded only below one hour. For 3725 s there is 1 hour with
   * 125 s left, giving minutes "02" and seconds "05", so the result is "1:02:05". For 125 s it
   * gives "00:02:05", and for 3600 it gives "1:00:00".
   */
  public static String getHourMinSec(int second) {
    String hour = "00";
    String min = "00";
    String sec = "00";
    int fen = 0;//分
    int miao = 0;//秒
    int shi = 0;//小时

    if (second >= 3600) {
      //至少一小时
      shi = second / 3600;
      second = second % 3600;
      hour = String.valueOf(shi);
      if (second != 0) {//还有分钟
        if (second >= 60) {
          if (second / 60 < 10) {
            min = "0" + (second / 60);
          } else {
            min = String.valueOf(second / 60);
          }
          second = second % 60;//还有秒
          if (second != 0) {
            if (second < 10) {
              sec = "0" + second;
            } else {
              sec = String.valueOf(second);
            }
          }
        } else {
          //不足一分钟
          min = "00";
          if (second < 10) {
            sec = "0" + second;
          } else {
            sec = String.valueOf(second);
          }
        }
      }//没有分了
    } else {
      //还不到一小时
      fen = second / 60;
      if (fen < 10) {
        min = "0" + fen;
      } else {
        min = String.valueOf(fen);
      }

      miao = second % 60;
      if (miao != 0) {
        if (miao < 10) {
          sec = "0" + miao;
        } else {
          sec = String.valueOf(miao);
        }
      }
    }

    return hour + ":" + min + ":" + sec;
  }

  /**
   * Treats the float's fractional part as a fraction of a minute: 5.5 gives minutes "5" and
   * seconds from 0.5 × 60 via BigDecimalUtils.multiply, shown with prime marks. Float.toString
   * puts a dot in ordinary values such as "5.0", so the branch without a dot only covers strings
   * like "NaN" or "Infinity".
   */
  private String getPaceIn(float paceIn) {
    String str = String.valueOf(paceIn);
    String min;
    String sec = "00";
    boolean isHave = str.contains(".");
    if (isHave) {
      min = str.split("\\.")[0];
      sec = str.split("\\.")[1];
      sec = String.valueOf(BigDecimalUtils.multiply("0." + sec, "60"));
    } else {
      min = str.split("\\.")[0];
      sec = "00";
    }
    return min + "\u2019" + sec + "\u2019\u2019";
  }
}
