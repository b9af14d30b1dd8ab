/*
 * Feeds a RecyclerView with one row per GarminData activity and turns raw fields into display
 * text. Distance in meters becomes kilometres with one decimal, duration seconds become HH:MM:SS,
 * pace becomes minutes and seconds, and start time plus offset becomes a 12-hour clock time. Each
 * view holder's layout is picked from the saved "sp_theme" preference when the holder is created.
 * Clicks go to an optional listener with the position from bind time.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.entity.GarminData;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GarminAdapter extends RecyclerView.Adapter<GarminAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so edits to the caller's list show up only after the caller notifies the
     * adapter.
     */
    private List<GarminData> garminDataList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Optional: while it is null, rows still take clicks but nothing happens.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public GarminAdapter(Context mContext, List<GarminData> garminDataList) {
        this.mContext = mContext;
        this.garminDataList = garminDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The theme is read on each holder creation, so holders already made keep their layout
        // until the list recreates them. Any value other than "dark" picks the light layout.
        String  theme = SpUtil.getInstance().getString("sp_theme", "dark");

        if (theme.equals("dark")) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_garmin_data, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_garmin_data_light, parent, false));

        }


    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GarminData garminData = garminDataList.get(position);
        holder.tv_type.setText(garminData.getActivityType());
        // Distance is in meters and is shown in kilometres with one decimal, so 12345 gives
        // "12.3".
        holder.tv_km_meters.setText(divide(garminData.getDistanceInMeters(),1000)+"");
        holder.tv_duration.setText(getHourMinSec(garminData.getDurationInSeconds()));
        holder.tv_pace_in.setText(getPaceIn(garminData.getPaceIn()));
        // The offset is added to the start seconds and the sum is formatted in UTC. The clock time
        // shown is therefore the start shifted by the offset, not by the phone's own time zone.
        long bsTime = (garminData.getStartTimeOffsetInSeconds() + garminData.getStartTimeInSeconds());
        holder.tv_time.setText(stampToDate(bsTime));
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the position captured when the row was bound, not one looked up at
                    // click time.
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return garminDataList.size();
    }

    /**
     * Takes seconds and multiplies by 1000 for Date, then formats a 12-hour time with English
     * AM/PM in UTC. For example, 3600 gives "01:00 AM".
     */
    public String stampToDate(long bsTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(bsTime * 1000));

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_type, tv_km_meters, tv_duration, tv_pace_in, tv_time;
        private View mItemView;

        public MyViewHolder(View v) {
            super(v);

            tv_type = v.findViewById(R.id.tv_type);
            tv_km_meters = v.findViewById(R.id.tv_km_meters);
            tv_duration = v.findViewById(R.id.tv_duration);
            tv_pace_in = v.findViewById(R.id.tv_pace_in);
            tv_time = v.findViewById(R.id.tv_time);
            mItemView = v;
        }
    }

    /**
     * Splits the float's text at the decimal point. The whole part becomes minutes, and the
     * fraction, re-read as "0.xx", is multiplied by 60 through BigDecimalUtils to give seconds. So
     * 5.5 gives minutes "5" and seconds from 0.5 × 60.
     */
    private String getPaceIn(float paceIn) {
        String[] paceArr = String.valueOf(paceIn).split("\\.");
        String m, s;
        if (String.valueOf(paceIn).contains(".")) {
            m = paceArr[0];
            s = String.valueOf(BigDecimalUtils.multiply("0." + paceArr[1], "60"));
        } else {
            m = paceArr[0];

            s = "00";
        }
        return m + "’" + s + "’’";
    }

    /**
     * Uses float division, then one decimal with US symbols, so the separator is a dot whatever
     * the phone's locale.
     */
    public static String divide(int num, int divisor) {
        //都转化成同一基数的float，相除
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        return df.format(num / (float) divisor);
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds, reusing the variable hours for
     * each part. 3725 gives "01:02:05" and 125 gives "00:02:05". Hours of 100 or more print with
     * three digits.
     */
    public static String getHourMinSec(int sec) {
        String mSec, mMin, mHours;
        int hours = sec;
        int temp;

        // temp is the remainder below one hour; it is split into minutes and seconds only when the
        // input reaches 3600.
        temp = hours % 3600;
        if (sec >= 3600) {
            hours = hours / 3600;
            if (hours < 10) {
                mHours = "0" + hours;
            } else {
                mHours = String.valueOf(hours);
            }
            if (temp != 0) {
                if (temp >= 60) {
                    hours = temp / 60;
                    if (hours < 10) {
                        mMin = "0" + hours;
                    } else {
                        mMin = String.valueOf(hours);
                    }
                    hours = temp % 60;
                    if (hours != 0) {
                        if (hours < 10) {
                            mSec = "0" + hours;
                        } else {
                            mSec = String.valueOf(hours);
                        }
                    } else {
                        mSec = "00";
                    }
                } else {
                    mMin = "00";
                    if (temp < 10) {
                        mSec = "0" + temp;
                    } else {
                        mSec = String.valueOf(temp);
                    }
                }
            } else {
                mMin = "00";
                mSec = "00";
            }
        } else {
            mHours = "00";
            hours = sec / 60;
            if (hours < 10) {
                mMin = "0" + hours;
            } else {
                mMin = String.valueOf(hours);
            }
            hours = sec % 60;
            if (hours != 0) {
                if (hours < 10) {
                    mSec = "0" + hours;
                } else {
                    mSec = String.valueOf(hours);
                }
            } else {
                mSec = "00";
            }
        }
        return mHours + ":" + mMin + ":" + mSec;
    }
}
