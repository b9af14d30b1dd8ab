/*
 * A two-tab screen listing reports shared with the user and reports the user shared with others. A
 * segment tab bar drives a pager whose two fragments are kept in mFragments, in the same order as
 * mTitles. Tab titles are replaced with localized strings in onCreate before the tab data is set.
 * EventBus registration runs from onResume to onStop: code 10030 closes the screen and code 1211
 * shows a notice dialog.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.fragment.ShareInfoToMeFragmentSec_;
import com.belririo.ergosportive.second.activity.fragment.ShareInfoToOtherFragmentSec_;
import com.belririo.ergosportive.second.adapter.MySharedAdatperSec;
import com.belririo.ergosportive.second.adapter.MySharedAdatperSec2;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.weight.NoScrollViewPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class MySharedActivitySec extends BaseActivitySec {
    /**
     * English placeholders, overwritten with localized strings in onCreate before setTabData reads
     * the array.
     */
    private final String[] mTitles = {"Shared With You", "Shared With Others"};
    /**
     * Index i here must match mTitles[i]; the adapter reads both by the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @ViewById
    SegmentTabLayout layout;
    @ViewById
    NoScrollViewPager viewPager;
    @Pref
    SPUtil_ sp;
    @ViewById
    ImageView ivBack;
  @ViewById
    ConstraintLayout llMain;
    private MySharedAdatperSec adapterSec1;
    private MySharedAdatperSec2 adapterSec2;
    boolean finish;
    private String mode;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitles[0] =  getString(R.string.SharedWithYou);
        mTitles[1] =  getString(R.string.ShareWithOther);
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // The @ViewById fields are used right after this call, so the views are bound by the time
        // the pager and tabs are set up below.
        setContentView(R.layout.activity_myshare_sec);
        mFragments.add(new ShareInfoToMeFragmentSec_());
        mFragments.add(new ShareInfoToOtherFragmentSec_());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        layout.setTabData(mTitles);
        // Selecting a tab moves the pager to the same index; reselecting the current tab does
        // nothing.
        layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.setCurrentItem(0);
        setImmersiveBar();
        // Hebrew ("iw") mirrors the layout and turns the back arrow; this check ignores case.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")){
            ivBack.setRotation(180);
            llMain.setLayoutDirection(ConstraintLayout.LAYOUT_DIRECTION_RTL);
        }else {
            llMain.setLayoutDirection(ConstraintLayout.LAYOUT_DIRECTION_LTR);
        }
    }

    @AfterViews
    void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can follow onPause without onStop, so avoid a second registration
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with the guarded register in onResume, so events still
        // arrive while the screen is paused but visible.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec code) {
        // Code 10030 closes this screen; processing still continues to the 1211 check below.
        if (code.getCode() == 10030){
            finish();
        }
        if (code.getCode() == 1211) {
            // The message for code 1211 is cast to TrackModel, and its title and message fill the
            // dialog.
            TrackModel trackModel = (TrackModel) code.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog toastButtonDialog) {
                    toastButtonDialog.dismiss();
                }
                @Override
                public void onCancel(AlertDialog toastButtonDialog) {
                    toastButtonDialog.dismiss();
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 利用 FragmentPagerAdapter
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragments, while titles come from the fixed two-entry
            // mTitles, so more than two fragments would overrun the title array.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Hands the pager the instances created in onCreate rather than new ones for each
            // position.
            return mFragments.get(position);
        }


    }

    /**
     * AndroidAnnotations binds this to the view whose id is back; it only closes the screen.
     */
    @Click
    void back(){
        finish();
    }
}
