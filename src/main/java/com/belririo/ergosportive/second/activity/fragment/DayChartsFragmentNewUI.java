/*
 * Shows a day's charts as swipeable pages in a ViewPager that loops round: the page list puts a
 * copy of the last real page before the first and a copy of the first after the last. Indices 1 to
 * 7 are the real pages, and 0 and 8 are the end copies. When a swipe or next/pre lands on a copy,
 * the pager jumps without animation to the matching real page. Each onResume rebuilds the pages,
 * registers for EventBus and asks the presenter for the chosen date's sleep data; disposeEvent
 * then hands the replies back to the presenter.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.daychart.AntiSnoreFragment;
import com.belririo.ergosportive.second.activity.daychart.BodyBatteryFragment;
import com.belririo.ergosportive.second.activity.daychart.CaloriesFragment;
import com.belririo.ergosportive.second.activity.daychart.CaloriesFragment_;
import com.belririo.ergosportive.second.activity.daychart.HeartRateFragment;
import com.belririo.ergosportive.second.activity.daychart.HeartRateFragment_;
import com.belririo.ergosportive.second.activity.daychart.MovementFragment;
import com.belririo.ergosportive.second.activity.daychart.RespirationRateFragment;
import com.belririo.ergosportive.second.activity.daychart.RespirationRateFragment_;
import com.belririo.ergosportive.second.activity.daychart.TotalSleepFragmentNew;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.present.DayChartsNewUIPresenterSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class DayChartsFragmentNewUI extends Fragment  {

    private ViewPager mViewPager;
    /**
     * Rebuilt on every onResume with nine entries: a copy at index 0, the seven real pages at 1 to
     * 7, and a copy at index 8.
     */
    List<Fragment> viewList = new ArrayList<>();
    /**
     * Set when a page is selected and cleared once scrolling goes idle, so the wrap jump runs once
     * per settled swipe.
     */
    private boolean mIsChanged = false;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Always kept within 1 to 7, because onPageSelected maps the end copies onto real pages;
     * onResume reselects this position.
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;
    /**
     * Index of the last real page; together with FIRST_ITEM_INDEX it bounds the real range 1 to 7
     * of the nine-item list.
     */
    private static final int POINT_LENGTH = 7;
    private static final int FIRST_ITEM_INDEX = 1;


    /**
     * Leaves context null; the Context constructor supplies the value that onResume passes to the
     * presenter.
     */
    public DayChartsFragmentNewUI() {
    }

    private TotalSleepFragmentNew mTotalSleepFragment;
    private HeartRateFragment mHeartRateFragment;
    private RespirationRateFragment mRespirationRateFragment;
    private MovementFragment mMovementFragment;
    private LinearLayout llMaim;
    private AntiSnoreFragment mAntiSnoreFragment;
    private CaloriesFragment mCaloriesFragment;
    private BodyBatteryFragment mBodyBatteryFragment;
    private Context context;
    public DayChartsFragmentNewUI(Context context) {
        this.context = context;
    }

    /**
     * Updated by getRealmSleepData and by the code-66 event; it keeps its last value when the
     * presenter is absent.
     */
    private boolean isHasRealmData;//是否有本地的realm数据并显示了
    private DayChartsNewUIPresenterSec dayChartsNewUIPresenterSec; //获取当天睡眠数据PRESENTER
    private SPUtil_ sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_charts_new_ui, container, false);
        mViewPager = view.findViewById(R.id.vp_day_chart);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(FIRST_ITEM_INDEX, false);
        }
        llMaim = view.findViewById(R.id.ll_main);
        return view;
    }

    /**
     * Returns 0 until onCreateView has found the pager.
     */
    public int getCurrentItem() {
        if (mViewPager != null) {

            return mViewPager.getCurrentItem();
        } else {

            return 0;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mTotalSleepFragment = new TotalSleepFragmentNew();
        mHeartRateFragment = new HeartRateFragment_();
        mRespirationRateFragment = new RespirationRateFragment_();
        mMovementFragment = new MovementFragment();
        mAntiSnoreFragment = new AntiSnoreFragment();
        mCaloriesFragment = new CaloriesFragment_();
        mBodyBatteryFragment = new BodyBatteryFragment();

        // onResume runs on every resume, so the list is emptied first; otherwise each resume would
        // append nine more pages.
        viewList.clear();
        // Index 0 copies the last real page (body battery), so a swipe left from page 1 shows
        // matching content before the jump to 7.
        viewList.add(new BodyBatteryFragment());
        viewList.add(mTotalSleepFragment);
        viewList.add(mHeartRateFragment);
        viewList.add(mRespirationRateFragment);
        viewList.add(mCaloriesFragment);
        viewList.add(mMovementFragment);
        viewList.add(mAntiSnoreFragment);
        viewList.add(mBodyBatteryFragment);
        // Index 8 copies the first real page (total sleep), so a swipe right from page 7 shows
        // matching content before the jump to 1.
        viewList.add(new TotalSleepFragmentNew());


        mViewPager.setAdapter(new ThePagerAdapter(getChildFragmentManager()));
        // Restores the real page that was last settled on, for example 3 after an earlier swipe,
        // and does so without animation.
        mViewPager.setCurrentItem(mCurrentPagePosition, false);
        // A limit of 8 keeps all nine pages attached, so a jump between a copy and its real page
        // does not rebuild the page.
        mViewPager.setOffscreenPageLimit(8);
        // The listener is created again on each resume, so the previous one is removed first to
        // stop callbacks from stacking.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mIsChanged = true;
                // Example: a swipe right from 7 selects 8, which maps to 1; a swipe left from 1
                // selects 0, which maps to 7.
                if (position > POINT_LENGTH) {
                    mCurrentPagePosition = FIRST_ITEM_INDEX;
                } else if (position < FIRST_ITEM_INDEX) {
                    mCurrentPagePosition = POINT_LENGTH;
                } else {
                    mCurrentPagePosition = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits for idle so the swipe animation onto the copy finishes first; the
                // settled index is also stored in Constants.AllChartIndex.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mIsChanged) {
                        mIsChanged = false;
                        MyLogUtils.i("0滑动事件，position=" + mCurrentPagePosition);
                        Constants.AllChartIndex = mCurrentPagePosition;
                        mViewPager.setCurrentItem(mCurrentPagePosition, false); // 滑动ViewPager
                    }
                }
            }
        });
        // getDaySleepData and getRealmSleepData do nothing until this presenter exists.
        dayChartsNewUIPresenterSec = new DayChartsNewUIPresenterSec(context);
        sp = new SPUtil_(getActivity());
        // A pending request to open a given chart, used once; setUserVisibleHint consumes the same
        // flag, whichever runs first.
        if (Constants.IsSetAllIndex) {
            setCurrentItem(Constants.AllChartIndex);
            Constants.IsSetAllIndex = false;
        }
        // Paired with the unregister in onPause, so events are received only while the fragment is
        // resumed.
        EventBus.getDefault().register(this);


        // The language code "iw" (Hebrew) switches the main layout to right-to-left; any other
        // language uses left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            llMaim.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            llMaim.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }
        // Uses Constants.DATE when it is non-null and non-empty, otherwise today in yyyy-MM-dd
        // form.
        String date = DateTime.now().toString("yyyy-MM-dd");
        if (Constants.DATE != null) {
            if (!Constants.DATE.equals("")) {
                date = Constants.DATE;
            }
        }
        MyLogUtils.i("onResume dayChartsFragmentNewUI 要获取数据的时间：" + date);
        // The loading dialog is shown before the request; it is not dismissed in this class.
        DialogManager.getInstance().showLoading(getActivity(), getString(R.string.Loading));
        getDaySleepData(date, 0);
    }

    public void setCurrentItemNoScroll(int index) {
        mViewPager.setCurrentItem(index, false);
    }

    /**
     * Applies a pending chart index when the fragment becomes visible, but only after the view
     * exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mViewPager != null) {
                if (Constants.IsSetAllIndex) {
                    setCurrentItemNoScroll(Constants.AllChartIndex);
                    Constants.IsSetAllIndex = false;
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * FragmentPagerAdapter keeps created pages in the child FragmentManager under their item id,
     * which is the position by default, and calls getItem only for positions it has not created
     * yet.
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
     * Example: from 7 it animates to 8, then after 500 ms jumps without animation to 1; other
     * moves stay on the target page.
     */
    public void next() {
        int currentIndex = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(currentIndex, true);
        if (currentIndex == POINT_LENGTH + 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(FIRST_ITEM_INDEX, false);
                }
            }, 500); //延时0.5s
        }
    }

    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position,true);
    }
    /**
     * Example: from 1 it animates to 0, then after 500 ms jumps without animation to 7.
     */
    public void pre() {
        int curre = mViewPager.getCurrentItem() - 1;
        mViewPager.setCurrentItem(curre, true);
        if (curre == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(POINT_LENGTH, false);
                }
            }, 500);

        }
    }

    /**
     * 获取当天睡眠数据
     */
    public void getDaySleepData(String time_zone, int time_type) {
        MyLogUtils.i("getDaySleepData");
        if (dayChartsNewUIPresenterSec != null) {
            MyLogUtils.i("getDaySleepData2");

            dayChartsNewUIPresenterSec.requestSleepData(time_zone, time_type);
        }
    }

    /**
     * 是否有realm睡眠数据库的数据
     */
    public boolean getRealmSleepData(String time_zone, int time_type) {
        if (dayChartsNewUIPresenterSec != null) {
            isHasRealmData = dayChartsNewUIPresenterSec.getRealmDaySleepData(time_zone);
        }
        return isHasRealmData;
    }

    /**
     * 接收当天的睡眠数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // Code 66 reloads local data for the device's current date, not for Constants.DATE.
        if (event.getCode() == 66) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // 获取当前时间
            Date date = new Date(System.currentTimeMillis());

            if (dayChartsNewUIPresenterSec != null) {
                //  从本地日、周数据库中获取睡眠数据
                isHasRealmData = dayChartsNewUIPresenterSec.getRealmDaySleepData(simpleDateFormat.format(date));
            }
        } else if (event.getCode() == 9) {
            // Codes 9 and 96 are handled the same way; events arrive only after onResume has
            // created the presenter, so it is not null-checked here.
            JsonObject jsonObject = (JsonObject) event.getMessage();
            dayChartsNewUIPresenterSec.analysisSleepData(jsonObject, 0);
        } else if (event.getCode() == 96) {
            JsonObject jsonObject = (JsonObject) event.getMessage();
            dayChartsNewUIPresenterSec.analysisSleepData(jsonObject, 0);
        }

        // This check is separate from the chain above; code 1213 repeats the onResume date choice,
        // but only when a non-empty sub value is saved.
        if (event.getCode() == 1213) {
            MyLogUtils.i("收到了通知2");
            // 只有已保存了 sub 时才重新请求
            if (sp.sub().get() != null && !sp.sub().get().equals("")) {
                String date = DateTime.now().toString("yyyy-MM-dd");
                getDaySleepData(Constants.DATE != null && !Constants.DATE.equals("") ? Constants.DATE : date, 0);
            }
        }
    }
}
