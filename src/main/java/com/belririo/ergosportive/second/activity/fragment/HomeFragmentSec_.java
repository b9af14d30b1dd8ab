/*
 * Provides the concrete home fragment on top of HomeFragmentSec: it supplies the fragment's
 * dependencies, binds layout views to the parent's fields and attaches click handlers, using the
 * AndroidAnnotations notifier and bean holder interfaces. In onCreate it installs its own
 * OnViewChangedNotifier just long enough for init_ to register the fragment as a listener, then
 * puts the previous notifier back. The view returned by the parent's onCreateView is kept in
 * contentView_. When onViewCreated fires the notifier, onViewChanged looks every view up through
 * internalFindViewById, attaches listeners and finally calls init(). onDestroyView clears the kept
 * view and every bound field, and instances come from builder(), which attaches the argument
 * Bundle.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.HomePresenterSec_;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass that adds view binding and dependency setup to HomeFragmentSec. As a BeanHolder
 * it also keeps a per-instance map from class to object.
 */
public final class HomeFragmentSec_
    extends HomeFragmentSec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this fragment and used only here; the listener registered in init_ lands on it, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from the parent's onCreateView. It is null before onCreateView and after
     * onDestroyView, and internalFindViewById returns null in those windows.
     */
    private View contentView_;
    /**
     * Holds one object per class key, so a second putBean with the same class replaces the first.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * Searches only inside contentView_, returning null when there is no view yet or the id is
     * absent. The cast to T is unchecked, so a wrong type surfaces as a ClassCastException where
     * the result is assigned.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be stored before onViewCreated, because the lookups triggered there go through
        // contentView_ rather than the view passed to onViewCreated.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's onDestroyView runs first, while every bound field still points at its view.
        super.onDestroyView();
        // With contentView_ cleared, any lookup made after this point returns null until the next
        // onCreateView.
        contentView_ = null;
        // Every field bound in onViewChanged is cleared here so the destroyed hierarchy is not
        // kept alive. They are rebound on the next onViewCreated, so code that can run in between
        // must tolerate nulls.
        SleepReportNotCollected = null;
        SleepReportNotCollectedDesc = null;
        homeTopView = null;
        updateBedSuccessTips = null;
        homeMainView = null;
        updateBedView = null;
        updateBedProgress = null;
        updateBedText = null;
        goto_gamin_image = null;
        right_image1 = null;
        right_image2 = null;
        right_image3 = null;
        right_image4 = null;
        right_image5 = null;
        right_image6 = null;
        right_image7 = null;
        refreshLayout = null;
        garmin_top_data_view = null;
        goto_gamin_text = null;
        garmin_battery_layout = null;
        garmin_stress_layout = null;
        home_empty = null;
        cl_home = null;
        btn_connect_watch = null;
        btn_connect_bed = null;
        bodyBatteryProgress = null;
        stressScoreProgress = null;
        sleepScoreProgress = null;
        ivShare = null;
        goto_gamin_view = null;
        sleep_score_text = null;
        stress_score_text = null;
        body_battery_text = null;
        total_sleep_title = null;
        total_sleep_sub_title = null;
        total_sleep_connect = null;
        iv_connect_1 = null;
        iv_connect_2 = null;
        iv_connect_3 = null;
        heart_rate_title = null;
        heart_rate_sub_title = null;
        heart_rate_avg_title = null;
        respiratory_rate_title = null;
        respiratory_rate_sub_title = null;
        respiratory_rate_avg_title = null;
        calorites_burned_title = null;
        calorites_burned_sub_title = null;
        calorites_burned_avg_title = null;
        sleep_movement_title = null;
        sleep_movement_sub_title = null;
        sleep_movement_connect = null;
        anti_snore_title = null;
        anti_snore_sub_title = null;
        anti_snore_connect = null;
        home_date = null;
        home_calendar_ll_sec = null;
        ll_calender = null;
        synchronize_time = null;
        synchronize_ll = null;
        syn_progress_view = null;
        tvSyncDisplay = null;
        clMain = null;
        guide1_1 = null;
        guide1_2 = null;
        guide2_1 = null;
        guide2_2 = null;
        cl_ch = null;
        cl_other = null;
        svHome = null;
        home_realtime_text_sec = null;
        ivUpload = null;
        changeCl = null;
        totalSleepView = null;
        antiSnoreView = null;
        respiratoryRateView = null;
        heartRateView = null;
        caloritesBurnedView = null;
        sleepMovementView = null;
        llSync = null;
        pbSync = null;
        tvSyncPer = null;
        tvSyncDate = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back whatever notifier was current. Ours is installed so that
        // registerOnViewChangedListener inside init_ registers on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so sp and homePresenterSec are already assigned when
        // the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps registrations made after this point off this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Built from the hosting activity, which is available once the fragment has reached
        // onCreate.
        sp = new SPUtil_(getActivity());
        // Registers on whichever notifier is current, which is the one installed in onCreate.
        // Calling init_ from anywhere else would register on a different notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is obtained from HomePresenterSec_.getInstance_ with both the activity and
        // this fragment.
        homePresenterSec = HomePresenterSec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's onViewCreated runs before binding, so the fields it sees may still hold
        // null or values from an earlier view.
        super.onViewCreated(view, savedInstanceState);
        // Invokes onViewChanged(this) on each listener registered with this notifier, which binds
        // fields from contentView_ and runs init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder with its own argument Bundle.
     */
    public static HomeFragmentSec_.FragmentBuilder_ builder() {
        return new HomeFragmentSec_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class that was never put. The unchecked cast means a mismatched
        // stored object fails only at the caller.
        return ((T)beans_ .get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through the given HasViews, here this fragment, so it returns null when
        // the layout lacks the id. The field is then left null and later null checks skip its
        // listener.
        SleepReportNotCollected = ((TextView) hasViews.internalFindViewById(R.id.SleepReportNotCollected));
        SleepReportNotCollectedDesc = ((TextView) hasViews.internalFindViewById(R.id.SleepReportNotCollectedDesc));
        // Field names do not always match ids, for example homeTopView comes from home_top_view
        // and updateBedSuccessTips from cl_tips. A view whose type differs from the cast throws
        // ClassCastException at this line.
        homeTopView = ((RelativeLayout) hasViews.internalFindViewById(R.id.home_top_view));
        updateBedSuccessTips = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_tips));
        homeMainView = ((ConstraintLayout) hasViews.internalFindViewById(R.id.home_main_view));
        updateBedView = ((ConstraintLayout) hasViews.internalFindViewById(R.id.update_bed_view));
        updateBedProgress = ((CircleProgressBar) hasViews.internalFindViewById(R.id.update_bed_progress));
        updateBedText = ((TextView) hasViews.internalFindViewById(R.id.update_bed_text));
        goto_gamin_image = ((ImageView) hasViews.internalFindViewById(R.id.goto_gamin_image));
        right_image1 = ((ImageView) hasViews.internalFindViewById(R.id.right_image1));
        right_image2 = ((ImageView) hasViews.internalFindViewById(R.id.right_image2));
        right_image3 = ((ImageView) hasViews.internalFindViewById(R.id.right_image3));
        right_image4 = ((ImageView) hasViews.internalFindViewById(R.id.right_image4));
        right_image5 = ((ImageView) hasViews.internalFindViewById(R.id.right_image5));
        right_image6 = ((ImageView) hasViews.internalFindViewById(R.id.right_image6));
        right_image7 = ((ImageView) hasViews.internalFindViewById(R.id.right_image7));
        // refreshLayout is bound to the swipeLayout id.
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        garmin_top_data_view = ((FrameLayout) hasViews.internalFindViewById(R.id.garmin_top_data_view));
        goto_gamin_text = ((TextView) hasViews.internalFindViewById(R.id.goto_gamin_text));
        garmin_battery_layout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.garmin_battery_layout));
        garmin_stress_layout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.garmin_stress_layout));
        home_empty = ((ConstraintLayout) hasViews.internalFindViewById(R.id.home_empty));
        cl_home = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_home));
        btn_connect_watch = ((Button) hasViews.internalFindViewById(R.id.btn_connect_watch));
        btn_connect_bed = ((Button) hasViews.internalFindViewById(R.id.btn_connect_bed));
        // The three ring progress bars come from ids prefixed with garmin_. The sleep, battery and
        // stress ones get their own tap handlers below.
        bodyBatteryProgress = ((CircleProgressBar) hasViews.internalFindViewById(R.id.garmin_body_battery_progress));
        stressScoreProgress = ((CircleProgressBar) hasViews.internalFindViewById(R.id.garmin_stress_score_progress));
        sleepScoreProgress = ((CircleProgressBar) hasViews.internalFindViewById(R.id.garmin_sleep_score_progress));
        ivShare = ((ImageView) hasViews.internalFindViewById(R.id.home_share_btn_sec));
        goto_gamin_view = ((ConstraintLayout) hasViews.internalFindViewById(R.id.goto_gamin_view));
        sleep_score_text = ((TextView) hasViews.internalFindViewById(R.id.sleep_score_text));
        stress_score_text = ((TextView) hasViews.internalFindViewById(R.id.stress_score_text));
        body_battery_text = ((TextView) hasViews.internalFindViewById(R.id.body_battery_text));
        total_sleep_title = ((TextView) hasViews.internalFindViewById(R.id.total_sleep_title));
        total_sleep_sub_title = ((TextView) hasViews.internalFindViewById(R.id.total_sleep_sub_title));
        total_sleep_connect = ((LinearLayout) hasViews.internalFindViewById(R.id.total_sleep_connect));
        iv_connect_1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_connect_1));
        iv_connect_2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_connect_2));
        iv_connect_3 = ((ImageView) hasViews.internalFindViewById(R.id.iv_connect_3));
        heart_rate_title = ((TextView) hasViews.internalFindViewById(R.id.heart_rate_title));
        heart_rate_sub_title = ((TextView) hasViews.internalFindViewById(R.id.heart_rate_sub_title));
        heart_rate_avg_title = ((TextView) hasViews.internalFindViewById(R.id.heart_rate_avg_title));
        respiratory_rate_title = ((TextView) hasViews.internalFindViewById(R.id.respiratory_rate_title));
        respiratory_rate_sub_title = ((TextView) hasViews.internalFindViewById(R.id.respiratory_rate_sub_title));
        respiratory_rate_avg_title = ((TextView) hasViews.internalFindViewById(R.id.respiratory_rate_avg_title));
        calorites_burned_title = ((TextView) hasViews.internalFindViewById(R.id.calorites_burned_title));
        calorites_burned_sub_title = ((TextView) hasViews.internalFindViewById(R.id.calorites_burned_sub_title));
        calorites_burned_avg_title = ((TextView) hasViews.internalFindViewById(R.id.calorites_burned_avg_title));
        sleep_movement_title = ((TextView) hasViews.internalFindViewById(R.id.sleep_movement_title));
        sleep_movement_sub_title = ((TextView) hasViews.internalFindViewById(R.id.sleep_movement_sub_title));
        sleep_movement_connect = ((LinearLayout) hasViews.internalFindViewById(R.id.sleep_movement_connect));
        anti_snore_title = ((TextView) hasViews.internalFindViewById(R.id.anti_snore_title));
        anti_snore_sub_title = ((TextView) hasViews.internalFindViewById(R.id.anti_snore_sub_title));
        anti_snore_connect = ((LinearLayout) hasViews.internalFindViewById(R.id.anti_snore_connect));
        home_date = ((TextView) hasViews.internalFindViewById(R.id.home_date));
        home_calendar_ll_sec = ((ImageView) hasViews.internalFindViewById(R.id.home_calendar_ll_sec));
        ll_calender = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_calender));
        synchronize_time = ((TextView) hasViews.internalFindViewById(R.id.synchronize_time));
        synchronize_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.synchronize_ll));
        syn_progress_view = ((TextView) hasViews.internalFindViewById(R.id.syn_progress_view));
        // tvSyncDisplay and the later sync fields come from snake_case ids, so renaming an id
        // means updating both the layout and this lookup.
        tvSyncDisplay = ((TextView) hasViews.internalFindViewById(R.id.tv_sync_display));
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        guide1_1 = ((ImageView) hasViews.internalFindViewById(R.id.guide_1_1));
        guide1_2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.guide_1_2));
        guide2_1 = ((ImageView) hasViews.internalFindViewById(R.id.guide_2_1));
        guide2_2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.guide_2_2));
        cl_ch = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_ch));
        cl_other = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_other));
        svHome = ((ScrollView) hasViews.internalFindViewById(R.id.sv_home));
        home_realtime_text_sec = ((TextView) hasViews.internalFindViewById(R.id.home_realtime_text_sec));
        // ivUpload is cast to TextView, so the layout view with id home_upload must be a TextView
        // or a subclass.
        ivUpload = ((TextView) hasViews.internalFindViewById(R.id.home_upload));
        changeCl = ((ConstraintLayout) hasViews.internalFindViewById(R.id.changeCl));
        totalSleepView = ((LinearLayout) hasViews.internalFindViewById(R.id.total_sleep_view));
        antiSnoreView = ((LinearLayout) hasViews.internalFindViewById(R.id.anti_snore_view));
        respiratoryRateView = ((LinearLayout) hasViews.internalFindViewById(R.id.respiratory_rate_view));
        heartRateView = ((LinearLayout) hasViews.internalFindViewById(R.id.heart_rate_view));
        caloritesBurnedView = ((LinearLayout) hasViews.internalFindViewById(R.id.calorites_burned_view));
        sleepMovementView = ((LinearLayout) hasViews.internalFindViewById(R.id.sleep_movement_view));
        llSync = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_sync));
        pbSync = ((ProgressBar) hasViews.internalFindViewById(R.id.pb_sync));
        tvSyncPer = ((TextView) hasViews.internalFindViewById(R.id.tv_sync_per));
        tvSyncDate = ((TextView) hasViews.internalFindViewById(R.id.tv_sync_date));
        // These four views are held only in locals. They receive click listeners but are never
        // stored in fields, so the parent cannot reach them.
        View view_otherView = hasViews.internalFindViewById(R.id.other_view);
        View view_llInaccurate = hasViews.internalFindViewById(R.id.ll_inaccurate);
        View view_ivNotify = hasViews.internalFindViewById(R.id.home_notify_btn_sec);
        View view_clGarmin = hasViews.internalFindViewById(R.id.cl_garmin);
        // Each listener is attached only when its view was found, so a missing id leaves that
        // action without a handler instead of crashing.
        if (btn_connect_watch!= null) {
            btn_connect_watch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // HomeFragmentSec_.this refers to the enclosing fragment, so the call reaches
                    // goWatch as declared in the parent class.
                    HomeFragmentSec_.this.goWatch();
                }

            }
            );
        }
        if (btn_connect_bed!= null) {
            btn_connect_bed.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.goConnect();
                }

            }
            );
        }
        // Tapping the sleep score ring calls showScoreDescDialog, whereas the battery and stress
        // rings call page-navigation methods.
        if (sleepScoreProgress!= null) {
            sleepScoreProgress.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.showScoreDescDialog();
                }

            }
            );
        }
        if (bodyBatteryProgress!= null) {
            bodyBatteryProgress.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.goBodyBatteryPage();
                }

            }
            );
        }
        if (stressScoreProgress!= null) {
            stressScoreProgress.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.goStressPage();
                }

            }
            );
        }
        if (ivShare!= null) {
            ivShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.share();
                }

            }
            );
        }
        // The tiles map to numbered methods in this order: total sleep 1, heart rate 2,
        // respiratory rate 3, sleep movement 4, anti-snore 5, calories 6, and other_view 7. This
        // differs from the order in which the views are looked up above.
        if (totalSleepView!= null) {
            totalSleepView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.gotoDataFragment1();
                }

            }
            );
        }
        if (heartRateView!= null) {
            heartRateView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.gotoDataFragment2();
                }

            }
            );
        }
        if (respiratoryRateView!= null) {
            respiratoryRateView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.gotoDataFragment3();
                }

            }
            );
        }
        if (sleepMovementView!= null) {
            sleepMovementView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.gotoDataFragment4();
                }

            }
            );
        }
        if (antiSnoreView!= null) {
            antiSnoreView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.gotoDataFragment5();
                }

            }
            );
        }
        if (caloritesBurnedView!= null) {
            caloritesBurnedView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.gotoDataFragment6();
                }

            }
            );
        }
        // other_view has no field, so this listener is the only use of that lookup.
        if (view_otherView!= null) {
            view_otherView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.gotoDataFragment7();
                }

            }
            );
        }
        if (ivUpload!= null) {
            ivUpload.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.upload();
                }

            }
            );
        }
        if (view_llInaccurate!= null) {
            view_llInaccurate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.showInaccurate();
                }

            }
            );
        }
        if (view_ivNotify!= null) {
            view_ivNotify.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.gotoNitifyActivity();
                }

            }
            );
        }
        // This listener hangs on the cl_garmin container, which is separate from the
        // goto_gamin_view field bound earlier.
        if (view_clGarmin!= null) {
            view_clGarmin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.gotoGarminActivity();
                }

            }
            );
        }
        // home_realtime_text_sec is both a bound field and a click target that calls realtime.
        if (home_realtime_text_sec!= null) {
            home_realtime_text_sec.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragmentSec_.this.realtime();
                }

            }
            );
        }
        // Runs last, after every field is bound and every listener attached, so init can use any
        // view. It runs again each time a new view is created and the notifier fires.
        init();
    }

    /**
     * Builder whose args Bundle comes from the FragmentBuilder base class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HomeFragmentSec>
    {


        @Override
        public HomeFragmentSec build() {
            // Returns this subclass typed as HomeFragmentSec, so the binding and setup above take
            // effect. Constructing the parent class directly would skip them.
            HomeFragmentSec_ fragment_ = new HomeFragmentSec_();
            // Arguments are attached before the fragment is handed out, since they have to be set
            // before it is added to a manager.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
