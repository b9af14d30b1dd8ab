/*
 * Wraps the profile-and-mattress settings screen. Before the superclass onCreate it creates the
 * preferences helper, registers for view callbacks and obtains the presenter. After each
 * setContentView it binds seventeen views, then routes taps on the units, gender, height, weight,
 * birth and thickness rows, plus back and confirm, to superclass methods. Finally it calls init().
 * The notifier that the registration targets is made current only while onCreate runs.
 * IntentBuilder_ starts the screen from a context, a platform fragment or a support fragment.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.SelectWeightAndThicknessPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectWeightAndThicknessActivitySec_ extends SelectWeightAndThicknessActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in onViewChangedNotifier_ and returns the previous notifier. init_
        // registers this activity on whichever notifier is current, so it must run inside this
        // window; restoring the old one afterwards keeps the two from mixing.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so sp and the presenter exist before super.onCreate and before the init()
        // call made from onViewChanged.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is missing from the current content. The unchecked generic cast
        // means a wrong type only fails at the caller's assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ receives this activity as its context and null as its second argument; the
        // presenter is assigned before any view is bound.
        selectWeightAndThicknessPresenterSec = SelectWeightAndThicknessPresenterSec_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Once the layout is attached, the notifier runs onViewChanged, which also calls init().
        // So init() runs once for every setContentView call, not once per activity.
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

    public static SelectWeightAndThicknessActivitySec_.IntentBuilder_ intent(Context context) {
        return new SelectWeightAndThicknessActivitySec_.IntentBuilder_(context);
    }

    public static SelectWeightAndThicknessActivitySec_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SelectWeightAndThicknessActivitySec_.IntentBuilder_(fragment);
    }

    public static SelectWeightAndThicknessActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectWeightAndThicknessActivitySec_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class with no registered bean; putBean with the same class replaces
        // the entry.
        return (T) beans_.get(clazz);
    }

    public <T> void  putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Every cast assumes the widget type used in the layout. A mismatch throws
        // ClassCastException, while a missing id just leaves the field null.
        tvSelectUnits = (TextView) hasViews.internalFindViewById(R.id.tv_select_units);
        tvUnitsHint = (TextView) hasViews.internalFindViewById(R.id.tv_units_hint);
        tvSelectGender = (TextView) hasViews.internalFindViewById(R.id.tv_select_gender);
        tvGenderHint = (TextView) hasViews.internalFindViewById(R.id.tv_gender_hint);
        tvSelectHeight = (TextView) hasViews.internalFindViewById(R.id.tv_select_height);
        tvHeightHint = (TextView) hasViews.internalFindViewById(R.id.tv_height_hint);
        tvSelectWeight = (TextView) hasViews.internalFindViewById(R.id.tv_select_weight);
        tvWeightHint = (TextView) hasViews.internalFindViewById(R.id.tv_weight_hint);
        tvSelectBirth = (TextView) hasViews.internalFindViewById(R.id.tv_select_birth);
        tvBirthHint = (TextView) hasViews.internalFindViewById(R.id.tv_birth_hint);
        tvSelectThickness = (TextView) hasViews.internalFindViewById(R.id.tv_select_thickness);
        // This field holds a RelativeLayout, unlike the other tv-prefixed fields. It, tvDesc,
        // clMain and the six hint views are bound without any click handler.
        tvThicknessDisplay = (RelativeLayout) hasViews.internalFindViewById(R.id.tv_mattress_thickness_display);
        tvThicknessHint = (TextView) hasViews.internalFindViewById(R.id.tv_thickness_hint);
        tvDesc = (TextView) hasViews.internalFindViewById(R.id.tv_desc);
        clMain = (ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main);
        ivBack = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        btnConfirm = (Button) hasViews.internalFindViewById(R.id.btn_select_weight_thickness_confirm);
        // Each row gets its handler only when it is present in the layout; the tap forwards
        // straight to the matching superclass method with no argument.
        if (tvSelectThickness != null) {
            tvSelectThickness.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectWeightAndThicknessActivitySec_.this.forwardModifyThickness();
                }
            });
        }
        if (tvSelectWeight != null) {
            tvSelectWeight.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectWeightAndThicknessActivitySec_.this.forwardModifyWeight();
                }
            });
        }
        if (tvSelectHeight != null) {
            tvSelectHeight.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectWeightAndThicknessActivitySec_.this.forwardModifyHeight();
                }
            });
        }
        if (tvSelectBirth != null) {
            tvSelectBirth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectWeightAndThicknessActivitySec_.this.forwardModifyBirthday();
                }
            });
        }
        if (tvSelectGender != null) {
            tvSelectGender.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectWeightAndThicknessActivitySec_.this.forwardModifyGender();
                }
            });
        }
        if (tvSelectUnits != null) {
            tvSelectUnits.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectWeightAndThicknessActivitySec_.this.forwardModifyUnits();
                }
            });
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectWeightAndThicknessActivitySec_.this.back();
                }
            });
        }
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SelectWeightAndThicknessActivitySec_.this.confirm();
                }
            });
        }
        // Called last so every field above is bound and every listener installed when init() runs;
        // a view missing from the layout reaches init() as a null field.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectWeightAndThicknessActivitySec_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, which is null for a detached
            // fragment. The fragment itself is kept so the result can return to it.
            super(fragment.getActivity(), SelectWeightAndThicknessActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectWeightAndThicknessActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then platform fragment, then an activity
            // context; whichever one starts the activity receives the result for requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive results, so the intent
                        // is started without requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter wraps the same context the builder was given.
            return new PostActivityStarter(context);
        }

    }

}
