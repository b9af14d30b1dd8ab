/*
 * Extends MyAlarmActivitySec with setup for its list screen. onCreate makes this activity's
 * notifier current while init_ creates the preference helper, registers the view listener and
 * fetches the presenter, then runs the base onCreate. When a setContentView overload runs,
 * onViewChanged binds the list, container, back button and empty-state text, wires the back and
 * new-alarm clicks, and calls init last. The activity reads no launch extras, so its
 * IntentBuilder_ offers no extra setters.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.MyAlarmActivityPresenterSec_;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAlarmActivitySec_
    extends MyAlarmActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Made current during onCreate so init_ registers on it, and fired by every setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier and keeps the previous one, which is restored once the
        // base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so sp and the presenter exist when the base class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Created before registration and the presenter lookup, so later steps can use it.
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        myAlarmActivityPresenterSec = MyAlarmActivityPresenterSec_.getInstance_(this, null);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound only after a layout is set; before that, every view field is unset.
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

    public static MyAlarmActivitySec_.IntentBuilder_ intent(Context context) {
        return new MyAlarmActivitySec_.IntentBuilder_(context);
    }

    public static MyAlarmActivitySec_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyAlarmActivitySec_.IntentBuilder_(fragment);
    }

    public static MyAlarmActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MyAlarmActivitySec_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {


        // The base class's alarmList field type must match the view at lv_mybed_alarms, or this
        // assignment throws ClassCastException.
        alarmList = hasViews.internalFindViewById(R.id.lv_mybed_alarms);
        llMain = hasViews.internalFindViewById(R.id.ll_main);
        ivBack = hasViews.internalFindViewById(R.id.iv_back);
        tvNoAlarmData = hasViews.internalFindViewById(R.id.tv_no_alarm_data);
        // The set-alarm button is needed only for its click, so it stays local.
        View view_btn_mybed_set_alarm = hasViews.internalFindViewById(R.id.btn_mybed_set_alarm);
        // Handlers are attached only to views found in the layout; a missing view is skipped
        // silently.
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MyAlarmActivitySec_.this.back();
                }

            }
            );
        }
        if (view_btn_mybed_set_alarm!= null) {
            view_btn_mybed_set_alarm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MyAlarmActivitySec_.this.setNewAlarm();
                }

            }
            );
        }
        // Runs after all fields and listeners are assigned, so init can use them.
        init();
    }

    /**
     * Builder without extra setters, because this activity reads nothing from its intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyAlarmActivitySec_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyAlarmActivitySec_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyAlarmActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MyAlarmActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then an Activity
            // context, so the result goes to whichever started it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to deliver a result, so requestCode
                        // is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
