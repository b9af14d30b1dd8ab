/*
 * Gives MyAlarmAddActivitySec its dependencies, extras and views: onCreate creates the SPUtil_ and
 * the presenter, loads Intent extras into fields and registers this activity with its own
 * notifier, so the following setContentView runs onViewChanged. onViewChanged binds the hour,
 * minute and generic pickers along with the other views, hooks back, position, LED and confirm
 * clicks, and then calls initView. IntentBuilder_ lets callers put the same extras and start the
 * screen from a Context or either kind of fragment. getBean and putBean keep beans in a map keyed
 * by class.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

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

public final class MyAlarmAddActivitySec_
    extends MyAlarmAddActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These key strings connect IntentBuilder_'s setters to injectExtras_; code that builds the
     * Intent by hand must use the same values.
     */
    public final static String ALARM_SWITCH_EXTRA = "alarmSwitch";
    public final static String ALARM_TYPE_EXTRA = "alarmType";
    public final static String HOURS_EXTRA = "hour";
    public final static String ID_EXTRA = "id";
    public final static String LED_KEY_EXTRA = "led";
    public final static String MINUTES_EXTRA = "minute";
    public final static String ORIGIN_DETAIL_TIME_EXTRA = "detailTime";
    public final static String POSITION_KEY_EXTRA = "position";
    public final static String UPDATE_EXTRA = "update";
    public final static String WEEK_TIME_EXTRA = "weekTime";
    /**
     * Per-activity notifier made current during onCreate, so the listener registered in init_ is
     * notified only by this activity's setContentView calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One entry per class; putBean overwrites any earlier bean of the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the previously current notifier so it can be restored once creation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must come before super.onCreate: a setContentView call reached from the base
        // onCreate would otherwise notify before the listener, sp, presenter and extras are ready.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier stops later registrations from reaching this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Returns null for ids not found in the current content view; onViewChanged relies on null
        // checks for that case.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        // Registers on whichever notifier onCreate just installed, that is,
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        myAlarmAddActivityPresenterSec = MyAlarmAddActivityPresenterSec_.getInstance_(this, null);
        // Fields are filled from extras here, before views exist, so initView sees the caller's
        // values.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is replaced lets onViewChanged find the new views; every
        // overload rebinds all fields and reruns initView.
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

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Unchecked cast; gives null for a class never passed to putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts assume each id maps to the declared widget type; a mismatch throws
        // ClassCastException during binding.
        rlLed = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_led));
        ivLed = ((ImageView) hasViews.internalFindViewById(R.id.iv_led));
        tvLed = ((TextView) hasViews.internalFindViewById(R.id.tv_led));
        hourPicker = ((NumberPickerView) hasViews.internalFindViewById(R.id.hour_picker));
        minutePicker = ((NumberPickerView) hasViews.internalFindViewById(R.id.minute_picker));
        picker = ((NumberPickerView) hasViews.internalFindViewById(R.id.picker));
        rlRepeat = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_repeat));
        rlPosition = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_position));
        ivConfirm = ((Button) hasViews.internalFindViewById(R.id.iv_confirm));
        tv_repeat_weeks = ((TextView) hasViews.internalFindViewById(R.id.tv_repeat_weeks));
        tvPosition = ((TextView) hasViews.internalFindViewById(R.id.tv_position));
        iv1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_1));
        iv2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_2));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        ivBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // Listeners are set only for views found in the layout; a missing id leaves that click
        // action unbound.
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAlarmAddActivitySec_.this.back();
                }

            });
        }
        if (rlPosition!= null) {
            rlPosition.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAlarmAddActivitySec_.this.popPositionSelect();
                }

            });
        }
        if (rlLed!= null) {
            rlLed.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAlarmAddActivitySec_.this.popLedSelect();
                }

            });
        }
        if (ivConfirm!= null) {
            ivConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAlarmAddActivitySec_.this.saveAlarm();
                }

            });
        }
        // Runs after all bindings and listeners, so initView may use any bound field.
        initView();
    }

    private void injectExtras_() {
        // With no extras at all, the fields keep their defaults.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // containsKey guards mean only the keys actually present overwrite fields; for
            // example, an Intent carrying just "id" changes id and nothing else.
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
                // alarmType and alarmSwitch must be put as ints, because getInt yields 0 for a
                // value of another type.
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
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Later intents refresh the extra fields, but views and initView are not rerun.
        injectExtras_();
    }

    /**
     * Builder setters store each extra under the key injectExtras_ reads; for example,
     * alarmSwitch(1) puts int 1 under "alarmSwitch".
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyAlarmAddActivitySec_ .IntentBuilder_> {

        /**
         * The constructor used sets at most one of these; startForResult checks them to decide
         * which component starts the activity and gets the result.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyAlarmAddActivitySec_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // Uses the fragment's activity as the context; an unattached fragment yields null
            // there.
            super(fragment.getActivity(), MyAlarmAddActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyAlarmAddActivitySec_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then context. When the
            // context is not an Activity it uses plain startActivity, which drops requestCode, so
            // no result is delivered.
            if (fragmentSupport_ == null) {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            } else {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ ledKey(String ledKey) {
            // String extra, read back with getString under the same key.
            return super.extra(LED_KEY_EXTRA, ledKey);
        }

        public IntentBuilder_ update(String update) {
            return super.extra(UPDATE_EXTRA, update);
        }

        public IntentBuilder_ hours(String hours) {
            return super.extra(HOURS_EXTRA, hours);
        }

        public IntentBuilder_ minutes(String minutes) {
            return super.extra(MINUTES_EXTRA, minutes);
        }

        public IntentBuilder_ id(String id) {
            return super.extra(ID_EXTRA, id);
        }

        public IntentBuilder_ alarmType(int alarmType) {
            // int extra, matching the getInt read.
            return super.extra(ALARM_TYPE_EXTRA, alarmType);
        }

        public IntentBuilder_ weekTime(String weekTime) {
            return super.extra(WEEK_TIME_EXTRA, weekTime);
        }

        public IntentBuilder_ alarmSwitch(int alarmSwitch) {
            return super.extra(ALARM_SWITCH_EXTRA, alarmSwitch);
        }

        public IntentBuilder_ positionKey(String positionKey) {
            return super.extra(POSITION_KEY_EXTRA, positionKey);
        }

        public IntentBuilder_ originDetailTime(String originDetailTime) {
            return super.extra(ORIGIN_DETAIL_TIME_EXTRA, originDetailTime);
        }

    }

}
