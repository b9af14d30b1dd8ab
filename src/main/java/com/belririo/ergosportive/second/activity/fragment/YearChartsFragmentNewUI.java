/*
 * Shows the yearly chart pages in a ViewPager that loops: pages 1 to 7 hold the real charts, page
 * 0 repeats the body battery chart and page 8 repeats the total sleep chart, and a swipe onto a
 * copy ends with an instant jump to its real twin. Each onResume rebuilds pages, adapter and
 * presenter, restores the last real page, installs the wrap-around listener and registers for
 * EventBus events until onPause. A code 28 event becomes a request spanning 365 days that ends on
 * the chosen date. The selected page is shared with other chart fragments through
 * Constants.AllChartIndex and Constants.IsSetAllIndex.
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
import com.belririo.ergosportive.second.activity.yearchart.YearAntiSnoreFragment;
import com.belririo.ergosportive.second.activity.yearchart.YearBodyBatteryFragment;
import com.belririo.ergosportive.second.activity.yearchart.YearCaloriesBurnedFragment;
import com.belririo.ergosportive.second.activity.yearchart.YearCaloriesBurnedFragment_;
import com.belririo.ergosportive.second.activity.yearchart.YearHeartRateFragment;
import com.belririo.ergosportive.second.activity.yearchart.YearHeartRateFragment_;
import com.belririo.ergosportive.second.activity.yearchart.YearMovementFragment;
import com.belririo.ergosportive.second.activity.yearchart.YearRespirationRateFragment;
import com.belririo.ergosportive.second.activity.yearchart.YearRespirationRateFragment_;
import com.belririo.ergosportive.second.activity.yearchart.YearTotalSleepFragment;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.present.YearChartsNewUIPresenterSec;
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

public class YearChartsFragmentNewUI extends Fragment {
    /**
     * Holds nine pages after onResume: a copy, seven real charts, a copy. The mMonth fields below
     * hold the yearly chart fragments placed at positions 1 to 7.
     */
    List<Fragment> viewList = new ArrayList<>();
    private static final int FIRST_ITEM_INDEX = 1;
    private ViewPager mViewPager;
    private YearTotalSleepFragment mMonthTotalSleepFragment;
    private YearHeartRateFragment mMonthHeartRateFragment;
    private YearRespirationRateFragment mMonthRespirationRateFragment;
    private YearMovementFragment mMonthMovementFragment;
    private YearAntiSnoreFragment mMonthAntiSnoreFragment;
    private YearCaloriesBurnedFragment mMonthCaloriesBurnedFragment;
    private YearBodyBatteryFragment mMonthBodyBatteryFragment;
    private YearChartsNewUIPresenterSec monthChartsNewUIPresenterSec;
    private static final int POINT_LENGTH = 7;
    private Context context;
    private boolean mIsChanged = false;
    /**
     * Remembers the last real page across pause and resume, as the adapter is rebuilt each time;
     * it is 1 on first display.
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;
    /**
     * The context goes to the presenter built in onResume; with the no-argument constructor it
     * stays null.
     */
    public YearChartsFragmentNewUI(Context context) {
        this.context = context;
    }

    public YearChartsFragmentNewUI(){}
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_charts_new_ui, container, false);
        mViewPager = view.findViewById(R.id.vp_month_chart);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(FIRST_ITEM_INDEX, false);
        }

        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Applies a pending jump from Constants without animation once the pager exists, then
        // clears the flag so it is used once.
        if (isVisibleToUser && mViewPager != null) {
            if (Constants.IsSetAllIndex) {
                setCurrentItemNoScroll(Constants.AllChartIndex);
                Constants.IsSetAllIndex = false;
            }
        }
    }
    /**
     * Returns 0 until the view exists.
     */
    public int getCurrentItem() {
        return mViewPager != null ? mViewPager.getCurrentItem() : 0;
    }
    @Override
    public void onResume() {
        super.onResume();
        mMonthTotalSleepFragment = new YearTotalSleepFragment();
        mMonthHeartRateFragment = new YearHeartRateFragment_();
        mMonthRespirationRateFragment = new YearRespirationRateFragment_();
        mMonthMovementFragment = new YearMovementFragment();
        mMonthAntiSnoreFragment = new YearAntiSnoreFragment();
        mMonthCaloriesBurnedFragment = new YearCaloriesBurnedFragment_();
        mMonthBodyBatteryFragment = new YearBodyBatteryFragment();
        // Clearing first keeps the list at nine entries on every resume. Index 0 must mirror index
        // 7 and index 8 must mirror index 1 for the wrap logic to land on the matching chart.
        viewList.clear();
        viewList.add(new YearBodyBatteryFragment()); //0
        viewList.add(mMonthTotalSleepFragment); //1
        viewList.add(mMonthHeartRateFragment);  //2
        viewList.add(mMonthRespirationRateFragment);
        viewList.add(mMonthCaloriesBurnedFragment);
        viewList.add(mMonthMovementFragment);
        viewList.add(mMonthAntiSnoreFragment);
        viewList.add(mMonthBodyBatteryFragment);  //7
        viewList.add(new YearTotalSleepFragment()); //8
        mViewPager.setAdapter(new ThePagerAdapter(getChildFragmentManager()));
        mViewPager.setCurrentItem(mCurrentPagePosition, false);
        // With 8 offscreen pages on each side, all nine pages stay loaded, so swapping a copy for
        // its twin shows no blank page.
        mViewPager.setOffscreenPageLimit(8);

        // Drops listeners added on earlier resumes so only one wrap-around listener runs.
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
                // Waits for the idle state, so the jump to the real page happens after the
                // swipe animation.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mIsChanged) {
                        mIsChanged =false;
                        MyLogUtils.i("3滑动事件，position="+mCurrentPagePosition);
                        // Shares the real page so other chart fragments can show the same chart.
                        Constants.AllChartIndex=mCurrentPagePosition;
                        mViewPager.setCurrentItem(mCurrentPagePosition,false);
                    }
                }
            }
        });
        // A new presenter is built on every resume, using the constructor's context.
        monthChartsNewUIPresenterSec = new YearChartsNewUIPresenterSec(context);

        //注册
        EventBus.getDefault().register(this);


        // A pending request from Constants wins over the restored page and is reached with an
        // animated scroll.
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
    private String user_sub;
    private String device_id;
    private String dateStr;
    private String is_use;
    private String bed_side;
    private boolean isHasRealmData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessageSec) {
        // Handles only code 28, whose message is read as a list of five strings: user id, end date
        // as yyyy-MM-dd, device id, is_use and bed_side; fewer entries throw before the try block
        // is reached.
        if (httpEventMessageSec.getCode() == 28) {

            ArrayList<String> arrayList = (ArrayList) httpEventMessageSec.getMessage();
            user_sub = arrayList.get(0);
            dateStr = arrayList.get(1);
            device_id = arrayList.get(2);
            is_use = arrayList.get(3);
            bed_side = arrayList.get(4);
            MyLogUtils.e("disposeEvent----------- ");
            // No request is made when the device id is empty.
            if (device_id.length() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String lastMonthDate = null;
                try {
                    // Going back 364 days gives a range of 365 days with both ends counted; a
                    // parse failure jumps to the catch and nothing is sent.
                    lastMonthDate = getPastDate(sdf.parse(dateStr), 364);
                    String nowDate = DateTime.now().toString("yyyy-MM-dd");
                    // Once TOKEN is set every branch makes the identical request, so the
                    // comparison with today and isHasRealmData do not change what is sent.
                    if (Constants.TOKEN != null) {
                        if (nowDate.equals(dateStr)) {
                            //网络请求
                            monthChartsNewUIPresenterSec.requestMonthSleepData(dateStr, lastMonthDate, user_sub, device_id, is_use, bed_side);
                        } else {
                            //realm中没有数据
                            if (!isHasRealmData) {
                                monthChartsNewUIPresenterSec.requestMonthSleepData(dateStr, lastMonthDate, user_sub, device_id, is_use, bed_side);
                            } else {
                                monthChartsNewUIPresenterSec.requestMonthSleepData(dateStr, lastMonthDate, user_sub, device_id, is_use, bed_side);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Steps back through DAY_OF_YEAR on a lenient Calendar, so a negative day rolls into an
     * earlier year: day of year 100 minus 364 is -264, normalized to a day in the year before.
     * Formatted as yyyy-MM-dd in Locale.US using the default time zone.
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
    /**
     * Hands out viewList entries by position; getItemId keeps the default position id, which
     * FragmentPagerAdapter uses to tag the fragments it adds to the child FragmentManager.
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
    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index, true);
    }
    public void setCurrentItemNoScroll(int index) {
        mViewPager.setCurrentItem(index, false);
    }

    /**
     * Scrolls one page forward; reaching copy page 8 schedules a jump without animation to real
     * page 1 after 500 ms, giving the animated scroll time to run first.
     */
    public void next() {
        int nextIndex = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(nextIndex, true);
        if (nextIndex == 8) {
            new Handler().postDelayed(() -> mViewPager.setCurrentItem(FIRST_ITEM_INDEX, false), 500);
        }
    }
    /**
     * Scrolls one page back; reaching copy page 0 schedules the same kind of delayed jump to real
     * page 7.
     */
    public void pre() {
        int preIndex = mViewPager.getCurrentItem() - 1;
        mViewPager.setCurrentItem(preIndex, true);
        if (preIndex == 0) {
            new Handler().postDelayed(() -> mViewPager.setCurrentItem(POINT_LENGTH, false), 500);
        }
    }

}
