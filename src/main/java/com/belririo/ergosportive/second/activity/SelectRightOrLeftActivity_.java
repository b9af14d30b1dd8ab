/*
 * Wraps the right-or-left selection screen. Before the superclass onCreate it sets up the
 * preferences helper and registers itself with a notifier that is current only during onCreate.
 * After every setContentView it binds the two side buttons and the main layout, and routes clicks
 * on right, left, back and confirm to superclass methods. No extras are read; IntentBuilder_
 * starts the screen from a context or a fragment and returns a result to whichever one launched
 * it.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public final class SelectRightOrLeftActivity_ extends SelectRightOrLeftActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's, so
        // registerOnViewChangedListener in init_ adds this activity to onViewChangedNotifier_. The
        // prior notifier is restored afterwards so other components do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ comes before super.onCreate so sp is set before any superclass code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is absent from the current content. The generic cast is
        // unchecked, so a wrong type shows up as ClassCastException at the caller.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets onViewChanged find the views; a repeated call
        // binds the fields again and installs fresh listeners.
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

    public static SelectRightOrLeftActivity_.IntentBuilder_ intent(Context context) {
        return new SelectRightOrLeftActivity_.IntentBuilder_(context);
    }

    public static SelectRightOrLeftActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SelectRightOrLeftActivity_.IntentBuilder_(fragment);
    }

    public static SelectRightOrLeftActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectRightOrLeftActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Looks up by class key and gives null if no bean was put for that class; putBean for an
        // existing class replaces the old bean.
        return (T) beans_.get(clazz);
    }

    public <T> void  putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // The btn_right and btn_left views must be Button instances here, while the bed-side
        // screen casts the same ids to RelativeLayout; a mismatch throws ClassCastException.
        btnRight = (Button) hasViews.internalFindViewById(R.id.btn_right);
        btnLeft = (Button) hasViews.internalFindViewById(R.id.btn_left);
        clMain = (ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main);
        // Back and confirm are looked up as plain View, not stored in fields, because only their
        // click handlers are needed.
        View backView = hasViews.internalFindViewById(R.id.iv_back);
        View confirmView = hasViews.internalFindViewById(R.id.btn_confirm);
        // Each handler is attached only if its view exists, so a layout missing an id still loads
        // with that action unwired.
        if (btnRight != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectRightOrLeftActivity_.this.selectRight();
                }
            });
        }
        if (btnLeft != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectRightOrLeftActivity_.this.selectLeft();
                }
            });
        }
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectRightOrLeftActivity_.this.close();
                }
            });
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectRightOrLeftActivity_.this.confirm();
                }
            });
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectRightOrLeftActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context; it is null for a detached
            // fragment.
            super(fragment.getActivity(), SelectRightOrLeftActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectRightOrLeftActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then platform fragment, then the context if it
            // is an activity; the first match receives the result for requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an activity there is nowhere to deliver a result, so the intent
                        // is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
