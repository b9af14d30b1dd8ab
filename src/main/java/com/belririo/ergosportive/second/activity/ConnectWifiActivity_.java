/*
 * Concrete ConnectWifiActivity that creates its sp field, binds its views and supplies a launch
 * builder. Binding follows the content view: each setContentView call notifies onViewChanged,
 * which looks up every view field by id and then runs initView, so initView sees fields taken from
 * the latest layout. Swapping the notifier around super.onCreate makes the listener registered in
 * init_ belong to this activity's notifier, and any outer notifier is restored afterward.
 * IntentBuilder_ targets this class from a Context or from either kind of Fragment.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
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

public final class ConnectWifiActivity_
        extends ConnectWifiActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class, one per class, read and written through getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, because registerOnViewChangedListener
        // attaches to whichever notifier is in place. It also runs before super.onCreate, so sp is
        // set before any code in the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // cast, and an id missing from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the layout is set lets onViewChanged find the new views; the other two
        // overloads do the same.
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

    public static ConnectWifiActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectWifiActivity_.IntentBuilder_(context);
    }

    public static ConnectWifiActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConnectWifiActivity_.IntentBuilder_(fragment);
    }

    public static ConnectWifiActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ConnectWifiActivity_.IntentBuilder_(supportFragment);
    }


    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored; putBean replaces an earlier bean of the
        // same class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }



    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is taken from the current layout. An id the layout lacks leaves that field
        // null by the time initView runs.
        tv_wifi_level = ((ImageView) hasViews.internalFindViewById(R.id.tv_wifi_level));
        tv_wifi_name = ((TextView) hasViews.internalFindViewById(R.id.tv_wifi_name));
        tv_title_tip = ((TextView) hasViews.internalFindViewById(R.id.tv_title_tip));
        tv_sub_title_tip = ((TextView) hasViews.internalFindViewById(R.id.tv_sub_title_tip));
        SelectAnotherNetwork = ((TextView) hasViews.internalFindViewById(R.id.SelectAnotherNetwork));
        wifi_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.wifi_layout));
        wifiListView = ((ListView) hasViews.internalFindViewById(R.id.wifi_list_layout));
        passwordLayout1View = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_password_layout1_view));
        passwordLayout1 = ((TextInputLayout) hasViews.internalFindViewById(R.id.tv_password_layout1));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        etResetOldPassword = ((EditText) hasViews.internalFindViewById(R.id.et_reset_old_password));
        ivResetClose = ((ImageView) hasViews.internalFindViewById(R.id.iv_reset_close));
        ivScan = ((ImageView) hasViews.internalFindViewById(R.id.iv_scan));
        tvOldPasswordTips = ((TextView) hasViews.internalFindViewById(R.id.tv_old_password_tips));
        btnConfirm = ((Button) hasViews.internalFindViewById(R.id.btn_confirm));
        initView();
    }


    public static class IntentBuilder_
            extends ActivityIntentBuilder<ConnectWifiActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        /**
         * The Fragment constructors use fragment.getActivity() as the context, so the fragment
         * must be attached when the builder is created.
         */
        public IntentBuilder_(Context context) {
            super(context, ConnectWifiActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConnectWifiActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectWifiActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then Activity
            // context. Every path passes lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context starts the screen without a result; requestCode
                        // is not used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
}
