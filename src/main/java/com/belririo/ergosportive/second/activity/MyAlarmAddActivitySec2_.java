/*
 * Wires up a MyAlarmAddActivitySec2 screen: during onCreate it creates the SPUtil_ and the
 * presenter, copies Intent extras into fields, and registers itself so that the next
 * setContentView calls onViewChanged. That callback looks up every view field, attaches the click
 * handlers, and then calls initView. The notifier swap in onCreate limits that registration to
 * this instance while it is being created. The nested IntentBuilder_ writes extras under the same
 * keys that injectExtras_ reads, so an intent built with it fills exactly those fields. A
 * class-keyed bean map backs getBean and putBean.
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

public final class MyAlarmAddActivitySec2_
    extends MyAlarmAddActivitySec2
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are used for writing by IntentBuilder_ and for reading by injectExtras_. Changing
     * a value here changes both sides together, but any Intent built without the builder must use
     * the same strings.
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
     * onCreate installs this per-instance notifier as the current static one, so the
     * registerOnViewChangedListener call in init_ lands on it and only this activity's
     * setContentView triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class; a second putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whatever notifier was current, so it can be restored after
        // creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so sp, the presenter, the extra fields and the listener
        // registration are all in place before any setContentView reached from the base onCreate
        // fires onViewChanged.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so that registrations made after creation no longer
        // attach to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // findViewById returns null for an id not present in the current content, which is why
        // onViewChanged null-checks views before attaching listeners.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        // Attaches to the notifier installed by onCreate, which is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        myAlarmAddActivityPresenterSec = MyAlarmAddActivityPresenterSec_.getInstance_(this, null);
        // Extras are read during init so that the fields already hold caller values when initView
        // later runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content is set, so the lookups find the new views; each call to
        // any overload rebinds every field and runs initView again.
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

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Unchecked cast of the stored object; returns null when nothing was put for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each result is cast to the field's declared type, so a view with a matching id but a
        // different widget type throws ClassCastException here.
        rlLed = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_led));
        ivLed = ((ImageView) hasViews.internalFindViewById(R.id.iv_led));
        tvLed = ((TextView) hasViews.internalFindViewById(R.id.tv_led));
        amPicker = ((NumberPickerView) hasViews.internalFindViewById(R.id.am_picker));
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
        // A listener is attached only when its view exists; a layout lacking that id leaves the
        // field null and the action unreachable.
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAlarmAddActivitySec2_.this.back();
                }

            });
        }
        if (rlPosition!= null) {
            rlPosition.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAlarmAddActivitySec2_.this.popPositionSelect();
                }

            });
        }
        if (rlLed!= null) {
            rlLed.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAlarmAddActivitySec2_.this.popLedSelect();
                }

            });
        }
        if (ivConfirm!= null) {
            ivConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAlarmAddActivitySec2_.this.saveAlarm();
                }

            });
        }
        // Called last, after every field is bound and every listener is set, so initView can use
        // any of these views.
        initView();
    }

    private void injectExtras_() {
        // getExtras is null for an Intent with no extras, in which case every field keeps its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is guarded by containsKey, so an absent extra leaves the field untouched
            // instead of overwriting it with null or 0.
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
                // getInt returns 0 when the stored value is not an int, so the caller must put
                // alarmType and alarmSwitch as int.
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
        // Re-reads extras from the new Intent into the fields; views are not rebound, so initView
        // does not run again.
        injectExtras_();
    }

    /**
     * Fluent builder whose extra setters use the keys read by injectExtras_. For example,
     * hours("07").minutes("30") stores "07" under "hour" and "30" under "minute".
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyAlarmAddActivitySec2_ .IntentBuilder_> {

        /**
         * At most one of these two is set, depending on the constructor; startForResult uses them
         * to choose which component launches the activity and receives the result.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyAlarmAddActivitySec2_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The context comes from fragment.getActivity(), which is null for a fragment that is
            // not attached.
            super(fragment.getActivity(), MyAlarmAddActivitySec2_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyAlarmAddActivitySec2_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then the context;
            // a non-Activity context falls back to startActivity, which ignores requestCode, so no
            // result comes back.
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
            // Stored as a String extra to match the getString call in injectExtras_.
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
            // Stored as an int, matching the getInt read of alarmType.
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
