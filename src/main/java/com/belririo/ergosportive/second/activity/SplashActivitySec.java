/*
 * Launch screen. onCreate saves a notification URL and message type from the launch intent, sends
 * view intents to the main screen, makes the status bar transparent and closes a duplicate
 * launcher copy. On the first resume, goNext shows a consent dialog until it has been accepted
 * once. Acceptance, or any later launch, runs privacyOk, which sets up Realm, the Bluetooth
 * manager and the app language from the phone locale, then starts the presenter. The presenter is
 * given this activity as its view; the forward* methods open the next screens, and permission
 * results are passed on to it.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.Migration;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ISplashViewSec;
import com.belririo.ergosportive.second.present.SplashPresenterSec;
import com.belririo.ergosportive.second.present.SplashPresenterSec_;
import com.belririo.ergosportive.second.utils.LanguageUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@EActivity(R.layout.activity_splash_sec)
public class SplashActivitySec extends Activity implements ISplashViewSec {

    /**
     * Created in onCreate, but its init runs only in privacyOk, that is after consent.
     */
    SplashPresenterSec splashPresenterSec ;

    @Pref
    SPUtil_ sp;
    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;
    @ViewById(R.id.splash_login_layout)
    LinearLayout splash_login_layout;

    private String mode;//模式

    /**
     * False until the first onResume; as an instance field it starts false again if the activity
     * is recreated.
     */
    private boolean goNextStarted;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_sec);
        // The manifest launches this class itself, so the fields a `_` subclass would fill are
        // set here.
        sp = new SPUtil_(this);
        clMain = findViewById(R.id.cl_main);
        splash_login_layout = findViewById(R.id.splash_login_layout);
        splashPresenterSec = SplashPresenterSec_.getInstance_(this);

        // Logs each extra. The key "android_url" is kept in Constants.notifyGoUrl so the final
        // navigation step can open that address.
        Intent mIntent = getIntent();
        String action = mIntent.getAction();
        MyLogUtils.i("=====actionName:"+action);
        if(getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            for (String key : bundle.keySet()){
                Object value = bundle.get(key);
                MyLogUtils.i("Bundle Content    Key="+key+", content="+value);
                if(key.equals("android_url")){//如果是从notify进来的，就会有一个url，要保存一个全局变量，在程序最后跳转的地方做判断就可以了
                    Constants.notifyGoUrl = value.toString();
                }
            }
        }

        if(mIntent!=null) {
            // Only type values "6" and "40" are stored under Firebase_MsgType_Mark; any other
            // value leaves the stored mark as it was.
            if (mIntent.hasExtra("type")) {
                String type = mIntent.getStringExtra("type");
                if (type.equals("6")) {
                    SpUtil.getInstance().putString(Constants.Firebase_MsgType_Mark, "6");
                }
                if (type.equals("40")){
                    SpUtil.getInstance().putString(Constants.Firebase_MsgType_Mark, "40");
                }
            }
        }

        // A view intent opens the main screen with a boolean extra set to true. finish only marks
        // this activity to close, so the rest of onCreate still runs.
        if(Intent.ACTION_VIEW.equals(action)){
            Intent intentGo = new Intent(SplashActivitySec.this, MainActivitySec_.class);
            intentGo.putExtra("isOpenGarmin",true);
            startActivity(intentGo);
            finish();
        }


        //透明状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stable, full-screen layout flags let the content draw under the status bar, which is
        // then made transparent.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // 判断当前activity是不是所在任务栈的根
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action1 = mainIntent.getAction();
            // A launcher start when this is not the task root means the app's task already exists;
            // closing here returns the user to that task instead of stacking a new splash.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action1)) {
                finish();
            }
        }

    }

    /**
     * Sets the default Realm file. Migration upgrades older files to schema version 15, so a model
     * change needs a higher version number and a matching Migration step.
     */
    private void initRealm() {
        Realm.init(this);//初始化Realm
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("myrealm.realm")
                .migration(new Migration())
                .schemaVersion(15)
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * FastBLE setup: logging on, up to 10 reconnect attempts 6000 ms apart, writes split into
     * 20-byte packets, a 10000 ms connect timeout and a 5000 ms timeout per operation.
     */
    private void initBlueTooth() {
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(10, 6000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
    }

    /**
     * Runs after consent: storage and Bluetooth are set up first, then the language, and the
     * presenter starts last.
     */
    private void privacyOk(){
        initRealm();
        initBlueTooth();//初始化蓝牙

        MyLogUtils.i("系统语言判断SplashActivitySec：==========================");
        // The phone's locale: the app's own resources carry the language it set (without a
        // country) once a screen has started in this process.
        LocaleList mLocaleList = Resources.getSystem().getConfiguration().getLocales();
        Constants.systemCountry = mLocaleList.get(0).getCountry();//当前国家
        Constants.systemLanguage = mLocaleList.get(0).getLanguage();//当前语言
        MyLogUtils.i("Constants.systemCountry="+Constants.systemCountry+",Constants.systemLanguage="+Constants.systemLanguage);
        // Only the first locale is checked. If its country or language is empty and no language
        // has been chosen yet, Chinese is used.
        if(!Constants.systemCountry.equals("")&&!Constants.systemLanguage.equals("")) {
            MyLogUtils.i("设置成功,Constants.systemCountry="+Constants.systemCountry+",Constants.systemLanguage="+Constants.systemLanguage);
            //1，判断是不是设置过语言。如果手动设置过语言了，那就不用再判断系统语言了
            if (!sp.userSelectLanguage().get()) {
                //2，如果判断系统语言在限制范围，就设置
                //如果用户没有手动设置过语言，那就根据国家code，判断是否将软件语言设置为系统语言
                if (Constants.systemCountry.equals("KR")) {
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_KOREAN);
                    SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_KOREAN);
                } else if (Constants.systemCountry.equals("SG")) {
                    LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ENGLISH);
                    SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_ENGLISH);
                } else {
                    //3，根据语言判断是否设置
                    //只有下面这几种情况才需要设置，其他语言归为中文
                    if (Constants.systemLanguage.equals("zh")) {
                        LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_CHINA);
                        SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_CHINA);
                    } else if (Constants.systemLanguage.equals("fr")) {
                        LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_FRENCH);
                        SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_FRENCH);
                    } else if (Constants.systemLanguage.equals("de")) {
                        LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_GERMAN);
                        SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_GERMAN);
                    } else if (Constants.systemLanguage.equals("nl")) {
                        LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_NEDERLANDS);
                        SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_NEDERLANDS);
                    } else if (Constants.systemLanguage.equals("en")) {
                        LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ENGLISH);
                        SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_ENGLISH);
                    } else if (Constants.systemLanguage.equals("iw")) {
                        LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_HEBREEUWS);
                        SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_HEBREEUWS);
                    } else if (Constants.systemLanguage.equals("es")) {
                        LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ESPANOL);
                        SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_ESPANOL);
                    } else if (Constants.systemLanguage.equals("ko")) {
                        LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_KOREAN);
                        SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_KOREAN);
                    } else {
                        LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_CHINA);
                        SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_CHINA);
                    }
                }
                //4，设置一下是手动设置,根据系统的判断过语言了，所以手动设置语言flag=true
                sp.userSelectLanguage().put(true);
            }
        }else if (!sp.userSelectLanguage().get()) {
            MyLogUtils.i("设置失败");
            //判断不了默认给中文
            LanguageUtil.initAppLanguage(this,Constants.LANGUAGE_CHINA);
            SpUtil.getInstance().putString("sp_language",Constants.LANGUAGE_CHINA);
            sp.userSelectLanguage().put(true);
        }


        // The activity is passed as both context and view; setSystemLanguage follows init.
        splashPresenterSec.init(this,this);
        splashPresenterSec.setSystemLanguage();
    }

    private void goNext(){
        LogUtils.e("+++fuck_goNext");
        // "show_privacy_dialog" defaults to true, so a fresh install shows the dialog, and it is
        // cleared only when the user confirms.
        if (SpUtil.getInstance().getBoolean("show_privacy_dialog", true)) {
            MyLogUtils.i("第一次安装，弹出 ");
            splash_login_layout.setVisibility(View.GONE);
            // The login layout is hidden before the dialog appears. Its user and privacy links
            // open pages without dismissing it, and only Agree or Disagree close it.
            CustomDialogManager.getInstance().createDialogStart(this).showPrivacyButtonDialog(getString(R.string.userprovacy1),getString(R.string.userprovacy1),
                    getString(R.string.Disagree), getString(R.string.Agree),
                    new CustomDialogManager.DialogPrivacyClickListener() {
                        @Override
                        public void onConfirm(AlertDialog dialog) {
                            MyLogUtils.i("第一次安装，弹出确认 ");
                            dialog.dismiss();
                            //保存标记，不是第一次安装
                            SpUtil.getInstance().putBoolean("show_privacy_dialog", false);
                            // The push and share SDKs are started here, right after consent, with
                            // debug output on.
                            JPushInterface.setDebugMode(true);
                            JPushInterface.init(App.getContext());
                            JShareInterface.setDebugMode(true);
                            JShareInterface.init(App.getContext());

                            privacyOk();
                        }

                        @Override
                        public void onCancel(AlertDialog dialog) {
                            MyLogUtils.i("第一次安装，弹出取消 ");
                            dialog.dismiss();
                            // Declining closes every activity in the task and ends the process, so
                            // the app never runs without consent.
                            finishAffinity();
                            System.exit(0);
                        }

                        @Override
                        public void onUser(AlertDialog dialog) {
                            //跳转服务协议页面
                            forwardUserPrivatePolicy();
                        }

                        @Override
                        public void onPrivacy(AlertDialog dialog) {
                            //跳转隐私政策页面
                            forwardPrivatePolicy();
                        }
                    });

        } else {
            MyLogUtils.i("不是第一次安装，不弹出 ");
            //不是第一次安装
            splash_login_layout.setVisibility(View.GONE);
            privacyOk();
        }
    }
    /**
     * Opens the privacy policy page with the current language number as the lang value, titled
     * with userprovacy5; the address is also logged.
     */
    private void forwardPrivatePolicy(){
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");

        Intent intent = new Intent(this, EulaActivitySec_.class);
        MyLogUtils.i( "===========https://downloads.sleepapp.example/garmin_cn/pro/h5/privacyEU2_black.html?lang="+Utility.languageStr2Int());
        if (theme.equals("dark")) {
            intent.putExtra("url", "https://downloads.sleepapp.example/garmin_cn/pro/h5/privacyEU2_black.html?lang="+Utility.languageStr2Int());
        } else {
            intent.putExtra("url", "https://downloads.sleepapp.example/garmin_cn/pro/h5/privacyEU2_black.html?lang="+Utility.languageStr2Int());
        }
        intent.putExtra("title", getString(R.string.userprovacy5));
        startActivity(intent);
    }
    /**
     * Opens the user agreement page, reached from the dialog's onUser link, titled with
     * userprovacy4.
     */
    private void forwardUserPrivatePolicy(){
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        Intent intent  = new Intent(this, EulaActivitySec_.class);
        MyLogUtils.i( "--===========https://downloads.sleepapp.example/garmin_cn/pro/h5/privacyEU_black.html?lang="+Utility.languageStr2Int());
        if (theme.equals("dark")) {
            intent.putExtra("url", "https://downloads.sleepapp.example/garmin_cn/pro/h5/privacyEU_black.html?lang="+Utility.languageStr2Int());
        } else {
            intent.putExtra("url", "https://downloads.sleepapp.example/garmin_cn/pro/h5/privacyEU_black.html?lang="+Utility.languageStr2Int());
        }

        intent.putExtra("title", getString(R.string.userprovacy4));
        startActivity(intent);
    }




    @Override
    protected void onResume() {
        super.onResume();
        // goNext runs on the first resume only. The consent dialog stays open while a policy page
        // is shown, and privacyOk with its Realm and Bluetooth setup runs once.
        if (!goNextStarted) {
            goNextStarted = true;
            goNext();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("+++onStart");
    }

    /**
     * Touches that no view handles are reported as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Mirrors the root layout for Hebrew ("iw") and otherwise forces left-to-right.
     */
    void init(){
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter handles the permission outcome.
        splashPresenterSec.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void forwardFirstMainActivity() {

    }

    @Override
    public void forwardSecondMainActivity() {

        // The stored flag defaults to false. When it is true, the connect-mode screen opens with
        // isRegi; otherwise the main screen opens with "isFromSplash" as the text "true", not a
        // boolean, unlike the login screen's extra.
        if(SpUtil.getInstance().getBoolean(Constants.isOpenSelectConnectModelActivity_Mark,false)){
            Intent intent = new Intent(SplashActivitySec.this, SelectConnectModelActivity_.class);
            intent.putExtra("isRegi", true);
            startActivity(intent);
        }else{
            Intent intent = new Intent(SplashActivitySec.this, MainActivitySec_.class);
            intent.putExtra("isFromSplash", "true");
            startActivity(intent);
        }

    }

    @Override
    public void forwardLanguageSelectActivity() {
        Intent intent = new Intent(SplashActivitySec.this, LanguageSelectActivity.class);
        intent.putExtra("isFromSplashActivity", true);
        startActivity(intent);
    }

    @Override
    public void forwardGenerationSelectActivity() {
        // There is no separate generation screen; this path goes straight to login.
        forwardLoginActivity();
    }

    @Override
    public void forwardLoginActivity() {
        Intent intent = new Intent(SplashActivitySec.this, LoginActivitySec_.class);
        intent.putExtra("isFromSplash",true);
        MyLogUtils.i("打开登录页面");
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MyLogUtils.i("onKeyDown！！");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyLogUtils.i("右滑了！！");
            Intent i= new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }else {
            return super.onKeyDown(keyCode, event);//使该方法仍起作用
        }
    }
}
