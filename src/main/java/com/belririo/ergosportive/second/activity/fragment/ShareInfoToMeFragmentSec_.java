/*
 * Subclass that gives the base fragment its dependencies and views. onCreate creates the
 * preferences helper and the presenter, then registers for view-change notices. onCreateView keeps
 * the inflated root. onViewCreated finds the four views, wires the add button and calls init.
 * Instances come from builder().
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.MySharedPresentSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareInfoToMeFragmentSec_
        extends ShareInfoToMeFragmentSec
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the register call in init_ attaches to it, then
        // restores the previous one. init_ runs before super.onCreate, so sp and the presenter
        // exist before any base-class code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because lookups go only
        // through the stored root.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and the bound views when the view goes away; the next onCreateView and
        // onViewCreated bind fresh ones.
        contentView_ = null;
        recyclerView = null;
        llMain = null;
        tvTitle = null;
        shareReport = null;
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is obtained with the host activity and this fragment, which is attached by
        // onCreate.
        mySharedPresentSec = MySharedPresentSec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, so views are bound and init runs again every time the view
        // is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for any class never stored with putBean.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        llMain = hasViews.internalFindViewById(R.id.ll_main);
        tvTitle = hasViews.internalFindViewById(R.id.tv_title);
        shareReport = hasViews.internalFindViewById(R.id.share_report);
        // The click listener is set only if the layout contains the button.
        if (shareReport != null) {
            shareReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addShareClick();
                }
            });
        }
        // Runs after binding, so init sees the views that were just found.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ShareInfoToMeFragmentSec> {

        @Override
        public ShareInfoToMeFragmentSec build() {
            ShareInfoToMeFragmentSec_ fragment_ = new ShareInfoToMeFragmentSec_();
            // Arguments collected by the builder become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
