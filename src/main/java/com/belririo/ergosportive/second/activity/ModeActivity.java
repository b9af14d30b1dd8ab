/*
 * Settings screen for choosing a light or dark appearance, either manually through two rows or
 * automatically by time of day. Choices are stored through SpUtil under sp_theme, sp_mode and
 * is_auto, and initView reads them back to restore the checkmarks, switch drawables and colours;
 * initLightMode and initDarkMode recolour the shared views. The flag field records that the user
 * changed something, so leaving by the back icon or back key then reopens MainActivitySec_
 * single-top and sets Constants.hideSync. While resumed it listens on EventBus and closes on event
 * code 10030.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeActivity extends BaseActivitySec implements View.OnClickListener {


    private ImageView ivBack;
    private Switch sAutomatic;
    /**
     * Per onClick, rl1 is the light row and rl2 the dark row; both are hidden while automatic mode
     * is on.
     */
    private RelativeLayout rl1,rl2;
    private  TextView tvLightMode;
    private  TextView tvDarkMode;
    /**
     * Set true by any user change (a switch press or a row tap) and never reset; it decides
     * whether leaving reopens MainActivitySec_.
     */
    private boolean flag = false;
    private ImageView ivLightMode;
    private ImageView ivDarkMode;
    private TextView tvManualSelectionDisplay;
    private ConstraintLayout clMain;
    private TextView tvTitle;
    private TextView tvAutomaticDisplay;
    private TextView tvTips;
    /**
     * Dividers shown and hidden together with the two rows.
     */
    private View view1,view2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode);
        setImmersiveBar();
        // initView must follow setContentView, since every lookup in it needs the inflated layout.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in the foreground, so an event posted while paused is not
        // delivered here and cannot close the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }



    private void initView() {


        ivBack = findViewById(R.id.iv_back);
        sAutomatic = findViewById(R.id.s_automatic);
        rl1 = findViewById(R.id.rl_1);
        tvLightMode = findViewById(R.id.tv_light_mode);
        ivLightMode = findViewById(R.id.iv_light_mode);
        rl2 = findViewById(R.id.rl_2);
        tvDarkMode = findViewById(R.id.tv_dark_mode);
        ivDarkMode = findViewById(R.id.iv_dark_mode);
        tvManualSelectionDisplay = findViewById(R.id.tv_manual_selection_display);
        clMain = findViewById(R.id.cl_main);
        tvTitle = findViewById(R.id.tv_title);
        tvAutomaticDisplay = findViewById(R.id.tv_automatic_display);
        tvTips = findViewById(R.id.tv_tips);
        view1 = findViewById(R.id.view_1);
        view2 = findViewById(R.id.view_2);

        // Hebrew ("iw") mirrors the layout right to left; every other language is left to right.
        if(Constants.DEFAULT_LANGUAGE.equals("iw")){
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        sAutomatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed filters out the programmatic setChecked calls in initView and onClick,
                // so restoring state neither rewrites preferences nor sets flag.
                if ( !compoundButton.isPressed() ) return;

                flag = true;
                // Turning automatic on hides the manual rows and picks the theme from isBetween:
                // at 09:30 it stores light, at 20:00 it stores dark. That stored sp_theme is what
                // a later restore reads.
                if (b) {
                    ivLightMode.setVisibility(View.GONE);
                    tvLightMode.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    ivDarkMode.setVisibility(View.GONE);
                    tvDarkMode.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    SpUtil.getInstance().putBoolean("is_auto",true);

                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                    tvManualSelectionDisplay.setVisibility(View.GONE);
                    if(isBetween()){
                        sAutomatic.setThumbResource(R.drawable.switch_custom_thumb_selector_light);
                        sAutomatic.setTrackResource(R.drawable.switch_custom_track_selector_light);
                        SpUtil.getInstance().putString("sp_theme","light");
                        initLightMode();
                    }else{
                        sAutomatic.setThumbResource(R.drawable.switch_custom_thumb_selector);
                        sAutomatic.setTrackResource(R.drawable.switch_custom_track_selector);
                        SpUtil.getInstance().putString("sp_theme","dark");
                        initDarkMode();
                    }
                } else {
                    // Turning automatic off shows the rows again and reapplies the last stored
                    // sp_theme, falling back to dark, with that row's checkmark marked.
                    SpUtil.getInstance().putBoolean("is_auto",false);
                    String theme = SpUtil.getInstance().getString("sp_theme", "dark");
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    tvManualSelectionDisplay.setVisibility(View.VISIBLE);
                    if(theme.equals("dark")){
                        sAutomatic.setThumbResource(R.drawable.switch_custom_thumb_selector);
                        sAutomatic.setTrackResource(R.drawable.switch_custom_track_selector);
                        SpUtil.getInstance().putString("sp_theme","dark");
                        initDarkMode();

                        ivLightMode.setVisibility(View.GONE);
                        tvLightMode.setTextColor(getResources().getColor(R.color.settingsTextColor));
                        ivDarkMode.setVisibility(View.VISIBLE);
                        tvDarkMode.setTextColor(getResources().getColor(R.color.clickText));
                    }else{
                        sAutomatic.setThumbResource(R.drawable.switch_custom_thumb_selector_light);
                        sAutomatic.setTrackResource(R.drawable.switch_custom_track_selector_light);
                        SpUtil.getInstance().putString("sp_theme","light");
                        initLightMode();

                        ivLightMode.setVisibility(View.VISIBLE);
                        tvLightMode.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                        ivDarkMode.setVisibility(View.GONE);
                        tvDarkMode.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    }

                }

            }
        });
        ivBack.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);



        // Restores the saved theme; a value other than dark or light matches no case and leaves
        // the views as inflated. sp_mode is rewritten to match the theme.
        String sp_theme = SpUtil.getInstance().getString("sp_theme", "dark");
        switch (sp_theme){
            case "dark":
                ivLightMode.setVisibility(View.GONE);
                tvLightMode.setTextColor(getResources().getColor(R.color.settingsTextColor));
                ivDarkMode.setVisibility(View.VISIBLE);
                tvDarkMode.setTextColor(getResources().getColor(R.color.clickText));
                SpUtil.getInstance().putString("sp_mode","dark");
                sAutomatic.setThumbResource(R.drawable.switch_custom_thumb_selector);
                sAutomatic.setTrackResource(R.drawable.switch_custom_track_selector);
                initDarkMode();

                break;
            case "light":
                ivLightMode.setVisibility(View.VISIBLE);
                tvLightMode.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                ivDarkMode.setVisibility(View.GONE);
                tvDarkMode.setTextColor(getResources().getColor(R.color.deep_gray_s));
                sAutomatic.setChecked(false);
                SpUtil.getInstance().putString("sp_mode","light");
                sAutomatic.setThumbResource(R.drawable.switch_custom_thumb_selector_light);
                sAutomatic.setTrackResource(R.drawable.switch_custom_track_selector_light);
                initLightMode();

                break;

        }

        // Applied after the theme so the rows are hidden on top of whichever theme was restored;
        // this setChecked(true) is not a press, so the listener returns early.
        if(SpUtil.getInstance().getBoolean("is_auto", false)){
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
            tvManualSelectionDisplay.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            sAutomatic.setChecked(true);
        }





    }

    @Override
    public void onClick(View view) {
        // The rows are hidden while automatic mode is on, so the two row cases are reachable only
        // in manual mode; each one unchecks the switch and stores both sp_theme and sp_mode.
        switch (view.getId()){
            case R.id.iv_back:
                // After a change, MainActivitySec_ is brought back single-top with
                // isFromLanguageActivity set to true; with no change, finish alone returns to the
                // previous screen.
                if (flag) {
                    Intent intent = new Intent(this, MainActivitySec_.class);
                    intent.putExtra("isFromLanguageActivity", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    Constants.hideSync = true;
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.rl_1:
                flag = true;
                ivLightMode.setVisibility(View.VISIBLE);
                tvLightMode.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                ivDarkMode.setVisibility(View.GONE);
                tvDarkMode.setTextColor(getResources().getColor(R.color.deep_gray_s));
                sAutomatic.setChecked(false);
                SpUtil.getInstance().putString("sp_theme","light");
                SpUtil.getInstance().putString("sp_mode","light");
                sAutomatic.setThumbResource(R.drawable.switch_custom_thumb_selector_light);
                sAutomatic.setTrackResource(R.drawable.switch_custom_track_selector_light);
                initLightMode();
                break;
            case R.id.rl_2:
                flag = true;
                ivLightMode.setVisibility(View.GONE);
                tvLightMode.setTextColor(getResources().getColor(R.color.settingsTextColor));
                ivDarkMode.setVisibility(View.VISIBLE);
                tvDarkMode.setTextColor(getResources().getColor(R.color.clickText));
                sAutomatic.setChecked(false);
                SpUtil.getInstance().putString("sp_theme","dark");
                SpUtil.getInstance().putString("sp_mode","dark");
                sAutomatic.setThumbResource(R.drawable.switch_custom_thumb_selector);
                sAutomatic.setTrackResource(R.drawable.switch_custom_track_selector);
                initDarkMode();
                break;
        }
    }


    /**
     * Recolours only the shared chrome and both checkmark images; which checkmark is visible and
     * the row text colours are set by the callers.
     */
    private void initLightMode(){
        ivBack.setImageResource(R.mipmap.img_close_light);
        clMain.setBackgroundResource(R.drawable.background_light);
        tvTitle.setTextColor(getResources().getColor(R.color.deep_gray_s));
        tvAutomaticDisplay.setTextColor(getResources().getColor(R.color.deep_gray_s));
        tvTips.setTextColor(getResources().getColor(R.color.deep_gray_s));
        tvManualSelectionDisplay.setBackgroundColor(getResources().getColor(R.color.modeColor));
        tvManualSelectionDisplay.setTextColor(getResources().getColor(R.color.deep_gray_s));
        ivLightMode.setImageResource(R.mipmap.img_selected_light);
        ivDarkMode.setImageResource(R.mipmap.img_selected_light);
        view1.setBackgroundResource(R.color.line_color_new_light);
        view2.setBackgroundResource(R.color.line_color_new_light);

    }

    /**
     * Dark counterpart of initLightMode over the same views, so each call fully overrides the
     * other's colours.
     */
    private void initDarkMode(){
        ivBack.setImageResource(R.mipmap.img_close_white);
        clMain.setBackgroundResource(R.drawable.background);
        tvTitle.setTextColor(getResources().getColor(R.color.settingsTextColor));
        tvAutomaticDisplay.setTextColor(getResources().getColor(R.color.settingsTextColor));
        tvTips.setTextColor(getResources().getColor(R.color.settingsTextColor));
        tvManualSelectionDisplay.setBackgroundColor(getResources().getColor(R.color.drawerColor));
        tvManualSelectionDisplay.setTextColor(getResources().getColor(R.color.white));
        ivLightMode.setImageResource(R.mipmap.img_selected);
        ivDarkMode.setImageResource(R.mipmap.img_selected);
        view1.setBackgroundResource(R.color.line_color_new);
        view2.setBackgroundResource(R.color.line_color_new);
    }





    /**
     * Formats the current local time as HHmm and parses it, e.g. 09:30 gives "0930", which parses
     * to 930. Both bounds are exclusive: 06:00 (600) and 18:00 (1800) count as night, so the light
     * window is 06:01 to 17:59.
     */
    public static boolean isBetween() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
        Date da = new Date();
        String currentTime = simpleDateFormat.format(da);//获取到的系统时间
        System.out.println(currentTime);
        int inputTime = Integer.parseInt(currentTime);
        //morningTime 06:00
        //nightTime   18:00
        if ( inputTime > 600 && inputTime<1800) {
            return true;
        }
        return false;
    }






    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event ) {
        // Gives the hardware back key the same path as the back icon after a change; without a
        // change, default back handling applies.
        if ( keyCode == KeyEvent.KEYCODE_BACK &&  flag ) {
            Intent intent = new Intent(this, MainActivitySec_.class);
            intent.putExtra("isFromLanguageActivity", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Constants.hideSync = true;
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown (keyCode, event);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent ( HttpEventMessageSec sec ) {
        // Closes this screen when a main-thread event carries code 10030.
        if(sec.getCode() == 10030){
            finish();
        }
    }
}
