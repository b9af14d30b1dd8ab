/*
 * Extends MainActivitySec with the setup the base class relies on: it creates the preference
 * helper and presenter, copies launch extras into fields, looks up views and attaches click
 * handlers, and offers a builder for launch intents. onCreate makes this activity's notifier
 * current while init_ registers the activity as a view listener, then runs the base onCreate. When
 * any setContentView overload runs, the notifier calls onViewChanged, which fills the view fields,
 * binds the drawer and menu clicks to base-class methods and calls initView last. Extra keys are
 * shared by the builder's setters and injectExtras_, so both sides must agree on name and type.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ui.CustomViewPager;
import com.belririo.ergosportive.second.present.MainPresenterSec_;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivitySec_
    extends MainActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys of the launch extras; each is written by the matching IntentBuilder_ setter and read
     * back by injectExtras_, so renaming only one side silently drops that value.
     */
    public final static String TYPE_EXTRA = "type";
    public final static String APPLY_ACCOUNT_EXTRA = "apply_account";
    /**
     * Per-activity notifier: onCreate makes it current while init_ registers, and each
     * setContentView overload fires it so onViewChanged binds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String IS_FROM_SPLASH_EXTRA = "isFromSplash";
    public final static String REPLY_ACCOUNT_EXTRA = "reply_account";
    public final static String IS_FROM_LANGUAGE_ACTIVITY_EXTRA = "isFromLanguageActivity";
    public final static String IS_OPEN_GARMIN_EXTRA = "isOpenGarmin";
    /**
     * Backing store for the BeanHolder lookups, keyed by class, so each class holds at most one
     * bean.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this activity's notifier as the current one and returns the
        // previous one, so the registration in init_ lands on onViewChangedNotifier_ rather than
        // on another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the preference helper, presenter and extra fields are
        // already set when the base class starts using them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations by other components do not attach
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a view of another type fails with
        // ClassCastException at the caller's assignment, not here; an id missing from the layout
        // gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Assigned before the listener registration and presenter lookup, so every later init step
        // sees a usable sp.
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter comes from its own factory, with this activity as its context, rather than
        // being constructed here.
        mainPresenterSec = MainPresenterSec_.getInstance_(this, null);
        // Reads the launch intent now, so the type, account and flag fields already hold their
        // extras before super.onCreate runs.
        injectExtras_();
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // onViewChanged fires only after the layout is inflated; until one of these three
        // overloads runs, every view field stays unset.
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
     * Entry points for launching this screen; the builder targets MainActivitySec_, so launches go
     * through this subclass and its setup rather than the bare base class.
     */
    public static MainActivitySec_.IntentBuilder_ intent(Context context) {
        return new MainActivitySec_.IntentBuilder_(context);
    }

    public static MainActivitySec_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MainActivitySec_.IntentBuilder_(fragment);
    }

    public static MainActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivitySec_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for beanClass.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the first.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {


        // Each lookup returns null if the current layout lacks that id; the field is then left
        // null and no listener is attached to it below.
        vp_content = hasViews.internalFindViewById(R.id.vp_main_content);
        tl_tab = hasViews.internalFindViewById(R.id.tl_main_tab);
        updating_progress = hasViews.internalFindViewById(R.id.updating_progress);
        updating_type = hasViews.internalFindViewById(R.id.updating_type);
        updating_ll = hasViews.internalFindViewById(R.id.updating_ll);
        dlMain = hasViews.internalFindViewById(R.id.dl_main);
        slDrawer = hasViews.internalFindViewById(R.id.sl_drawer);
        ivShare = hasViews.internalFindViewById(R.id.home_share_btn_sec);
        flShare = hasViews.internalFindViewById(R.id.fl_share);
        tvUserName = hasViews.internalFindViewById(R.id.tv_username);
        tvAuthorizeState = hasViews.internalFindViewById(R.id.tv_authorize_state);
        rlAuthorizedBed = hasViews.internalFindViewById(R.id.rl_authorize_bed);
        rlTop = hasViews.internalFindViewById(R.id.rl_top);
        llTop = hasViews.internalFindViewById(R.id.ll_top);
        sVibration = hasViews.internalFindViewById(R.id.s_vibration);
        tvAppVersion = hasViews.internalFindViewById(R.id.tv_app_version);
        ivNewVersion = hasViews.internalFindViewById(R.id.iv_software_new_version);
        iv1 = hasViews.internalFindViewById(R.id.iv_1);
        iv2 = hasViews.internalFindViewById(R.id.iv_2);
        iv3 = hasViews.internalFindViewById(R.id.iv_3);
        iv4 = hasViews.internalFindViewById(R.id.iv_4);
        iv5 = hasViews.internalFindViewById(R.id.iv_5);
        iv6 = hasViews.internalFindViewById(R.id.iv_6);
        iv7 = hasViews.internalFindViewById(R.id.iv_7);
        // These views are needed only for their click handlers, so they stay local instead of
        // becoming fields.
        View view_personal = hasViews.internalFindViewById(R.id.iv_personal);
        View view_iv_close = hasViews.internalFindViewById(R.id.iv_close);
        View view_rl_account = hasViews.internalFindViewById(R.id.rl_account);
        View view_rl_personal_information = hasViews.internalFindViewById(R.id.rl_personal_information);
        View view_rl_help_center = hasViews.internalFindViewById(R.id.rl_help_center);
        View view_rl_mode = hasViews.internalFindViewById(R.id.rl_mode);
        View view_rl_my_care = hasViews.internalFindViewById(R.id.rl_my_care);
        View view_rl_language = hasViews.internalFindViewById(R.id.rl_language);
        // Each handler below is attached only when its view exists, and each one just forwards the
        // click to a base-class method.
        if (view_personal!= null) {
            view_personal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.showDrawer();
                }

            }
            );
        }
        if (ivShare!= null) {
            ivShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.share();
                }

            }
            );
        }
        if (view_iv_close!= null) {
            view_iv_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.closeDrawer();
                }

            }
            );
        }
        if (view_rl_account!= null) {
            view_rl_account.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.gotoSettingsActivity();
                }

            }
            );
        }
        if (view_rl_personal_information!= null) {
            view_rl_personal_information.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.gotoPersonalInformation();
                }

            }
            );
        }
        if (rlAuthorizedBed!= null) {
            rlAuthorizedBed.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.authorizedBed();
                }

            }
            );
        }
        if (view_rl_help_center!= null) {
            view_rl_help_center.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.gotoHelpCenter();
                }

            }
            );
        }
        if (view_rl_mode!= null) {
            view_rl_mode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.gotoModeActivity();
                }

            }
            );
        }
        if (view_rl_my_care!= null) {
            view_rl_my_care.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.gotoMyCare();
                }

            }
            );
        }
        if (view_rl_language!= null) {
            view_rl_language.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    MainActivitySec_.this.gotoSelectLanguage();
                }

            }
            );
        }
        // Called last, after all view fields and listeners are set, so initView can rely on them;
        // views absent from the layout are still null here.
        initView();
    }

    private void injectExtras_() {
        // getExtras returns null for an intent without extras, which leaves every field at its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A field is overwritten only when its key is present; for example, an intent carrying
            // only type = "x" sets type and leaves both account fields, isFromSplash and both
            // flags as they were.
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(APPLY_ACCOUNT_EXTRA)) {
                applyAccount = extras_.getString(APPLY_ACCOUNT_EXTRA);
            }
            if (extras_.containsKey(REPLY_ACCOUNT_EXTRA)) {
                replyAccount = extras_.getString(REPLY_ACCOUNT_EXTRA);
            }
            if (extras_.containsKey(IS_FROM_SPLASH_EXTRA)) {
                // isFromSplash is stored and read as a String, not a boolean; Bundle.getString
                // returns null if the key holds another type.
                isFromSplash = extras_.getString(IS_FROM_SPLASH_EXTRA);
            }
            if (extras_.containsKey(IS_FROM_LANGUAGE_ACTIVITY_EXTRA)) {
                // getBoolean yields false if the key holds a non-boolean value, so a mismatched
                // writer reads as false instead of failing.
                isFromLanguageActivity = extras_.getBoolean(IS_FROM_LANGUAGE_ACTIVITY_EXTRA);
            }
            if (extras_.containsKey(IS_OPEN_GARMIN_EXTRA)) {
                isOpenGarmin = extras_.getBoolean(IS_OPEN_GARMIN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras after the intent is replaced, so the fields follow the new intent;
        // keys missing from it leave the earlier values in place.
        injectExtras_();
    }

    /**
     * Fluent builder for intents that start MainActivitySec_; the launch source it was built from
     * (context, platform fragment or support fragment) decides who receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivitySec_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivitySec_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the intent's context, and the fragment itself
            // is kept so startForResult can deliver the result to it.
            super(fragment.getActivity(), MainActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then an Activity
            // context; each constructor fills at most one fragment field, so only one branch
            // applies.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the activity starts
                        // plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain steps that run after the start, bound to the same
            // context.
            return new PostActivityStarter(context);
        }

        public MainActivitySec_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

        public MainActivitySec_.IntentBuilder_ applyAccount(String applyAccount) {
            return super.extra(APPLY_ACCOUNT_EXTRA, applyAccount);
        }

        public MainActivitySec_.IntentBuilder_ replyAccount(String replyAccount) {
            return super.extra(REPLY_ACCOUNT_EXTRA, replyAccount);
        }

        public MainActivitySec_.IntentBuilder_ isFromSplash(String isFromSplash) {
            // Written as a String extra so it matches the getString read in injectExtras_.
            return super.extra(IS_FROM_SPLASH_EXTRA, isFromSplash);
        }

        public MainActivitySec_.IntentBuilder_ isFromLanguageActivity(boolean isFromLanguageActivity) {
            // Boolean extras here pair with the getBoolean reads in injectExtras_.
            return super.extra(IS_FROM_LANGUAGE_ACTIVITY_EXTRA, isFromLanguageActivity);
        }

        public MainActivitySec_.IntentBuilder_ isOpenGarmin(boolean isOpenGarmin) {
            return super.extra(IS_OPEN_GARMIN_EXTRA, isOpenGarmin);
        }

    }

}
