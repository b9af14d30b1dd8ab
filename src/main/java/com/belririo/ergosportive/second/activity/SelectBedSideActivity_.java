/*
 * Wraps the bed-side selection screen. Before the superclass onCreate runs, it creates the
 * preferences helper, reads the deviceId extra and registers itself for view notifications. After
 * that, every setContentView call triggers onViewChanged, which looks up the layout's views and
 * wires the right, both, left and back clicks to superclass methods. This activity's own notifier
 * is made the current static one only while onCreate runs, so the registration lands on this
 * instance. IntentBuilder_ lets callers build a launch intent carrying deviceId and start it from
 * a context or from either kind of fragment.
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
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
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

public final class SelectBedSideActivity_ extends SelectBedSideActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

    public static final String DEVICE_ID_EXTRA = "deviceId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was installed before, so it can be put back at
        // the end. registerOnViewChangedListener in init_ adds to whichever notifier is current,
        // which is why init_ must run between these two calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that sp and deviceId are already set when the superclass
        // code runs, including any setContentView call it makes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the old notifier keeps later registrations from other components off this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. It returns null when the id is not in the current content view,
        // and a wrong expected type only fails with ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so the lookups in onViewChanged can find
        // views. Each later call binds the fields again and replaces the click listeners.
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

    public static SelectBedSideActivity_.IntentBuilder_ intent(Context context) {
        return new SelectBedSideActivity_.IntentBuilder_(context);
    }

    public static SelectBedSideActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SelectBedSideActivity_.IntentBuilder_(fragment);
    }

    public static SelectBedSideActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectBedSideActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Looks up by exact class key; a class that was never put yields null.
        return (T) beans_.get(clazz);
    }

    public <T> void  putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the view with that id has that widget type; a mismatch throws
        // ClassCastException. btnConfirm and clMain are only bound here, with no click handler
        // attached.
        btnRight = (RelativeLayout) hasViews.internalFindViewById(R.id.btn_right);
        btnBoth = (RelativeLayout) hasViews.internalFindViewById(R.id.btn_both);
        btnLeft = (RelativeLayout) hasViews.internalFindViewById(R.id.btn_left);
        btnConfirm = (Button) hasViews.internalFindViewById(R.id.btn_confirm);
        clMain = (ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main);
        View backView = hasViews.internalFindViewById(R.id.iv_back);
        // The null checks let a layout without one of these ids still load; that view just gets no
        // handler.
        if (btnRight != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectBedSideActivity_.this.selectRight();
                }
            });
        }
        if (btnBoth != null) {
            btnBoth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectBedSideActivity_.this.selectBoth();
                }
            });
        }
        if (btnLeft != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectBedSideActivity_.this.selectLeft();
                }
            });
        }
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectBedSideActivity_.this.close();
                }
            });
        }
    }

    private void injectExtras_() {
        // Sets deviceId only when the intent has extras and the key is present; otherwise the
        // field keeps whatever value it had. getString yields null if the stored value is not a
        // String.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(DEVICE_ID_EXTRA)) {
                deviceId = extras_.getString("deviceId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again lets a replacement intent's deviceId override the one read at
        // creation.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectBedSideActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context; getActivity gives null
            // for a fragment that is not attached.
            super(fragment.getActivity(), SelectBedSideActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectBedSideActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start goes first through a support fragment, then a platform fragment, then the
            // context as an activity, so the result returns to whichever one started it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so this falls
                        // back to a plain start and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SelectBedSideActivity_.IntentBuilder_ deviceId(String extraValue) {
            // Uses the same key that injectExtras_ checks and returns the builder for chaining,
            // e.g. intent(ctx).deviceId(id).startForResult(code).
            return super.extra("deviceId", extraValue);
        }

    }

}
