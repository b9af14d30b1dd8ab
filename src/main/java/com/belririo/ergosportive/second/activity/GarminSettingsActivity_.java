package com.belririo.ergosportive.second.activity;

import android.app.Activity;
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

/**
 * Subclass of GarminSettingsActivity that supplies sp, binds the settings views, routes their
 * clicks and runs init() once the layout is bound. The ids are the field names, as in the
 * superclass's click ids.
 */
public final class GarminSettingsActivity_
        extends GarminSettingsActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener, and the previous
        // one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so sp is set when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static GarminSettingsActivity_.IntentBuilder_ intent(Context context) {
        return new GarminSettingsActivity_.IntentBuilder_(context);
    }

    public static GarminSettingsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GarminSettingsActivity_.IntentBuilder_(fragment);
    }

    public static GarminSettingsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new GarminSettingsActivity_.IntentBuilder_(supportFragment);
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

    /**
     * Rebinds the view fields after each setContentView. An id missing from the layout leaves a null
     * field and sets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = hasViews.internalFindViewById(R.id.title);
        backImage = hasViews.internalFindViewById(R.id.backImage);
        btnConnent = hasViews.internalFindViewById(R.id.btnConnent);
        gamin_desc1 = hasViews.internalFindViewById(R.id.gamin_desc1);
        btnRemove = hasViews.internalFindViewById(R.id.btnRemove);
        btnSkip = hasViews.internalFindViewById(R.id.btnSkip);
        gamin_logo = hasViews.internalFindViewById(R.id.gamin_logo);
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GarminSettingsActivity_.this.back();
                }
            });
        }
        if (btnRemove != null) {
            btnRemove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GarminSettingsActivity_.this.garminRemove();
                }
            });
        }
        if (btnSkip != null) {
            btnSkip.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GarminSettingsActivity_.this.skip();
                }
            });
        }
        if (btnConnent != null) {
            btnConnent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GarminSettingsActivity_.this.garminConnent();
                }
            });
        }
        init();
    }

    /**
     * Intent builder for this activity. The fragment constructors need an attached fragment, as they
     * use its getActivity() as the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GarminSettingsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GarminSettingsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), GarminSettingsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), GarminSettingsActivity_.class);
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot get a result back, so requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
