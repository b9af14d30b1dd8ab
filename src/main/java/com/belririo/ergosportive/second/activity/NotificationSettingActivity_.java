/*
 * Extends NotificationSettingActivity with AndroidAnnotations wiring for a screen of switch
 * buttons and layouts. onCreate assigns the sp helper and registers this activity with its own
 * notifier. Each later setContentView triggers onViewChanged, which binds the views by id,
 * attaches the back-button click handler and finally calls init(). The static intent methods build
 * launch intents aimed at this subclass, from a Context or from either fragment type.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationSettingActivity_
    extends NotificationSettingActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged is reached only through this object once init_ has
     * registered the activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ go to this instance's notifier rather than
        // whichever one was current. It is undone after super.onCreate, so other objects created
        // later are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ has already run, so sp exists and binding is armed if the parent sets its content
        // view during onCreate.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks up the id in the current content view and yields null when it is absent. The generic
     * cast is unchecked, so a type mismatch only shows up at the caller's cast.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Needs this activity as the Context, so it is created here rather than at field
        // initialisation.
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify only after the parent has installed the view. Repeated calls
     * rebind the fields and re-run init() each time.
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

    public static NotificationSettingActivity_ .IntentBuilder_ intent(Context context) {
        return new NotificationSettingActivity_ .IntentBuilder_(context);
    }

    public static NotificationSettingActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new NotificationSettingActivity_ .IntentBuilder_(fragment);
    }

    public static NotificationSettingActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new NotificationSettingActivity_ .IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T >T getBean(Class<T> beanClass) {
        // Yields null for any class not previously stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        // Keyed by class, so storing a second bean of one class overwrites the first.
        beans_.put(beanClass, bean);
    }

    /**
     * Binding order matters: every field, including the switch buttons, is set before init() runs.
     * A view absent from the layout leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        garmin_notify_view = ((RelativeLayout) hasViews.internalFindViewById(R.id.garmin_notify_view));
        garmin_notify_line = hasViews.internalFindViewById(R.id.garmin_notify_line);
        ll_main = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_main));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        mainNotifyLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.main_noti_layout));
        mainNotifyLayoutTopLine = hasViews.internalFindViewById(R.id.main_noti_layout_top_line);
        mainNotifyLayoutBottomLine = hasViews.internalFindViewById(R.id.main_noti_layout_bottom_line);
        receivePushNotificationButton = ((SwitchButton) hasViews.internalFindViewById(R.id.s_ReceivePushNotification));
        generalNotificationButton = ((SwitchButton) hasViews.internalFindViewById(R.id.s_GeneralNotification));
        reminderSyncNotificationButton = ((SwitchButton) hasViews.internalFindViewById(R.id.s_ReminderSyncNotification));
        sleepSuggestionNotificationButton = ((SwitchButton) hasViews.internalFindViewById(R.id.s_SleepSuggestion));
        garminNotificationButton = ((SwitchButton) hasViews.internalFindViewById(R.id.s_SleepSuggestion2));
        layout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_messageNotification));
        // The null check lets a layout without iv_back skip the listener instead of throwing.
        if (iv_back!= null) {
            iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Runs the parent's finishThis on the outer activity instance.
                    NotificationSettingActivity_.this.finishThis();
                }

            }
            );
        }
        // Runs last, after the click handler is attached; any listener init() sets on iv_back
        // replaces this one.
        init();
    }

    /**
     * Builder returned by the intent methods; the underlying intent and launch options live in
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<NotificationSettingActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, NotificationSettingActivity_ .class);
        }

        /**
         * The fragment must be attached, since its getActivity() becomes the builder's context.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), NotificationSettingActivity_ .class);
            this.fragment = fragment;
        }

        /**
         * Keeps the support fragment so that it receives the result through its own
         * startActivityForResult.
         */
        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), NotificationSettingActivity_ .class);
            fragmentSupport = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * Example: created through intent(activity) with requestCode 3, both fragment fields are
         * null and the context is an Activity, so ActivityCompat delivers the result for code 3 to
         * that activity. A non-Activity context drops the code and uses plain startActivity.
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
            // Returns a starter bound to the builder's context whichever branch launched.
            return new PostActivityStarter(context);
        }

    }

}
