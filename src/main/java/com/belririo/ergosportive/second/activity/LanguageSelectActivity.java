/*
 * Lets the user pick one of nine app languages from a list of rows, highlights the choice, and
 * applies it only when the confirm button is pressed. onCreate picks a dark or light layout from
 * the stored "sp_theme" value. initView binds the views and sends every click to onClick, and
 * initData marks the row that matches the stored "sp_language" value. Each row click sets the
 * index selectLanguage (0 to 8) and redraws the marker images and label colours. Confirm passes
 * that index to changeLanguage, which applies and stores the matching language constant, and then
 * moves on to LoginActivitySec_ or MainActivitySec_ depending on the "isFromSplashActivity" extra.
 * The activity adds itself to the shared Constants.mActivityList on creation and removes itself on
 * destroy.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.utils.LanguageUtil;
import com.belririo.ergosportive.second.utils.SpUtil;

/**
 * The activity is its own click listener, so one onClick switch on the view id handles the close
 * icon, all nine rows and the confirm button. Any other view given this listener falls through the
 * switch and nothing happens.
 */
public class LanguageSelectActivity extends BaseActivitySec implements View.OnClickListener {

    /**
     * Language labels. tvN belongs to selection index N-1, not to the field order of the rows
     * below: tv3 goes with index 2 (LANGUAGE_HEBREEUWS, row rlIw) and tv6 with index 5
     * (LANGUAGE_NEDERLANDS, row rlNl). Only their text colour changes here, and they get no click
     * listener of their own.
     */
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9;
    /**
     * Clickable rows, one per language. A tap changes only the on-screen choice and
     * selectLanguage; nothing is written to storage until confirm is pressed.
     */
    private RelativeLayout rlEn,rlIt,rlNl,rlFr,rlDe,rlIw,rlLi,rlPo,rlEs;
    /**
     * Marker images, one per row. After any branch of initData or onClick that matches,
     * buildSelected has left exactly one of them visible and the other eight GONE.
     */
    private ImageView ivEn,ivIt,ivNl,ivFr,ivDe,ivIw,ivLi,ivPo,ivEs;
    /**
     * Close icon, spelled ivClode as it stands. initData hides it when the screen was opened with
     * isFromSplashActivity, so on that path it cannot be used to leave.
     */
    private ImageView ivClode;
    /**
     * Root container whose layout direction initData forces to right-to-left or left-to-right.
     */
    private LinearLayout llMain;
    /**
     * Confirm button, the only control in this screen that stores and applies the chosen language.
     */
    private Button btnConfirm;
    /**
     * Read once from the launching intent in initData and used again in onClick to choose the
     * screen that follows confirm. It is false when the extra is absent.
     */
    boolean isFromSplashActivity;
    /**
     * Theme name read once in onCreate. Every colour branch compares it only with "dark", so any
     * other stored value, not just "light", gets the light layout and the light colours. A theme
     * change made while this screen is open is not picked up.
     */
    private String mode;
    /**
     * Index of the highlighted language, 0 to 8, in the order changeLanguage uses: 0 ENGLISH, 1
     * ITALIAN, 2 HEBREEUWS, 3 FRENCH, 4 GERMAN, 5 NEDERLANDS, 6 LIETUVIS, 7 PORTUGUES, 8 ESPANOL.
     * It starts at 0, so if the stored language matches no branch in initData, confirm applies
     * LANGUAGE_ENGLISH.
     */
    private int selectLanguage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class setup runs first, and then setImmersiveBar is called before any content
        // view is set.
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        // Defaults to "dark" when no theme has been saved, so a first run shows the dark layout
        // and the dark colour pairs.
        mode = SpUtil.getInstance().getString("sp_theme","dark");
        // Both layouts must declare every id that initView looks up. If one is missing,
        // findViewById returns null and the next setOnClickListener, setVisibility or setTextColor
        // call on it throws a NullPointerException.
        if (mode.equals("dark")){
            setContentView(R.layout.activity_language_select);
        }else{
            setContentView(R.layout.activity_language_select_light);
        }
        // Adds this instance to the shared static activity list before any view work. onDestroy
        // removes the same instance, so the two calls stay paired.
        Constants.mActivityList.add(this);
        // Must come after setContentView, because initView looks up its views in the layout chosen
        // just above.
        initView();
    }

    /**
     * Binds every view, attaches this activity as the click listener, and then calls initData. The
     * initial selection is therefore drawn only after all the views it touches exist.
     */
    private void initView() {
        // The nine labels are looked up by id only to recolour them; the tv_1 to tv_9 numbering
        // follows selection indexes 0 to 8.
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);
        tv5 = (TextView) findViewById(R.id.tv_5);
        tv6 = (TextView) findViewById(R.id.tv_6);
        tv7 = (TextView) findViewById(R.id.tv_7);
        tv8 = (TextView) findViewById(R.id.tv_8);
        tv9 = (TextView) findViewById(R.id.tv_9);

        // Row ids follow the language codes in their names. The order of these lookups does not
        // matter, because the selection index for each row is set in onClick.
        rlEn = (RelativeLayout) findViewById(R.id.rl_en);
        rlIt = (RelativeLayout) findViewById(R.id.rl_it);
        rlNl = (RelativeLayout) findViewById(R.id.rl_nl);
        rlFr = (RelativeLayout) findViewById(R.id.rl_fr);
        rlDe = (RelativeLayout) findViewById(R.id.rl_de);
        rlIw = (RelativeLayout) findViewById(R.id.rl_iw);
        rlLi = (RelativeLayout) findViewById(R.id.rl_li);
        rlPo = (RelativeLayout) findViewById(R.id.rl_po);
        rlEs = (RelativeLayout) findViewById(R.id.rl_es);

        // Each marker image is shown or hidden as a whole through buildSelected and is never given
        // a listener.
        ivEn = (ImageView) findViewById(R.id.iv_en);
        ivIt = (ImageView) findViewById(R.id.iv_it);
        ivNl = (ImageView) findViewById(R.id.iv_nl);
        ivFr = (ImageView) findViewById(R.id.iv_fr);
        ivDe = (ImageView) findViewById(R.id.iv_de);
        ivIw = (ImageView) findViewById(R.id.iv_iw);
        ivLi = (ImageView) findViewById(R.id.iv_li);
        ivPo = (ImageView) findViewById(R.id.iv_po);
        ivEs = (ImageView) findViewById(R.id.iv_es);

        // llMain is the only view whose direction is set, and children that do not override it
        // inherit it.
        llMain = (LinearLayout) findViewById(R.id.ll_main);

        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        // The close icon is bound here but its visibility is decided later in initData, once the
        // intent extra has been read.
        ivClode = (ImageView) findViewById(R.id.iv_close);
        // All eleven listeners point at this activity, so adding a new row needs a
        // setOnClickListener call here and a matching case in onClick.
        ivClode.setOnClickListener(this);
        rlEn.setOnClickListener(this);
        rlIt.setOnClickListener(this);
        rlNl.setOnClickListener(this);
        rlFr.setOnClickListener(this);
        rlDe.setOnClickListener(this);
        rlIw.setOnClickListener(this);
        rlLi.setOnClickListener(this);
        rlPo.setOnClickListener(this);
        rlEs.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Called last so that ivClode, llMain, the markers and the labels are all bound before
        // initData uses them.
        initData();
    }

    /**
     * Sets up the screen from the intent extra, the default language and the stored language. It
     * runs once per onCreate, so later changes to "sp_language" by other screens are not reflected
     * while this one is open.
     */
    private void initData() {
        // The default of false means a launch without the extra is treated as the settings path:
        // the close icon shows and confirm goes to MainActivitySec_.
        isFromSplashActivity = getIntent().getBooleanExtra("isFromSplashActivity",false);

        // When coming from the splash screen the close icon is removed with GONE, so on that path
        // confirm is the only way offered on screen to go on.
        if (isFromSplashActivity){
            ivClode.setVisibility(View.GONE);
        }else{
            ivClode.setVisibility(View.VISIBLE);
        }

        // The direction comes from Constants.DEFAULT_LANGUAGE, not from the "sp_language" value
        // read below. Selecting or storing LANGUAGE_HEBREEUWS on this screen does not flip it;
        // only a DEFAULT_LANGUAGE of exactly "iw" does.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            // RTL reverses the horizontal order of llMain's children and mirrors their start and
            // end alignment. Any other DEFAULT_LANGUAGE gets the explicit LTR set in the else
            // branch.
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Falls back to LANGUAGE_ENGLISH when nothing is stored, so a first launch highlights the
        // English row and leaves selectLanguage at 0.
        String language = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
        // The chain compares the stored string with each constant in turn, and the first equal one
        // sets the index, marker and highlight. Each branch repeats the matching case in onClick,
        // so a change to one language's index, marker or label has to be made in both places and
        // in changeLanguage.
        if (language.equals(Constants.LANGUAGE_ENGLISH)) {
            // Index 0 matches case 0 of changeLanguage, so confirming without tapping a row writes
            // LANGUAGE_ENGLISH back unchanged.
            selectLanguage = 0;
            // One call per marker: the chosen one is shown and the other eight are hidden. Setting
            // all nine each time means no earlier marker is left showing.
            buildSelected(ivEn,true);
            buildSelected(ivIt,false);
            buildSelected(ivNl,false);
            buildSelected(ivFr,false);
            buildSelected(ivDe,false);
            buildSelected(ivIw,false);
            buildSelected(ivLi,false);
            buildSelected(ivPo,false);
            buildSelected(ivEs,false);

            // In dark mode the chosen label gets clickText and the other eight get
            // settingsTextColor. The light branch uses colorPrimaryLight for the chosen label and
            // deep_gray_s for the rest.
            if (mode.equals("dark")){
                tv1.setTextColor(getResources().getColor(R.color.clickText));
                tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
            }else{
                tv1.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
            }
        } else if (language.equals(Constants.LANGUAGE_ITALIAN)) {
            // LANGUAGE_ITALIAN maps to index 1, marker ivIt and label tv2.
            selectLanguage = 1;
            buildSelected(ivEn,false);
            buildSelected(ivIt,true);
            buildSelected(ivNl,false);
            buildSelected(ivFr,false);
            buildSelected(ivDe,false);
            buildSelected(ivIw,false);
            buildSelected(ivLi,false);
            buildSelected(ivPo,false);
            buildSelected(ivEs,false);

            // Same colour pairing as the branch above, moved to tv2 so that tv1 goes back to the
            // plain colour.
            if (mode.equals("dark")){
                tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv2.setTextColor(getResources().getColor(R.color.clickText));
                tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
            }else{
                tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv2.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
            }
        } else if (language.equals(Constants.LANGUAGE_HEBREEUWS)) {
            // LANGUAGE_HEBREEUWS maps to index 2, marker ivIw and label tv3, matching case 2 of
            // changeLanguage. Having this stored does not change the layout direction set above.
            selectLanguage = 2;
            buildSelected(ivEn,false);
            buildSelected(ivIt,false);
            buildSelected(ivNl,false);
            buildSelected(ivFr,false);
            buildSelected(ivDe,false);
            buildSelected(ivIw,true);
            buildSelected(ivLi,false);
            buildSelected(ivPo,false);
            buildSelected(ivEs,false);

            // tv3 is the highlighted label here, because label numbering follows the index and not
            // the row's position among the fields.
            if (mode.equals("dark")){
                tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv3.setTextColor(getResources().getColor(R.color.clickText));
                tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
            }else{
                tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv3.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
            }
        } else if (language.equals(Constants.LANGUAGE_FRENCH)) {
            // LANGUAGE_FRENCH maps to index 3, marker ivFr and label tv4.
            selectLanguage = 3;
            buildSelected(ivEn,false);
            buildSelected(ivIt,false);
            buildSelected(ivNl,false);
            buildSelected(ivFr,true);
            buildSelected(ivDe,false);
            buildSelected(ivIw,false);
            buildSelected(ivLi,false);
            buildSelected(ivPo,false);
            buildSelected(ivEs,false);

            // Only tv4 takes the highlight colour, and the other eight labels get the plain colour
            // for the current mode.
            if (mode.equals("dark")){
                tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv4.setTextColor(getResources().getColor(R.color.clickText));
                tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
            }else{
                tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv4.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
            }
        }else if (language.equals(Constants.LANGUAGE_GERMAN)) {
            // LANGUAGE_GERMAN maps to index 4, marker ivDe and label tv5.
            selectLanguage = 4;
            buildSelected(ivEn,false);
            buildSelected(ivIt,false);
            buildSelected(ivNl,false);
            buildSelected(ivFr,false);
            buildSelected(ivDe,true);
            buildSelected(ivIw,false);
            buildSelected(ivLi,false);
            buildSelected(ivPo,false);
            buildSelected(ivEs,false);

            // tv5 is highlighted, and every other label is reset so that none keeps a highlight
            // from the layout defaults.
            if (mode.equals("dark")){
                tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv5.setTextColor(getResources().getColor(R.color.clickText));
                tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
            }else{
                tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv5.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
            }
        }else if (language.equals(Constants.LANGUAGE_NEDERLANDS)) {
            // LANGUAGE_NEDERLANDS maps to index 5 even though rlNl and ivNl are declared third
            // among the rows. Its label is tv6, not tv3.
            selectLanguage = 5;
            buildSelected(ivEn,false);
            buildSelected(ivIt,false);
            buildSelected(ivNl,true);
            buildSelected(ivFr,false);
            buildSelected(ivDe,false);
            buildSelected(ivIw,false);
            buildSelected(ivLi,false);
            buildSelected(ivPo,false);
            buildSelected(ivEs,false);

            // For example, in dark mode a stored LANGUAGE_NEDERLANDS gives tv6 clickText and tv1
            // to tv5, tv7, tv8 and tv9 settingsTextColor.
            if (mode.equals("dark")){
                tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv6.setTextColor(getResources().getColor(R.color.clickText));
                tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
            }else{
                tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv6.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
            }
        }else if (language.equals(Constants.LANGUAGE_LIETUVIS)) {
            // LANGUAGE_LIETUVIS maps to index 6, marker ivLi and label tv7.
            selectLanguage = 6;
            buildSelected(ivEn,false);
            buildSelected(ivIt,false);
            buildSelected(ivNl,false);
            buildSelected(ivFr,false);
            buildSelected(ivDe,false);
            buildSelected(ivIw,false);
            buildSelected(ivLi,true);
            buildSelected(ivPo,false);
            buildSelected(ivEs,false);

            // tv7 takes the highlight colour in this branch.
            if (mode.equals("dark")){
                tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv7.setTextColor(getResources().getColor(R.color.clickText));
                tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
            }else{
                tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv7.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
            }
        } else if (language.equals(Constants.LANGUAGE_PORTUGUES)) {
            // LANGUAGE_PORTUGUES maps to index 7, marker ivPo and label tv8.
            selectLanguage = 7;
            buildSelected(ivEn,false);
            buildSelected(ivIt,false);
            buildSelected(ivNl,false);
            buildSelected(ivFr,false);
            buildSelected(ivDe,false);
            buildSelected(ivIw,false);
            buildSelected(ivLi,false);
            buildSelected(ivPo,true);
            buildSelected(ivEs,false);

            // tv8 takes the highlight colour in this branch.
            if (mode.equals("dark")){
                tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv8.setTextColor(getResources().getColor(R.color.clickText));
                tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
            }else{
                tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv8.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
            }
        } else if (language.equals(Constants.LANGUAGE_ESPANOL)) {
            // LANGUAGE_ESPANOL maps to index 8, marker ivEs and label tv9. This is the last test:
            // if none of the nine constants equals the stored string, no branch runs,
            // selectLanguage keeps its initial 0, and the markers and label colours stay as the
            // layout declares them.
            selectLanguage = 8;
            buildSelected(ivEn,false);
            buildSelected(ivIt,false);
            buildSelected(ivNl,false);
            buildSelected(ivFr,false);
            buildSelected(ivDe,false);
            buildSelected(ivIw,false);
            buildSelected(ivLi,false);
            buildSelected(ivPo,false);
            buildSelected(ivEs,true);

            // tv9 takes the highlight colour in this branch.
            if (mode.equals("dark")){
                tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                tv9.setTextColor(getResources().getColor(R.color.clickText));
            }else{
                tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                tv9.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
            }
        }
    }

    /**
     * Handles every click wired in initView. Row cases only update state and visuals, while
     * confirm and close are the two cases that leave this screen.
     */
    @Override
    public void onClick(View v) {
        // Ids that match no case fall through the switch without effect.
        switch (v.getId()) {
            // Confirm uses whatever selectLanguage holds at the moment of the click, which comes
            // from initData or from the most recent row tap.
            case R.id.btn_confirm:
                // Written on every confirm, before the language is applied and whichever branch
                // follows, so leaving by close never writes this key.
                SpUtil.getInstance().putString("sp_version", "2");
                // Both branches apply the language first and then navigate. The splash path only
                // starts LoginActivitySec_ and does not finish this activity, while the other path
                // finishes it after starting MainActivitySec_.
                if (isFromSplashActivity) {
                    // If no row was tapped, this re-applies the language read in initData. For
                    // example, a stored LANGUAGE_GERMAN gives index 4 and writes LANGUAGE_GERMAN
                    // again.
                    changeLanguage(selectLanguage);
                    forwardGenerationSelectActivity();
                }else{
                    // The same call as on the splash path, so the stored language is updated
                    // before either screen is started.
                    changeLanguage(selectLanguage);
                    forwardMainActivity();
                }
                break;
            // Row taps update selectLanguage and redraw the screen only. For example, tapping rlEn
            // while "sp_language" holds LANGUAGE_FRENCH moves the marker from ivFr to ivEn and the
            // highlight from tv4 to tv1, but the stored value stays LANGUAGE_FRENCH until confirm.
            case R.id.rl_en:
                selectLanguage = 0;
                buildSelected(ivEn,true);
                buildSelected(ivIt,false);
                buildSelected(ivNl,false);
                buildSelected(ivFr,false);
                buildSelected(ivDe,false);
                buildSelected(ivIw,false);
                buildSelected(ivLi,false);
                buildSelected(ivPo,false);
                buildSelected(ivEs,false);

                // The colours are picked by the mode string read in onCreate, using the same pairs
                // as initData.
                if (mode.equals("dark")){
                    tv1.setTextColor(getResources().getColor(R.color.clickText));
                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
                }
                break;
            // Index 1, matching the LANGUAGE_ITALIAN branch of initData and case 1 of
            // changeLanguage.
            case R.id.rl_it:
                selectLanguage = 1;
                buildSelected(ivEn,false);
                buildSelected(ivIt,true);
                buildSelected(ivNl,false);
                buildSelected(ivFr,false);
                buildSelected(ivDe,false);
                buildSelected(ivIw,false);
                buildSelected(ivLi,false);
                buildSelected(ivPo,false);
                buildSelected(ivEs,false);

                if (mode.equals("dark")){
                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv2.setTextColor(getResources().getColor(R.color.clickText));
                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv2.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
                }
                break;
            // rlNl is third among the row fields but maps to index 5, marker ivNl and label tv6.
            // Case 5 of changeLanguage is LANGUAGE_NEDERLANDS.
            case R.id.rl_nl:
                selectLanguage = 5;
                buildSelected(ivEn,false);
                buildSelected(ivIt,false);
                buildSelected(ivNl,true);
                buildSelected(ivFr,false);
                buildSelected(ivDe,false);
                buildSelected(ivIw,false);
                buildSelected(ivLi,false);
                buildSelected(ivPo,false);
                buildSelected(ivEs,false);

                // tv6 takes the highlight colour, matching the initData branch for
                // LANGUAGE_NEDERLANDS.
                if (mode.equals("dark")){
                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv6.setTextColor(getResources().getColor(R.color.clickText));
                    tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv6.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
                }
                break;
            // Index 3 with label tv4, the same pairing as the LANGUAGE_FRENCH branch of initData.
            case R.id.rl_fr:
                selectLanguage = 3;
                buildSelected(ivEn,false);
                buildSelected(ivIt,false);
                buildSelected(ivNl,false);
                buildSelected(ivFr,true);
                buildSelected(ivDe,false);
                buildSelected(ivIw,false);
                buildSelected(ivLi,false);
                buildSelected(ivPo,false);
                buildSelected(ivEs,false);

                if (mode.equals("dark")){
                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv4.setTextColor(getResources().getColor(R.color.clickText));
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv4.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
                }
                break;
            // Index 4 with label tv5, the same pairing as the LANGUAGE_GERMAN branch of initData.
            case R.id.rl_de:
                selectLanguage = 4;
                buildSelected(ivEn,false);
                buildSelected(ivIt,false);
                buildSelected(ivNl,false);
                buildSelected(ivFr,false);
                buildSelected(ivDe,true);
                buildSelected(ivIw,false);
                buildSelected(ivLi,false);
                buildSelected(ivPo,false);
                buildSelected(ivEs,false);

                if (mode.equals("dark")){
                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv5.setTextColor(getResources().getColor(R.color.clickText));
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv5.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
                }
                break;
            // Index 2 with label tv3. Selecting it does not change llMain's direction, which
            // depends only on Constants.DEFAULT_LANGUAGE when initData runs.
            case R.id.rl_iw:
                selectLanguage = 2;
                buildSelected(ivEn,false);
                buildSelected(ivIt,false);
                buildSelected(ivNl,false);
                buildSelected(ivFr,false);
                buildSelected(ivDe,false);
                buildSelected(ivIw,true);
                buildSelected(ivLi,false);
                buildSelected(ivPo,false);
                buildSelected(ivEs,false);

                if (mode.equals("dark")){
                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv3.setTextColor(getResources().getColor(R.color.clickText));
                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv3.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
                }
                break;
            // Index 6 with label tv7, the same pairing as the LANGUAGE_LIETUVIS branch of
            // initData.
            case R.id.rl_li:
                selectLanguage = 6;
                buildSelected(ivEn,false);
                buildSelected(ivIt,false);
                buildSelected(ivNl,false);
                buildSelected(ivFr,false);
                buildSelected(ivDe,false);
                buildSelected(ivIw,false);
                buildSelected(ivLi,true);
                buildSelected(ivPo,false);
                buildSelected(ivEs,false);

                if (mode.equals("dark")){
                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv7.setTextColor(getResources().getColor(R.color.clickText));
                    tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv7.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
                }
                break;
            // Index 7 with label tv8, the same pairing as the LANGUAGE_PORTUGUES branch of
            // initData.
            case R.id.rl_po:
                selectLanguage = 7;
                buildSelected(ivEn,false);
                buildSelected(ivIt,false);
                buildSelected(ivNl,false);
                buildSelected(ivFr,false);
                buildSelected(ivDe,false);
                buildSelected(ivIw,false);
                buildSelected(ivLi,false);
                buildSelected(ivPo,true);
                buildSelected(ivEs,false);

                if (mode.equals("dark")){
                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv8.setTextColor(getResources().getColor(R.color.clickText));
                    tv9.setTextColor(getResources().getColor(R.color.settingsTextColor));
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv8.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    tv9.setTextColor(getResources().getColor(R.color.deep_gray_s));
                }
                break;
            // Index 8 with label tv9, the same pairing as the LANGUAGE_ESPANOL branch of initData.
            case R.id.rl_es:
                selectLanguage = 8;
                buildSelected(ivEn,false);
                buildSelected(ivIt,false);
                buildSelected(ivNl,false);
                buildSelected(ivFr,false);
                buildSelected(ivDe,false);
                buildSelected(ivIw,false);
                buildSelected(ivLi,false);
                buildSelected(ivPo,false);
                buildSelected(ivEs,true);

                if (mode.equals("dark")){
                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv7.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv8.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    tv9.setTextColor(getResources().getColor(R.color.clickText));
                }else{
                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv7.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv8.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    tv9.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                }
                break;
            // Leaves without saving: selectLanguage is dropped, and "sp_language" and "sp_version"
            // keep their old values. The icon is GONE on the splash path, so this case is only
            // reachable when isFromSplashActivity is false.
            case R.id.iv_close:
                // finish leads to onDestroy, which takes this instance out of
                // Constants.mActivityList.
                finish();
                break;
        }
    }

    /**
     * Maps an index from 0 to 8 to its language constant, applies it through
     * LanguageUtil.initAppLanguage with this activity as the context, and then stores the same
     * constant under "sp_language", the key that initData reads. Any other index matches no case
     * and nothing is applied or stored.
     */
    private void changeLanguage(int selectLanguage1) {
        // The case numbers must stay in step with the indexes set in initData and onClick. For
        // example, rlNl sets 5, and case 5 applies LANGUAGE_NEDERLANDS.
        switch (selectLanguage1) {
            case 0:
                // In every case the apply call runs before the store, and both get the same
                // constant, so the applied and stored languages always match.
                LanguageUtil.initAppLanguage(LanguageSelectActivity.this, Constants.LANGUAGE_ENGLISH);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
                break;
            case 1:
                LanguageUtil.initAppLanguage(LanguageSelectActivity.this, Constants.LANGUAGE_ITALIAN);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ITALIAN);
                break;
            // Index 2 is LANGUAGE_HEBREEUWS, set by rlIw.
            case 2:
                LanguageUtil.initAppLanguage(LanguageSelectActivity.this, Constants.LANGUAGE_HEBREEUWS);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_HEBREEUWS);
                break;
            case 3:
                LanguageUtil.initAppLanguage(LanguageSelectActivity.this, Constants.LANGUAGE_FRENCH);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_FRENCH);
                break;
            case 4:
                LanguageUtil.initAppLanguage(LanguageSelectActivity.this, Constants.LANGUAGE_GERMAN);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_GERMAN);
                break;
            // Index 5 is LANGUAGE_NEDERLANDS, set by rlNl even though that row is declared third.
            case 5:
                LanguageUtil.initAppLanguage(LanguageSelectActivity.this, Constants.LANGUAGE_NEDERLANDS);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_NEDERLANDS);
                break;
            case 6:
                LanguageUtil.initAppLanguage(LanguageSelectActivity.this, Constants.LANGUAGE_LIETUVIS);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_LIETUVIS);
                break;
            case 7:
                LanguageUtil.initAppLanguage(LanguageSelectActivity.this, Constants.LANGUAGE_PORTUGUES);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_PORTUGUES);
                break;
            case 8:
                LanguageUtil.initAppLanguage(LanguageSelectActivity.this, Constants.LANGUAGE_ESPANOL);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ESPANOL);
                break;
        }
    }

    /**
     * Splash path: starts LoginActivitySec_ with no extras or flags and does not call finish, so
     * this activity stays in Constants.mActivityList until it is destroyed.
     */
    private void forwardGenerationSelectActivity() {
        startActivity(new Intent(LanguageSelectActivity.this, LoginActivitySec_.class));
    }

    /**
     * Settings path: sets two shared static flags in Constants, one before and one after starting
     * MainActivitySec_, and then finishes this screen.
     */
    private void forwardMainActivity() {
        // Set before startActivity, so the flag is already true when the launch request is made.
        Constants.isChangeLanguage = true;
        Intent intent = new Intent(this, MainActivitySec_.class);
        // The receiving activity gets the extra isFromLanguageActivity set to true.
        intent.putExtra("isFromLanguageActivity",true);
        // With FLAG_ACTIVITY_SINGLE_TOP, Android delivers the intent to onNewIntent of an existing
        // MainActivitySec_ only if that instance is at the top of the task; otherwise it creates a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // hideSync is set after startActivity has been called but before this screen finishes.
        // Both flags are static fields shared across the app.
        Constants.hideSync = true;
        // finish removes this screen from the back stack, so going back from the main screen does
        // not return here. onDestroy then removes it from mActivityList.
        finish();
    }

    /**
     * Shows the marker with VISIBLE or removes it with GONE. GONE also frees the marker's space in
     * the layout, which INVISIBLE would keep.
     */
    public void buildSelected(ImageView iv, boolean isSelected) {
        if (isSelected) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this instance keeps the shared static list from holding a reference to a
        // destroyed activity. A second remove of the same instance would find nothing and leave
        // the list unchanged.
        Constants.mActivityList.remove(this);
    }
}
