/*
 * Extends MyAuthorizedActivity to fill in its preference helper, view fields and click handlers.
 * onCreate installs this instance's OnViewChangedNotifier, and init_ then creates the SPUtil_
 * helper and registers the activity as a listener. Both happen before super.onCreate, so any
 * setContentView call made during super.onCreate reaches onViewChanged. That callback looks up the
 * views and routes taps to close and revoke. The static intent factories return an IntentBuilder_,
 * which starts the activity from a context, a platform fragment or a support fragment.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class MyAuthorizedActivity_
    extends MyAuthorizedActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. init_ registers this activity on it, and each setContentView override
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class key. A second putBean with the same class replaces the
     * first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the one it displaced. The
        // registration inside init_ therefore lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so sp is set and the listener is registered before any
        // superclass code sets the content view.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so later registrations elsewhere do not attach to this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A mismatch between the view's real type and the caller's target
        // type fails with ClassCastException at the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the layout is attached so the lookups in onViewChanged can find the views.
        // Each later setContentView binds the fields again.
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

    public static MyAuthorizedActivity_.IntentBuilder_ intent(Context context) {
        return new MyAuthorizedActivity_.IntentBuilder_(context);
    }

    public static MyAuthorizedActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyAuthorizedActivity_.IntentBuilder_(fragment);
    }

    public static MyAuthorizedActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MyAuthorizedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any field whose id is missing from the current layout becomes null.
        llMain = hasViews.internalFindViewById(R.id.ll_main);
        ivBack = hasViews.internalFindViewById(R.id.iv_back);
        tvEmail = hasViews.internalFindViewById(R.id.tv_item_authorized_email);
        tvSide = hasViews.internalFindViewById(R.id.tv_item_authorized_side);
        tvDate = hasViews.internalFindViewById(R.id.tv_item_authorized_date);
        tvUser = hasViews.internalFindViewById(R.id.tv_item_authorized_user);
        tvAuthorizedDisplay = hasViews.internalFindViewById(R.id.tv_authorized_display);
        // The delete icon is kept only in a local, because its click listener is its only use.
        View view_iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        // The null checks skip wiring when the layout lacks the view, rather than throwing.
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAuthorizedActivity_.this.close();
                }

            });
        }
        if (view_iv_delete!= null) {
            view_iv_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAuthorizedActivity_.this.revoke();
                }

            });
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyAuthorizedActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MyAuthorizedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context, and the fragment is kept so
            // startForResult can deliver the result to the fragment.
            super(fragment.getActivity(), MyAuthorizedActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MyAuthorizedActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment wins, then platform fragment, then an Activity context.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result for the request code.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is ignored
                        // and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context for any follow-up steps after the start.
            return new PostActivityStarter(context);
        }

    }

}
