/*
 * Extends NotificationDetailActivity with AndroidAnnotations wiring. onCreate assigns the sp
 * helper and registers this activity as a view listener. After that, any setContentView call fires
 * onViewChanged, which binds four views by id and then calls init(). The static intent methods
 * return an IntentBuilder_ aimed at this subclass, so launches always target it rather than the
 * parent class.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationDetailActivity_
    extends NotificationDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; each setContentView overload pushes a view-changed event through it
     * to the listener that init_ registers.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier must be current before init_ runs so that the registration
        // lands on it. The previous notifier is restored after super.onCreate, so the swap lasts
        // only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_. If the parent calls setContentView from here, onViewChanged fires with
        // sp already assigned.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null when the current layout has no view with that id. The cast is unchecked, so a
     * wrong type fails where the caller casts the result.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The parent call comes first so that the notification sees the new hierarchy. Calling any
     * overload again rebinds every field and runs init() again.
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

    public static NotificationDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new NotificationDetailActivity_ .IntentBuilder_(context);
    }

    public static NotificationDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new NotificationDetailActivity_ .IntentBuilder_(fragment);
    }

    public static NotificationDetailActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new NotificationDetailActivity_ .IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for a class never stored through putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        // A second put with the same class replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    /**
     * The fields are filled before init() so that init() can use them; a missing id leaves its
     * field null.
     */
    public void onViewChanged(HasViews hasViews) {
        ivBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_item_title));
        tvContent = ((TextView) hasViews.internalFindViewById(R.id.tv_content));
        init();
    }

    /**
     * Launch builder for this subclass; the intent, options and context it uses are held by the
     * ActivityIntentBuilder base.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<NotificationDetailActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, NotificationDetailActivity_ .class);
        }

        /**
         * Takes the fragment's host activity as the context and keeps the fragment so that a
         * result is delivered back to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), NotificationDetailActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), NotificationDetailActivity_ .class);
            fragmentSupport = fragment;
        }

        /**
         * Picks the launcher in priority order: support fragment, then platform fragment, then an
         * Activity context, and otherwise plain startActivity. Example: built from an application
         * Context with requestCode 5, neither fragment is set and the context is not an Activity,
         * so the last branch runs, the 5 is dropped and no result comes back.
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
            // Wraps the same context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
