package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * Subclass of UpdatePasswordActivity that reads the "email" and "session" extras, binds the
 * password form, routes its clicks and runs init() once either theme's layout is bound.
 */
public final class UpdatePasswordActivity_
        extends UpdatePasswordActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys shared by IntentBuilder_ and injectExtras_.
     */
    public final static String SESSION_EXTRA = "session";
    public final static String EMAIL_EXTRA = "email";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener, and the previous
        // one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so session and email are set when the superclass's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static UpdatePasswordActivity_.IntentBuilder_ intent(Context context) {
        return new UpdatePasswordActivity_.IntentBuilder_(context);
    }

    public static UpdatePasswordActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new UpdatePasswordActivity_.IntentBuilder_(fragment);
    }

    public static UpdatePasswordActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new UpdatePasswordActivity_.IntentBuilder_(supportFragment);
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
        etEnterNewPassword = hasViews.internalFindViewById(R.id.et_enter_new_password);
        etEnterNewPasswordAgain = hasViews.internalFindViewById(R.id.et_enter_new_password_again);
        tvEmail = hasViews.internalFindViewById(R.id.tv_email);
        tvNewPassword = hasViews.internalFindViewById(R.id.tv_new_password);
        btnConfirm = hasViews.internalFindViewById(R.id.btn_confirm);
        tvPasswordTips = hasViews.internalFindViewById(R.id.tv_password_tips);
        ivNewPasswordStatus = hasViews.internalFindViewById(R.id.iv_new_password_status);
        ivNewPasswordStatusAgain = hasViews.internalFindViewById(R.id.iv_new_password_status_again);
        // Views that only carry a click handler are kept as locals.
        View view_iv_close = hasViews.internalFindViewById(R.id.iv_close);
        if (view_iv_close != null) {
            view_iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UpdatePasswordActivity_.this.close();
                }
            });
        }
        if (ivNewPasswordStatus != null) {
            ivNewPasswordStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UpdatePasswordActivity_.this.changePasswordStates();
                }
            });
        }
        if (ivNewPasswordStatusAgain != null) {
            ivNewPasswordStatusAgain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UpdatePasswordActivity_.this.changePasswordStates2();
                }
            });
        }
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UpdatePasswordActivity_.this.updatePassword();
                }
            });
        }
        init();
    }

    /**
     * Copies only the extras whose key is present; an absent key keeps the field's earlier value.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SESSION_EXTRA)) {
                session = extras_.getString(SESSION_EXTRA);
            }
            if (extras_.containsKey(EMAIL_EXTRA)) {
                email = extras_.getString(EMAIL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the new intent.
        injectExtras_();
    }

    /**
     * Intent builder for this activity. The fragment constructors need an attached fragment, as they
     * use its getActivity() as the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdatePasswordActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdatePasswordActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), UpdatePasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UpdatePasswordActivity_.class);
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
            return new PostActivityStarter(context);
        }

        public UpdatePasswordActivity_.IntentBuilder_ session(String session) {
            return super.extra(SESSION_EXTRA, session);
        }

        public UpdatePasswordActivity_.IntentBuilder_ email(String email) {
            return super.extra(EMAIL_EXTRA, email);
        }

    }

}
