/*
 * Extends ModifyUserInfoActivitySec with the setup it needs. onCreate makes this activity's
 * notifier current while init_ registers the view listener, fetches the presenter and reads the
 * target extra, then runs the base onCreate. Once a setContentView overload inflates a layout,
 * onViewChanged fills the title, info, edit and button fields, binds the back, clear, close and
 * save clicks, and calls initView last. IntentBuilder_ builds launch intents whose target setter
 * pairs with the serializable read in injectExtras_.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.ModifyTarget;
import com.belririo.ergosportive.second.present.ModifyUserInfoPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifyUserInfoActivitySec_
    extends ModifyUserInfoActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by the builder's target setter and injectExtras_; both sides must use it
     * for the value to arrive.
     */
    public final static String TARGET_EXTRA = "target";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current for the duration of init_ and the base onCreate,
        // so the registration attaches here; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so the presenter and target are set before the base onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails at the caller's assignment, and an
        // unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        modifyUserInfoPresenterSec = ModifyUserInfoPresenterSec_.getInstance_(this, null);
        injectExtras_();
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // View binding happens only here, after the layout exists; the view fields are unset until
        // one of these overloads runs.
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

    public static ModifyUserInfoActivitySec_.IntentBuilder_ intent(Context context) {
        return new ModifyUserInfoActivitySec_.IntentBuilder_(context);
    }

    public static ModifyUserInfoActivitySec_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ModifyUserInfoActivitySec_.IntentBuilder_(fragment);
    }

    public static ModifyUserInfoActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ModifyUserInfoActivitySec_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Null when nothing was stored for beanClass.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {


        // Any id absent from the layout yields null; the null checks below then skip that view's
        // handler.
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        tv_info = hasViews.internalFindViewById(R.id.tv_modifyuserinfo_info);
        et_info = hasViews.internalFindViewById(R.id.et_modifyuserinfo_info);
        tvSave = hasViews.internalFindViewById(R.id.tv_save);
        ivBack = hasViews.internalFindViewById(R.id.iv_back);
        llMain = hasViews.internalFindViewById(R.id.ll_main);
        View view_ib_head1_back = hasViews.internalFindViewById(R.id.ib_head1_back);
        View view_iv_clear = hasViews.internalFindViewById(R.id.iv_clear);
        // There are two back controls: ib_head1_back calls back() while ivBack calls close(), so
        // they reach different base-class methods.
        if (view_ib_head1_back!= null) {
            view_ib_head1_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ModifyUserInfoActivitySec_.this.back();
                }

            }
            );
        }
        if (view_iv_clear!= null) {
            view_iv_clear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ModifyUserInfoActivitySec_.this.clear();
                }

            }
            );
        }
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ModifyUserInfoActivitySec_.this.close();
                }

            }
            );
        }
        if (tvSave!= null) {
            tvSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ModifyUserInfoActivitySec_.this.save();
                }

            }
            );
        }
        // Runs after every field and click handler is in place.
        initView();
    }

    private void injectExtras_() {
        // With no extras, target keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TARGET_EXTRA)) {
                // The cast assumes a ModifyTarget was stored; any other Serializable under this
                // key throws ClassCastException here.
                target = ((ModifyTarget) extras_.getSerializable(TARGET_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps target in step with a replaced intent; if the new intent lacks the key, the old
        // target stays.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ModifyUserInfoActivitySec_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ModifyUserInfoActivitySec_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity acts as the intent's context, and the fragment is kept so the
            // result goes back to it.
            super(fragment.getActivity(), ModifyUserInfoActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ModifyUserInfoActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then an Activity
            // context; at most one fragment field is ever set.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot take a result, so requestCode is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ModifyUserInfoActivitySec_.IntentBuilder_ target(ModifyTarget target) {
            // Paired with the getSerializable read and cast in injectExtras_.
            return super.extra(TARGET_EXTRA, target);
        }

    }

}
