/*
 * Base for the screens in this package. It applies the saved app language to the context,
 * initializes Bluetooth and gives the status bar a transparent background on creation, and drops
 * rapid repeat launches of the same target. Static helpers finish activities that are kept in
 * Constants.mActivityList.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.LanguageUtil;
import com.belririo.ergosportive.second.utils.SpUtil;

public class BaseActivitySec extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Language comes from "sp_language" and defaults to Constants.LANGUAGE_CHINA. It is
        // applied to the base context before onCreate, so the screen's resources use it.
        String country = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_CHINA);
        super.attachBaseContext(LanguageUtil.initAppLanguage(newBase, country));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //蓝牙初始化
        BlueToothUtilSec.initBlueTooth();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 0x00ffffff has zero alpha, so the status bar color is fully transparent.
        window.setStatusBarColor(0x00ffffff);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 避免短时间内重复点击，打开多个相同界面
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity also goes through this method, so plain launches are guarded too;
        // a rejected launch is silently dropped.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    private String mActivityJumpTag;
    private long mClickTime;

    /**
     * 判断两次点击的间隔，如果小于500，则认为是多次无效点击
     */
    private static final int CLICK_DELAY_TIME = 500;

    /**
     * Returns false when the same target was launched within CLICK_DELAY_TIME ms. The target is
     * the component class name, or else the action; an intent with neither always passes and
     * leaves the stored state untouched. Rejected taps still reset the time, so a burst extends
     * the block: taps at 1000, 1300, 1700 and 2300 ms give true, false, false, true.
     */
    protected boolean checkDoubleClick(Intent intent) {
        boolean flag = true;
        String tag = "";
        if (intent.getComponent() != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            return flag;
        }
        if (tag.equals(mActivityJumpTag) && mClickTime >= SystemClock.uptimeMillis() - CLICK_DELAY_TIME) {
            flag = false;
        }
        mActivityJumpTag = tag;
        mClickTime = SystemClock.uptimeMillis();
        return flag;
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The argument is ignored; passing true lets the task move back even when this activity is
        // not its root.
        return super.moveTaskToBack(true);
    }

    /**
     * 设置沉浸式通知栏
     */
    protected void setImmersiveBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(0);
    }

    /**
     * 关闭指定的Activity
     */
    public static void finishSingleActivity(Activity mActivity) {
        // A null argument does nothing. Otherwise the activity is removed from the shared list
        // before it finishes.
        if (mActivity != null) {
            if (Constants.mActivityList.contains(mActivity)) {
                Constants.mActivityList.remove(mActivity);
            }
            mActivity.finish();
        }

    }

    /**
     * 关闭指定类对应的Activity。有多个的话只会关闭集合里最后的那个实例
     */
    public static void finishSingleActivityByClass(Class<?> className) {
        Activity tempActivity = null;

        // Matching uses the exact runtime class, so a subclass instance is not found by its parent
        // class. With no match, null is passed on and nothing happens.
        for (Activity activity : Constants.mActivityList) {
            if (activity.getClass().equals(className)) {
                tempActivity = activity;
            }
        }

        finishSingleActivity(tempActivity);
    }
}
