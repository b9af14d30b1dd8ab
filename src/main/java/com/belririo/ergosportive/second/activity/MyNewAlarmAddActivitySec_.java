/*
 * Adds the AndroidAnnotations wiring to the alarm-editing screen MyNewAlarmAddActivitySec: Intent
 * extras copied into fields, SPUtil_ and presenter creation, view lookup, click handlers, and a
 * launch builder. onCreate makes a private OnViewChangedNotifier current, runs init_ to register
 * this activity and fill fields, then runs the superclass onCreate. When content is set, the
 * notifier calls onViewChanged, which binds views, hooks up back, picker-popup, delete and save
 * clicks, and then calls initView. IntentBuilder_ puts extras under the keys injectExtras_
 * expects.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.MyAlarmAddActivityPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyNewAlarmAddActivitySec_
    extends MyNewAlarmAddActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys read by injectExtras_ and written as matching literals by the IntentBuilder_ setters;
     * both sides must change together. Field and key names differ in places, for example minutes
     * under "minute" and originDetailTime under "detailTime".
     */
    public final static String LED_KEY_EXTRA = "led";
    public final static String UPDATE_EXTRA = "update";
    public final static String HOURS_EXTRA = "hour";
    public final static String MINUTES_EXTRA = "minute";
    public final static String ID_EXTRA = "id";
    public final static String ALARM_TYPE_EXTRA = "alarmType";
    public final static String WEEK_TIME_EXTRA = "weekTime";
    public final static String ALARM_SWITCH_EXTRA = "alarmSwitch";
    public final static String POSITION_KEY_EXTRA = "position";
    public final static String ORIGIN_DETAIL_TIME_EXTRA = "detailTime";
    public final static String ALARM_NAME_EXTRA = "alarmName";
    /**
     * Private notifier that collects this activity's registration while it is current and is fired
     * after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed storage behind getBean and putBean, with one entry per class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replacing the notifier first matters, because the registration in init_ goes to whatever
        // notifier is current. The previous one is put back once super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ precedes super.onCreate so that fields filled from extras, the presenter and sp
        // exist before the superclass uses them or triggers view binding.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // T comes from the caller's assignment, so a view of a different class throws
        // ClassCastException where it is assigned, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.myAlarmAddActivityPresenterSec = MyAlarmAddActivityPresenterSec_.getInstance_(this, null);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after super lets onViewChanged find the freshly inflated views. Setting content
        // again repeats the whole binding and initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public<T> T getBean(Class<T> clazz) {
        // Yields null for a class with no stored bean.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        // Overwrites any bean already stored for that class.
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, which is why each click hookup
        // below checks for null.
        FadeInDuration = ((TextView) hasViews.internalFindViewById(R.id.FadeInDuration));
        tvDesc = ((TextView) hasViews.internalFindViewById(R.id.tv_desc));
        rlLed = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_led_duration));
        tvLed = ((TextView) hasViews.internalFindViewById(R.id.tv_led));
        hourPicker = ((NumberPickerView) hasViews.internalFindViewById(R.id.hour_picker));
        minutePicker = ((NumberPickerView) hasViews.internalFindViewById(R.id.minute_picker));
        picker = ((NumberPickerView) hasViews.internalFindViewById(R.id.picker));
        rlRepeat = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_repeat));
        rlPosition = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_position));
        tvPosition = ((TextView) hasViews.internalFindViewById(R.id.tv_position));
        rlAdjustLighting = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_AdjustLighting));
        tvAdjustLighting = ((TextView) hasViews.internalFindViewById(R.id.tv_AdjustLighting));
        ivConfirm = ((Button) hasViews.internalFindViewById(R.id.iv_confirm));
        btnDelete = ((Button) hasViews.internalFindViewById(R.id.btn_delete));
        tv_repeat_weeks = ((TextView) hasViews.internalFindViewById(R.id.tv_repeat_weeks));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        ivBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        alarmNameLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_alarm_name));
        etAlarmName = ((EditText) hasViews.internalFindViewById(R.id.et_alarm_name));
        // Only views that exist get a handler. A repeat onViewChanged replaces handlers rather
        // than adding more.
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MyNewAlarmAddActivitySec_.this.back();
                }
            });
        }
        if (rlLed!= null) {
            rlLed.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MyNewAlarmAddActivitySec_.this.popDurationSelect();
                }
            });
        }
        if (rlPosition!= null) {
            rlPosition.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MyNewAlarmAddActivitySec_.this.popPositionSelect();
                }
            });
        }
        if (rlAdjustLighting!= null) {
            rlAdjustLighting.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MyNewAlarmAddActivitySec_.this.popLightingSelect();
                }
            });
        }
        if (btnDelete!= null) {
            btnDelete.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MyNewAlarmAddActivitySec_.this.deleteAlarm();
                }
            });
        }
        if (ivConfirm!= null) {
            ivConfirm.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MyNewAlarmAddActivitySec_.this.saveAlarm();
                }
            });
        }
        // Called after every field is bound and every handler is attached.
        initView();
    }

    private void injectExtras_() {
        // With no extras on the Intent, getExtras is null and every field keeps its value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each field changes only if its key is present, so a missing key leaves an earlier
            // value in place. A non-String stored value makes getString return null.
            if (extras_.containsKey(LED_KEY_EXTRA)) {
                ledKey = extras_.getString(LED_KEY_EXTRA);
            }
            if (extras_.containsKey(UPDATE_EXTRA)) {
                update = extras_.getString(UPDATE_EXTRA);
            }
            if (extras_.containsKey(HOURS_EXTRA)) {
                hours = extras_.getString(HOURS_EXTRA);
            }
            if (extras_.containsKey(MINUTES_EXTRA)) {
                minutes = extras_.getString(MINUTES_EXTRA);
            }
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getString(ID_EXTRA);
            }
            if (extras_.containsKey(ALARM_TYPE_EXTRA)) {
                // A value that is not an int under this key makes getInt return 0, so alarmType or
                // alarmSwitch becomes 0.
                alarmType = extras_.getInt(ALARM_TYPE_EXTRA);
            }
            if (extras_.containsKey(WEEK_TIME_EXTRA)) {
                weekTime = extras_.getString(WEEK_TIME_EXTRA);
            }
            if (extras_.containsKey(ALARM_SWITCH_EXTRA)) {
                alarmSwitch = extras_.getInt(ALARM_SWITCH_EXTRA);
            }
            if (extras_.containsKey(POSITION_KEY_EXTRA)) {
                positionKey = extras_.getString(POSITION_KEY_EXTRA);
            }
            if (extras_.containsKey(ORIGIN_DETAIL_TIME_EXTRA)) {
                originDetailTime = extras_.getString(ORIGIN_DETAIL_TIME_EXTRA);
            }
            if (extras_.containsKey(ALARM_NAME_EXTRA)) {
                alarmName = extras_.getString(ALARM_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras as soon as the new Intent is set. Keys missing from it leave the values
        // taken from the previous Intent untouched.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds an Intent for this class and keeps an optional fragment, so a result can be delivered
     * to it rather than to the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyNewAlarmAddActivitySec_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as context, which is null if the fragment is detached.
            super(fragment.getActivity(), MyNewAlarmAddActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MyNewAlarmAddActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over the other targets.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can get a result back. A plain context falls through to
                    // startActivity, which ignores requestCode.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ ledKey(String ledKey) {
            // The value lands under "led" and becomes ledKey in the started screen.
            return super.extra("led", ledKey);
        }

        public IntentBuilder_ update(String update) {
            return super.extra("update", update);
        }

        public IntentBuilder_ hours(String hours) {
            // A null argument still creates the "hour" key, so the started screen copies null into
            // hours.
            return super.extra("hour", hours);
        }

        public IntentBuilder_ minutes(String minutes) {
            return super.extra("minute", minutes);
        }

        public IntentBuilder_ id(String id) {
            return super.extra("id", id);
        }

        public IntentBuilder_ alarmType(int alarmType) {
            // Put as an int, which matches the getInt that injectExtras_ uses for this key.
            return super.extra("alarmType", alarmType);
        }

        public IntentBuilder_ weekTime(String weekTime) {
            return super.extra("weekTime", weekTime);
        }

        public IntentBuilder_ alarmSwitch(int alarmSwitch) {
            return super.extra("alarmSwitch", alarmSwitch);
        }

        public IntentBuilder_ positionKey(String positionKey) {
            // Uses "position", the value of POSITION_KEY_EXTRA, to fill positionKey.
            return super.extra("position", positionKey);
        }

        public IntentBuilder_ originDetailTime(String originDetailTime) {
            return super.extra("detailTime", originDetailTime);
        }

        public IntentBuilder_ alarmName(String alarmName) {
            return super.extra("alarmName", alarmName);
        }

    }

}
