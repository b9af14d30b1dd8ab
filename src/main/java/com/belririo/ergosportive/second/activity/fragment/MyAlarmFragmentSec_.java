/*
 * Subclass of MyAlarmFragmentSec in the AndroidAnnotations pattern that injects its dependencies
 * and binds its views. onCreate runs init_, which creates the sp helper and the presenter and
 * registers this fragment on its own notifier. After the view is created, onViewCreated fires that
 * notifier. Its callback, onViewChanged, looks up each view by id, wires the click handlers and
 * then calls init(). onDestroyView drops every view reference, and builder() creates instances
 * that carry arguments.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.MyAlarmActivityPresenterSec_;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAlarmFragmentSec_
    extends MyAlarmFragmentSec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance only; listeners registered while it is swapped in during onCreate
     * receive its view-changed call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored through putBean, keyed by class; getBean returns null for a class that was
     * never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    /**
     * View returned by onCreateView; null before that call and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so registerOnViewChangedListener attaches
        // this fragment to its own notifier; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so sp and the presenter are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Lookups made before the view exists or after it is destroyed return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound views lets the destroyed view hierarchy be collected while the
        // fragment itself lives on.
        contentView_ = null;
        newAlarmListScrollView = null;
        noMorningAlarmLayout = null;
        noEventingAlarmLayout = null;
        newAlarmEmptyViewStub = null;
        btn_mybed_set_alarm = null;
        alarmList = null;
        newAlarmList = null;
        llMain = null;
        viewStub = null;
        rlMain = null;
        tvNoAlarmData = null;
        flRemote = null;
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is obtained with this fragment as its second argument.
        myAlarmActivityPresenterSec = MyAlarmActivityPresenterSec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so views are bound only after super.onViewCreated returns.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        newAlarmListScrollView = hasViews.internalFindViewById(R.id.lv_mybed_alarms_new_scrollview);
        noMorningAlarmLayout = hasViews.internalFindViewById(R.id.morning_alarm_view2);
        noEventingAlarmLayout = hasViews.internalFindViewById(R.id.evening_alarm_view2);
        newAlarmEmptyViewStub = hasViews.internalFindViewById(R.id.newAlarmEmptyViewStub);
        btn_mybed_set_alarm = hasViews.internalFindViewById(R.id.btn_mybed_set_alarm);
        alarmList = hasViews.internalFindViewById(R.id.lv_mybed_alarms);
        newAlarmList = hasViews.internalFindViewById(R.id.lv_mybed_alarms_new);
        llMain = hasViews.internalFindViewById(R.id.ll_main);
        viewStub = hasViews.internalFindViewById(R.id.viewStub);
        rlMain = hasViews.internalFindViewById(R.id.rl_main);
        tvNoAlarmData = hasViews.internalFindViewById(R.id.tv_no_alarm_data);
        flRemote = hasViews.internalFindViewById(R.id.flRemote);
        // The back view is a local lookup rather than a field, because only its click handler
        // needs it.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // Each listener is set only if its view exists in the layout.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            }
            );
        }
        // The set-alarm button and both empty-alarm layouts all call setNewAlarm.
        if (btn_mybed_set_alarm!= null) {
            btn_mybed_set_alarm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setNewAlarm();
                }

            }
            );
        }
        if (noEventingAlarmLayout!= null) {
            noEventingAlarmLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setNewAlarm();
                }

            }
            );
        }
        if (noMorningAlarmLayout!= null) {
            noMorningAlarmLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setNewAlarm();
                }

            }
            );
        }
        // Called last so init() sees every view field already bound.
        init();
    }

    /**
     * Builds the concrete generated subclass rather than the parent class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyAlarmFragmentSec>
    {


        @Override
        public MyAlarmFragmentSec build() {
            MyAlarmFragmentSec_ fragment_ = new MyAlarmFragmentSec_();
            // args is the bundle collected by FragmentBuilder and becomes the fragment's
            // arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
