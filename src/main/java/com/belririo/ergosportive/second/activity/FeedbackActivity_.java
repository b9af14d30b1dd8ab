/*
 * Extends FeedbackActivity with setup that runs around its lifecycle. onCreate builds sp and, with
 * its own notifier swapped in, registers the activity as a view-change listener before handing
 * control to the superclass. Any setContentView overload then fires that notifier, so
 * onViewChanged looks up the form's views, wires up to six clickable views to superclass handlers
 * and calls init(). getBean and putBean share a per-instance map keyed by class. IntentBuilder_
 * builds the explicit Intent for this class and starts it from a Context, a platform fragment or a
 * support fragment.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of FeedbackActivity that supplies sp, binds the feedback form, routes its clicks and runs
 * init() once the layout is bound. The ids are the field names, as in the superclass's click ids.
 */
public final class FeedbackActivity_
        extends FeedbackActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. It receives the registration made in init_ because onCreate has made
     * it the current notifier at that moment, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store behind getBean and putBean. A class that was never put gives null,
     * and putting the same class again replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener, and the previous
        // one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so sp is set when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets onViewChanged look up views through HasViews. A missing id yields null. The result is
     * cast to the type of the field it is assigned to, so a view of another type fails with
     * ClassCastException on that assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Both steps run before super.onCreate, so sp exists and the listener is registered before the
     * superclass can set a layout.
     */
    private void init_(Bundle savedInstanceState) {
        // A fresh SPUtil_, bound to this activity as its Context, is made on every onCreate and
        // replaces any earlier one.
        sp = new SPUtil_(this);
        // The static call registers with whichever notifier is current, which onCreate has just
        // made onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so the views are rebound whichever form sets the layout.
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

    /**
     * Starts from a plain Context. startForResult can deliver a result only when that Context is
     * an Activity.
     */
    public static FeedbackActivity_.IntentBuilder_ intent(Context context) {
        return new FeedbackActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment forms use the fragment's host activity as the Context. They keep the fragment
     * so that a result is routed back to it.
     */
    public static FeedbackActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new FeedbackActivity_.IntentBuilder_(fragment);
    }

    public static FeedbackActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new FeedbackActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Rebinds the view fields after each setContentView. An id missing from the layout leaves a null
     * field and sets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the type the superclass declares. All lookups finish before any
        // listener is set, so the handlers and init() see the same bound views.
        subTitle1 = hasViews.internalFindViewById(R.id.subTitle1);
        subTitle2 = hasViews.internalFindViewById(R.id.subTitle2);
        subTitle3 = hasViews.internalFindViewById(R.id.subTitle3);
        etMessage = hasViews.internalFindViewById(R.id.etMessage);
        radioGroup = hasViews.internalFindViewById(R.id.radioGroup);
        btnConfirm = hasViews.internalFindViewById(R.id.btnConfirm);
        true_button = hasViews.internalFindViewById(R.id.true_button);
        false_button = hasViews.internalFindViewById(R.id.false_button);
        clMain = hasViews.internalFindViewById(R.id.clMain);
        iv_back = hasViews.internalFindViewById(R.id.iv_back);
        iv_1 = hasViews.internalFindViewById(R.id.iv_1);
        iv_2 = hasViews.internalFindViewById(R.id.iv_2);
        rl1 = hasViews.internalFindViewById(R.id.rl1);
        rl2 = hasViews.internalFindViewById(R.id.rl2);
        tvHours = hasViews.internalFindViewById(R.id.tvHours);
        tvMinute = hasViews.internalFindViewById(R.id.tvMinute);
        rlTop = hasViews.internalFindViewById(R.id.rlTop);
        tv_sleep_time = hasViews.internalFindViewById(R.id.tv_sleep_time);
        tv_sleep_total = hasViews.internalFindViewById(R.id.tv_sleep_total);
        data_calendar_ll = hasViews.internalFindViewById(R.id.data_calendar_ll);
        ll_calender = hasViews.internalFindViewById(R.id.ll_calender);
        data_timeTitle = hasViews.internalFindViewById(R.id.data_timeTitle);
        // Views that only carry a click handler are kept as locals.
        View view_rl3 = hasViews.internalFindViewById(R.id.rl3);
        View view_contactUs = hasViews.internalFindViewById(R.id.contactUs);
        // Each listener ignores the clicked view and only forwards to a superclass method. A later
        // setContentView replaces the listener on the view rather than adding a second one.
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.finishActivity();
                }
            });
        }
        if (rl1 != null) {
            rl1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.showTime1();
                }
            });
        }
        if (rl2 != null) {
            rl2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.showTime2();
                }
            });
        }
        if (view_rl3 != null) {
            view_rl3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.showTimeSpentAwake();
                }
            });
        }
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.sendTypedMessage();
                }
            });
        }
        if (view_contactUs != null) {
            view_contactUs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.contactUs();
                }
            });
        }
        // Called last so that it sees every field and listener set above. Because onViewChanged
        // runs on each notification, every later setContentView runs init() again.
        init();
    }

    /**
     * Each constructor stores at most one fragment. The checks in startForResult therefore pick
     * the fragment the builder was made from, or neither when it was made from a Context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeedbackActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FeedbackActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), FeedbackActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), FeedbackActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment comes first, then a platform fragment, so the result goes back to
            // it; otherwise the calling Activity receives it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot get a result back, so requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same Context whichever branch launched the activity.
            return new PostActivityStarter(context);
        }

    }

}
