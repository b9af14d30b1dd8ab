/*
 * Extends a forgot-password screen so that creating it sets up a preferences helper and a view
 * listener before the superclass's onCreate runs. Every later setContentView then binds the
 * widgets, attaches two click handlers and calls init(). Control runs from onCreate to init_, then
 * the superclass's onCreate, then setContentView, the notifier and onViewChanged. The static
 * intent methods return a builder aimed at this subclass, so callers start it rather than the
 * superclass. The builder remembers which fragment it was given, so a result goes back to that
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

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.google.android.material.textfield.TextInputLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ForgotPasswordActivity1 that supplies sp, binds the phone form, routes the back
 * arrow and the send button, and runs init() once the views are bound. It reads no extras.
 */
public final class ForgotPasswordActivity1_
    extends ForgotPasswordActivity1
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance owns its notifier, and setContentView notifies only this one, so only
     * listeners registered while it was current hear of a layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener; the previous
        // one is restored after creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ has to run while this notifier is current, because registerOnViewChangedListener
        // adds this activity to whichever notifier replaceNotifier last installed.
        init_(savedInstanceState);
        // If the superclass's onCreate calls setContentView, onViewChanged runs inside this call,
        // and sp is already set by then.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked because T is erased; the explicit casts in onViewChanged are where
        // a wrong view type would surface.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // A new SPUtil_ is made on each creation, with this activity as its Context.
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, which rebinds the views and runs init().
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
     * Each intent method returns a fresh builder, so extras or flags set on one builder never
     * carry over to another.
     */
    public static ForgotPasswordActivity1_.IntentBuilder_ intent(Context context) {
        return new ForgotPasswordActivity1_.IntentBuilder_(context);
    }

    public static ForgotPasswordActivity1_.IntentBuilder_ intent(Fragment fragment) {
        return new ForgotPasswordActivity1_.IntentBuilder_(fragment);
    }

    public static ForgotPasswordActivity1_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ForgotPasswordActivity1_.IntentBuilder_(supportFragment);
    }

    /**
     * A field stays null when the layout has no view with its id, and its listener is then
     * skipped. init() runs last, once every field is bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives this id to a view of a different
        // type, for example a plain View under et_phone.
        et_phone = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
        btnLogin = ((Button) hasViews.internalFindViewById(R.id.btn_login));
        tvLoginPhoneTips = ((TextView) hasViews.internalFindViewById(R.id.tv_login_phone_tips));
        userRegionNosText = ((TextView) hasViews.internalFindViewById(R.id.tv_user_region_nos));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_reset_back));
        phoneLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_phone_layout));
        phoneLayoutView = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_phone_layout_view));
        if (backImage!= null) {
            backImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The back arrow and the send button are the only views given listeners; the
                    // other bound views are left for init() and the superclass to use.
                    ForgotPasswordActivity1_.this.back();
                }

            });
        }
        if (btnLogin!= null) {
            btnLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgotPasswordActivity1_.this.forgot();
                }

            });
        }
        init();
    }

    /**
     * Builds the Intent for this subclass; start or startForResult picks the starting component
     * from whichever constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ForgotPasswordActivity1_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgotPasswordActivity1_.class);
        }

        /**
         * The context comes from getActivity() once, at construction, so the fragment must already
         * be attached when the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ForgotPasswordActivity1_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ForgotPasswordActivity1_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment first, then a platform fragment, then an Activity context; a
            // plain Context cannot get a result, so requestCode is dropped there.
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
            // The returned starter is built on the caller's context, even when a fragment started
            // the activity.
            return new PostActivityStarter(context);
        }

    }

}
