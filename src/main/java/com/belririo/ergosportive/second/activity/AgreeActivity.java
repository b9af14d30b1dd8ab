/*
 * Shows a region-specific agreement page in a WebView, along with two agreement checkboxes that
 * must both be ticked before the Next button is enabled. Each checkbox keeps its state as a view
 * tag. onClick flips that tag and the image, and enables Next only when the other box is also
 * ticked. The user region stored in the injected preferences selects the page URL, and the value
 * from Utility.languageStr2Int() is appended as the lang parameter. Tapping the linked phrase in
 * the first label opens the same page in EulaActivitySec_. Next leads either to the
 * password-update screen, carrying the email and session from the launching intent, or to
 * registration.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class AgreeActivity extends BaseActivitySec implements View.OnClickListener {

    private ImageView mIvAgree1;
    private ImageView mIvAgree2;
    private TextView mTvAgree1;
    private TextView mTvAgree2;
    private Button mBtnNext;
    /**
     * onClick compares these tag values with equals, so both images must already carry one of
     * them. A view with no tag returns null from getTag(), and the equals call would then throw
     * NullPointerException.
     */
    private final String IV_TAG1 = "unselected";
    private final String IV_TAG2 = "selected";
    private WebView agreementView;

    /**
     * These start as empty strings but are overwritten in onCreate by getStringExtra, which
     * returns null when the extra is missing.
     */
    private String email = "";
    private String session = "";

    /**
     * This is true only when the launching intent sets isForceChangePassword. In that case Next
     * opens the password-update screen instead of registration.
     */
    private boolean isForceChangePassword = false;

    private ImageView ivBack;
    /**
     * Holds the theme name from "sp_theme", defaulting to "dark". Any other value takes the light
     * branches for colors and checkbox images.
     */
    private String mode;

    @Pref
    SPUtil_ sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read before initView because the link color and the unticked images depend
        // on it.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_agree);
        email = getIntent().getStringExtra("email");
        session = getIntent().getStringExtra("session");
        isForceChangePassword = getIntent().getBooleanExtra("isForceChangePassword", false);
        setImmersiveBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister call in onPause, so close and dialog events
        // are handled only while this screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 10030) {
            finish();
        }
        if (event.getCode() == 1211) {
            // For code 1211 the payload must be a TrackModel, or this cast throws
            // ClassCastException.
            TrackModel txt = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(txt.getTitle(), txt.getMessage(), new CustomDialogManager.DialogClickListener() {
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

    private void initView() {
        mIvAgree1 = (ImageView) findViewById(R.id.iv_agree_1);
        mIvAgree2 = (ImageView) findViewById(R.id.iv_agree_2);
        ivBack = findViewById(R.id.iv_back);
        mTvAgree1 = (TextView) findViewById(R.id.tv_agree_1);
        mTvAgree2 = (TextView) findViewById(R.id.tv_agree_2);

        mBtnNext = (Button) findViewById(R.id.btn_next);

        // Each image and its label share the same handler, so tapping either one toggles the same
        // checkbox state.
        mIvAgree1.setOnClickListener(this);
        mIvAgree2.setOnClickListener(this);
        mTvAgree1.setOnClickListener(this);
        mTvAgree2.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);


        agreementView = (WebView) findViewById(R.id.agreement_web_view);

        // The default shouldOverrideUrlLoading returns false, so links clicked in the page load
        // inside this WebView rather than in an external browser.
        WebViewClient webViewClient = new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            public void onPageFinished(WebView view, String url) {
            }

            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }
        };
        WebChromeClient webChromeClient = new WebChromeClient() {
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                MyLogUtils.i("网页加载成功");
            }

            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                new Handler().post(new Runnable() {
                    public void run() {
                    }
                });
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        };
        String url;
        // Matching is exact and case-sensitive: only CN, KR, SG and US get their own page, and any
        // other value, including lowercase codes, falls through to the default URL.
        String region = sp.userRegion().get();
        String regionUrl = "";
        if (region.equals("CN")) {
            regionUrl = "https://download.app.example/cn/pro/h5/privacyEU2_black.html?lang=";

        } else if (region.equals("KR")) {
            regionUrl = "https://kr.storage.example/h5/kr/privacyEU_black.html?lang=" ;

        } else if (region.equals("SG")) {
            regionUrl = "https://sg.storage.example/h5/sg/privacySG_black.html?lang=";

        } else if (region.equals("US")) {
            regionUrl = "https://us.storage.example/h5/privacyEU_black.html?lang=" ;

        } else {
            regionUrl = "https://eu.storage.example/h5/privacyEU_black.html?lang=";
        }
        // The value returned by Utility.languageStr2Int() is concatenated directly after "lang=",
        // so the page receives the app language as a query parameter.
        url = regionUrl + Utility.languageStr2Int();
        agreementView.loadUrl(url);
        // Exposes this activity to the page's scripts under the name "android". From API 17 on,
        // only methods annotated with @JavascriptInterface can be called that way.
        agreementView.addJavascriptInterface(this, "android");
        agreementView.setWebChromeClient(webChromeClient);
        agreementView.setWebViewClient(webViewClient);
        agreementView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = this.agreementView.getSettings();
        // LOAD_NO_CACHE makes every load fetch the page from the network instead of reusing a
        // cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(false);
        // A transparent color plus zero background alpha lets the activity's themed background
        // show through behind the page.
        agreementView.setBackgroundColor(Color.TRANSPARENT);
        agreementView.getBackground().setAlpha(0);

        setRegisterAgreeSpecialText();
    }

    private void setRegisterAgreeSpecialText() {

        // The trailing space separates this text from the clickable phrase appended next.
        mTvAgree1.setText(getString(R.string.LicenseAgree1) + " ");

        SpannableString privacy_policy = new SpannableString(getString(R.string.LicenseAgree2));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                forwardPrivatePolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // updateDrawState runs whenever the span is drawn, so the link color follows the
                // theme read in onCreate. The super call applies the default link styling first.
                if(mode.equals("dark")){
                    ds.setColor(getResources().getColor(R.color.white));
                }else{
                    ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        };
        // The span covers the whole phrase from index 0 to its length, so a tap anywhere on it
        // opens the policy. The " " + LicenseAgree3 text appended afterwards is plain, not
        // clickable.
        privacy_policy.setSpan(clickableSpan, 0, privacy_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAgree1.append(privacy_policy);

        String str = getString(R.string.LicenseAgree3);

        mTvAgree1.append(" "+str);
        // A transparent highlight hides the default colored background that appears behind a
        // tapped link.
        mTvAgree1.setHighlightColor(Color.TRANSPARENT);
        //开始响应点击事件
        mTvAgree1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agree_1:
            case R.id.tv_agree_1:
                // Trace with both tags "unselected": tapping box 1 ticks it, but Next stays
                // disabled. Tapping box 2 then ticks it, sees box 1 ticked, and sets Next to full
                // alpha and enabled. Unticking either box sets Next back to half alpha and
                // disabled, whatever the other box's state.
                if (mIvAgree1.getTag().equals(IV_TAG1)) {
                    if (mode.equals("dark")) {
                        mIvAgree1.setImageResource(R.mipmap.report_selected);
                    } else {
                        mIvAgree1.setImageResource(R.mipmap.report_selected);
                    }
                    mIvAgree1.setTag(IV_TAG2);
                    if (mIvAgree2.getTag().equals(IV_TAG2)) {
                        mBtnNext.setAlpha((float) 1);
                        mBtnNext.setEnabled(true);
                    }
                } else {
                    // Unticking also recolors the label text to the theme's normal color, white
                    // for dark and deep gray for light.
                    if (mode.equals("dark")) {
                        mIvAgree1.setImageResource(R.mipmap.report_unselected);
                        mTvAgree1.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        mIvAgree1.setImageResource(R.mipmap.img_unselected_light);
                        mTvAgree1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    }
                    mIvAgree1.setTag(IV_TAG1);
                    mBtnNext.setAlpha((float) 0.5);
                    mBtnNext.setEnabled(false);
                }
                break;

            case R.id.iv_agree_2:
            case R.id.tv_agree_2:

                if (mIvAgree2.getTag().equals(IV_TAG1)) {
                    if (mode.equals("dark")) {
                        mIvAgree2.setImageResource(R.mipmap.report_selected);
                    } else {
                        mIvAgree2.setImageResource(R.mipmap.report_selected);
                    }
                    mIvAgree2.setTag(IV_TAG2);
                    if (mIvAgree1.getTag().equals(IV_TAG2)) {
                        mBtnNext.setAlpha((float) 1);
                        mBtnNext.setEnabled(true);
                    }
                } else {
                    if (mode.equals("dark")) {
                        mIvAgree2.setImageResource(R.mipmap.report_unselected);
                        mTvAgree2.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        mIvAgree2.setImageResource(R.mipmap.img_unselected_light);
                        mTvAgree2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    }
                    mIvAgree2.setTag(IV_TAG1);
                    mBtnNext.setAlpha((float) 0.5);
                    mBtnNext.setEnabled(false);
                }
                break;
            case R.id.rl_privacy_policy:
                forwardPrivatePolicy();
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_next:
                // The email and session are passed through exactly as they came in the launching
                // intent, and may be null if those extras were absent.
                if (isForceChangePassword) {
                    forwardUpdatePasswordActivity(email, session);
                } else {
                    // Neither branch finishes this activity, so going back from the next screen
                    // returns here with both ticks still in place.
                    Intent intent = new Intent(this, RegisterActivitySec_.class);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Passes the email and session on under the same extra names to UpdatePasswordActivity_.
     */
    public void forwardUpdatePasswordActivity(String email, String session) {
        Intent intent = new Intent(this, UpdatePasswordActivity_.class);
        intent.putExtra("email", email);
        intent.putExtra("session", session);
        startActivity(intent);
    }


    /**
     * Opens the policy in EulaActivitySec_ with a URL and a title. CN, KR, SG and US each get their
     * own URL; any other region gets the last URL.
     */
    private void forwardPrivatePolicy() {
        Intent intent = new Intent(this, EulaActivitySec_.class);
        MyLogUtils.i("sp.userRegion().get() :" +sp.userRegion().get() );
        // The region is read from preferences again for each comparison, not held in a local
        // variable.
        if (sp.userRegion().get().equals("CN")){
            if (mode.equals("dark")) {
            intent.putExtra("url", "https://download.app.example/cn/pro/h5/privacyEU2_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://download.app.example/cn/pro/h5/privacyEU2_black.html?lang=" + Utility.languageStr2Int());
            }
        }else if (sp.userRegion().get().equals("KR")){
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://kr.storage.example/h5/kr/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://kr.storage.example/h5/kr/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            }
        }else if (sp.userRegion().get().equals("SG")){
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://sg.storage.example/h5/sg/privacySG_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://sg.storage.example/h5/sg/privacySG_black.html?lang=" + Utility.languageStr2Int());
            }
        }else if (sp.userRegion().get().equals("US")){
            intent.putExtra("url", "https://us.storage.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        }else{
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://eu.storage.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://eu.storage.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            }
        }
        // toUpperCase() with no argument uses the default locale's casing rules, so the title's
        // letters can differ between locales.
        intent.putExtra("title", getString(R.string.EndUserLicense).toUpperCase());
        startActivity(intent);
    }


}
