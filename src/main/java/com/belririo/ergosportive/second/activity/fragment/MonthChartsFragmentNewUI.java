/*
 * Shows the monthly chart pages in a ViewPager that loops. The adapter holds nine pages: seven
 * real charts at indexes 1 to 7, a copy of the last chart at index 0 and a copy of the first chart
 * at index 8. When the pager lands on a copy, it jumps without animation to the matching real
 * page. It also listens on EventBus for a code 28 message carrying user, date and device fields,
 * and then asks the presenter for thirty days of data ending on that date. The page index is
 * shared with other code through Constants.AllChartIndex and the one-shot flag
 * Constants.IsSetAllIndex.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.monthchart.MonthAntiSnoreFragment;
import com.belririo.ergosportive.second.activity.monthchart.MonthBodyBatteryFragment;
import com.belririo.ergosportive.second.activity.monthchart.MonthCaloriesBurnedFragment;
import com.belririo.ergosportive.second.activity.monthchart.MonthCaloriesBurnedFragment_;
import com.belririo.ergosportive.second.activity.monthchart.MonthHeartRateFragment;
import com.belririo.ergosportive.second.activity.monthchart.MonthHeartRateFragment_;
import com.belririo.ergosportive.second.activity.monthchart.MonthMovementFragment;
import com.belririo.ergosportive.second.activity.monthchart.MonthRespirationRateFragment;
import com.belririo.ergosportive.second.activity.monthchart.MonthRespirationRateFragment_;
import com.belririo.ergosportive.second.activity.monthchart.MonthTotalSleepFragment;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.present.MonthChartsNewUIPresenterSec;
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

/**
 * 月数据
 */
public class MonthChartsFragmentNewUI extends Fragment  {

    /**
     * Pages in adapter order. The list is filled once in onResume and reused, so the same fragment
     * instances back the pager after each resume.
     */
    List<Fragment> viewList = new ArrayList<>();
    private String user_sub;
    /**
     * Last day of the requested month as yyyy-MM-dd, taken from the event message.
     */
    private String dateStr;
    private String device_id;
    private String is_use;
    private String bed_side;
    private boolean isHasRealmData;
    /**
     * Passed to the presenter in onResume; stays null when the no-argument constructor created
     * this fragment.
     */
    private Context context;
    /**
     * Set when a page is selected and cleared once scrolling settles, so the idle handler only
     * acts after a real page change.
     */
    private boolean mIsChanged = false;
    /**
     * Index of the first real chart; index 0 holds a copy of the last chart.
     */
    private static final int FIRST_ITEM_INDEX = 1;
    /**
     * Index of the last real chart; index 8 (POINT_LENGTH + 1) holds a copy of the first chart.
     */
    private static final int POINT_LENGTH = 7;
    /**
     * Real page to show, kept in the range 1 to 7. It survives pause and resume, so onResume
     * restores the page last settled on.
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;
    private MonthBodyBatteryFragment mMonthBodyBatteryFragment;
    private MonthTotalSleepFragment mMonthTotalSleepFragment;
    private MonthHeartRateFragment mMonthHeartRateFragment;
    private MonthRespirationRateFragment mMonthRespirationRateFragment;
    private MonthMovementFragment mMonthMovementFragment;
    private MonthAntiSnoreFragment mMonthAntiSnoreFragment;
    private MonthCaloriesBurnedFragment mMonthCaloriesBurnedFragment;
    private MonthChartsNewUIPresenterSec monthChartsNewUIPresenterSec;
    private ViewPager mViewPager;

    public MonthChartsFragmentNewUI() {
    }

    public MonthChartsFragmentNewUI(Context context) {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_charts_new_ui, container, false);
        //初始化ViewPager
        mViewPager = view.findViewById(R.id.vp_month_chart);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(FIRST_ITEM_INDEX,false);
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only acts once the view exists. The flag is consumed so a later visibility change does
        // not jump again.
        if (isVisibleToUser && mViewPager != null && Constants.IsSetAllIndex) {
            setCurrentItemNoScroll(Constants.AllChartIndex);
            Constants.IsSetAllIndex = false;
        }
    }

    public int getCurrentItem() {
        // Returns 0 before onCreateView has found the pager.
        return mViewPager != null ? mViewPager.getCurrentItem() : 0;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pages are built only on the first resume; later resumes reuse them.
        if (viewList.isEmpty()) {
            mMonthTotalSleepFragment = new MonthTotalSleepFragment();
            mMonthHeartRateFragment = new MonthHeartRateFragment_();
            mMonthRespirationRateFragment = new MonthRespirationRateFragment_();
            mMonthMovementFragment = new MonthMovementFragment();
            mMonthAntiSnoreFragment = new MonthAntiSnoreFragment();
            mMonthCaloriesBurnedFragment = new MonthCaloriesBurnedFragment_();
            mMonthBodyBatteryFragment = new MonthBodyBatteryFragment();
            // Index 0 is a second body battery page, shown when swiping back from the first real
            // page.
            viewList.add(new MonthBodyBatteryFragment());
            viewList.add(mMonthTotalSleepFragment);
            viewList.add(mMonthHeartRateFragment);
            viewList.add(mMonthRespirationRateFragment);
            viewList.add(mMonthCaloriesBurnedFragment);
            viewList.add(mMonthMovementFragment);
            viewList.add(mMonthAntiSnoreFragment);
            viewList.add(mMonthBodyBatteryFragment);
            // Index 8 is a second total sleep page, shown when swiping forward past the last real
            // page; the list then holds 9 pages.
            viewList.add(new MonthTotalSleepFragment());
        }

        // A new adapter is set on each resume, and mCurrentPagePosition puts the user back on the
        // page last settled on.
        mViewPager.setAdapter(new ThePagerAdapter(getChildFragmentManager()));
        mViewPager.setCurrentItem(mCurrentPagePosition, false);
        // A limit of 8 keeps all nine pages alive on either side of any index, so the looping
        // jumps never have to rebuild a page.
        mViewPager.setOffscreenPageLimit(8);
        // Clearing first keeps repeated resumes from stacking listeners.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIsChanged = true;
                // Example: swiping forward from page 7 selects 8, which maps to 1; swiping back
                // from page 1 selects 0, which maps to 7.
                if (position > POINT_LENGTH) {
                    //第八页切换到第一页
                    mCurrentPagePosition = FIRST_ITEM_INDEX;
                } else if (position < FIRST_ITEM_INDEX) {
                    //第零页切换到第七页（实际的第七页）
                    mCurrentPagePosition = POINT_LENGTH;
                } else {
                    mCurrentPagePosition = position;
                }
            }

            /**
             * 滑动结束（state == 0）且页面已切换时，跳到对应的实际页面
             * @param state 滑动状态
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump is not animated and the copy matches its real page, so the swap is not
                // visible. The index is also stored in the shared Constants.AllChartIndex.
                if (state == ViewPager.SCROLL_STATE_IDLE && mIsChanged) {
                    mIsChanged = false;
                    MyLogUtils.i("2滑动事件，position=" + mCurrentPagePosition);
                    Constants.AllChartIndex = mCurrentPagePosition;
                    mViewPager.setCurrentItem(mCurrentPagePosition, false);
                }
            }
        });
        // A fresh presenter is made on each resume, and disposeEvent uses it for the request.
        monthChartsNewUIPresenterSec = new MonthChartsNewUIPresenterSec(context);
        // Registered here and unregistered in onPause, so events only arrive while the fragment is
        // resumed; EventBus throws if the same subscriber is registered twice without
        // unregistering.
        EventBus.getDefault().register(this);
        // Unlike in setUserVisibleHint, this jump is animated. The flag is cleared so the request
        // is served once.
        if (Constants.IsSetAllIndex) {
            setCurrentItem(Constants.AllChartIndex);
            Constants.IsSetAllIndex = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Runs on the main thread and only handles code 28. Its message must be a list of at least
     * five strings in the order user, date, device id, use flag and bed side, or the cast and get
     * calls throw outside the try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 28) {
            ArrayList<String> message = (ArrayList<String>) event.getMessage();
            user_sub = message.get(0);
            dateStr = message.get(1);
            device_id = message.get(2);
            is_use = message.get(3);
            bed_side = message.get(4);
            MyLogUtils.e("disposeEvent----------- ");

            // An empty device id means no request is made.
            if (device_id.length() > 0) {
                //调用月接口
                SimpleDateFormat formatter;

                formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = formatter.parse(dateStr);
                    // The given date plus the 29 days before it make a 30-day inclusive range.
                    String pastDate = getPastDate(date, 29);
                    DateTime dt = DateTime.now();
                    String now = dt.toString("yyyy-MM-dd");
                    // No request is sent without a token.
                    if (Constants.TOKEN != null) {
                        if (now.equals(dateStr)) {
                            monthChartsNewUIPresenterSec.requestMonthSleepData(dateStr, pastDate, user_sub, device_id, is_use, bed_side);
                        } else {
                            if(!isHasRealmData){
                                //加载数据 当前页数据为空才加载
                                monthChartsNewUIPresenterSec.requestMonthSleepData(dateStr, pastDate, user_sub, device_id, is_use, bed_side);
                            }else{
                                //刷新数据
                                monthChartsNewUIPresenterSec.requestMonthSleepData(dateStr, pastDate, user_sub, device_id, is_use, bed_side);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A date that does not match yyyy-MM-dd ends here with no request sent.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * date 往前推dayNumber 天
     */
    public static String getPastDate(Date date, int dayNumber) {
        // Uses the default time zone and a default, lenient Calendar, so a day of year below 1
        // rolls back into the previous year. For example, day 40 minus 29 gives day 11 of the same
        // year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - dayNumber);
        Date today = calendar.getTime();
        // Locale.US keeps the output digits in ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String result = format.format(today);
        Log.e(null, result);
        return result;
    }

    //跳转至指定位置的界面
    public void setCurrentItem(int position) {
        // Animated jump; this throws if called before onCreateView has found the pager.
        mViewPager.setCurrentItem(position, true);
    }

    public void setCurrentItemNoScroll(int position) {
        mViewPager.setCurrentItem(position, false);
    }

    //跳转到下一个页面
    public void next() {
        // Example: from the last real page 7 this moves to 8, the copy of page 1, and the delayed
        // call then lands on the real page 1.
        int item = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(item, true);
        if (item == POINT_LENGTH + 1) {
            //从第七页跳转到第八页（尾页）后，立即跳转到第二页（第一页）
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(FIRST_ITEM_INDEX, false);
                }
            }, 500);
        }
    }

    //跳转到上一个页面
    public void pre() {
        // Example: from page 1 this moves to 0, the copy of page 7, and the delayed call then
        // lands on the real page 7.
        int item = mViewPager.getCurrentItem() - 1;
        mViewPager.setCurrentItem(item, true);
        if (item == 0) {
            //从第二页跳转到第一页后，立即跳到第七页（第八页）
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(POINT_LENGTH, false);
                }
            }, 500);
        }
    }


    /**
     * Serves the prebuilt fragments from viewList in getItem instead of creating new ones.
     */
    private class ThePagerAdapter extends FragmentPagerAdapter {
        public ThePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // The default id is the position, so each of the nine slots keeps its own fragment tag
            // in the child FragmentManager.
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
}
