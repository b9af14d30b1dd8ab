package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of EulaActivitySec that sets the web page layout, reads the "url" and "title" extras into
 * url_address and title_text, binds the views and runs init(), which loads the page.
 */
public final class EulaActivitySec_
        extends EulaActivitySec
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys shared by IntentBuilder_ and injectExtras_.
     */
    public final static String URL_ADDRESS_EXTRA = "url";
    public final static String TITLE_TEXT_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener, and the previous
        // one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so url_address and title_text are set when the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The superclass sets no layout of its own; this one binds the views and runs init().
        setContentView(R.layout.activity_eula_sec);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static EulaActivitySec_.IntentBuilder_ intent(Context context) {
        return new EulaActivitySec_.IntentBuilder_(context);
    }

    public static EulaActivitySec_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EulaActivitySec_.IntentBuilder_(fragment);
    }

    public static EulaActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EulaActivitySec_.IntentBuilder_(supportFragment);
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
        wvContent = hasViews.internalFindViewById(R.id.wv_content);
        tvTitle = hasViews.internalFindViewById(R.id.tv_title);
        ivBack = hasViews.internalFindViewById(R.id.iv_back);
        pb = hasViews.internalFindViewById(R.id.pb);
        ivClose = hasViews.internalFindViewById(R.id.iv_close);
        llMain = hasViews.internalFindViewById(R.id.ll_main);
        if (ivClose != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EulaActivitySec_.this.close();
                }
            });
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EulaActivitySec_.this.back();
                }
            });
        }
        init();
    }

    /**
     * Copies only the extras whose key is present; an absent key keeps the field's earlier value.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(URL_ADDRESS_EXTRA)) {
                url_address = extras_.getString(URL_ADDRESS_EXTRA);
            }
            if (extras_.containsKey(TITLE_TEXT_EXTRA)) {
                title_text = extras_.getString(TITLE_TEXT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the new intent.
        injectExtras_();
    }

    /**
     * Intent builder for this activity. The fragment constructors need an attached fragment, as they
     * use its getActivity() as the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EulaActivitySec_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EulaActivitySec_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EulaActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EulaActivitySec_.class);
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

        public EulaActivitySec_.IntentBuilder_ url_address(String url_address) {
            return super.extra(URL_ADDRESS_EXTRA, url_address);
        }

        public EulaActivitySec_.IntentBuilder_ title_text(String title_text) {
            return super.extra(TITLE_TEXT_EXTRA, title_text);
        }

    }

}
