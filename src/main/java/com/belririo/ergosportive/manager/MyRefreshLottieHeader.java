/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation above a
 * text line, both inflated into this LinearLayout when it is built. Every constructor leads into
 * the three-argument one, so initView runs exactly once and picks the animation file from the
 * saved theme before any refresh callback arrives. After that the refresh layout drives the
 * header: entering the pull, release or refreshing state plays the animation, and finishing
 * cancels it. The other callbacks are empty, so drag distance and primary colors change nothing on
 * screen.
 */
package com.belririo.ergosportive.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 自定义动画头
 */
public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {

    /**
     * Set once in initView from the inflated layout. It is shared by the state callbacks and the
     * public setters.
     */
    LottieAnimationView mAnimationView;
    private TextView headerLoadingText;


    public MyRefreshLottieHeader(Context context) {
        this(context, null);
    }

    public MyRefreshLottieHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshLottieHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View getView() {
        return this; //真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        //结束时停止动画
        if (mAnimationView != null) {
            // The animation is cancelled only while it is playing. A stopped animation is left
            // alone and plays again the next time onStateChanged sees a pull or refreshing state.
            if (mAnimationView.isAnimating()) {
                mAnimationView.cancelAnimation();
            }
        }
        return 0; //不延迟结束
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Any state other than the three below falls to default and leaves the animation as it is.
     * Stopping is left to onFinish.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        //状态改变时播放动画
        switch (newState) {
            case PullDownToRefresh:
                mAnimationView.playAnimation();
                break;
            case Refreshing:
                //刷新中
                mAnimationView.playAnimation();
                break;
            case ReleaseToRefresh:
                //松开刷新
                mAnimationView.playAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false; // 不自动打开
    }


    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's children to the header, so the returned view
        // is the header itself and the two lookups below search its children. The layout must
        // contain both ids.
        View view = mInflater.inflate(R.layout.loading_lottie, this);
        mAnimationView = (LottieAnimationView) view.findViewById(R.id.loading_lottie);
        headerLoadingText = view.findViewById(R.id.header_loading_text);
        //根据主题设置动画
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            mAnimationView.setAnimation("anim.json");
        } else {
            mAnimationView.setAnimation("white.json");
        }
    }

    //设置头部文字
    public void setHeaderLoadingText(String text) {
        headerLoadingText.setText(text);
    }

    /**
     * 设置动画json文件
     */
    public void setAnimationViewJson(String json) {
        mAnimationView.setAnimation(json);
    }

    /**
     * 设置视图动画
     */
    public void setAnimationViewJson(Animation json) {
        // This overload resolves to View.setAnimation(Animation). It attaches a view animation to
        // the Lottie view rather than loading a Lottie file.
        mAnimationView.setAnimation(json);
    }


}
