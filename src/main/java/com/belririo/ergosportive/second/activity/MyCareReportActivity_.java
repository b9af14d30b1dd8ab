/*
 * Adds extras injection, view binding and click wiring to MyCareReportActivity, using the
 * AndroidAnnotations notifier and builder types. During onCreate, init_ copies the name, user_sub
 * and email extras into fields and registers this object as the view listener, all before the base
 * onCreate runs. When any setContentView overload finishes, onViewChanged looks up the report
 * views by id, attaches the back and delete handlers, and only then calls init(). IntentBuilder_
 * writes extras under the same keys that injectExtras_ reads, so a value set on the builder
 * arrives in the matching field.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCareReportActivity_
    extends MyCareReportActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder setters and injectExtras_, so renaming one side alone
     * makes the extra silently stop arriving. The account value travels under the key "email".
     */
    public final static String NAME_EXTRA = "name";
    public final static String USER_SUB_EXTRA = "user_sub";
    public final static String ACCOUNT_EXTRA = "email";
    /**
     * Private notifier that only this activity's setContentView overloads fire. It holds the
     * listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry keyed by class. getBean returns null for a class that was never put, and
     * putBean replaces an earlier bean of the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current one and returns the old one,
        // so the registerOnViewChangedListener call inside init_ attaches to it. The old notifier
        // is restored after super.onCreate so later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that a setContentView made inside the base onCreate
        // already finds extras injected and the listener registered.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Id lookup used by onViewChanged. It returns null when the current layout has no view
        // with that id.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView so the new hierarchy is in place
        // before onViewChanged searches it. The same order holds in all three overloads.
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

    public static MyCareReportActivity_.IntentBuilder_ intent(Context context) {
        return new MyCareReportActivity_.IntentBuilder_(context);
    }

    public static MyCareReportActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyCareReportActivity_.IntentBuilder_(fragment);
    }

    public static MyCareReportActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MyCareReportActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout declares that widget type, otherwise it throws
        // ClassCastException. An id absent from the layout leaves its field null.
        sleep_score = ((TextView) hasViews.internalFindViewById(R.id.sleep_score));
        tv_sleeptime = ((TextView) hasViews.internalFindViewById(R.id.tv_sleep_time));
        tv_heartrate = ((TextView) hasViews.internalFindViewById(R.id.tv_heart_rate));
        tv_turntimes = ((TextView) hasViews.internalFindViewById(R.id.tv_movement));
        tv_breath = ((TextView) hasViews.internalFindViewById(R.id.tv_breath_rate));
        tv_sntisnore = ((TextView) hasViews.internalFindViewById(R.id.tv_anti_snore));
        tvSleepDurationTime = ((TextView) hasViews.internalFindViewById(R.id.tv_sleep_duration_time));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        home_calendar_ll_sec = ((ImageView) hasViews.internalFindViewById(R.id.home_calendar_ll_sec));
        llCalender = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_calender));
        home_date = ((TextView) hasViews.internalFindViewById(R.id.home_date));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        // The back and delete views are kept only as locals for wiring. A layout without one of
        // them simply gets no handler for it.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyCareReportActivity_.this.close();
                }

            }
            );
        }
        if (view_iv_delete!= null) {
            view_iv_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyCareReportActivity_.this.delete();
                }

            }
            );
        }
        // init() comes after every field is assigned and both listeners are set, so it can rely on
        // the bound views.
        init();
    }

    private void injectExtras_() {
        // getExtras returns null for an intent with no extras. In that case, and for each missing
        // key, the field keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(USER_SUB_EXTRA)) {
                userSub = extras_.getString(USER_SUB_EXTRA);
            }
            if (extras_.containsKey(ACCOUNT_EXTRA)) {
                account = extras_.getString(ACCOUNT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injecting after setIntent refreshes the fields from the new intent. Keys the new
        // intent lacks leave the earlier values in place.
        injectExtras_();
    }

    /**
     * Builds the launch Intent for this activity and remembers which fragment, if any, should
     * receive a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyCareReportActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyCareReportActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the builder's context. The fragment itself is
            // kept so startForResult can route the result back to it.
            super(fragment.getActivity(), MyCareReportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MyCareReportActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order decides who receives the result: support fragment, then platform fragment,
            // then an Activity context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context, whichever branch actually started
            // the activity.
            return new PostActivityStarter(context);
        }

        /**
         * For example, builder.name("Ana") stores "Ana" under NAME_EXTRA, and at launch
         * injectExtras_ sets name to "Ana".
         */
        public MyCareReportActivity_.IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        public MyCareReportActivity_.IntentBuilder_ userSub(String userSub) {
            return super.extra(USER_SUB_EXTRA, userSub);
        }

        public MyCareReportActivity_.IntentBuilder_ account(String account) {
            return super.extra(ACCOUNT_EXTRA, account);
        }

    }

}
