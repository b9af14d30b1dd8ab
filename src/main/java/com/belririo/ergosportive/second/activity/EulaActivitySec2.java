/*
 * Shows one web page inside a WebView under a title bar. init() sets up page and script callbacks
 * that swap the progress bar and the page as loads start and finish, applies the web settings,
 * fills the title bar and picks left-to-right or right-to-left layout. While the screen is in the
 * foreground it listens on the EventBus: one event code closes it and another opens a dialog.
 * back() walks the page history before closing, while close() and the hardware back key end the
 * activity directly.
 */
package com.belririo.ergosportive.second.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EulaActivitySec2 extends BaseActivitySec {

    /**
     * Title bar views and the web view; init() uses all of them, so they must be bound before it
     * runs.
     */
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClose;
    WebView wvContent;

    ProgressBar pb;

    /**
     * Address loaded by init(); back(), close() and onKeyDown() call contains on it, so it must
     * not be null by then.
     */
    String url_address;

    /**
     * Text placed in tvTitle by init().
     */
    String title_text;

    LinearLayout llMain;

    /**
     * The web view starts invisible and only onPageFinished makes it visible, so a blank or
     * half-drawn page is not shown while loading.
     */
    void init() {
        setImmersiveBar();

        wvContent.setVisibility(View.INVISIBLE);
        MyLogUtils.i("目标url2:" + url_address);
        ivClose.setVisibility(View.GONE);
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                ivClose.setVisibility(View.GONE);

                // Returning the default lets the WebView load the link itself, so links open
                // inside this screen.
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Each new page shows the progress bar and hides the content, so the previous page
                // is not shown while the next one loads.
                pb.setVisibility(View.VISIBLE);

                wvContent.setVisibility(View.INVISIBLE);

                ivClose.setVisibility(View.GONE);
            }


            @Override
            public void onPageFinished(WebView webView, String s) {

                pb.setVisibility(View.GONE);

                wvContent.setVisibility(View.VISIBLE);

                if (wvContent.canGoBack()) {

                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }


            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms script alerts at once without showing any dialog; returning true tells
                // the WebView the alert was handled, so the page script carries on.
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(final WebView view, final int progress) {
                super.onProgressChanged(view, progress);
                // The update is posted to a Handler on the calling thread's looper and applied
                // after this callback returns. For example, 40 sets the bar to 40 and keeps it
                // visible, and 100 hides it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (pb.getVisibility() == View.INVISIBLE) {
                            pb.setVisibility(View.VISIBLE);
                        }
                        pb.setProgress(progress);
                        pb.postInvalidate();
                        if (progress == 100) {
                            pb.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        };


        wvContent.loadUrl(url_address);
        System.out.println(url_address);
        // Exposes this activity to page scripts under the name android.
        wvContent.addJavascriptInterface(EulaActivitySec2.this, "android");

        wvContent.setWebChromeClient(webChromeClient);
        wvContent.setWebViewClient(webViewClient);

        wvContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings webSettings = wvContent.getSettings();
        // Always fetches from the network and ignores cached copies of the page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用js功能
        webSettings.setJavaScriptEnabled(true);
        //支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);

        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        //此处可不设置
        webSettings.setUseWideViewPort(true);

        // Fits content into one column; with the wide viewport and overview mode the page opens
        // zoomed out to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadWithOverviewMode(true);





        SpUtil.getInstance().getString("sp_theme","dark");
        ivBack.setImageResource(R.mipmap.img_back);
        ivClose.setImageResource(R.mipmap.img_close_white);
        tvTitle.setTextColor(getResources().getColor(R.color.settingsTextColor));
            tvTitle.setText(title_text);

        // For Hebrew the whole layout is mirrored and the back icon is turned 180 degrees to match
        // the mirrored start edge; every other language uses left-to-right.
        if(Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")){
            //希伯来语
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180);
        }else{
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while visible and paired with unregister in onPause, which keeps
        // registration balanced, so events posted while the screen is in the background are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread, so it can close the activity or show a dialog directly. Code 10030
     * ends the screen. Code 1211 must carry a TrackModel, or the cast throws. Its title and
     * message fill a dialog whose two buttons both just dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec eventMessage) {

        if (eventMessage.getCode() == 10030) {


            finish();

        }


        if (eventMessage.getCode() == 1211) {

            TrackModel trackModel = (TrackModel) eventMessage.getMessage();
            CustomDialogManager.getInstance().createDialog5(EulaActivitySec2.this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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

    /**
     * Ends the activity whatever the URL; unlike back(), it does not look at the page history.
     */
    void close() {

        if (url_address.contains("garmin")) {

            finish();

        } else {
            finish();
        }
    }

    /**
     * Steps back through the page history while there is any, and ends the activity once at the
     * first page. For example, after following two links, two calls go back and a third closes.
     */
    void back() {
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {

            if (url_address.contains("garmin")) {

                finish();

            } else {
                finish();
            }

        }
    }


    /**
     * The hardware back key always ends the activity without walking the page history as back()
     * does. Returning true consumes the key so the default handling does not also run; other keys
     * go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (url_address.contains("garmin")) {

                finish();

            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
