package com.belririo.ergosportive.second.activity.yearchart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belririo.ergosportive.one.utils.SPUtil_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;

/**
 * Subclass of YearRespirationRateFragment that supplies sp. The superclass inflates its own layout and finds
 * its own views.
 */
public final class YearRespirationRateFragment_
        extends YearRespirationRateFragment
        implements BeanHolder, HasViews
{

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // sp exists before the superclass's onCreate and onCreateView run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null while no view exists, for example after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates its own layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(getActivity());
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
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

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, YearRespirationRateFragment>
    {

        @Override
        public YearRespirationRateFragment build() {
            // Always builds the subclass so sp is supplied. Builder arguments become the fragment's
            // arguments.
            YearRespirationRateFragment_ fragment_ = new YearRespirationRateFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
