/*
 * Wires the settings screen to its helpers and views. onCreate first makes this instance's
 * OnViewChangedNotifier current, then creates the SPUtil_ and the presenter and registers the
 * activity as a view listener, and only then lets the superclass create. Each setContentView
 * overload forwards to the platform and then notifies, so onViewChanged looks up the rows by id,
 * attaches click handlers that call the superclass's action methods and finally calls init(). The
 * static intent methods return an IntentBuilder_ whose startForResult chooses which caller
 * receives the result, and getBean/putBean keep a per-activity map keyed by class.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.SettingsPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SettingsActivity that supplies sp and the presenter, binds the settings rows, routes
 * their clicks and runs init() each time the layout is bound. The superclass sets its layout in
 * onResume.
 */
public final class SettingsActivity_
        extends SettingsActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; the registration in init_ attaches to it because onCreate makes it
     * the current notifier first, so notifyViewChanged here reaches this instance's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean with one entry per class, so a second bean of the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener, and the previous
        // one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so sp and settingsPresenterSec are set when the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was current before, so later registrations elsewhere do not
        // attach to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through HasViews; findViewById returns null when the id
        // is not in the current content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Created with this activity as its Context before any layout exists.
        sp = new SPUtil_(this);
        // Attaches to onViewChangedNotifier_ only because onCreate made it current just before;
        // registering outside that window would land on a different notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is obtained with this activity as context, before super.onCreate runs.
        settingsPresenterSec = SettingsPresenterSec_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The platform call comes first so the views exist when the listener looks them up.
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

    /**
     * Launch point, e.g. SettingsActivity_.intent(ctx).start() or .startForResult(code); the
     * builder targets SettingsActivity_ so this wiring runs rather than the bare superclass.
     */
    public static SettingsActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsActivity_.IntentBuilder_(context);
    }

    /**
     * Bound to a platform fragment, so startForResult delivers the result to that fragment.
     */
    public static SettingsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SettingsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Bound to a support fragment, which startForResult prefers over any other caller.
     */
    public static SettingsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SettingsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // The cast is unchecked, but putBean stores each bean under its own class, so a hit has
        // type T; a class never stored yields null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // Overwrites any bean already stored for the same class.
        beans_.put(beanClass, bean);
    }

    /**
     * Rebinds the view fields after each setContentView. An id missing from the layout leaves a null
     * field and sets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each assignment replaces the earlier binding, so after a second setContentView the
        // fields point into the new layout.
        tvResetPasswordDisplay = hasViews.internalFindViewById(R.id.tv_reset_password_display);
        tvLanguageDisplay = hasViews.internalFindViewById(R.id.tv_language_display);
        tvHardwareUpdateDisplay = hasViews.internalFindViewById(R.id.tv_hardware_update_display);
        tvKeyVibrationDisplay = hasViews.internalFindViewById(R.id.tv_key_vibration_display);
        tvTitle = hasViews.internalFindViewById(R.id.tv_title);
        btnLogout = hasViews.internalFindViewById(R.id.btn_logout);
        ivBack = hasViews.internalFindViewById(R.id.iv_back);
        sharingSetting = hasViews.internalFindViewById(R.id.sharing_setting);
        llMain = hasViews.internalFindViewById(R.id.ll_main);
        iv1 = hasViews.internalFindViewById(R.id.iv1);
        iv2 = hasViews.internalFindViewById(R.id.iv2);
        iv3 = hasViews.internalFindViewById(R.id.iv3);
        iv4 = hasViews.internalFindViewById(R.id.iv4);
        iv_23 = hasViews.internalFindViewById(R.id.iv_23);
        rlGarmin = hasViews.internalFindViewById(R.id.rl_garmin);
        tvGarmin = hasViews.internalFindViewById(R.id.tv_garmin);
        // Views that only carry a click handler are kept as locals.
        View view_rl_reset_password = hasViews.internalFindViewById(R.id.rl_reset_password);
        View view_ll_delete_sleep_data = hasViews.internalFindViewById(R.id.ll_delete_sleep_data);
        View view_ll_download_data = hasViews.internalFindViewById(R.id.ll_download_data);
        View view_ll_delete_account = hasViews.internalFindViewById(R.id.ll_delete_account);
        // Each handler reaches the activity as SettingsActivity_.this, because inside the
        // anonymous listener this is the listener itself.
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.back();
                }
            });
        }
        if (sharingSetting != null) {
            sharingSetting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.sharingSetting();
                }
            });
        }
        if (view_rl_reset_password != null) {
            view_rl_reset_password.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.resetPassword();
                }
            });
        }
        if (btnLogout != null) {
            btnLogout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.logOut();
                }
            });
        }
        if (view_ll_delete_sleep_data != null) {
            view_ll_delete_sleep_data.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.gotoDeleteSleepData();
                }
            });
        }
        if (view_ll_download_data != null) {
            view_ll_download_data.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.gotoDownloadData();
                }
            });
        }
        // rlGarmin is both kept in a field and given a handler, as are ivBack, sharingSetting and
        // btnLogout.
        if (rlGarmin != null) {
            rlGarmin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.connectGarmin();
                }
            });
        }
        // The eighth and last handler; all eight are attached before init() below.
        if (view_ll_delete_account != null) {
            view_ll_delete_account.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.deleteAccount();
                }
            });
        }
        // init() runs on every layout bind, after all fields and handlers are set, so a second
        // setContentView runs it again.
        init();
    }

    /**
     * Intent builder for this activity. The fragment constructors need an attached fragment, as they
     * use its getActivity() as the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingsActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by the constructor used; both stay null
         * for the Context constructor.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        /**
         * With a plain Context, startForResult can return a result only if that Context is an
         * Activity.
         */
        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The host activity is read now, while the fragment itself is kept so the result is
            // delivered to it rather than to its host.
            super(fragment.getActivity(), SettingsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SettingsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment comes first, then a platform fragment, so the result goes back to
            // it; otherwise the calling Activity receives it.
            if (fragmentSupport_!= null) {
                // lastOptions carries any launch options set on the builder and is passed along in
                // every branch.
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
            // Returned whichever branch ran, wrapping the same context so the caller can chain a
            // follow-up such as withAnimation(enter, exit).
            return new PostActivityStarter(context);
        }

    }

}
