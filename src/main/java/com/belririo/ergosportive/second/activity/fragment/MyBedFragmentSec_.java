/*
 * Adds AndroidAnnotations wiring to MyBedFragmentSec: it sets up injected fields during onCreate,
 * keeps the inflated root view, and binds widgets and click handlers once that view exists.
 * Control runs from onCreate into init_, which registers this fragment with its own
 * OnViewChangedNotifier while that notifier is temporarily current. onCreateView then stores the
 * root, and onViewCreated fires the notifier. That calls onViewChanged, which looks up each widget
 * through internalFindViewById, attaches the row listeners and finally calls init(). onDestroyView
 * drops the root and the bound widget fields, so they stay null until the next onViewCreated.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.MyBedFragmentPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBedFragmentSec_
    extends MyBedFragmentSec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Only listeners registered while it is the current notifier (inside
     * onCreate) are called when this fragment's view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Store behind BeanHolder, holding one bean per Class key; a second putBean with the same
     * class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        // Returns null when nothing was stored for clazz. The cast is unchecked, so a mismatched
        // stored type fails only where the result is used.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Makes this fragment's notifier current and keeps the previous one, so the registration
        // inside init_ attaches to onViewChangedNotifier_ rather than to a notifier another
        // component left current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the presenter and other injected fields are already
        // assigned when the base class's onCreate runs.
        init_(saveInstanceState);
        super.onCreate(saveInstanceState);
        // Puts the earlier notifier back so registrations made later by other components are not
        // routed to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root to search, so every lookup
        // yields null and the null checks in onViewChanged skip attaching listeners.
        if (contentView_ == null) {
            return null;
        }
        // Searches only the stored root. A missing id gives null, and a wrong widget type surfaces
        // as a ClassCastException at the caller's cast.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // The base class inflates the layout; keeping its root is what makes internalFindViewById
        // work. If the base returns null, every lookup returns null.
        contentView_ = super.onCreateView(inflater, container, saveInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each widget field lets a fragment that outlives its view, for
        // example on the back stack, release the old view tree; onViewChanged rebinds them when a
        // new view is created.
        contentView_ = null;
        this.tvBedSide = null;
        this.tvBedSize = null;
        this.rlMybedBedside = null;
        this.bedSideBedLine = null;
        this.rlMybedBedSetup = null;
        this.rlMybedAlarm = null;
        this.rlUnbindBed = null;
        this.viewLast = null;
        this.rlRelativeRemote = null;
        this.rl_mybed_alarm = null;
        this.tvMybedId = null;
        this.sDataStorage = null;
        this.tvRemoteStyleReal = null;
        this.tvAntiSnoreReal = null;
        this.tvHardwareVersion = null;
        this.ivNewHardware = null;
        this.myBedAllSettingView = null;
        this.rlMybedBedSeries = null;
        this.rlAntiSnore = null;
        this.iv1 = null;
        this.iv2 = null;
        this.iv3 = null;
        this.iv4 = null;
        this.iv5 = null;
        this.iv6 = null;
        this.iv7 = null;
        this.llMain = null;
        this.updating_progress = null;
        this.updating_type = null;
        this.bt_value = null;
        this.mcu_value = null;
        this.dsp_value = null;
        this.magnification_value = null;
        this.out_bed_king_value = null;
        this.out_bed_queen_value = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The host activity is already attached by the time onCreate runs, so getActivity() is
        // available to build the injected collaborators here.
        sp = new SPUtil_(getActivity());
        // Registers with the notifier made current in onCreate, which is onViewChangedNotifier_,
        // so onViewChanged is called from onViewCreated.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter factory receives this fragment as its second argument.
        myBedFragmentPresenterSec = MyBedFragmentPresenterSec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first. The notify then calls onViewChanged with this fragment as the HasViews
        // source, which is the point where the widget fields become non-null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder on each call; arguments are gathered on it and applied by build().
     */
    public static MyBedFragmentSec_ .FragmentBuilder_ builder() {
        return new MyBedFragmentSec_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's widget type. An id absent from the layout leaves the
        // field null, and a mismatched type throws a ClassCastException here.
        tvBedSide = ((TextView) hasViews.internalFindViewById(R.id.tv_mybed_bedside));
        tvBedSize = ((TextView) hasViews.internalFindViewById(R.id.tv_mybed_bedsize));
        rlMybedBedside = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mybed_bedside));
        // bedSideBedLine and viewLast are kept as plain View, so no cast is applied to them.
        bedSideBedLine = hasViews.internalFindViewById(R.id.bed_side_bed_line);
        rlMybedBedSetup = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mybed_bed_setup));
        rlMybedAlarm = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mybed_alarm));
        rlUnbindBed = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mybed_unbindBed));
        viewLast = hasViews.internalFindViewById(R.id.viewLast);
        rlRelativeRemote = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_remote_style));
        tvMybedId = ((TextView) hasViews.internalFindViewById(R.id.tv_mybedId));
        sDataStorage = ((Switch) hasViews.internalFindViewById(R.id.s_profile_data_storage));
        tvRemoteStyleReal = ((TextView) hasViews.internalFindViewById(R.id.tv_remote_style_real));
        tvAntiSnoreReal = ((TextView) hasViews.internalFindViewById(R.id.tv_anti_snore_real));
        tvHardwareVersion = ((TextView) hasViews.internalFindViewById(R.id.tv_my_hardware_version));
        ivNewHardware = ((ImageView) hasViews.internalFindViewById(R.id.iv_new_hardware));
        myBedAllSettingView = ((LinearLayout) hasViews.internalFindViewById(R.id.my_bed_all_setting_view));
        rlMybedBedSeries = ((RelativeLayout) hasViews.internalFindViewById(R.id.tv_mybed_update_base_series));
        rlAntiSnore = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_anti_snore));
        iv1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_1));
        iv2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_2));
        iv3 = ((ImageView) hasViews.internalFindViewById(R.id.iv_3));
        iv4 = ((ImageView) hasViews.internalFindViewById(R.id.iv_4));
        iv5 = ((ImageView) hasViews.internalFindViewById(R.id.iv_5));
        iv6 = ((ImageView) hasViews.internalFindViewById(R.id.iv_6));
        iv7 = ((ImageView) hasViews.internalFindViewById(R.id.iv_7));
        llMain = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_main));
        updating_progress = ((TextView) hasViews.internalFindViewById(R.id.updating_progress));
        updating_type = ((TextView) hasViews.internalFindViewById(R.id.updating_type));
        bt_value = ((TextView) hasViews.internalFindViewById(R.id.bt_value));
        mcu_value = ((TextView) hasViews.internalFindViewById(R.id.mcu_value));
        dsp_value = ((TextView) hasViews.internalFindViewById(R.id.dsp_value));
        magnification_value = ((TextView) hasViews.internalFindViewById(R.id.tv_magnification_value));
        out_bed_king_value = ((TextView) hasViews.internalFindViewById(R.id.out_bed_king_value));
        out_bed_queen_value = ((TextView) hasViews.internalFindViewById(R.id.out_bed_queen_value));
        {
            // The hardware-update row is looked up only to attach its listeners and is not kept in
            // a field, so onDestroyView has nothing to clear for it.
            View view = hasViews.internalFindViewById(R.id.rl_hardware_update);
            // Each listener is attached only when its row was found, so a layout without that row
            // simply gets no handler instead of a NullPointerException.
            if (rlMybedBedSeries!= null) {
                rlMybedBedSeries.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Handlers call through MyBedFragmentSec_.this, so the methods declared on
                        // the base class run on this fragment instance.
                        MyBedFragmentSec_ .this.gotoUpdateBaseSeries();
                    }

                }
                );
            }
            if (rlMybedBedSetup!= null) {
                rlMybedBedSetup.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBedFragmentSec_ .this.bedSetup();
                    }

                }
                );
            }
            if (rlMybedAlarm!= null) {
                rlMybedAlarm.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBedFragmentSec_ .this.alarmSetup();
                    }

                }
                );
            }
            if (rlRelativeRemote!= null) {
                rlRelativeRemote.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBedFragmentSec_ .this.setRemoteStyle();
                    }

                }
                );
            }
            if (rlMybedBedside!= null) {
                rlMybedBedside.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBedFragmentSec_ .this.setBedSide();
                    }

                }
                );
            }
            if (rlAntiSnore!= null) {
                rlAntiSnore.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBedFragmentSec_ .this.setAntiSnore();
                    }

                }
                );
            }
            if (rlUnbindBed!= null) {
                rlUnbindBed.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBedFragmentSec_ .this.unbindBed();
                    }

                }
                );
            }
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyBedFragmentSec_ .this.update();
                    }

                }
                );
                // Returning true marks the long press as handled, so showDetail() runs and the
                // same press does not also fire the click that calls update().
                view.setOnLongClickListener(new View.OnLongClickListener() {


                    @Override
                    public boolean onLongClick(View view) {
                        MyBedFragmentSec_ .this.showDetail();
                        return true;
                    }

                }
                );
            }
        }
        // rl_mybed_alarm is set to the same RelativeLayout as rlMybedAlarm, or to null if the row
        // is absent; onDestroyView clears both.
        rl_mybed_alarm = rlMybedAlarm;
        // Runs last so that init() sees every field bound and every listener attached.
        init();
    }

    /**
     * Declares its product as MyBedFragmentSec but builds this subclass, so fragments made through
     * builder() get the injection and binding above.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MyBedFragmentSec_ .FragmentBuilder_, MyBedFragmentSec>
    {


        @Override
        public MyBedFragmentSec build() {
            MyBedFragmentSec_ fragment_ = new MyBedFragmentSec_();
            // Hands the builder's accumulated args Bundle to the new fragment before it has been
            // added to any fragment manager.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
