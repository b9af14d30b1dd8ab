/*
 * Drives the sign-in screen. init fills the view from a hand-off or from saved preferences and the
 * first stored UserInfoSec. login or phoneLogin then check the account, post it with the password
 * and platform to the backend, and act on the JSON reply. A reply with code 1000 stores the tokens
 * and user id both in the static Constants fields and in preferences. It then opens the main
 * screen or, for an unverified account, the code screen. sp and context are only filled by the
 * LoginPresenterSec_ subclass, so instances must come from its getInstance_.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.ILoginViewSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoginPresenterSec {

    /**
     * Preference accessor, null until LoginPresenterSec_.init_ assigns it; init, login and
     * phoneLogin all read it.
     */
    SPUtil_ sp;
    private UserInfoSec userInfoSec;
    Context context;
    private ILoginViewSec iLoginViewSec;

    /**
     * Opened by init for its queries on the calling thread and closed by onDestroy; the HTTP
     * callbacks open their own instance instead of using this one.
     */
    private Realm realm;

    public void init(ILoginViewSec iLoginViewSec, String autoLogin, String email, String password){
        this.iLoginViewSec = iLoginViewSec;
        realm = Realm.getDefaultInstance();
        // A null autoLogin means a normal open that restores saved state; a non-null value other
        // than "true" leaves the view untouched.
        if( autoLogin != null ) {
            if (autoLogin.equals("true")) {
                // The screen that hands over passes the account (email, or phone in the phone
                // regions) under "email"; the stored one may belong to an earlier user.
                iLoginViewSec.setPassword(password);
                iLoginViewSec.setUsername(email);
                iLoginViewSec.setUserPhone(email);
            }
        } else {
            // In region CN the sign-in account is the phone number, elsewhere the email, so the
            // button is enabled only when the matching saved account is non-empty.
            if(sp.userRegion().get().equals("CN")){
                if(!sp.userPhoneText().get().equals("")) {
                    iLoginViewSec.setButtonClickable();
                }
            }else{
                if(!sp.userEmailText().get().equals("")) {
                    iLoginViewSec.setButtonClickable();
                }
            }
            // Saved fields are restored only when a UserInfoSec row exists, which only the success
            // paths write. With remember on, the password is restored too, picked by region to
            // match the field the last login filled.
            if (sp.isRemember().get()) {
                iLoginViewSec.setRememberMe(true);
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                if (userInfoSec != null) {
                    iLoginViewSec.setUsername(sp.userEmailText().get());
                    if(sp.userRegion().get().equals("CN")) {
                        iLoginViewSec.setPassword(sp.userPhonePass().get());
                    }else{
                        iLoginViewSec.setPassword(sp.userEmailPass().get());
                    }
                    iLoginViewSec.setUserPhone(sp.userPhoneText().get());
                }
            } else {
                // Without remember, both accounts are restored but no password, and the checkbox
                // is cleared.
                userInfoSec = realm.where(UserInfoSec.class).findFirst();
                if (userInfoSec != null) {
                    iLoginViewSec.setUsername(sp.userEmailText().get());
                    iLoginViewSec.setUserPhone(sp.userPhoneText().get());
                    iLoginViewSec.setRememberMe(false);
                }
            }
        }
    }

    /**
     * Closes the Realm that init opened; nulling it makes a second call a no-op.
     */
    public void onDestroy(){
        if (realm != null){
            realm.close();
            realm = null;
        }
    }

    /**
     * Sets "units" in the named file only when it is absent or empty, so an existing value is
     * kept: "1" when Constants.DEFAULT_COUNTRY is US, "2" otherwise. Mode 0 is MODE_PRIVATE, and
     * commit writes synchronously.
     */
    public void updateUnits(String sharedPreferanceName){

        SharedPreferences aLabPreferences = context.getSharedPreferences(sharedPreferanceName, 0);

        if (aLabPreferences != null && aLabPreferences.getString("units", "").length() == 0)
        {
            SharedPreferences.Editor prefEditor = aLabPreferences.edit();

            if (Constants.DEFAULT_COUNTRY.equals("US"))
            {
                prefEditor.putString("units", "1");
            }
            else
            {
                prefEditor.putString("units", "2");
            }

            prefEditor.commit();
        }
    }

    public void login() {

        // Lowercased before validation and before being sent, so the stored account and the
        // comparison below use the same case.
        String email = iLoginViewSec.getUsername().toLowerCase();
        Pattern p=Pattern.compile(Constants.emailRegex);
        Matcher m=p.matcher(email);
        // find() succeeds if any part of the text matches, so whether the whole string must match
        // depends on how Constants.emailRegex is anchored.
        if(!m.find()){
            iLoginViewSec.showToast(context.getResources().getString(R.string.EmailNotValidity));
            return;
        }
        sp.shouldSetAlarm().put("0");
        if(!sp.email().get().equals("")) {
            if (!email.equalsIgnoreCase(sp.email().get())) {
                sp.shouldSetAlarm().put("1");
            }
        }

        String password = iLoginViewSec.getPassword();
        DialogManager.getInstance().showLoading(context,context.getResources().getString(R.string.Loading));
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("email",email);
        paramsMap.put("password",password);
        paramsMap.put("platform","Android");
        // Both handlers dismiss the loading dialog first, so every outcome clears it.
        HttpUtil.getInstants().loginBackend(paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                MyLogUtils.e("登录失败，原因是:"+e.getMessage());
                iLoginViewSec.showFailure();
                // Transport failures report error code 10000, apart from the codes the server
                // returns.
                ShowErrorMessage.getInstant().showDetailError(context, 10000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException, RuntimeException {
                DialogManager.getInstance().dismissLoading();
                String responseStr = new String(response.body().bytes());
                // A body Gson cannot parse shows 9999 and leaves json null, and Gson also returns
                // null for an empty body; either way the null check below ends the handler.
                JsonObject json = null;
                try{
                    json = new Gson().fromJson(responseStr, JsonObject.class);
                }catch (RuntimeException e){
                    e.printStackTrace();
                    ShowErrorMessage.getInstant().showDetailError(context, 9999);
                }
                if( json == null ){
                    return;
                }
                // A reply without a usable code is reported as 9999 as well.
                if( !json.has("code") ||
                        (json.get("code") == JsonNull.INSTANCE ) ){
                    ShowErrorMessage.getInstant().showDetailError(context, 9999);
                }else{
                    int code = json.get("code").getAsInt();
                    String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : null;
                    MyLogUtils.i("调用后台登录接口成功 code："+code);
                    MyLogUtils.i("调用后台登录接口成功 message："+message);
                    // 1000 is the success code. Tokens and user id are saved before the verify
                    // check, so an unverified account still leaves them in Constants and
                    // preferences.
                    if( 1000 == code){
                        JsonObject data = json.getAsJsonObject("data");
                        boolean isValified = data.get("isVerify").getAsBoolean();
                        Constants.TOKEN = data.get("token").getAsString();
                        long uid = data.get("userId").getAsLong();
                        Constants.sub = String.valueOf(uid);
                        Constants.REFTOKEN =  data.get("refreshToken").getAsString();
                        sp.sub().put(Constants.sub);
                        sp.token().put(Constants.TOKEN);
                        sp.refreshToken().put(Constants.REFTOKEN);
                        // Email fields are filled and phone fields cleared, so the next init
                        // restores an email account; the password is kept only when remember me is
                        // ticked, else stored empty.
                        sp.userEmailText().put(email);
                        sp.userEmailPass().put(iLoginViewSec.rememberMe() ? password : "");
                        sp.userPhoneText().put("");
                        sp.userPhonePass().put("");

                        JsonObject bedInfoVo = null;
                        // deviceID is written only when both bedInfoVo and its deviceId are
                        // present and non-null; otherwise the previous value stays.
                        if( data.has("bedInfoVo") && !(data.get("bedInfoVo").isJsonNull()) ){
                            bedInfoVo = data.getAsJsonObject("bedInfoVo");
                            if( bedInfoVo.has("deviceId") && !(bedInfoVo.get("deviceId").isJsonNull())){
                                sp.deviceID().put(bedInfoVo.get("deviceId").getAsString());
                            }
                        }
                        if(isValified){
                            // Realm instances belong to the thread that opened them, so the write
                            // is posted to the UI thread with its own instance, opened and closed
                            // there. It replaces every UserInfoSec row with one for this account,
                            // which init later finds with findFirst. The post is not awaited, so
                            // the steps below may run before it.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Realm uiRealm = Realm.getDefaultInstance();
                                    uiRealm.beginTransaction();
                                    uiRealm.delete(UserInfoSec.class);
                                    userInfoSec = new UserInfoSec();
                                    userInfoSec.setSub(String.valueOf(uid));
                                    userInfoSec.setEmail(email);
                                    uiRealm.copyToRealmOrUpdate(userInfoSec);
                                    uiRealm.commitTransaction();
                                    uiRealm.close();
                                }
                            });
                            if(iLoginViewSec.rememberMe()){
                                sp.isRemember().put(true);
                            }else{
                                sp.isRemember().put(false);
                            }
                            // Login flags, the account and the SpUtil keys are all set before
                            // forwardMainActivity is called.
                            sp.isLogin().put(true);
                            sp.isLoginOrRegistered().put(true);
                            sp.email().put(email);

                            SpUtil.getInstance().putString("geelyEmail",email);
                            SpUtil.getInstance().putString("sub", Constants.sub);
                            dealAccountData(email);
                            iLoginViewSec.forwardMainActivity();
                        }else{
                            MyLogUtils.i("前往二次激活页面");
                            iLoginViewSec.forwardGetCodeActivity(email, password, false );
                        }
                    }else{
                        MyLogUtils.e("登录失败，原因是:" + message);
                        iLoginViewSec.showFailure();
                        // 1004 shows the not-registered tip by the email field, posted to the UI
                        // thread; any other code goes to ShowErrorMessage.
                        if( code == 1004 ){
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iLoginViewSec.setEmailTipsUserNotRegistered();
                                }
                            });
                        }else {
                            ShowErrorMessage.getInstant().showDetailError(context, code);
                        }
                    }
                }
            }
        });
    }

    public void phoneLogin() {

        // Lowercased like the email, then checked against the pattern for the saved region: KR and
        // SG have their own, any other region uses Constants.phoneRegex.
        String username = iLoginViewSec.getUserPhone().toLowerCase();
        MyLogUtils.i("username:"+username);
        String phoneRegex = Constants.phoneRegex;
        if( sp.userRegion().get().equals("KR")){
            phoneRegex = Constants.phoneRegexKorean;
        }else if( sp.userRegion().get().equals("SG")){
            phoneRegex = Constants.phoneRegexSingapore;
        }
        Pattern p=Pattern.compile(phoneRegex);
        Matcher m=p.matcher(username);
        if(!m.find()){
            iLoginViewSec.showToast(context.getResources().getString(R.string.PhoneNotValidity));
            return;
        }
        // Same alarm rule as login, compared against the saved phone instead of the saved email.
        sp.shouldSetAlarm().put("0");
        if(!sp.phone().get().equals("")) {
            if (!username.equalsIgnoreCase(sp.phone().get())) {
                sp.shouldSetAlarm().put("1");
            }
        }

        String password = iLoginViewSec.getPassword();
        DialogManager.getInstance().showLoading(context,context.getResources().getString(R.string.Loading));
        Map<String,String> paramsMap=new HashMap<>();
        // Sent under "phone" instead of "email"; the same backend call and reply handling follow.
        paramsMap.put("phone",username);
        paramsMap.put("password",password);
        paramsMap.put("platform","Android");
        HttpUtil.getInstants().loginBackend(paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                iLoginViewSec.showFailure();
                ShowErrorMessage.getInstant().showDetailError(context, 10000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException, RuntimeException {
                DialogManager.getInstance().dismissLoading();
                String responseStr = new String(response.body().bytes());
                // The body carries the access and refresh tokens, so only the HTTP status is logged
                MyLogUtils.i("调用后台登录接口成功："+response.code());
                JsonObject json = null;
                try{
                    json = new Gson().fromJson(responseStr, JsonObject.class);
                }catch (RuntimeException e){
                    e.printStackTrace();
                    ShowErrorMessage.getInstant().showDetailError(context, 9999);
                }
                if( json == null ){
                    return;
                }
                if (!json.has("code") ||
                        (json.get("code") == JsonNull.INSTANCE)) {
                    ShowErrorMessage.getInstant().showDetailError(context, 9999);
                } else {
                    int code = json.get("code").getAsInt();
                    String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : null;
                    if (1000 == code) {
                        JsonObject data = json.getAsJsonObject("data");
                        boolean isValified = data.get("isVerify").getAsBoolean();
                        Constants.TOKEN = data.get("token").getAsString();
                        long uid = data.get("userId").getAsLong();
                        Constants.sub = String.valueOf(uid);
                        Constants.REFTOKEN = data.get("refreshToken").getAsString();
                        sp.sub().put(Constants.sub);
                        sp.token().put(Constants.TOKEN);
                        sp.refreshToken().put(Constants.REFTOKEN);
                        // Mirror of the email path: phone fields filled and email fields cleared,
                        // so init restores the phone account next time.
                        sp.userPhoneText().put(username);
                        sp.userPhonePass().put(iLoginViewSec.rememberMe() ? password : "");
                        sp.userEmailText().put("");
                        sp.userEmailPass().put("");

                        JsonObject bedInfoVo = null;
                        if( data.has("bedInfoVo") && !(data.get("bedInfoVo").isJsonNull()) ){
                            bedInfoVo = data.getAsJsonObject("bedInfoVo");
                            if( bedInfoVo.has("deviceId") && !(bedInfoVo.get("deviceId").isJsonNull())){
                                sp.deviceID().put(bedInfoVo.get("deviceId").getAsString());
                            }
                        }
                        if (isValified) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Realm uiRealm = Realm.getDefaultInstance();
                                    uiRealm.beginTransaction();
                                    uiRealm.delete(UserInfoSec.class);
                                    userInfoSec = new UserInfoSec();
                                    userInfoSec.setSub(String.valueOf(uid));
                                    // The phone number fills both the email and phone fields of
                                    // the stored user.
                                    userInfoSec.setEmail(username);
                                    userInfoSec.setPhone(username);
                                    uiRealm.copyToRealmOrUpdate(userInfoSec);
                                    uiRealm.commitTransaction();
                                    uiRealm.close();
                                }
                            });
                            if (iLoginViewSec.rememberMe()) {
                                sp.isRemember().put(true);
                            } else {
                                sp.isRemember().put(false);
                            }
                            sp.isLogin().put(true);
                            sp.isLoginOrRegistered().put(true);
                            // Saved as both email and phone, so a later email login compares
                            // against this number and sets the alarm flag to "1".
                            sp.email().put(username);
                            sp.phone().put(username);

                            SpUtil.getInstance().putString("geelyEmail", username);
                            SpUtil.getInstance().putString("geelyPhone", username);
                            dealAccountData(username);
                            iLoginViewSec.forwardMainActivity();
                        } else {
                            MyLogUtils.i("前往二次激活页面");
                            iLoginViewSec.forwardGetCodeActivity(username, password, false);
                        }
                    } else {
                        MyLogUtils.e("登录失败，原因是:" + message);
                        iLoginViewSec.showFailure();
                        // 1004 shows the not-registered tip by the phone field instead.
                        if( code == 1004 ){
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iLoginViewSec.setPhoneTipsUserNotRegistered();
                                }
                            });
                        }else {
                            ShowErrorMessage.getInstant().showDetailError(context, code);
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps a boolean in SpUtil keyed by the account string. An account never seen reads as the
     * default true and is stored as true, and a stored false is written back as false, so the
     * value read is the value kept.
     */
    private void dealAccountData(String account ){

        if(SpUtil.getInstance().getBoolean(account,true)){
            //第一次登录
            SpUtil.getInstance().putBoolean(account,true);
        }else{
            SpUtil.getInstance().putBoolean(account,false);
        }
    }

}
