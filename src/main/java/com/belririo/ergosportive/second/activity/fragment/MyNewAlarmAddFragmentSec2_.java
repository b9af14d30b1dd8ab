/*
 * Adds AndroidAnnotations wiring to MyNewAlarmAddFragmentSec2. onCreate runs init_ while this
 * fragment's notifier is current, which sets the injected fields and registers for view callbacks.
 * onCreateView stores the root, and onViewCreated triggers onViewChanged. That binds the pickers,
 * text views, rows, the edit field and the confirm button, routes taps on four of them to
 * popDurationSelect, popPositionSelect, popLightingSelect and saveAlarm, then calls initView().
 * onDestroyView nulls those widget fields again.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.MyAlarmAddActivityPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyNewAlarmAddFragmentSec2_
    extends MyNewAlarmAddFragmentSec2
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is current, which happens inside onCreate,
     * receive the view-ready callback.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per Class key; putting the same class twice keeps only the later bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class that was never put, with an unchecked cast to T.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Swaps in this fragment's notifier so init_'s registration goes to it; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before the base onCreate so the presenter is already assigned when that
        // code runs.
        init_(saveInstanceState);
        super.onCreate(saveInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        // With no stored root, as before onCreateView or after onDestroyView, lookups return null
        // and the guarded listener setup is skipped.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // Keeps the root the base class inflated; it is the only tree internalFindViewById
        // searches.
        contentView_ = super.onCreateView(inflater, container, saveInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references stops a fragment kept without its view from holding the old
        // widgets; onViewChanged assigns them again for the next view.
        contentView_ = null;
        this.rlLed = null;
        this.tvLed = null;
        this.amPicker = null;
        this.hourPicker = null;
        this.minutePicker = null;
        this.picker = null;
        this.rlRepeat = null;
        this.tvPosition = null;
        this.tvAdjustLighting = null;
        this.ivConfirm = null;
        this.tv_repeat_weeks = null;
        this.clMain = null;
        this.tvTitle = null;
        this.etAlarmName = null;
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter factory receives the host activity and this fragment.
        myAlarmAddActivityPresenterSec = MyAlarmAddActivityPresenterSec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, calling onViewChanged with this fragment as the view
        // source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a separate builder whose arguments are applied in build().
     */
    public static MyNewAlarmAddFragmentSec2_ .FragmentBuilder_ builder() {
        return new MyNewAlarmAddFragmentSec2_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every result is cast to its field's type; a missing id leaves the field null, and a type
        // mismatch throws a ClassCastException here.
        rlLed = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_led_duration));
        tvLed = ((TextView) hasViews.internalFindViewById(R.id.tv_led));
        // amPicker, hourPicker, minutePicker and picker are each bound as NumberPickerView.
        amPicker = ((NumberPickerView) hasViews.internalFindViewById(R.id.am_picker));
        hourPicker = ((NumberPickerView) hasViews.internalFindViewById(R.id.hour_picker));
        minutePicker = ((NumberPickerView) hasViews.internalFindViewById(R.id.minute_picker));
        picker = ((NumberPickerView) hasViews.internalFindViewById(R.id.picker));
        rlRepeat = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_repeat));
        tvPosition = ((TextView) hasViews.internalFindViewById(R.id.tv_position));
        tvAdjustLighting = ((TextView) hasViews.internalFindViewById(R.id.tv_AdjustLighting));
        ivConfirm = ((Button) hasViews.internalFindViewById(R.id.iv_confirm));
        tv_repeat_weeks = ((TextView) hasViews.internalFindViewById(R.id.tv_repeat_weeks));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        etAlarmName = ((EditText) hasViews.internalFindViewById(R.id.et_alarm_name));
        {
            // The position and lighting rows are looked up only to attach listeners and are not
            // stored, so onDestroyView does not clear them.
            View view = hasViews.internalFindViewById(R.id.rl_position);
            View view2 = hasViews.internalFindViewById(R.id.rl_AdjustLighting);
            // Every listener is attached only when its view was found, so a missing row means no
            // handler rather than a NullPointerException.
            if (rlLed!= null) {
                rlLed.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyNewAlarmAddFragmentSec2_ .this.popDurationSelect();
                    }

                }
                );
            }
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyNewAlarmAddFragmentSec2_ .this.popPositionSelect();
                    }

                }
                );
            }
            if (view2!= null) {
                view2.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyNewAlarmAddFragmentSec2_ .this.popLightingSelect();
                    }

                }
                );
            }
            // The confirm button is bound as a Button; tapping it runs saveAlarm() on this
            // instance.
            if (ivConfirm!= null) {
                ivConfirm.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyNewAlarmAddFragmentSec2_ .this.saveAlarm();
                    }

                }
                );
            }
        }
        // Called after all fields are bound and listeners attached, so initView() can rely on
        // them.
        initView();
    }

    /**
     * Build type is the base class, but the instance is always this subclass, so the wiring above
     * applies.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MyNewAlarmAddFragmentSec2_ .FragmentBuilder_, MyNewAlarmAddFragmentSec2>
    {


        @Override
        public MyNewAlarmAddFragmentSec2 build() {
            MyNewAlarmAddFragmentSec2_ fragment_ = new MyNewAlarmAddFragmentSec2_();
            // The accumulated args Bundle is set on the new fragment before it is added anywhere.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
