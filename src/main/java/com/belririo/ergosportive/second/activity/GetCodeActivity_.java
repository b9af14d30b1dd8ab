/*
 * Extends GetCodeActivity with a bean map, view lookup and an intent builder. On creation it
 * builds the SPUtil_ preferences helper into sp before the superclass's own onCreate runs. The
 * static intent factories return an IntentBuilder_ bound to a Context or to a fragment. Its
 * startForResult launches GetCodeActivity_ from that caller so the result returns there.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.one.utils.SPUtil_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;

/**
 * Subclass of GetCodeActivity that supplies sp. The superclass finds its own views and reads its
 * own extras.
 */
public final class GetCodeActivity_
        extends GetCodeActivity
        implements BeanHolder, HasViews
{

    /**
     * One bean per class: putBean with a class already present replaces the earlier bean, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so sp is set when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to the Activity's findViewById, so an id absent from the current layout yields
        // null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // A new SPUtil_ is built on every creation, including each re-creation of the activity.
        sp = new SPUtil_(this);
    }

    public static GetCodeActivity_.IntentBuilder_ intent(Context context) {
        return new GetCodeActivity_.IntentBuilder_(context);
    }

    public static GetCodeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GetCodeActivity_.IntentBuilder_(fragment);
    }

    public static GetCodeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new GetCodeActivity_.IntentBuilder_(supportFragment);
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GetCodeActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, by whichever constructor was used; both null
         * means a plain Context launch.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GetCodeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the Context for building the intent.
            super(fragment.getActivity(), GetCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), GetCodeActivity_.class);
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
                        // ActivityCompat routes the options bundle and request code through the
                        // calling Activity.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot get a result back, so requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the same context whichever branch launched the activity.
            return new PostActivityStarter(context);
        }

    }

}
