/*
 * Extends MyCareActivitySec to fill in its preference helper, presenter, intent extra, view fields
 * and click handlers. Before super.onCreate, init_ creates SPUtil_ and MyCareresneterSec_,
 * registers the activity on this instance's OnViewChangedNotifier, and reads the finish flag from
 * the launching intent. Any setContentView call during super.onCreate then reaches onViewChanged,
 * which binds the views, routes taps to back and trackApply, and calls init() last. setIntent
 * reads the extras again, so a replacement intent can update the flag. IntentBuilder_ adds a
 * finish setter that writes the same key.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.MyCareresneterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCareActivitySec_
    extends MyCareActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This key is read back in injectExtras_, and it matches the literal that
     * IntentBuilder_.finish writes.
     */
    public final static String FINISH_EXTRA = "finish";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * At most one bean per class key. getBean returns null for an absent class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is restored after super.onCreate, so the registration in init_
        // applies only to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected here, before super.onCreate, so superclass code already sees the
        // finish value from the intent.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A wrong target type fails with ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is created with this activity as context and null as the second argument.
        myCareresneterSec = MyCareresneterSec_.getInstance_(this, null);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the layout is attached lets onViewChanged find the views. Each
        // setContentView rebinds the fields.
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

    public static MyCareActivitySec_.IntentBuilder_ intent(Context context) {
        return new MyCareActivitySec_.IntentBuilder_(context);
    }

    public static MyCareActivitySec_.IntentBuilder_ intent(Fragment fragment) {
        return new MyCareActivitySec_.IntentBuilder_(fragment);
    }

    public static MyCareActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MyCareActivitySec_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views absent from the layout leave their field null.
        scvCareState = hasViews.internalFindViewById(R.id.scv_mycare_state);
        iv_add = hasViews.internalFindViewById(R.id.iv_head1_add);
        rv_cares = hasViews.internalFindViewById(R.id.rv_mycare_cares);
        ivBack = hasViews.internalFindViewById(R.id.iv_back);
        llMain = hasViews.internalFindViewById(R.id.ll_main);
        tvNoData = hasViews.internalFindViewById(R.id.tv_no_alarm_data);
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyCareActivitySec_.this.back();
                }

            });
        }
        // A tap on the add icon in the header calls trackApply.
        if (iv_add!= null) {
            iv_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyCareActivitySec_.this.trackApply();
                }

            });
        }
        // Called after every field and listener is set, so init can use them.
        MyCareActivitySec_.this.init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras at all, finish keeps its current value.
        if (extras_!= null) {
            // The containsKey check matters because getBoolean would return false for a missing
            // key. Without it, an intent lacking the key would reset finish.
            if (extras_.containsKey(FINISH_EXTRA)) {
                finish = extras_.getBoolean(FINISH_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from the new intent. If that intent lacks the key, the previously
        // injected value stays.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyCareActivitySec_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MyCareActivitySec_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyCareActivitySec_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The support fragment's activity is the context, and the fragment is kept so
            // startForResult delivers the result to it.
            super(fragment.getActivity(), MyCareActivitySec_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, then platform fragment, then
            // an Activity context, then any other context.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is unused
                        // on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public MyCareActivitySec_.IntentBuilder_ finish(boolean finish) {
            // Stores the flag under the key that injectExtras_ reads. Passing true or false sets
            // the field when the activity is created or receives a new intent.
            return super.extra("finish", finish);
        }

    }

}
