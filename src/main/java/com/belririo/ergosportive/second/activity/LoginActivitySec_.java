/*
 * Makes the login screen runnable by injecting its preference helper and login presenter, copying
 * the isFromRegister, email and password string extras into fields, and binding its input, tip and
 * layout views by id. It also wires the region picker, back, forgot, login and license controls to
 * the screen's handler methods. onCreate installs a per-instance notifier so init_ registers this
 * activity with it. Each setContentView overload then fires onViewChanged, which ends by calling
 * init() once every view field is set. The nested builder writes the three extras under the same
 * keys that injectExtras_ reads.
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
import com.belririo.ergosportive.second.present.LoginPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivitySec_
        extends LoginActivitySec
        implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * These extra keys are shared by the builder setters and injectExtras_; both sides must use
     * the same constants or the values will not be found.
     */
    public final static String PASSWORD_EXTRA = "password";
    public final static String IS_FROM_REGISTER_EXTRA = "isFromRegister";
    public final static String EMAIL_EXTRA = "email";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in init_ is made on it; the
        // old one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so sp, loginPresenterSec and the extras fields already hold
        // values when the superclass builds the screen.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginPresenterSec = LoginPresenterSec_.getInstance_(this, null);
        // Extras are read last in init_, from getIntent(), which at this point is the launching
        // intent.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged after the layout is in place, so each id lookup can find its view
        // and init() runs with the fields bound.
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
     * For example, LoginActivitySec_.intent(context).email("x").password("y").start() launches
     * this screen with both extras, and injectExtras_ then sets email to "x" and password to "y".
     */
    public static LoginActivitySec_.IntentBuilder_ intent(Context context) {
        return new LoginActivitySec_.IntentBuilder_(context);
    }

    public static LoginActivitySec_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivitySec_.IntentBuilder_(fragment);
    }

    public static LoginActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new LoginActivitySec_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null if no bean of that class was stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the layout, and those fields stay null; only
        // the five controls checked below get click listeners.
        userRegionNosText = ((TextView) hasViews.internalFindViewById(R.id.tv_login_phone_region_no));
        userRegionText = ((TextView) hasViews.internalFindViewById(R.id.user_regin_text));
        ivBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        noneTips = ((TextView) hasViews.internalFindViewById(R.id.login_none_tips));
        phoneLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_login_phone_layout));
        phoneInputLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_login_phone_input_layout));
        tvLoginPhoneTips = ((TextView) hasViews.internalFindViewById(R.id.tv_login_phone_tips));
        emailLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_login_email_layout));
        passwordLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_login_password_layout));
        phoneInputLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_login_phone_input_layout_view));
        emailLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_login_email_layout_view));
        passwordLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_login_password_layout_view));
        et_phone = ((EditText) hasViews.internalFindViewById(R.id.et_login_phone));
        et_email = ((EditText) hasViews.internalFindViewById(R.id.et_login_email));
        et_password = ((EditText) hasViews.internalFindViewById(R.id.et_login_password));
        cb_agree = ((CheckBox) hasViews.internalFindViewById(R.id.cb_login_save));
        cb_privacy = ((CheckBox) hasViews.internalFindViewById(R.id.cb_privacy));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        tvLoginRegister = ((TextView) hasViews.internalFindViewById(R.id.tv_login_register));
        tvLoginRegisterChina = ((TextView) hasViews.internalFindViewById(R.id.tv_login_register_china));
        tvLoginPrivacyPolicy = ((TextView) hasViews.internalFindViewById(R.id.tv_login_privacy_policy));
        btnLogin = ((Button) hasViews.internalFindViewById(R.id.btn_login));
        tvLoginEmailTips = ((TextView) hasViews.internalFindViewById(R.id.tv_login_email_tips));
        tvLoginPasswordTips = ((TextView) hasViews.internalFindViewById(R.id.tv_login_password_tips));
        ivLogo = ((ImageView) hasViews.internalFindViewById(R.id.iv_logo));
        tv_login_email_hint = ((TextView) hasViews.internalFindViewById(R.id.tv_login_email_hint));
        tv_login_password_hint = ((TextView) hasViews.internalFindViewById(R.id.tv_login_password_hint));
        ll_privacy = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_privacy));
        ll_privacy_ch = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_privacy_ch));
        tv_policy = ((TextView) hasViews.internalFindViewById(R.id.tv_policy));
        // Kept as locals because they are needed only to attach click listeners; the region
        // selector row calls selectRegion.
        View btn_selsct_rigon = hasViews.internalFindViewById(R.id.btn_select_layout);
        View tv_login_forgot = hasViews.internalFindViewById(R.id.tv_login_forgot);
        View tv_login_privacy_policy_main = hasViews.internalFindViewById(R.id.tv_login_privacy_policy_main);
        if (btn_selsct_rigon!= null) {
            btn_selsct_rigon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivitySec_.this.selectRegion();
                }
            });
        }
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivitySec_.this.close();
                }
            });
        }
        if (tv_login_forgot!= null) {
            tv_login_forgot.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivitySec_.this.forgot();
                }
            });
        }
        if (btnLogin!= null) {
            btnLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivitySec_.this.login();
                }
            });
        }
        // This control calls EndUserLicense; tvLoginPrivacyPolicy above is bound but gets no
        // listener here.
        if (tv_login_privacy_policy_main!= null) {
            tv_login_privacy_policy_main.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivitySec_.this.EndUserLicense();
                }
            });
        }
        // Called last, after all view fields and listeners are set, so the screen's init() can
        // rely on them; it runs again on every later setContentView call.
        init();
    }

    private void injectExtras_() {
        // getExtras() is null when the intent carries no extras, and then all three fields keep
        // their current values.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each field is overwritten only when its key is present, so a missing key leaves the
            // earlier value in place; a key that is present with a null value sets the field to
            // null.
            if (extras_.containsKey(IS_FROM_REGISTER_EXTRA)) {
                isFromRegister = extras_.getString(IS_FROM_REGISTER_EXTRA);
            }
            if (extras_.containsKey(EMAIL_EXTRA)) {
                email = extras_.getString(EMAIL_EXTRA);
            }
            if (extras_.containsKey(PASSWORD_EXTRA)) {
                password = extras_.getString(PASSWORD_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again after the intent is replaced keeps isFromRegister, email and
        // password in step with the new intent; keys absent from it do not clear the old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builder for this activity; the chosen constructor sets at most one fragment field, and that
     * field decides how startForResult launches.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoginActivitySec_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivitySec_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The hosting activity becomes the context, and the fragment is kept so it receives
            // the result.
            super(fragment.getActivity(), LoginActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context;
            // intent and lastOptions come from the base builder.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to deliver a result, so the request
                        // code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored as a string extra, so the flag travels as text, not as a boolean.
         */
        public LoginActivitySec_.IntentBuilder_ isFromRegister(String isFromRegister) {
            return super.extra(IS_FROM_REGISTER_EXTRA, isFromRegister);
        }

        /**
         * Each setter returns the builder, so extras can be chained before start.
         */
        public LoginActivitySec_.IntentBuilder_ email(String email) {
            return super.extra(EMAIL_EXTRA, email);
        }

        public LoginActivitySec_.IntentBuilder_ password(String password) {
            return super.extra(PASSWORD_EXTRA, password);
        }

    }

}
