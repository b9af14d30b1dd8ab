/*
 * Extends RegisterActivitySec with AndroidAnnotations wiring for a registration form. onCreate
 * first runs init_, which assigns sp, registers this activity as a view listener and obtains the
 * registerPresenterSec instance; only then does the parent's onCreate run. Every setContentView
 * then fires onViewChanged, which binds the form's many fields by id, attaches six click handlers
 * that call into the parent, and finally calls init(). The static intent methods return an
 * IntentBuilder_ that launches this subclass from a Context or from either fragment type, with or
 * without a request code.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.RegisterPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivitySec_
    extends RegisterActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier belonging to this activity; the setContentView overloads signal it, and it calls
     * back onViewChanged on the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped to this instance's one so that the registration
        // inside init_ is captured here. The old notifier comes back after super.onCreate, keeping
        // the swap scoped to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // By the time the parent's onCreate runs, sp and registerPresenterSec are assigned and
        // view binding is armed.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Resolves an id against the current content view; a missing id gives null. The cast to T is
     * unchecked, so a wrong type surfaces only where the result is cast.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        // Must happen while this instance's notifier is current, which onCreate guarantees by
        // calling init_ inside the swap.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before the parent's onCreate and before any view binding, so both init() and
        // the click handlers can rely on it.
        registerPresenterSec = RegisterPresenterSec_.getInstance_(this, null);
    }

    /**
     * Each overload installs the view through the parent first and then notifies. A second call
     * rebinds every field, re-attaches the click handlers and runs init() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * Entry points for launching this screen; the Context form suits an activity, and the fragment
     * forms let the fragment receive a result.
     */
    public static RegisterActivitySec_ .IntentBuilder_ intent(Context context) {
        return new RegisterActivitySec_ .IntentBuilder_(context);
    }

    public static RegisterActivitySec_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new RegisterActivitySec_ .IntentBuilder_(fragment);
    }

    public static RegisterActivitySec_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RegisterActivitySec_ .IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T >T getBean(Class<T> beanClass) {
        // Gives null when nothing was stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        // One bean per class; a repeated put overwrites the previous value.
        beans_.put(beanClass, bean);
    }

    /**
     * Every id lookup returns null if the layout lacks that view, and the casts assume each id
     * maps to the stated widget type.
     */
    public void onViewChanged(HasViews hasViews) {
        userRegionNosText = ((TextView) hasViews.internalFindViewById(R.id.tv_login_phone_region_no));
        iv_close_page = ((ImageView) hasViews.internalFindViewById(R.id.iv_close));
        userRegionText = ((TextView) hasViews.internalFindViewById(R.id.user_regin_text));
        ll_agree = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_agree));
        ll_age = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_age));
        mIvAgree1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_agree_1));
        mIvAgree2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_agree_2));
        mTvAgree1 = ((TextView) hasViews.internalFindViewById(R.id.tv_agree_1));
        mTvAgree2 = ((TextView) hasViews.internalFindViewById(R.id.tv_agree_2));
        noneTips = ((TextView) hasViews.internalFindViewById(R.id.register_none_tips));
        phoneLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_register_phone_layout));
        phoneInputLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_register_phone_input_layout));
        tvRegisterPhoneTips = ((TextView) hasViews.internalFindViewById(R.id.tv_register_phone_tips));
        et_phone = ((EditText) hasViews.internalFindViewById(R.id.et_register_phone));
        codeLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_register_code_layout));
        tvRegisterCodeTips = ((TextView) hasViews.internalFindViewById(R.id.tv_register_code_tips));
        et_code = ((EditText) hasViews.internalFindViewById(R.id.et_register_code));
        sendCodeButton = ((Button) hasViews.internalFindViewById(R.id.btn_send_code));
        emailLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_register_email_layout));
        passwordLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_register_password_layout));
        repasswordLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_register_repassword_layout));
        phoneInputLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_register_phone_input_layout_view));
        codeLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_register_code_layout_view));
        emailLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_register_email_layout_view));
        passwordLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_register_password_layout_view));
        repasswordLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_register_repassword_layout_view));
        et_email = ((EditText) hasViews.internalFindViewById(R.id.et_register_email));
        et_password = ((EditText) hasViews.internalFindViewById(R.id.et_register_password));
        et_repassword = ((EditText) hasViews.internalFindViewById(R.id.et_register_repassword));
        policyConfirm = ((CheckBox) hasViews.internalFindViewById(R.id.policy_confirm));
        tvPolicyConfirm = ((TextView) hasViews.internalFindViewById(R.id.tv_policy_confirm));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        tvRegisterSignin = ((TextView) hasViews.internalFindViewById(R.id.tv_register_signin));
        cb_privacy = ((CheckBox) hasViews.internalFindViewById(R.id.cb_privacy));
        tv_policy = ((TextView) hasViews.internalFindViewById(R.id.tv_policy));
        tvEmailTips = ((TextView) hasViews.internalFindViewById(R.id.tv_register_email_tips));
        tvPasswordTips = ((TextView) hasViews.internalFindViewById(R.id.tv_register_password_tips));
        tvRePasswordTips = ((TextView) hasViews.internalFindViewById(R.id.tv_register_repassword_tips));
        btnRegister = ((Button) hasViews.internalFindViewById(R.id.btn_register_reg));
        // These two views are kept only as locals because they are needed solely to attach click
        // handlers.
        View view_btn_select_layout = hasViews.internalFindViewById(R.id.btn_select_layout);
        View view_iv_head_close = hasViews.internalFindViewById(R.id.iv_head_close);
        // Each listener is attached only when its view exists, so a layout missing one of these
        // ids simply has no handler for it rather than crashing.
        if (view_btn_select_layout!= null) {
            view_btn_select_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Tapping the region selector runs the parent's selectRegion.
                    RegisterActivitySec_.this.selectRegion();
                }

            }
            );
        }
        // iv_close_page is the field bound from R.id.iv_close above, and it closes through
        // closeThisActivity.
        if (iv_close_page!= null) {
            iv_close_page.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivitySec_.this.closeThisActivity();
                }

            }
            );
        }
        // The send-code button calls the parent's sendCode; no rate limiting or state check
        // happens at this level.
        if (sendCodeButton!= null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivitySec_.this.sendCode();
                }

            }
            );
        }
        // Separate from iv_close_page: the header close icon calls the parent's close rather than
        // closeThisActivity.
        if (view_iv_head_close!= null) {
            view_iv_head_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivitySec_.this.close();
                }

            }
            );
        }
        // Submitting goes straight to the parent's register method, which is left to read the
        // bound edit texts and check boxes.
        if (btnRegister!= null) {
            btnRegister.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivitySec_.this.register();
                }

            }
            );
        }
        // The sign-in link runs the parent's signIn.
        if (tvRegisterSignin!= null) {
            tvRegisterSignin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivitySec_.this.signIn();
                }

            }
            );
        }
        // Called last, after all fields are bound and all six listeners are set. Any listener
        // init() sets on one of these views replaces the one attached here.
        init();
    }

    /**
     * Launch builder for this subclass; the base ActivityIntentBuilder holds the intent, the last
     * options and the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RegisterActivitySec_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RegisterActivitySec_ .class);
        }

        /**
         * Uses the platform fragment's host activity as context and remembers the fragment so that
         * it receives the result.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivitySec_ .class);
            this.fragment = fragment;
        }

        /**
         * Same as the platform form, but for a support fragment, which startForResult checks
         * first.
         */
        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivitySec_ .class);
            fragmentSupport = fragment;
        }

        /**
         * Launcher priority is support fragment, platform fragment, Activity context, then plain
         * startActivity. Example: a builder from a support fragment with requestCode 9 calls that
         * fragment's startActivityForResult, and the result returns to the fragment. A builder
         * from an application Context loses the 9 because startActivity has no result path.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter is bound to the builder's context regardless of which branch performed
            // the launch.
            return new PostActivityStarter(context);
        }

    }

}
