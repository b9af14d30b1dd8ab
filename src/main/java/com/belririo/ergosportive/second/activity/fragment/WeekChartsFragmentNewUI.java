/*
 * Hosts the weekly chart pages in a ViewPager laid out as a looping carousel: pages 1 to 7 are the
 * real charts, page 0 repeats the body battery chart and page 8 repeats the total sleep chart, so
 * a swipe past either end lands on a copy that is then swapped for its real twin. onResume
 * rebuilds pages and adapter, restores the last real page, installs the wrap-around listener and
 * registers with EventBus until onPause. disposeEvent turns a code 28 message into a seven-day
 * request through the presenter. Constants.AllChartIndex and Constants.IsSetAllIndex carry the
 * selected page between chart fragments.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.weekchart.WeekAntiSnoreFragment;
import com.belririo.ergosportive.second.activity.weekchart.WeekBodyBatteryFragment;
import com.belririo.ergosportive.second.activity.weekchart.WeekCaloriesBurnedFragment;
import com.belririo.ergosportive.second.activity.weekchart.WeekCaloriesBurnedFragment_;
import com.belririo.ergosportive.second.activity.weekchart.WeekHeartRateFragment;
import com.belririo.ergosportive.second.activity.weekchart.WeekHeartRateFragment_;
import com.belririo.ergosportive.second.activity.weekchart.WeekMovementFragment;
import com.belririo.ergosportive.second.activity.weekchart.WeekRespirationRateFragment;
import com.belririo.ergosportive.second.activity.weekchart.WeekRespirationRateFragment_;
import com.belririo.ergosportive.second.activity.weekchart.WeekTotalSleepFragment;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.present.WeekChartsNewUIPresenterSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class WeekChartsFragmentNewUI extends Fragment {

    /**
     * Index of the last real page; together with FIRST_ITEM_INDEX of 1 it bounds the real pages 1
     * to 7, and any index outside that range is a copy.
     */
    private static final int POINT_LENGTH = 7;
    List<Fragment> viewList = new ArrayList<>();
    private static final int FIRST_ITEM_INDEX = 1;
    private ViewPager mViewPager;
    private WeekTotalSleepFragment mWeekTotalSleepFragment;
    private WeekHeartRateFragment mWeekHeartRateFragment;
    private WeekRespirationRateFragment mWeekRespirationRateFragment;
    private WeekMovementFragment mWeekMovementFragment;
    private WeekAntiSnoreFragment mWeekAntiSnoreFragment;
    private WeekCaloriesBurnedFragment mWeekCaloriesBurnedFragment;
    private WeekBodyBatteryFragment mWeekBodyBatteryFragment;
    private Context context;
    private String user_sub;
    private String device_id;
    private String dateStr;
    private String is_use;
    private String bed_side;
    private WeekChartsNewUIPresenterSec weekChartsNewUIPresenterSec;
    private boolean isHasRealmData;
    private boolean mIsChanged = false;
    /**
     * Last real page, kept across pause and resume because the field outlives the adapter that
     * onResume rebuilds.
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;

    /**
     * The context is handed to the presenter in onCreateView; the no-argument constructor leaves
     * it null, and the presenter then receives that null.
     */
    public WeekChartsFragmentNewUI(Context context) {
        this.context = context;
    }
    public WeekChartsFragmentNewUI(){}
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_charts_new_ui, container, false);
        mViewPager = view.findViewById(R.id.vp_month_chart);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(FIRST_ITEM_INDEX, false);
        }
        weekChartsNewUIPresenterSec = new WeekChartsNewUIPresenterSec(context);
        return view;
    }
    public int getCurrentItem() {
        // Returns 0 while no view has been created.
        return mViewPager != null ? mViewPager.getCurrentItem() : 0;
    }
    /**
     * Needs onCreateView to have run, since mViewPager is used without a null check.
     */
    public void setCurrentItemNoScroll(int index) {
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pending jump requested through Constants is applied only once the pager exists, and
        // clearing the flag makes it happen once.
        if (isVisibleToUser && mViewPager != null) {
            if (Constants.IsSetAllIndex) {
                setCurrentItemNoScroll(Constants.AllChartIndex);
                Constants.IsSetAllIndex = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWeekTotalSleepFragment = new WeekTotalSleepFragment();
        mWeekHeartRateFragment = new WeekHeartRateFragment_();
        mWeekRespirationRateFragment = new WeekRespirationRateFragment_();
        mWeekMovementFragment = new WeekMovementFragment();
        mWeekAntiSnoreFragment = new WeekAntiSnoreFragment();
        mWeekCaloriesBurnedFragment = new WeekCaloriesBurnedFragment_();
        mWeekBodyBatteryFragment = new WeekBodyBatteryFragment();

        // Cleared first so each resume leaves exactly nine entries instead of appending to the
        // previous set. The order matters: the wrap logic below relies on index 0 mirroring index
        // 7 and index 8 mirroring index 1.
        viewList.clear();
        viewList.add(new WeekBodyBatteryFragment()); //0
        viewList.add(mWeekTotalSleepFragment); //1
        viewList.add(mWeekHeartRateFragment);  //2
        viewList.add(mWeekRespirationRateFragment);
        viewList.add(mWeekCaloriesBurnedFragment);
        viewList.add(mWeekMovementFragment);
        viewList.add(mWeekAntiSnoreFragment);
        viewList.add(mWeekBodyBatteryFragment);  //7
        viewList.add(new WeekTotalSleepFragment()); //8

        mViewPager.setAdapter(new ThePagerAdapter(getChildFragmentManager()));
        // A limit of 8 on each side keeps all nine pages alive whatever the current page, so the
        // instant jump between a copy and its twin never shows a page that is still loading.
        mViewPager.setOffscreenPageLimit(8);
        mViewPager.setCurrentItem(mCurrentPagePosition, false);

        // Removes listeners from earlier resumes; without this every resume would add another
        // wrap-around listener to the same pager.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
                mIsChanged = true;
                if (position>POINT_LENGTH){
                    mCurrentPagePosition=FIRST_ITEM_INDEX;
                } else if (position<FIRST_ITEM_INDEX){
                    mCurrentPagePosition=POINT_LENGTH;
                }else{
                    mCurrentPagePosition = position;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits until the swipe animation has finished.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mIsChanged) {
                        mIsChanged =false;
                        MyLogUtils.i("1滑动事件，position="+mCurrentPagePosition);
                        // Publishes the real page in shared state so other chart fragments can
                        // open on the same chart.
                        Constants.AllChartIndex=mCurrentPagePosition;
                        mViewPager.setCurrentItem(mCurrentPagePosition,false);
                    }
                }
            }
        });

        //注册
        EventBus.getDefault().register(this);
        // Consumes a pending request with an animated scroll, overriding the position restored
        // above.
        if (Constants.IsSetAllIndex) {
            setCurrentItem(Constants.AllChartIndex);
            Constants.IsSetAllIndex = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //取消注册
        EventBus.getDefault().unregister(this);
    }
    /**
     * Serves viewList entries by position. FragmentPagerAdapter tags the fragments it adds with
     * getItemId, which here stays the position, so the child FragmentManager tracks them by index.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessageSec) {
        // Only code 28 is handled. The message must be a list of at least five strings in this
        // order: user id, end date as yyyy-MM-dd, device id, is_use and bed_side; a shorter list
        // throws here, before the try block.
        if (httpEventMessageSec.getCode() == 28) {
            ArrayList<String> arrayList = (ArrayList) httpEventMessageSec.getMessage();
            user_sub = arrayList.get(0);
            dateStr = arrayList.get(1);
            device_id = arrayList.get(2);
            is_use = arrayList.get(3);
            bed_side = arrayList.get(4);
            MyLogUtils.e("disposeEvent--Constants.SELECT_USER_EAMIL--------- " );
            // An empty device id skips the request entirely.
            if (device_id.length() > 0) {
                MyLogUtils.e("disposeEvent--Constants.SELECT_USER_EAMIL---------1 ");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                String lastWeekDate = null;
                try {
                    MyLogUtils.e("disposeEvent--Constants.SELECT_USER_EAMIL---------2 ");
                    // The start date lies six days before the end date, so with both ends counted
                    // the range is seven days: an end on the 10th of a month gives a start on the
                    // 4th. A date that fails to parse goes to the catch below and no request is
                    // sent.
                    lastWeekDate = getPastDate(sdf.parse(dateStr), 6);
                    String nowDate = DateTime.now().toString("yyyy-MM-dd");
                    if (Constants.TOKEN != null) {
                        MyLogUtils.e("disposeEvent--Constants.SELECT_USER_EAMIL---------3 ");
                        // With TOKEN set, all three branches issue the same request with the same
                        // arguments, so neither the comparison with today nor isHasRealmData
                        // changes what is sent.
                        if (nowDate.equals(dateStr)) {
                            weekChartsNewUIPresenterSec.requestMonthSleepData(dateStr, lastWeekDate, user_sub, device_id, is_use, bed_side);
                        }
                        //realm中没有数据
                        else if (!isHasRealmData) {
                            weekChartsNewUIPresenterSec.requestMonthSleepData(dateStr, lastWeekDate, user_sub, device_id, is_use, bed_side);
                        } else {
                            weekChartsNewUIPresenterSec.requestMonthSleepData(dateStr, lastWeekDate, user_sub, device_id, is_use, bed_side);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogUtils.e("disposeEvent--Constants.SELECT_USER_EAMIL---------4 ");
                }
            }
            MyLogUtils.e("disposeEvent--Constants.SELECT_USER_EAMIL---------！！ ");
        }
    }
    /**
     * Moves back by past days by setting DAY_OF_YEAR on a lenient Calendar, which normalizes
     * values below 1 into the previous year: day of year 3 minus 6 is -3, read as late December of
     * the year before. Uses the default time zone and formats as yyyy-MM-dd in Locale.US.
     */
    public  static String getPastDate(Date currentDate, int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String result = format.format(today);
        Log.e(null, result);
        return result;
    }
    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index, true);
    }
    /**
     * Animates one page forward; when that lands on copy page 8, a jump to real page 1 without
     * animation follows 500 ms later, giving the animated scroll time to run.
     */
    public void next() {
        int nextIndex = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(nextIndex, true);
        if (nextIndex == 8) {
            new Handler().postDelayed(() -> mViewPager.setCurrentItem(FIRST_ITEM_INDEX, false), 500);
        }
    }
    /**
     * Mirror of next: landing on copy page 0 is followed by a jump to real page 7.
     */
    public void pre() {
        int preIndex = mViewPager.getCurrentItem() - 1;
        mViewPager.setCurrentItem(preIndex, true);
        if (preIndex == 0) {
            new Handler().postDelayed(() -> mViewPager.setCurrentItem(POINT_LENGTH, false), 500);
        }
    }
}
