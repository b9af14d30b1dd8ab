/*
 * Extends MyBedActivitySec to fill in its preference helper, presenter, view fields and click
 * handlers. onCreate installs this instance's OnViewChangedNotifier around super.onCreate. Before
 * that, init_ creates the SPUtil_ helper and MyBedFragmentPresenterSec_, then registers the
 * activity as a listener. Any setContentView call made during super.onCreate therefore reaches
 * onViewChanged. That callback looks up every bed setting view and routes each tap or long press
 * to a superclass method. Only after all views and listeners are in place does it call init(). The
 * nested IntentBuilder_ launches the screen from a context, a platform fragment or a support
 * fragment.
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
import com.belririo.ergosportive.second.present.MyBedFragmentPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBedActivitySec_
    extends MyBedActivitySec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. init_ registers this activity on it, and each setContentView override
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class key. putBean with an existing class replaces the earlier
     * bean, and getBean returns null for an absent one.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the previous one. Because of
        // that, the registerOnViewChangedListener call in init_ targets this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Dependencies and listener registration come before super.onCreate, so superclass code in
        // onCreate can already use sp and the presenter.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so other registrations do not land on this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A type mismatch surfaces as ClassCastException at the receiving field
        // assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter comes from getInstance_ with this activity as context and null as the
        // second argument, and is stored before super.onCreate runs.
        myBedFragmentPresenterSec = MyBedFragmentPresenterSec_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached lets onViewChanged find the views. Every
        // setContentView call rebinds all fields.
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

    public static MyBedActivitySec_.IntentBuilder_ intent(Context context) {
        return new MyBedActivitySec_.IntentBuilder_(context);
    }

    public static MyBedActivitySec_.IntentBuilder_ intent(Fragment fragment) {
        return new MyBedActivitySec_.IntentBuilder_(fragment);
    }

    public static MyBedActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MyBedActivitySec_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null when no bean of that class was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout lacks that id. Only the views that get
        // listeners are null-checked below.
        iv_back = hasViews.internalFindViewById(R.id.iv_back);
        tv_thickness = hasViews.internalFindViewById(R.id.tv_profile_thickness);
        rlProfileThickness = hasViews.internalFindViewById(R.id.rl_profile_thickness);
        thickness_line = hasViews.internalFindViewById(R.id.thickness_line);
        sleepSettingView = hasViews.internalFindViewById(R.id.bed_sec_view);
        tvBedSide = hasViews.internalFindViewById(R.id.tv_mybed_bedside);
        tvBedSize = hasViews.internalFindViewById(R.id.tv_mybed_bedsize);
        rlMybedBedside = hasViews.internalFindViewById(R.id.rl_mybed_bedside);
        bedSideBedLine = hasViews.internalFindViewById(R.id.bed_side_bed_line);
        rlMybedAuthorize = hasViews.internalFindViewById(R.id.rl_mybed_authorize);
        authorizeBedLine = hasViews.internalFindViewById(R.id.bed_side_bed_line2);
        antiSnoreLine = hasViews.internalFindViewById(R.id.rl_anti_snore_line);
        rlMybedBedSetup = hasViews.internalFindViewById(R.id.rl_mybed_bed_setup);
        // This field is bound to the alarm row, and its click handler calls alarmSetup. It is also
        // copied into rl_mybed_alarm at the end of this method.
        getRlMybedHelpCenter = hasViews.internalFindViewById(R.id.rl_mybed_alarm);
        rlUnbindBed = hasViews.internalFindViewById(R.id.rl_mybed_unbindBed);
        viewLast = hasViews.internalFindViewById(R.id.viewLast);
        rlRelativeRemote = hasViews.internalFindViewById(R.id.rl_remote_style);
        tvMybedId = hasViews.internalFindViewById(R.id.tv_mybedId);
        sDataStorage = hasViews.internalFindViewById(R.id.s_profile_data_storage);
        tvRemoteStyleReal = hasViews.internalFindViewById(R.id.tv_remote_style_real);
        tvAntiSnoreReal = hasViews.internalFindViewById(R.id.tv_anti_snore_real);
        tvHardwareVersion = hasViews.internalFindViewById(R.id.tv_my_hardware_version);
        ivNewHardware = hasViews.internalFindViewById(R.id.iv_new_hardware);
        myBedAllSettingView = hasViews.internalFindViewById(R.id.my_bed_all_setting_view);
        // The field is bound to the update-base-series id, and a tap on it calls
        // gotoUpdateBaseSeries.
        rlMybedBedSeries = hasViews.internalFindViewById(R.id.tv_mybed_update_base_series);
        rlAntiSnore = hasViews.internalFindViewById(R.id.rl_anti_snore);
        iv1 = hasViews.internalFindViewById(R.id.iv_1);
        iv2 = hasViews.internalFindViewById(R.id.iv_2);
        iv3 = hasViews.internalFindViewById(R.id.iv_3);
        iv4 = hasViews.internalFindViewById(R.id.iv_4);
        iv5 = hasViews.internalFindViewById(R.id.iv_5);
        iv6 = hasViews.internalFindViewById(R.id.iv_6);
        iv7 = hasViews.internalFindViewById(R.id.iv_7);
        iv_7_2 = hasViews.internalFindViewById(R.id.iv_7_2);
        iv_3_1 = hasViews.internalFindViewById(R.id.iv_3_1);
        llMain = hasViews.internalFindViewById(R.id.ll_main);
        updating_progress = hasViews.internalFindViewById(R.id.updating_progress);
        updating_type = hasViews.internalFindViewById(R.id.updating_type);
        tv_mcu_flash = hasViews.internalFindViewById(R.id.tv_mcu_flash);
        bt_value = hasViews.internalFindViewById(R.id.bt_value);
        mcu_value = hasViews.internalFindViewById(R.id.mcu_value);
        dsp_value = hasViews.internalFindViewById(R.id.dsp_value);
        magnification_value = hasViews.internalFindViewById(R.id.tv_magnification_value);
        out_bed_king_value = hasViews.internalFindViewById(R.id.out_bed_king_value);
        out_bed_queen_value = hasViews.internalFindViewById(R.id.out_bed_queen_value);
        // The two hardware update rows are kept only as locals, because their click and long press
        // listeners are their only uses.
        View view_rl_hardware_update = hasViews.internalFindViewById(R.id.rl_hardware_update);
        View view_rl_hardware_update2 = hasViews.internalFindViewById(R.id.rl_hardware_update2);
        // A tap on the authorize row calls goAuthorize.
        if (rlMybedAuthorize!= null) {
            rlMybedAuthorize.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.goAuthorize();
                }

            });
        }
        // A tap on the thickness row calls forwardModifyThickness.
        if (rlProfileThickness!= null) {
            rlProfileThickness.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.forwardModifyThickness();
                }

            });
        }
        if (rlMybedBedSeries!= null) {
            rlMybedBedSeries.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.gotoUpdateBaseSeries();
                }

            });
        }
        // A tap on the bed setup row calls bedSetup.
        if (rlMybedBedSetup!= null) {
            rlMybedBedSetup.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.bedSetup();
                }

            });
        }
        if (getRlMybedHelpCenter!= null) {
            getRlMybedHelpCenter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.alarmSetup();
                }

            });
        }
        // A tap on the remote style row calls setRemoteStyle.
        if (rlRelativeRemote!= null) {
            rlRelativeRemote.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.setRemoteStyle();
                }

            });
        }
        // A tap on the bed side row calls setBedSide.
        if (rlMybedBedside!= null) {
            rlMybedBedside.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.setBedSide();
                }

            });
        }
        // A tap on the anti-snore row calls setAntiSnore.
        if (rlAntiSnore!= null) {
            rlAntiSnore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.setAntiSnore();
                }

            });
        }
        // A tap on the unbind row calls unbindBed.
        if (rlUnbindBed!= null) {
            rlUnbindBed.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.unbindBed();
                }

            });
        }
        // The first hardware row offers a hardware update on tap and shows version details on long
        // press.
        if (view_rl_hardware_update!= null) {
            view_rl_hardware_update.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.offerHardwareUpdate();
                }

            });
            // Returning true consumes the long press, so a long press never also fires
            // offerHardwareUpdate.
            view_rl_hardware_update.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    MyBedActivitySec_.this.showVersionDetails();
                    return true;
                }

            });
        }
        // The second hardware row offers a control box update on tap and shows the control box
        // version on long press.
        if (view_rl_hardware_update2 != null) {
            view_rl_hardware_update2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.offerControlBoxUpdate();
                }

            });
            // Returning true consumes the long press, so offerControlBoxUpdate does not also fire.
            view_rl_hardware_update2.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    MyBedActivitySec_.this.showControlBoxVersion();
                    return true;
                }

            });
        }
        // A tap on the back icon calls back.
        if (iv_back!= null) {
            iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBedActivitySec_.this.back();
                }

            });
        }
        // Copies the alarm row into the superclass field rl_mybed_alarm, so both names refer to
        // the same view.
        MyBedActivitySec_.this.rl_mybed_alarm = getRlMybedHelpCenter;
        // Runs last, so init sees every bound field, every listener and the copied alarm row. A
        // view missing from the layout reaches init as null.
        MyBedActivitySec_.this.init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyBedActivitySec_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MyBedActivitySec_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, and the fragment is kept so startForResult
            // routes the result to it.
            super(fragment.getActivity(), MyBedActivitySec_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MyBedActivitySec_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment wins, then platform fragment, then an Activity context.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context for any follow-up steps after the start.
            return new PostActivityStarter(context);
        }

    }

}
