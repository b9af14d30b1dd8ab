/*
 * Shows a help-centre screen with links to FAQ, instruction, licence and privacy web pages, a
 * feature video and a message form, and picks each page address from the stored user region and
 * the theme. On every resume it reads the theme into mode, registers for EventBus events, inflates
 * the layout again, passes itself to the presenter, then mirrors the layout for Hebrew and swaps
 * which privacy rows are visible by region. The FAQ, licence and privacy click handlers open
 * EulaActivitySec_ or EulaActivitySec2_ with url and title extras; the video and instruction
 * handlers send ACTION_VIEW intents. While resumed, main-thread events can close the screen or
 * show a dialog.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IHelpCenterViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.HelpCenterPresentSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_help_center_sec)
public class HelpCenterActivitySec extends BaseActivitySec implements IHelpCenterViewSec {
    @ViewById
    ImageView ivBack;
    @ViewById
    TextView tvTitle;
    /**
     * Arrow icons on the list rows, kept as fields only so onResume can turn them to point the
     * other way in right-to-left mode.
     */
    @ViewById
    ImageView iv1, iv2, iv3, iv4, iv5;
    @ViewById
    ConstraintLayout clMain;
    /**
     * Preference accessor; its userRegion() value is the region code that every branch below
     * compares against, such as "CN" or "KR".
     */
    @Pref
    SPUtil_ sp;

    /**
     * Divider views that pair with the privacy rows below; each is shown or hidden together with
     * its row so no divider is left with nothing under it.
     */
    @ViewById
    View view_privacy_policy, view_privacy_policy_ch, view_privacy_policy_user;

    @ViewById
    RelativeLayout rl_privacy_policy_ch, rl_privacy_policy_user;
    @ViewById
    RelativeLayout rl_privacy_policy;
    /**
     * Presenter injected as a bean; it gets this activity as its view in onResume and can call
     * showTitle back.
     */
    @Bean
    HelpCenterPresentSec helpCenterPresentSec;
    /**
     * Theme name saved in onResume from the "sp_theme" preference, "dark" when unset; gotoFaq,
     * gotoVideo, gotoInstruction and eula read this saved copy, so they see the theme as it was at
     * the last resume.
     */
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the shared activity list until onDestroy removes it; the add and remove calls
        // must stay paired, or the list holds on to a destroyed activity.
        Constants.mActivityList.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read before any click can happen, because the click handlers that use the field would
        // throw a NullPointerException if mode were still null.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // Registration here and unregistration in onPause keep the two calls balanced. EventBus
        // throws if the same subscriber registers twice, so moving either call alone would break
        // the next resume.
        EventBus.getDefault().register(this);
        // The layout is inflated again on every resume, and the steps after it style views of this
        // layout, so they have to run after this call and not before it.
        setContentView(R.layout.activity_help_center_sec);
        setImmersiveBar();
        helpCenterPresentSec.init(this);
        // For the "iw" language code each arrow is turned 180 degrees and the main layout is set
        // to right to left; any other code sets left to right again, which undoes an earlier
        // right-to-left setting.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            iv1.setRotation(180);
            iv2.setRotation(180);
            iv3.setRotation(180);
            iv4.setRotation(180);
            iv5.setRotation(180);
            ivBack.setRotation(180);
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Region "CN" hides the general privacy row and shows the two other privacy rows; any
        // other region, including an empty one, shows only the general row. Each branch sets all
        // six views, so the result never depends on what an earlier resume left visible.
        if (sp.userRegion().get().equals("CN")) {
            rl_privacy_policy.setVisibility(View.GONE);
            view_privacy_policy.setVisibility(View.GONE);

            rl_privacy_policy_ch.setVisibility(View.VISIBLE);
            view_privacy_policy_ch.setVisibility(View.VISIBLE);

            rl_privacy_policy_user.setVisibility(View.VISIBLE);
            view_privacy_policy_user.setVisibility(View.VISIBLE);
        } else {
            rl_privacy_policy.setVisibility(View.VISIBLE);
            view_privacy_policy.setVisibility(View.VISIBLE);

            rl_privacy_policy_ch.setVisibility(View.GONE);
            view_privacy_policy_ch.setVisibility(View.GONE);

            rl_privacy_policy_user.setVisibility(View.GONE);
            view_privacy_policy_user.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After this call, events posted while the screen is paused or gone no longer reach
        // disposeEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it may call finish and build dialogs directly; it runs only
     * while the activity is registered, between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        // Code 10030 closes the screen; the check below runs even after finish, because the two
        // tests are independent.
        if (message.getCode() == 10030) {
            finish();
        }


        if (message.getCode() == 1211){
            // A 1211 message must carry a TrackModel, or this cast throws ClassCastException; its
            // title and message fill the dialog.
            TrackModel trackModel = (TrackModel) message.getMessage();
            // Confirm and cancel both only dismiss the dialog, so the choice has no other effect.
            CustomDialogManager.getInstance().createDialog5(HelpCenterActivitySec.this)
                    .showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this activity out of the list that onCreate added it to.
        Constants.mActivityList.remove(this);
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void gotoFaq() {
        // The FAQ opens in the in-app page activity, which gets the address in the "url" extra and
        // the heading in the "title" extra.
        Intent intent = new Intent(this, EulaActivitySec2_.class);
        String DEFAULT_LANGUAGE = Constants.DEFAULT_LANGUAGE;

        // The FAQ host is picked from six region codes in order; any other region, and an empty
        // one, falls to the eu host. Example: region "SG" gives the sg host's faq_home_page.html
        // with "?lang=" followed by the number from Utility.languageStr2Int().
        if (sp.userRegion().get().equals("CN")){
            if (mode.equals("dark")){
                intent.putExtra("url", "https://cn.help.example/pro/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            }else {
                intent.putExtra("url", "https://cn.help.example/pro/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            }
        }else if (sp.userRegion().get().equals("KR")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://kr.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://kr.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            }
        } else  if (sp.userRegion().get().equals("SG")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://sg.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://sg.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            }
        } else  if (sp.userRegion().get().equals("US")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://us.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://us.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            }
        } else  if (sp.userRegion().get().equals("AU")){
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://au.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://au.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            }
        }else if (sp.userRegion().get().equals("CA")){
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://ca.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://ca.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            }
        }else {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://eu.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://eu.help.example/h5/faq_home_page.html?lang=" + Utility.languageStr2Int());
            }
        }

        // The title is read from string resources, so it follows the app language, not the region.
        intent.putExtra("title", getString(R.string.FAQs));

        startActivity(intent);
    }

    @Click
    void gotoVideo() {
        // An implicit ACTION_VIEW intent lets the system choose which app opens the address, so
        // the title extra reaches that app and not an in-app screen.
        Intent webIntent = new Intent();
        webIntent.setAction(Intent.ACTION_VIEW);
        // The video page ignores the region and always uses the eu host; a dark theme picks
        // videoGuide_black.html and any other theme value picks videoGuide_white.html.
        if (mode.equals("dark")) {
            webIntent.setData(Uri.parse("https://eu.help.example/sleep_assist/h5/videoGuide_black.html" + "?lang=" + Utility.languageStr2Int()));
        } else {
            webIntent.setData(Uri.parse("https://eu.help.example/sleep_assist/h5/videoGuide_white.html" + "?lang=" + Utility.languageStr2Int()));
        }
        webIntent.putExtra("title", getString(R.string.FeatureIntroductionVideo));
        startActivity(webIntent);
    }

    @Click
    void gotoInstruction() {
        Intent webIntent = new Intent();
        webIntent.setAction(Intent.ACTION_VIEW);
        // Same region order and eu fallback as gotoFaq, but the page opens through ACTION_VIEW.
        // Example: region "AU" gives the au host's instructions_black.html with "?lang=" and the
        // language number.
        if (sp.userRegion().get().equals("CN")) {
            if (mode.equals("dark")){
                webIntent.setData(Uri.parse("https://cn.help.example/pro/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }else {
                webIntent.setData(Uri.parse("https://cn.help.example/pro/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }
        } else if (sp.userRegion().get().equals("US")) {
            if (mode.equals("dark")){
                webIntent.setData(Uri.parse("https://us.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }else {
                webIntent.setData(Uri.parse("https://us.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }
        } else if (sp.userRegion().get().equals("KR")) {
            if (mode.equals("dark")){
                webIntent.setData(Uri.parse("https://kr.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }else {
                webIntent.setData(Uri.parse("https://kr.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }
        } else if (sp.userRegion().get().equals("SG")) {
            if (mode.equals("dark")){
                webIntent.setData(Uri.parse("https://sg.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }else {
                webIntent.setData(Uri.parse("https://sg.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }
        } else if (sp.userRegion().get().equals("AU")) {
            if (mode.equals("dark")){
                webIntent.setData(Uri.parse("https://au.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }else {
                webIntent.setData(Uri.parse("https://au.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }
        }else if (sp.userRegion().get().equals("CA")) {
            if (mode.equals("dark")){
                webIntent.setData(Uri.parse("https://ca.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }else {
                webIntent.setData(Uri.parse("https://ca.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }
        }else {
            if (mode.equals("dark")){
                webIntent.setData(Uri.parse("https://eu.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }else {
                webIntent.setData(Uri.parse("https://eu.help.example/h5/instructions_black.html" + "?lang=" + Utility.languageStr2Int()));
            }
        }

        webIntent.putExtra("title", getString(R.string.Instruction));
        startActivity(webIntent);
    }

    @Click
    void gotoSendMessage() {
        // Opens the message form with no extras.
        startActivity(new Intent(this, SendMessageActivity_.class));
    }

    @Click
    void eula() {
        // The licence page uses the same region order; only "CN" uses privacyEU2_black.html on the
        // cn host, "SG" uses privacySG_black.html, and the other listed regions and the eu
        // fallback use privacyEU_black.html on their own host.
        Intent intent = new Intent(this, EulaActivitySec_.class);

        if (sp.userRegion().get().equals("CN")) {
            if (mode.equals("dark")){
                intent.putExtra("url", "https://cn.help.example/pro/h5/privacyEU2_black.html" + "?lang=" + Utility.languageStr2Int());
            }else {
                intent.putExtra("url", "https://cn.help.example/pro/h5/privacyEU2_black.html" + "?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("US")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://us.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://us.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("KR")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://kr.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://kr.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("SG")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://sg.help.example/h5/privacySG_black.html" + "?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://sg.help.example/h5/privacySG_black.html" + "?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("AU")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://au.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://au.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("CA")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://ca.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://ca.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            }
        } else {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://eu.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://eu.help.example/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
            }
        }


        intent.putExtra("title", getString(R.string.EndUserLicense));
        startActivity(intent);
    }

    @Click
    void eulauser() {
        // Reads the theme again into a local that hides the mode field, so this handler follows
        // the current preference rather than the value saved at resume.
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // Reached from the user privacy row, which onResume shows only for region "CN"; the
        // address uses the cn host no matter which region is stored.
        Intent intent = new Intent(this, EulaActivitySec_.class);
        if (mode.equals("dark")) {
            intent.putExtra("url", "https://cn.help.example/pro/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
        } else {
            intent.putExtra("url", "https://cn.help.example/pro/h5/privacyEU_black.html" + "?lang=" + Utility.languageStr2Int());
        }

        intent.putExtra("title", getString(R.string.userprovacy4));
        startActivity(intent);
    }

    @Click
    void eulaPrivacy() {
        // Like eulauser, it reads the theme again and always uses the cn host, but it loads
        // privacyEU2_black.html under a different title; it belongs to a row onResume hides
        // outside "CN".
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        Intent intent = new Intent(this, EulaActivitySec_.class);
        if (mode.equals("dark")) {
            intent.putExtra("url", "https://cn.help.example/pro/h5/privacyEU2_black.html" + "?lang=" + Utility.languageStr2Int());
        } else {
            intent.putExtra("url", "https://cn.help.example/pro/h5/privacyEU2_black.html" + "?lang=" + Utility.languageStr2Int());
        }

        intent.putExtra("title", getString(R.string.userprovacy5));
        startActivity(intent);
    }

    @Override
    public void showTitle(String tr) {
        // Sets the screen heading; the presenter, which gets this activity as its view in init,
        // can call it to set the title text.
        tvTitle.setText(tr);
    }
}
