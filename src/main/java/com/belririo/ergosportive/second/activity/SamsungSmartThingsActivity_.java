/*
 * Concrete subclass of SamsungSmartThingsActivity, built on the AndroidAnnotations runtime API. It
 * attaches a single click handler: the WifiNameView view calls goAwsPage. The handler is attached
 * from onViewChanged, which fires when the parent's onCreate calls setContentView. It also offers
 * a class-keyed bean map and an IntentBuilder_ for starting the activity from a Context or a
 * fragment.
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

public final class SamsungSmartThingsActivity_
    extends SamsungSmartThingsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Made current only while onCreate runs; the previous notifier is put back afterwards.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans = new HashMap<Class<?> , Object>();

    /**
     * init_ registers this listener on the swapped-in notifier before super.onCreate, so the
     * parent's setContentView call reaches onViewChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched view type throws ClassCastException at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Set before the parent's onCreate runs, so sp is ready for it.
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload notifies after inflating, so the views are bound whichever
        // form the parent uses.
        super.setContentView(layoutResID);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static SamsungSmartThingsActivity_ .IntentBuilder_ intent(Context context) {
        return new SamsungSmartThingsActivity_ .IntentBuilder_(context);
    }

    public static SamsungSmartThingsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SamsungSmartThingsActivity_ .IntentBuilder_(fragment);
    }

    public static SamsungSmartThingsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SamsungSmartThingsActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Null when no bean of that class was stored; storing the same class again replaces it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans.get(beanClass));
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_WifiNameView = hasViews.internalFindViewById(R.id.WifiNameView);
        if (view_WifiNameView!= null) {
            view_WifiNameView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    SamsungSmartThingsActivity_ .this.goAwsPage();
                }

            }
            );
        }
    }

    /**
     * Remembers the fragment it was built from, so startForResult reports back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SamsungSmartThingsActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SamsungSmartThingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SamsungSmartThingsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SamsungSmartThingsActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
