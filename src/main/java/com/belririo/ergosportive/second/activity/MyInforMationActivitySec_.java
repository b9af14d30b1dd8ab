/*
 * Adds view binding, click wiring and dependency setup to MyInforMationActivitySec, using the
 * AndroidAnnotations notifier and builder types. In onCreate, init_ creates the preferences helper
 * and the presenter and registers this object as the view listener, all before the base onCreate
 * runs. Any setContentView overload then triggers onViewChanged. That method resolves the profile
 * rows, labels, divider lines and icons by id and attaches twelve click handlers, each delegating
 * to one base-class action. IntentBuilder_ launches the activity with no extras of its own,
 * optionally for a result routed to a fragment.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.MyInformationPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyInforMationActivitySec_
    extends MyInforMationActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier fired only by this activity's setContentView overloads. It carries the
     * listener that init_ registers.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean registry. getBean yields null for a class that was never put, and a second
     * put for the same class replaces the first bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_'s registration attach to this activity's notifier. The old notifier
        // is restored after super.onCreate so registrations outside this activity are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must precede super.onCreate so that sp, the presenter and the listener already
        // exist for anything the base onCreate does, including a setContentView call.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used during binding. It returns null for ids missing from the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences helper is bound to this activity as its context and assigned before the
        // base onCreate can use sp.
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is obtained through its getInstance_ factory with this activity and a null
        // second argument. It is assigned before the base onCreate runs.
        myInformationPresenterSec = MyInformationPresenterSec_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView ensures the new views exist when onViewChanged
        // searches them. All three overloads follow this order.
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
     * Three entry points cover plain contexts, platform fragments and support fragments. Only the
     * fragment forms let startForResult deliver the result to that fragment.
     */
    public static MyInforMationActivitySec_ .IntentBuilder_ intent(Context context) {
        return new MyInforMationActivitySec_ .IntentBuilder_(context);
    }

    public static MyInforMationActivitySec_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyInforMationActivitySec_ .IntentBuilder_(fragment);
    }

    public static MyInforMationActivitySec_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MyInforMationActivitySec_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast requires the layout to declare that widget type, otherwise binding throws
        // ClassCastException. A missing id leaves its field null.
        timeDisplayRelativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_profile_time_display));
        tvTimeDisplay = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_time_display));
        noBindHideLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.nobind_hide_layout));
        usernameRelativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_profile_username));
        firstNameRelativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_profile_first_name));
        lastNameRelativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_profile_last_name));
        // The three divider lines, and the email and phone lines below, are kept as plain View
        // with no cast, so any widget type is accepted for them.
        usernameLine = hasViews.internalFindViewById(R.id.profile_username_line);
        firstnameLine = hasViews.internalFindViewById(R.id.profile_first_name_line);
        lastnameLine = hasViews.internalFindViewById(R.id.profile_last_name_line);
        emailRelativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.profile_fragment_item_identity));
        phoneRelativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.profile_fragment_item_phone));
        emailLine = hasViews.internalFindViewById(R.id.profile_fragment_item_identity_line);
        phoneLine = hasViews.internalFindViewById(R.id.profile_fragment_item_phone_line);
        tvMyPhone = ((TextView) hasViews.internalFindViewById(R.id.tv_my_phone));
        delYourAccountButton = ((Button) hasViews.internalFindViewById(R.id.del_your_account));
        tvMybedId = ((TextView) hasViews.internalFindViewById(R.id.tv_mybedId));
        tvHardwareVersion = ((TextView) hasViews.internalFindViewById(R.id.tv_my_hardware_version));
        tv_language = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_language));
        tv_firstname = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_first_name));
        tv_lastname = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_last_name));
        tv_username = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_username));
        tv_gender = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_gender));
        tv_birthday = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_birthday));
        tv_height = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_height));
        tv_weight = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_weight));
        tv_thickness = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_thickness));
        tv_units = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_idcode));
        tvMyEmail = ((TextView) hasViews.internalFindViewById(R.id.tv_my_email));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_head1_title));
        // The icon fields are only assigned here. No handler is set on them in this method.
        iv1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_1));
        iv2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_2));
        iv3 = ((ImageView) hasViews.internalFindViewById(R.id.iv_3));
        iv4 = ((ImageView) hasViews.internalFindViewById(R.id.iv_4));
        iv5 = ((ImageView) hasViews.internalFindViewById(R.id.iv_5));
        iv6 = ((ImageView) hasViews.internalFindViewById(R.id.iv_6));
        iv7 = ((ImageView) hasViews.internalFindViewById(R.id.iv_7));
        iv8 = ((ImageView) hasViews.internalFindViewById(R.id.iv_8));
        iv10 = ((ImageView) hasViews.internalFindViewById(R.id.iv_10));
        rlProfileThickness = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_profile_thickness));
        llMain = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_main));
        // These six rows are held only as locals because they are used solely for click wiring and
        // are not needed as fields afterwards.
        View view_rl_profile_gender = hasViews.internalFindViewById(R.id.rl_profile_gender);
        View view_rl_profile_language = hasViews.internalFindViewById(R.id.rl_profile_language);
        View view_rl_profile_birthday = hasViews.internalFindViewById(R.id.rl_profile_birthday);
        View view_rl_profile_height = hasViews.internalFindViewById(R.id.rl_profile_height);
        View view_rl_profile_weight = hasViews.internalFindViewById(R.id.rl_profile_weight);
        View view_rl_profile_uints = hasViews.internalFindViewById(R.id.rl_profile_uints);
        // Each handler is attached only when its view exists, so a layout lacking a row just
        // leaves that action unreachable without failing.
        if (delYourAccountButton!= null) {
            delYourAccountButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.delYourAccount();
                }

            }
            );
        }
        // The username, first-name and last-name rows are kept as fields and also receive
        // handlers, so the base class can use them outside this wiring.
        if (usernameRelativeLayout!= null) {
            usernameRelativeLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.forwardModifyUserName();
                }

            }
            );
        }
        if (firstNameRelativeLayout!= null) {
            firstNameRelativeLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.clickFirstName();
                }

            }
            );
        }
        if (lastNameRelativeLayout!= null) {
            lastNameRelativeLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.clickLastName();
                }

            }
            );
        }
        // Gender and language rows exist only as locals here. Their click actions are the only
        // link the activity keeps to them.
        if (view_rl_profile_gender!= null) {
            view_rl_profile_gender.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.forwardModifyGender();
                }

            }
            );
        }
        if (view_rl_profile_language!= null) {
            view_rl_profile_language.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.forwardLanguage();
                }

            }
            );
        }
        // The time-display row is also a field, so its click handler is attached through the bound
        // field rather than a local lookup.
        if (timeDisplayRelativeLayout!= null) {
            timeDisplayRelativeLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.timeDisplayChange();
                }

            }
            );
        }
        // Birthday, height and weight rows each forward to their own modify action. Their values
        // are shown in the separately bound tv_birthday, tv_height and tv_weight labels.
        if (view_rl_profile_birthday!= null) {
            view_rl_profile_birthday.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.forwardModifyBirthday();
                }

            }
            );
        }
        if (view_rl_profile_height!= null) {
            view_rl_profile_height.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.forwardModifyHeight();
                }

            }
            );
        }
        if (view_rl_profile_weight!= null) {
            view_rl_profile_weight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.forwardModifyWeight();
                }

            }
            );
        }
        // The thickness row reuses the rlProfileThickness field bound above rather than a fresh
        // lookup, so a null field means no handler.
        if (rlProfileThickness!= null) {
            rlProfileThickness.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.forwardModifyThickness();
                }

            }
            );
        }
        // The units row is found under the id rl_profile_uints, while its label comes from
        // tv_profile_idcode. Both ids must stay in the layout for the units row to be wired and
        // labelled.
        if (view_rl_profile_uints!= null) {
            view_rl_profile_uints.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyInforMationActivitySec_.this.forwardModifyUnits();
                }

            }
            );
        }
    }

    /**
     * Launch builder with no extra setters, so the started activity receives only what the caller
     * adds through the base builder methods.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyInforMationActivitySec_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyInforMationActivitySec_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the Intent context. The fragment is retained so
            // startForResult can route the result to it.
            super(fragment.getActivity(), MyInforMationActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // Same as the platform-fragment form, except the support fragment is stored and takes
            // first priority in startForResult.
            super(fragment.getActivity(), MyInforMationActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order decides who receives the result: support fragment first, then platform
            // fragment, then an Activity context.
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
            // The starter is built from the context held by the builder, whichever branch actually
            // started the activity.
            return new PostActivityStarter(context);
        }

    }

}
