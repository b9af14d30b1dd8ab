/*
 * Displays url_address in a WebView titled title_text, keeping the page hidden until loading
 * finishes while a progress bar tracks it. JavaScript is enabled, the activity is bound for page
 * scripts under the name "android", and alert() calls are confirmed silently. EventBus delivery is
 * active only between onResume and onPause: code 10030 finishes the screen and code 1211 opens a
 * dialog from a TrackModel. The close icon, the back icon and the hardware back key each finish
 * the activity.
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

public class EulaActivitySec extends BaseActivitySec {
    WebView wvContent;
    /**
     * 加载地址
     */
    String url_address;
    /**
     * 标题
     */
    String title_text;

    TextView tvTitle;

    ImageView ivBack;
    ProgressBar pb;
    ImageView ivClose;
    LinearLayout llMain;


    void init() {
        setImmersiveBar();
        // Hidden but still laid out until onPageFinished makes the content visible.
        wvContent.setVisibility(View.INVISIBLE);
        MyLogUtils.i("目标url:" + url_address);
        WebViewClient wvc = new WebViewClient() {//为webview设置一个代理
            /**
             * 点击一个链接或者加载中遇到一个链接会调用此方法
             *
             * @return 返回true，这个请求会被webview终止，返回false，webview继续请求这个地址
             */
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Either branch hides the close icon; the default implementation then decides how
                // the URL is loaded.
                if (url.equals(url_address)) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Called for every page start, so in-page navigation repeats the
                // hide-until-finished cycle.
                pb.setVisibility(View.VISIBLE);
                wvContent.setVisibility(View.INVISIBLE);
            }

            //页面加载完成会调用此方法
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE);
                wvContent.setVisibility(View.VISIBLE);
            }
        };

        WebChromeClient wcc = new WebChromeClient() {

            public void onReceivedTitle(WebView view, String title) {//接收网页标题(主要情况)
                super.onReceivedTitle(view, title);

            }

            public void onProgressChanged(WebView view, int progress) {//显示加载页面的进度
                super.onProgressChanged(view, progress);
                // The update runs as a posted message on the current thread's looper rather than
                // inside the callback itself.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        //加载过程中
                        // 整个加载过程中，要显示进度条，后侧隐藏
                        if (pb.getVisibility() == View.INVISIBLE) {
                            pb.setVisibility(View.VISIBLE);
                        }
                        // Progress goes from 0 to 100. The bar is made INVISIBLE at 100, and the
                        // check above shows it again on the next update. A GONE state from
                        // onPageFinished is only undone by onPageStarted.
                        pb.setProgress(progress);
                        pb.postInvalidate();
                        // 完成以后隐藏
                        if (progress == 100) {
                            pb.setVisibility(View.INVISIBLE);
                        }

                    }
                });
            }

            // 屏蔽网页的 alert 弹窗
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The page's alert() is confirmed immediately, and returning true marks it
                // handled, so the user never sees it.
                result.confirm();
                return true;
            }
        };

        wvContent.loadUrl(url_address);
        System.out.println(url_address);
        // Exposes this activity to page JavaScript as window.android; on API 17 and later only
        // @JavascriptInterface methods are callable.
        wvContent.addJavascriptInterface(this, "android");
        wvContent.setWebChromeClient(wcc);//设置浏览器的代理
        wvContent.setWebViewClient(wvc);//设置浏览器的代理
        wvContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);//设置加载方式，这里为硬加载
        WebSettings ws = wvContent.getSettings();//获取设置对象
        // With no cache, every load goes to the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置页面缓存模式，不使用缓存
        ws.setJavaScriptEnabled(true);//设置JavaScript可用
        ws.setSupportZoom(true);//设置浏览器界面支持缩放
        ws.setBuiltInZoomControls(true);//设置支持缩放
        // A wide viewport plus overview mode starts the page zoomed out to the screen width.
        ws.setUseWideViewPort(true);//设置可以使用宽视窗
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置页面布局
        ws.setLoadWithOverviewMode(true);
        SpUtil.getInstance().getString("sp_theme", "dark");
        ivBack.setImageResource(R.mipmap.img_back);
        ivClose.setImageResource(R.mipmap.img_close_white);
        ivClose.setVisibility(View.GONE);
        tvTitle.setTextColor(getResources().getColor(R.color.settingsTextColor));
        tvTitle.setText(title_text);

        // The language code "iw" switches the header to right-to-left and turns the back arrow 180
        // degrees.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so this subscriber receives events only while the
        // screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so UI calls are allowed here. For code 1211, getMessage() must
     * hold a TrackModel, or the cast throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec eventMessage) {
        if (eventMessage.getCode() == 10030) {
            finish();
        }
        if (eventMessage.getCode() == 1211) {
            TrackModel trackModel = (TrackModel) eventMessage.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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

    void close() {
        if (url_address.contains("garmin")) {
            finish();
        } else {
            finish();
        }
    }

    void back() {
        if (url_address.contains("garmin")) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key. The activity finishes in both branches instead of
        // going back through WebView history.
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
