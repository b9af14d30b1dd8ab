/*
 * Wires a remote-control fragment's views to the handlers in its parent class and manages its
 * per-instance helpers. In onCreate, this instance's notifier is installed as the current one
 * while init_ creates the SPUtil_ and the presenter and registers the fragment as a view-change
 * listener; then the previous notifier is put back. onCreateView keeps the root view, and
 * onViewCreated fires the notifier, which runs onViewChanged. onViewChanged looks up every view by
 * id into inherited fields, attaches click and touch listeners that forward to inherited handlers,
 * and finally calls initView. onDestroyView clears all those references, and the nested builder
 * creates instances with an arguments bundle.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.custom.CustomImageView;
import com.belririo.ergosportive.second.present.RemoteDefaultPresenterSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemoteDefaultFragmentSec_
        extends RemoteDefaultFragmentSec
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only; listeners land on it because onCreate makes it the current
     * notifier while init_ registers them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by the parent's onCreateView. It is null before onCreateView and after
     * onDestroyView, and view lookups fail during those periods.
     */
    private View contentView_;
    /**
     * Per-instance bean store keyed by class; a second putBean with the same key replaces the
     * earlier value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the one that
        // was current before. Without the swap, the registerOnViewChangedListener call in init_
        // would attach this fragment to some other notifier, and onViewChanged would never run for
        // this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate, so sp and remoteDefaultPresenterSec are already set
        // when the parent's onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations by other objects do not end up on
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Reads the field once so the null check and the lookup use the same root even if the
        // field changes in between.
        View view = contentView_;
        if (view == null) {
            // Before the view exists or after it is destroyed, every lookup yields null, so
            // onViewChanged would leave every view field null.
            return null;
        }
        // Searches only the subtree under this fragment's root view, not the whole activity.
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever the parent inflates becomes the root used by internalFindViewById; if the
        // parent returns null, all later lookups return null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first, while the view fields still hold their views; they are
        // cleared only afterwards.
        super.onDestroyView();
        // Dropping the root and every looked-up view lets the old view tree be freed while the
        // fragment instance lives on. The fields are filled again by onViewChanged when a new view
        // is created.
        contentView_ = null;
        headMassageText = null;
        allMassageText = null;
        footMassageText = null;
        iv_massage_all = null;
        iv_massage_music = null;
        oneKeySleep = null;
        oneKeyMassage = null;
        yuJia = null;
        iv_massage_head_up = null;
        iv_massage_m = null;
        iv_massage_foot_up = null;
        lightSeekbarView = null;
        lightSeekbar = null;
        clRemoteDefaultL = null;
        clRemoteDefaultM = null;
        clRemoteDefaultH = null;
        vHeadUpH = null;
        vHeadDownH = null;
        vFootUpH = null;
        vFootDownH = null;
        vHeadUpM = null;
        vHeadDownM = null;
        vFootUpM = null;
        vFootDownM = null;
        vHeadUpL = null;
        vHeadDownL = null;
        vFootUpL = null;
        vFootDownL = null;
        vFlatL = null;
        vFlatM = null;
        vFlatH = null;
        flatText = null;
        vZeroGL = null;
        vZeroGM = null;
        vZeroGH = null;
        vPosition1M = null;
        vPosition1H = null;
        vPosition2M = null;
        vPosition2H = null;
        vTiltUpH = null;
        vTiltDownH = null;
        vLumbarUpH = null;
        vLumbarDownH = null;
        v_remote_m_massage_headup = null;
        v_remote_m_massage_headdown = null;
        v_remote_m_massage_footup = null;
        v_remote_m_massage_footdown = null;
        v_remote_m_timer = null;
        v_remote_m_massage = null;
        v_remote_h_massate_headup = null;
        v_remote_h_massate_headdown = null;
        v_remote_h_massate_footup = null;
        v_remote_h_massate_footdown = null;
        v_remote_h_massage_timer = null;
        v_remote_h_massage_all = null;
        ivMin10H = null;
        ivMin20H = null;
        ivMin30H = null;
        ivMin10M = null;
        ivMin20M = null;
        ivMin30M = null;
        btnHeadUp = null;
        btnHeadDown = null;
        btnFootUp = null;
        btnFootDown = null;
        ivFlat = null;
        ivLight = null;
        viewSlider = null;
        ivSeekBar = null;
        rlLight = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Built from getActivity() during onCreate, so it depends on the fragment being attached
        // at that point.
        sp = new SPUtil_(getActivity());
        // Registers with whichever notifier is current, which is this instance's notifier because
        // onCreate swapped it in before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter gets both the activity and this fragment, so it can call back into the
        // view created here.
        remoteDefaultPresenterSec = RemoteDefaultPresenterSec_.getInstance_(getActivity(), this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the parent's onViewCreated. This fragment passes itself as the HasViews
        // source, so onViewChanged's lookups go through internalFindViewById against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Fluent entry point; arguments set on the builder become the fragment's arguments in build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: a value stored under a key of another type only fails, with
        // ClassCastException, where the caller uses it. A key that was never put yields null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // No null check on key or value; HashMap accepts both.
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout lacks the id, and casting null succeeds, so a
        // field can hold null without error. A view of a different class than the cast throws
        // ClassCastException here.
        headMassageText = ((TextView) hasViews.internalFindViewById(R.id.iv_massage_head_up_text));
        allMassageText = ((TextView) hasViews.internalFindViewById(R.id.iv_massage_all_text));
        footMassageText = ((TextView) hasViews.internalFindViewById(R.id.iv_massage_foot_up_text));
        iv_massage_all = ((ImageView) hasViews.internalFindViewById(R.id.iv_massage_all));
        iv_massage_music = ((ImageView) hasViews.internalFindViewById(R.id.iv_massage_music));
        oneKeySleep = ((ImageView) hasViews.internalFindViewById(R.id.oneKeySleep));
        oneKeyMassage = ((ImageView) hasViews.internalFindViewById(R.id.oneKeyMassage));
        yuJia = ((ImageView) hasViews.internalFindViewById(R.id.yuJia));
        iv_massage_head_up = ((ImageView) hasViews.internalFindViewById(R.id.iv_massage_head_up));
        iv_massage_m = ((ImageView) hasViews.internalFindViewById(R.id.iv_massage_m));
        iv_massage_foot_up = ((ImageView) hasViews.internalFindViewById(R.id.iv_massage_foot_up));
        lightSeekbarView = ((LinearLayout) hasViews.internalFindViewById(R.id.light_seekbar_view));
        lightSeekbar = ((SeekBar) hasViews.internalFindViewById(R.id.light_seekbar));
        clRemoteDefaultL = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_remote_l));
        clRemoteDefaultM = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_remote_m));
        clRemoteDefaultH = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_remote_h));
        // These fields keep the plain View type, so no cast is applied to them.
        vHeadUpH = hasViews.internalFindViewById(R.id.v_head_up_h);
        vHeadDownH = hasViews.internalFindViewById(R.id.v_head_down_h);
        vFootUpH = hasViews.internalFindViewById(R.id.v_foot_up_h);
        vFootDownH = hasViews.internalFindViewById(R.id.v_foot_down_h);
        vHeadUpM = hasViews.internalFindViewById(R.id.v_head_up_m);
        vHeadDownM = hasViews.internalFindViewById(R.id.v_head_down_m);
        vFootUpM = hasViews.internalFindViewById(R.id.v_foot_up_m);
        vFootDownM = hasViews.internalFindViewById(R.id.v_foot_down_m);
        vHeadUpL = hasViews.internalFindViewById(R.id.v_head_up_l);
        vHeadDownL = hasViews.internalFindViewById(R.id.v_head_down_l);
        vFootUpL = hasViews.internalFindViewById(R.id.v_foot_up_l);
        vFootDownL = hasViews.internalFindViewById(R.id.v_foot_down_l);
        vFlatL = hasViews.internalFindViewById(R.id.v_flat_l);
        vFlatM = hasViews.internalFindViewById(R.id.v_flat_m);
        vFlatH = hasViews.internalFindViewById(R.id.v_flat_h);
        flatText = ((TextView) hasViews.internalFindViewById(R.id.flat_text));
        vZeroGL = hasViews.internalFindViewById(R.id.v_zerog_l);
        vZeroGM = hasViews.internalFindViewById(R.id.v_zerog_m);
        vZeroGH = hasViews.internalFindViewById(R.id.v_zerog_h);
        // Only the M variant of position 1 and position 2 is cast to ImageView; the H variants
        // stay plain View.
        vPosition1M = ((ImageView) hasViews.internalFindViewById(R.id.v_position1_m));
        vPosition1H = hasViews.internalFindViewById(R.id.v_position1_h);
        vPosition2M = ((ImageView) hasViews.internalFindViewById(R.id.v_position2_m));
        vPosition2H = hasViews.internalFindViewById(R.id.v_position2_h);
        vTiltUpH = hasViews.internalFindViewById(R.id.v_tilt_up_h);
        vTiltDownH = hasViews.internalFindViewById(R.id.v_tilt_down_h);
        vLumbarUpH = hasViews.internalFindViewById(R.id.v_lumbar_up_h);
        vLumbarDownH = hasViews.internalFindViewById(R.id.v_lumbar_down_h);
        v_remote_m_massage_headup = hasViews.internalFindViewById(R.id.v_massage_head_up_m);
        v_remote_m_massage_headdown = hasViews.internalFindViewById(R.id.v_massage_head_down_m);
        v_remote_m_massage_footup = hasViews.internalFindViewById(R.id.v_massage_foot_up_m);
        v_remote_m_massage_footdown = hasViews.internalFindViewById(R.id.v_massage_foot_down_m);
        v_remote_m_timer = hasViews.internalFindViewById(R.id.v_massage_timer_m);
        v_remote_m_massage = hasViews.internalFindViewById(R.id.v_massage_all_m);
        v_remote_h_massate_headup = hasViews.internalFindViewById(R.id.v_massage_head_up_h);
        v_remote_h_massate_headdown = hasViews.internalFindViewById(R.id.v_massage_head_down_h);
        v_remote_h_massate_footup = hasViews.internalFindViewById(R.id.v_massage_foot_up_h);
        v_remote_h_massate_footdown = hasViews.internalFindViewById(R.id.v_massage_foot_down_h);
        v_remote_h_massage_timer = hasViews.internalFindViewById(R.id.v_massage_timer_h);
        v_remote_h_massage_all = hasViews.internalFindViewById(R.id.v_massage_all_h);
        ivMin10H = ((ImageView) hasViews.internalFindViewById(R.id.iv_10min_h));
        ivMin20H = ((ImageView) hasViews.internalFindViewById(R.id.iv_20min_h));
        ivMin30H = ((ImageView) hasViews.internalFindViewById(R.id.iv_30min_h));
        ivMin10M = ((ImageView) hasViews.internalFindViewById(R.id.iv_10min_m));
        ivMin20M = ((ImageView) hasViews.internalFindViewById(R.id.iv_20min_m));
        ivMin30M = ((ImageView) hasViews.internalFindViewById(R.id.iv_30min_m));
        btnHeadUp = ((Button) hasViews.internalFindViewById(R.id.btn_head_up));
        btnHeadDown = ((Button) hasViews.internalFindViewById(R.id.btn_head_down));
        btnFootUp = ((Button) hasViews.internalFindViewById(R.id.btn_foot_up));
        btnFootDown = ((Button) hasViews.internalFindViewById(R.id.btn_foot_down));
        ivFlat = ((ImageView) hasViews.internalFindViewById(R.id.iv_flat));
        ivLight = ((ImageView) hasViews.internalFindViewById(R.id.iv_light));
        viewSlider = ((CustomImageView) hasViews.internalFindViewById(R.id.view_slider));
        ivSeekBar = ((ImageView) hasViews.internalFindViewById(R.id.iv_seekBar));
        rlLight = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_light));
        // These two views are kept only as locals: they exist here just to receive listeners and
        // are not stored in fields.
        View view_iv_zerog = hasViews.internalFindViewById(R.id.iv_zerog);
        View view_fl_remote = hasViews.internalFindViewById(R.id.fl_remote);
        // Listeners are attached only to views found in the current layout, so a missing id skips
        // that control instead of throwing.
        if (view_iv_zerog!= null) {
            view_iv_zerog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses a click listener, so zeroG() runs only on a completed tap, unlike the
                    // touch-driven controls below.
                    zeroG();
                }

            });
        }
        // Every touch listener passes the raw MotionEvent to its handler and returns true,
        // consuming each event. The view therefore receives the whole down, move and up sequence,
        // so press-and-release behaviour is left to the handler. Head-up on the L, H and M panels
        // and btnHeadUp all share headUpL.
        if (vHeadUpL!= null) {
            vHeadUpL.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    headUpL(view, event);
                    return true;
                }

            });
        }
        if (vHeadUpH!= null) {
            vHeadUpH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    headUpL(view, event);
                    return true;
                }

            });
        }
        if (vHeadUpM!= null) {
            vHeadUpM.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    headUpL(view, event);
                    return true;
                }

            });
        }
        if (btnHeadUp!= null) {
            btnHeadUp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    headUpL(view, event);
                    return true;
                }

            });
        }
        // The L, H and M head-down views and btnHeadDown all route to headDownL, the same way
        // head-up is shared.
        if (vHeadDownL!= null) {
            vHeadDownL.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    headDownL(view, event);
                    return true;
                }

            });
        }
        if (vHeadDownH!= null) {
            vHeadDownH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    headDownL(view, event);
                    return true;
                }

            });
        }
        if (vHeadDownM!= null) {
            vHeadDownM.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    headDownL(view, event);
                    return true;
                }

            });
        }
        if (btnHeadDown!= null) {
            btnHeadDown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    headDownL(view, event);
                    return true;
                }

            });
        }
        // Foot-up on the H, M and L panels and btnFootUp all route to footUpL.
        if (vFootUpH!= null) {
            vFootUpH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    footUpL(view, event);
                    return true;
                }

            });
        }
        if (vFootUpM!= null) {
            vFootUpM.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    footUpL(view, event);
                    return true;
                }

            });
        }
        if (vFootUpL!= null) {
            vFootUpL.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    footUpL(view, event);
                    return true;
                }

            });
        }
        if (btnFootUp!= null) {
            btnFootUp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    footUpL(view, event);
                    return true;
                }

            });
        }
        // Foot-down on the H, M and L panels and btnFootDown all route to footDownL.
        if (vFootDownH!= null) {
            vFootDownH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    footDownL(view, event);
                    return true;
                }

            });
        }
        if (vFootDownM!= null) {
            vFootDownM.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    footDownL(view, event);
                    return true;
                }

            });
        }
        if (vFootDownL!= null) {
            vFootDownL.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    footDownL(view, event);
                    return true;
                }

            });
        }
        if (btnFootDown!= null) {
            btnFootDown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    footDownL(view, event);
                    return true;
                }

            });
        }
        // Position 1 and position 2 listeners are attached only to the M variants; vPosition1H and
        // vPosition2H receive no listener here.
        if (vPosition1M!= null) {
            vPosition1M.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    position1(view, event);
                    return true;
                }

            });
        }
        if (vPosition2M!= null) {
            vPosition2M.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    position2(view, event);
                    return true;
                }

            });
        }
        // Tilt and lumbar controls exist only on the H panel, so each of them has a single
        // listener.
        if (vTiltUpH!= null) {
            vTiltUpH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    tiltUp(view, event);
                    return true;
                }

            });
        }
        if (vTiltDownH!= null) {
            vTiltDownH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    tiltDown(view, event);
                    return true;
                }

            });
        }
        if (vLumbarUpH!= null) {
            vLumbarUpH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The handler is named lambarUp in the parent class and is called by that
                    // name.
                    lambarUp(view, event);
                    return true;
                }

            });
        }
        if (vLumbarDownH!= null) {
            vLumbarDownH.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    lambarDown(view, event);
                    return true;
                }

            });
        }
        // The M and H massage head-down views share massageHeadDown, so both panels behave the
        // same.
        if (v_remote_m_massage_headdown!= null) {
            v_remote_m_massage_headdown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    massageHeadDown(view, event);
                    return true;
                }

            });
        }
        if (v_remote_h_massate_headdown!= null) {
            v_remote_h_massate_headdown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    massageHeadDown(view, event);
                    return true;
                }

            });
        }
        // The M and H massage foot-down views share massageFootDown.
        if (v_remote_m_massage_footdown!= null) {
            v_remote_m_massage_footdown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    massageFootDown(view, event);
                    return true;
                }

            });
        }
        if (v_remote_h_massate_footdown!= null) {
            v_remote_h_massate_footdown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    massageFootDown(view, event);
                    return true;
                }

            });
        }
        // The M and H timer views both route to massageTimer.
        if (v_remote_m_timer!= null) {
            v_remote_m_timer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    massageTimer(view, event);
                    return true;
                }

            });
        }
        if (v_remote_h_massage_timer!= null) {
            v_remote_h_massage_timer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    massageTimer(view, event);
                    return true;
                }

            });
        }
        // iv_massage_m also routes to massageTimer, giving the M panel two views that drive the
        // timer handler.
        if (iv_massage_m!= null) {
            iv_massage_m.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    massageTimer(view, event);
                    return true;
                }

            });
        }
        // The M and H massage-all views share massageAll.
        if (v_remote_m_massage!= null) {
            v_remote_m_massage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    massageAll(view, event);
                    return true;
                }

            });
        }
        if (v_remote_h_massage_all!= null) {
            v_remote_h_massage_all.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    massageAll(view, event);
                    return true;
                }

            });
        }
        // The fl_remote container forwards all its touches to clickRemote. Because the listener
        // returns true, that container consumes any touch that reaches it.
        if (view_fl_remote!= null) {
            view_fl_remote.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    clickRemote(view, event);
                    return true;
                }

            });
        }
        // Runs last, after every field has been assigned and every listener attached, so initView
        // can read the looked-up views; any that were absent from the layout are null.
        initView();
    }

    /**
     * Typed against the parent class so callers get a RemoteDefaultFragmentSec, while build()
     * creates this subclass and its wiring.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, RemoteDefaultFragmentSec>
    {


        @Override
        public RemoteDefaultFragmentSec build() {
            // Creating this subclass rather than the parent ensures the onCreate, onViewCreated
            // and onDestroyView overrides above take part in the lifecycle.
            RemoteDefaultFragmentSec_ fragment_ = new RemoteDefaultFragmentSec_();
            // args is the Bundle that FragmentBuilder collects from the builder's arg calls; it
            // becomes the fragment's arguments before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
