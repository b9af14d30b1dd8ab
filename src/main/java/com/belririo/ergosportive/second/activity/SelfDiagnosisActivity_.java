/*
 * Binds the self-diagnosis screen's views and actions to its superclass. onCreate makes this
 * activity's notifier current, then init_ creates sp and registers the activity as its listener
 * before super.onCreate runs. Each setContentView overload then notifies, and onViewChanged fills
 * the view fields, attaches the four click handlers and calls init(). The static intent factories
 * return an IntentBuilder_, whose startForResult picks whether a support fragment, a platform
 * fragment or the context starts the activity.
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

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SelfDiagnosisActivity that supplies sp, binds the diagnosis views, routes the
 * close, share, run and run-again controls and runs init() once the layout is bound.
 */
public final class SelfDiagnosisActivity_
        extends SelfDiagnosisActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; notifyViewChanged on it reaches onViewChanged because init_
     * registers this activity while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class key: a second putBean for the same class replaces the first, and getBean
     * for a class never put returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener, and the previous
        // one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so sp is set when the superclass's onCreate runs.
        init_(savedInstanceState);
        // If the superclass sets its layout here, onViewChanged and init() run inside this call,
        // with sp already set.
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later listener registrations elsewhere from
        // landing on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById returns null for an id not in the current layout, which is why
        // onViewChanged checks each listener view before use.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // A new SPUtil_ is made for each onCreate, with this activity as its context.
        sp = new SPUtil_(this);
        // Must run while onViewChangedNotifier_ is current, so init_ is called only after
        // replaceNotifier in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView means the new layout's views exist when
        // onViewChanged looks them up.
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
     * Each factory only wraps its argument in an IntentBuilder_; nothing is started until the
     * builder's start methods are called.
     */
    public static SelfDiagnosisActivity_.IntentBuilder_ intent(Context context) {
        return new SelfDiagnosisActivity_.IntentBuilder_(context);
    }

    public static SelfDiagnosisActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SelfDiagnosisActivity_.IntentBuilder_(fragment);
    }

    public static SelfDiagnosisActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelfDiagnosisActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // The unchecked cast holds because putBean's signature ties each key class to a value of
        // that class.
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
        // All fields are assigned before any listener is attached and before init(), so init()
        // sees this layout's views, including nulls for missing ids.
        selfDiagnosisButton = hasViews.internalFindViewById(R.id.self_diagnosis_button);
        runAgainButton = hasViews.internalFindViewById(R.id.run_again_button);
        selfDiagnosisMainView = hasViews.internalFindViewById(R.id.self_diagnosis_main_view);
        clMain = hasViews.internalFindViewById(R.id.cl_main);
        main_scrollView = hasViews.internalFindViewById(R.id.main_scrollView);
        backImage = hasViews.internalFindViewById(R.id.back_image);
        shareImageButton = hasViews.internalFindViewById(R.id.share_image_button);
        SelfDiagnosisTextView = hasViews.internalFindViewById(R.id.self_diagnosis_text_view);
        SelfDiagnosisTextView2 = hasViews.internalFindViewById(R.id.self_diagnosis_text_view2);
        headImage1 = hasViews.internalFindViewById(R.id.head_image1);
        headImage2 = hasViews.internalFindViewById(R.id.head_image2);
        headImage3 = hasViews.internalFindViewById(R.id.head_image3);
        footImage1 = hasViews.internalFindViewById(R.id.foot_image1);
        footImage2 = hasViews.internalFindViewById(R.id.foot_image2);
        footImage3 = hasViews.internalFindViewById(R.id.foot_image3);
        headMessageImage1 = hasViews.internalFindViewById(R.id.head_message_image1);
        headMessageImage2 = hasViews.internalFindViewById(R.id.head_message_image2);
        footMessageImage1 = hasViews.internalFindViewById(R.id.foot_message_image1);
        footMessageImage2 = hasViews.internalFindViewById(R.id.foot_message_image2);
        headText2 = hasViews.internalFindViewById(R.id.head_text2);
        headText3 = hasViews.internalFindViewById(R.id.head_text3);
        footText2 = hasViews.internalFindViewById(R.id.foot_text2);
        footText3 = hasViews.internalFindViewById(R.id.foot_text3);
        headMessagetText = hasViews.internalFindViewById(R.id.head_messaget_text);
        footMessagetText = hasViews.internalFindViewById(R.id.foot_messaget_text);
        progress_view = hasViews.internalFindViewById(R.id.progress_view);
        tv_mybedId = hasViews.internalFindViewById(R.id.tv_mybedId);
        // Views that only carry a click handler are kept as locals.
        View view_iv_close = hasViews.internalFindViewById(R.id.iv_close);
        // The close view's tap calls back(); if the layout has no iv_close, closing this way is
        // not available.
        if (view_iv_close != null) {
            view_iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SelfDiagnosisActivity_.this.back();
                }
            });
        }
        // shareImageButton serves both as a field for the superclass and as the source of
        // shareHandler() taps.
        if (shareImageButton != null) {
            shareImageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SelfDiagnosisActivity_.this.shareHandler();
                }
            });
        }
        // selfDiagnosis() runs on the first run button, runAgain() on the second; both are wired
        // the same way.
        if (selfDiagnosisButton != null) {
            selfDiagnosisButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SelfDiagnosisActivity_.this.selfDiagnosis();
                }
            });
        }
        if (runAgainButton != null) {
            runAgainButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SelfDiagnosisActivity_.this.runAgain();
                }
            });
        }
        // init() runs after every binding, so a second setContentView would run it again;
        // setOnClickListener replaces the earlier listeners rather than adding to them.
        init();
    }

    /**
     * Intent builder for this activity. The fragment constructors need an attached fragment, as they
     * use its getActivity() as the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelfDiagnosisActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, by the matching constructor; the Context
         * constructor leaves both null, which sends startForResult to the context branch.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelfDiagnosisActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SelfDiagnosisActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelfDiagnosisActivity_.class);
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
                    // An Activity context gets a real request code, so its onActivityResult
                    // receives the result for that code.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot get a result back, so requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // For the fragment constructors this context is the fragment's activity, as taken from
            // getActivity() at construction.
            return new PostActivityStarter(context);
        }

    }

}
