/*
 * Concrete subclass of SamsungHealthActivity, built on the AndroidAnnotations runtime API, that
 * binds the layout's views to the parent's fields and wires their click handlers. While the
 * parent's onCreate calls setContentView, the override here fires the notifier, so onViewChanged
 * looks up the views, attaches the listeners and calls init() before the parent continues. It also
 * supplies a bean map and an IntentBuilder_ that starts this activity from a Context, a platform
 * Fragment or a support Fragment.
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

public final class SamsungHealthActivity_
    extends SamsungHealthActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it is swapped in as the current one only for the duration of
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    /**
     * One bean per class key; putBean with the same class replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans = new HashMap<Class<?> , Object>();

    /**
     * The order matters: the notifier must be current before init_ registers this listener, and
     * super.onCreate must run after that so its setContentView triggers onViewChanged. The
     * previous notifier is restored afterwards.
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
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // sp is set before super.onCreate, so it is usable throughout the parent's onCreate.
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after inflation is what runs onViewChanged; each setContentView overload does
        // the same.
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

    /**
     * Entry points for building the launch intent; the Fragment forms also route startForResult
     * through that fragment.
     */
    public static SamsungHealthActivity_ .IntentBuilder_ intent(Context context) {
        return new SamsungHealthActivity_ .IntentBuilder_(context);
    }

    public static SamsungHealthActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SamsungHealthActivity_ .IntentBuilder_(fragment);
    }

    public static SamsungHealthActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SamsungHealthActivity_ .IntentBuilder_(supportFragment);
    }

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
        iv_start = hasViews.internalFindViewById(R.id.iv_start);
        tv_get_start = hasViews.internalFindViewById(R.id.tv_get_start);
        mainView1 = hasViews.internalFindViewById(R.id.cl_main);
        mainView2 = hasViews.internalFindViewById(R.id.cl_main2);
        samsungHealthSwitchButton = hasViews.internalFindViewById(R.id.samsung_health_switch);
        agreeSettingView = hasViews.internalFindViewById(R.id.agree_view);
        linear_turn_setting_image = hasViews.internalFindViewById(R.id.linear_turn_setting_image);
        iv_close = hasViews.internalFindViewById(R.id.iv_close);
        View view_linear_open_samsung_health = hasViews.internalFindViewById(R.id.linear_open_samsung_health);
        if (iv_start!= null) {
            iv_start.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    SamsungHealthActivity_ .this.goSumSungHealth1();
                }

            }
            );
        }
        if (tv_get_start!= null) {
            tv_get_start.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    SamsungHealthActivity_ .this.goSumSungHealth2();
                }

            }
            );
        }
        if (view_linear_open_samsung_health!= null) {
            view_linear_open_samsung_health.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    SamsungHealthActivity_ .this.goSamSungHealth();
                }

            }
            );
        }
        if (iv_close!= null) {
            iv_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    SamsungHealthActivity_ .this.back();
                }

            }
            );
        }
        // Runs last, so setView attaches its listener to a switch that is already bound.
        init();
    }

    /**
     * Keeps whichever fragment built it, so the result of startForResult goes back to that
     * fragment instead of its host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SamsungHealthActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SamsungHealthActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SamsungHealthActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SamsungHealthActivity_.class);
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
