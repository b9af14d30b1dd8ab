/*
 * Makes the help-center screen runnable by injecting its preference helper and presenter, binding
 * its views by id and sending their clicks to the screen's own handler methods. During onCreate a
 * per-instance OnViewChangedNotifier becomes the current one, so init_ registers this activity
 * with it. Each setContentView overload then fires that notifier, which calls onViewChanged to
 * fill the view fields and attach listeners. The nested builder creates intents for this activity
 * and starts it from a context, a platform fragment or a support fragment.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.HelpCenterPresentSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpCenterActivitySec_
        extends HelpCenterActivitySec
        implements HasViews, OnViewChangedListener, BeanHolder
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean registry keyed by class; it holds one bean per class, and a later putBean
     * replaces the earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the static current one and keeps the old one, so the
        // registration inside init_ lands here and not on another activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so sp and helpCenterPresentSec are already set and the
        // listener is registered when the superclass creates the screen; a setContentView made
        // there binds the views at once.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back; this one stays referenced by the field, so later
        // setContentView calls still reach onViewChanged.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through the activity; the result is null when the id is
        // not in the current content view, and onViewChanged checks for that before adding
        // listeners.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        // Static call that adds this activity to whichever notifier is current, which here is
        // onViewChangedNotifier_ because of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Passes this activity as context and null as the root fragment.
        helpCenterPresentSec = HelpCenterPresentSec_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has set the view; otherwise the id lookups in
        // onViewChanged would find nothing.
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
     * For example, HelpCenterActivitySec_.intent(context).start() builds an intent aimed at this
     * class and launches it.
     */
    public static HelpCenterActivitySec_.IntentBuilder_ intent(Context context) {
        return new HelpCenterActivitySec_.IntentBuilder_(context);
    }

    public static HelpCenterActivitySec_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpCenterActivitySec_.IntentBuilder_(fragment);
    }

    public static HelpCenterActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new HelpCenterActivitySec_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean was stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may give null if the layout lacks that id; the field then keeps null and the
        // listener blocks below skip it.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        iv1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_1));
        iv2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_2));
        iv3 = ((ImageView) hasViews.internalFindViewById(R.id.iv_3));
        iv4 = ((ImageView) hasViews.internalFindViewById(R.id.iv_4));
        iv5 = ((ImageView) hasViews.internalFindViewById(R.id.iv_5));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        rl_privacy_policy = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_privacy_policy));
        rl_privacy_policy_ch = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_privacy_policy_ch));
        rl_privacy_policy_user = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_privacy_policy_user));
        ivBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        view_privacy_policy_ch = hasViews.internalFindViewById(R.id.view_privacy_policy_ch);
        view_privacy_policy = hasViews.internalFindViewById(R.id.view_privacy_policy);
        view_privacy_policy_user = hasViews.internalFindViewById(R.id.view_privacy_policy_user);
        // These four rows are kept only as locals because they need nothing but a click listener;
        // rl_about_5 leads to gotoVideo.
        View view_faq = hasViews.internalFindViewById(R.id.rl_help_center_faq);
        View view_about_5 = hasViews.internalFindViewById(R.id.rl_about_5);
        View view_instruction = hasViews.internalFindViewById(R.id.rl_help_center_instruction);
        View view_message = hasViews.internalFindViewById(R.id.rl_send_message);
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpCenterActivitySec_.this.back();
                }
            });
        }
        if (view_faq!= null) {
            view_faq.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpCenterActivitySec_.this.gotoFaq();
                }
            });
        }
        if (view_about_5!= null) {
            view_about_5.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpCenterActivitySec_.this.gotoVideo();
                }
            });
        }
        if (view_instruction!= null) {
            view_instruction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpCenterActivitySec_.this.gotoInstruction();
                }
            });
        }
        if (view_message!= null) {
            view_message.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpCenterActivitySec_.this.gotoSendMessage();
                }
            });
        }
        // Each privacy row has its own handler: rl_privacy_policy calls eula,
        // rl_privacy_policy_user calls eulauser and rl_privacy_policy_ch calls eulaPrivacy.
        if (rl_privacy_policy!= null) {
            rl_privacy_policy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpCenterActivitySec_.this.eula();
                }
            });
        }
        if (rl_privacy_policy_user!= null) {
            rl_privacy_policy_user.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpCenterActivitySec_.this.eulauser();
                }
            });
        }
        if (rl_privacy_policy_ch!= null) {
            rl_privacy_policy_ch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpCenterActivitySec_.this.eulaPrivacy();
                }
            });
        }
    }

    /**
     * Fluent intent builder; the constructor sets at most one of the two fragment fields, and that
     * field decides how startForResult launches.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<HelpCenterActivitySec_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpCenterActivitySec_.class);
        }

        /**
         * Uses the fragment's hosting activity as the context and keeps the fragment so the result
         * is delivered to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelpCenterActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HelpCenterActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then the context if it
            // is an Activity; intent and lastOptions are the builder's inherited intent and
            // options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
