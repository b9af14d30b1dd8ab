/*
 * Generated subclass of CreateAwsAccountActivity that wires its dependencies and views at runtime.
 * onCreate installs a private view-change notifier, creates the preference helper and presenter,
 * and then lets the parent's onCreate run, so a setContentView call made there triggers
 * onViewChanged. onViewChanged looks up the layout's views, attaches the back and login click
 * handlers and only then calls the parent's init(). The static intent factories return an
 * IntentBuilder_ that launches this activity from a context, a framework fragment or a support
 * fragment.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.AwsPresenter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateAwsAccountActivity_ extends CreateAwsAccountActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener once init_ registers it, and is fired by each of the
     * three setContentView overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener inside
        // init_ attaches to this activity's notifier, and the previous one is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so sp and awsPresenterSec are already set when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        awsPresenterSec = AwsPresenter_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload fires the notifier only after the content is in place, so onViewChanged
        // can find the newly inflated views.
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
     * Each factory only picks the IntentBuilder_ constructor that matches the caller, and that
     * choice decides how startForResult launches the activity.
     */
    public static CreateAwsAccountActivity_.IntentBuilder_ intent(Context context) {
        return new CreateAwsAccountActivity_.IntentBuilder_(context);
    }

    public static CreateAwsAccountActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CreateAwsAccountActivity_.IntentBuilder_(fragment);
    }

    public static CreateAwsAccountActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CreateAwsAccountActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Lookup is by the exact class key, so this returns null when nothing was stored under
        // that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the layout lacks that id, which is why both click listeners
        // below are attached only to non-null views.
        ivBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        noneTips = ((TextView) hasViews.internalFindViewById(R.id.login_none_tips));
        emailLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_login_email_layout));
        passwordLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_login_password_layout));
        emailLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_login_email_layout_view));
        passwordLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_login_password_layout_view));
        et_email = ((EditText) hasViews.internalFindViewById(R.id.et_login_email));
        et_password = ((EditText) hasViews.internalFindViewById(R.id.et_login_password));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        btnLogin = ((Button) hasViews.internalFindViewById(R.id.btn_login));
        tvLoginEmailTips = ((TextView) hasViews.internalFindViewById(R.id.tv_login_email_tips));
        tvLoginPasswordTips = ((TextView) hasViews.internalFindViewById(R.id.tv_login_password_tips));
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateAwsAccountActivity_.this.close();
                }
            });
        }
        if (btnLogin != null) {
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateAwsAccountActivity_.this.login();
                }
            });
        }
        // Called last, after every view field is assigned, so the parent's init() can rely on
        // them.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CreateAwsAccountActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreateAwsAccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CreateAwsAccountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CreateAwsAccountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context.
            // Any other context falls back to startActivity, where requestCode is ignored and no
            // result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
