/*
 * Drives the monitoring screen: init stores the view, opens a Realm and loads the track list, and
 * the three request methods show a loading state and call HttpUtil. Their HTTP callbacks never
 * call the view; each outcome is posted to EventBus as an HttpEventMessageSec. The codes are 2 for
 * the track list, 60 for an application, 61 for a cancellation and 17 when the login has to be
 * renewed. disposeEvent turns received events back into view calls. context and sp must be set
 * before init, as the MyCareresneterSec_ factory does, and init must run before any other method.
 */
package com.belririo.ergosportive.second.present;

import android.app.AlertDialog;
import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager2;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMyCareViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MyCareresneterSec {
    /**
     * Filled by MyCareresneterSec_ when it is built or rebound; every request method reads them,
     * so they must be set before init.
     */
    Context context;
    SPUtil_ sp;

    /**
     * Opened in init and set to null in onDestroy; the confirm handlers of trackApply and
     * cancelTrack query it, so they must fire between those two calls.
     */
    private Realm realm;
    private IMyCareViewSec iMyCareViewSec;
    /**
     * Holds the flag of the most recent requestTrack call; init starts it at 0.
     */
    private int trackedFlagAll;//监测全部
    /**
     * Data array of the last successful track response, also sent as the message of the code-2
     * success event.
     */
    private JsonArray tracks = null;

    public void init(IMyCareViewSec iMyCareViewSec) {
        this.iMyCareViewSec = iMyCareViewSec;
        realm = Realm.getDefaultInstance();
        requestTrack(0);
    }

    public void onDestroy() {
        realm.close();
        realm = null;
    }

    /**
     * Loads the track list for the stored sub and the given flag; nothing is returned, and the
     * list arrives later as a code-2 event whose message is the response's data array.
     */
    public void requestTrack(int trackedFlag) {
        trackedFlagAll = trackedFlag;
        String  sub = sp.sub().get();
        iMyCareViewSec.dismiss();
        // Loading starts here; the callback hides a loading dialog through DialogManager only on a
        // 401, so on other paths ending it is left to whatever handles the posted event.
        iMyCareViewSec.showLoading(context.getResources().getString(R.string.Loading));
        HttpUtil.getInstants().getTrackInfoSec(sub, trackedFlag, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //request失败
                MyLogUtils.e("获取监测信息"+e.getMessage());
                // A network failure posts the same code-2 failure as a rejected response, so the
                // receiver cannot tell the two apart.
                EventBus.getDefault()
                        .post(new HttpEventMessageSec(2,HttpResultSec.FAILURE,null));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 is handled before the body is read; the response is closed here because
                // this path never consumes the body, and code 17 is posted in place of any code-2
                // event.
                if (401 == response.code()) {
                    //code码401表示需要重新登录(令牌过期)
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault()
                            .post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                    return;
                }
                // The body can be read only once, so it becomes one string that the token check,
                // the log line, verifyResponse and the error parse all share.
                String responseBodyString = new String(response.body().bytes());
                try {
                    // A token error reported inside the body ends the call the same way as a 401,
                    // with code 17 and no code-2 event.
                    if (HttpUtil.isTokenFail(responseBodyString)) {
                        //试过令牌异常
                        EventBus.getDefault()
                                .post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    // If the token check throws, the raw body is shown as the error and a code-2
                    // failure is posted.
                    EventBus.getDefault().post(new HttpEventMessageSec(2, HttpResultSec.FAILURE,null));
                    ShowErrorMessage.getInstant().showDetailInfoError(context, responseBodyString);
                    return;
                }
                MyLogUtils.i("获取监测信息成功"+responseBodyString);
                // verifyResponse judges status and body together; on success the body must hold a
                // "data" array, since a missing key or a non-array value makes get or
                // getAsJsonArray throw and no code-2 event is posted.
                if (HttpUtil.getInstants().verifyResponse(response.code(), responseBodyString)) {

                    JsonObject jsonObject = new Gson().fromJson(responseBodyString, JsonObject.class);
                    tracks= jsonObject.get("data").getAsJsonArray();
                    EventBus.getDefault().post(new HttpEventMessageSec(2, HttpResultSec.SUCCESS,tracks));
                } else {
                    // The failure event goes out first; the body is then parsed again only to show
                    // the message for its numeric "code", and a body without that key shows
                    // nothing more.
                    EventBus.getDefault().post(new HttpEventMessageSec(2, HttpResultSec.FAILURE,null));
                    JsonObject jsonObject = new Gson().fromJson(responseBodyString, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    }
                }
            }});
    }

    /**
     * Opens an input dialog; on confirm the typed account is checked and sent as a monitoring
     * application, whose outcome arrives as a code-60 event carrying the raw response body on
     * success.
     */
    public void trackApply(){

        CustomDialogManager2.getInstance()
                .createDialog5(context)
                .showMyCareButtonDialog(new CustomDialogManager2.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog, String replyName) {
                        // The first UserInfoSec row is taken as the signed-in user; typing that
                        // user's own email, compared case-sensitively, is refused before any
                        // request is made.
                        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
                        if(userInfo.getEmail().equals(replyName))
                        {
                            iMyCareViewSec.showToast("You cannot monitor yourself");
                            iMyCareViewSec.showFailure();
                            return;
                        }
                            // An empty entry only shows a toast and leaves the dialog open,
                            // because dialog.dismiss is reached only on the request path.
                            if (replyName == null || replyName.equals("")) {
                                iMyCareViewSec.showToast("Please input your email");
                            }
                                else{
                                Map<String, Object> map = new HashMap<>();
                                // apply_sub comes from preferences, while reply_account is sent
                                // exactly as typed.
                                map.put("apply_sub", sp.sub().get());
                                map.put("reply_account", replyName);
                                iMyCareViewSec.dismiss();
                                iMyCareViewSec.showLoading(context.getResources().getString(R.string.Loading));
                                HttpUtil.getInstants().applyTrackSec(map, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        MyLogUtils.e("申请监测失败"+e.getMessage());
                                        EventBus.getDefault().post(new HttpEventMessageSec(60,HttpResultSec.FAILURE,null));
                                    }
                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // Same response handling as requestTrack, with 60 in place
                                        // of 2; 17 still signals a lost login.
                                        if (401 == response.code()) {
                                            //code码401表示需要重新登录(令牌过期)
                                            DialogManager.getInstance().dismissLoading();
                                            response.close();
                                            EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                                            return;
                                        }
                                        String responseBodyString = new String(response.body().bytes());
                                        try {
                                            if (HttpUtil.isTokenFail(responseBodyString)) {
                                                //试过令牌异常
                                                EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                                                return;
                                            }
                                        } catch (Exception e) {
                                            EventBus.getDefault().post(new HttpEventMessageSec(60, HttpResultSec.FAILURE,null));
                                            ShowErrorMessage.getInstant()
                                                    .showDetailInfoError(context, responseBodyString);
                                            return;
                                        }
                                        MyLogUtils.i("申请监测成功"+responseBodyString);
                                        if (HttpUtil.getInstants().verifyResponse(response.code(), responseBodyString)) {
                                            EventBus.getDefault().post(new HttpEventMessageSec(60, HttpResultSec.SUCCESS,responseBodyString));
                                        } else {
                                            EventBus.getDefault().post(new HttpEventMessageSec(60, HttpResultSec.FAILURE,null));
                                            JsonObject jsonObject = new Gson().fromJson(responseBodyString, JsonObject.class);
                                            if (jsonObject.has("code")) {
                                                ShowErrorMessage.getInstant()
                                                        .showDetailError(context,jsonObject.get("code").getAsInt());
                                            }
                                        }
                                    }});


                            // The dialog closes as soon as applyTrackSec returns, without waiting
                            // for the response.
                            dialog.dismiss();
                            }
                    }
                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Asks for confirmation before removing one monitored account; track must carry an "account"
     * string, and the result comes back as a code-61 event.
     */
    public void cancelTrack(JsonObject track){
        // The account is lowercased once and reused, so both the hint and the tracked_account
        // field carry the lowercase form.
        String email = track.get("account").getAsString().toLowerCase();
        // String.replace swaps every "$" in the resource text for the email.
        String hint = context.getResources().getString(R.string.cancel_track_hint).replace("$",email);
        iMyCareViewSec.showHintDialog(hint, new DialogHelperSec.DialogClickListener() {
            @Override
            public void onConfirm(androidx.appcompat.app.AlertDialog dialog,Map<String,Object> data) {
                UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
                Map<String, Object> map = new HashMap<>();
                // The user's sub comes from the Realm UserInfoSec row here, whereas requestTrack
                // and trackApply read it from preferences.
                String user_sub = userInfo.getSub();
                LogUtils.d(user_sub);
                map.put("user_sub", user_sub);
                map.put("tracked_account", email);
                iMyCareViewSec.dismiss();
                iMyCareViewSec.showLoading(context.getResources().getString(R.string.Loading));
                HttpUtil.getInstants().cancelTrackSec(map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d("取消监测：%s",e.getMessage());
                        EventBus.getDefault().post(new HttpEventMessageSec(61,HttpResultSec.FAILURE,null));
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (401 == response.code()) {
                            //code码401表示需要重新登录(令牌过期)
                            DialogManager.getInstance().dismissLoading();
                            response.close();
                            EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                            return;
                        }
                        String responseBodyString = new String(response.body().bytes());
                        try {
                            if (HttpUtil.isTokenFail(responseBodyString)) {
                                //试过令牌异常
                                EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                                return;
                            }
                        } catch (Exception e) {
                            // Unlike the other two callbacks, this catch posts no failure event
                            // and only shows the raw body.
                            ShowErrorMessage.getInstant()
                                    .showDetailInfoError(context, responseBodyString);
                            return;
                        }
                        LogUtils.d("取消监测：%s",responseBodyString);
                        // Success carries the raw body as the message; disposeEvent has no branch
                        // for code 61 and ignores these events.
                        if (HttpUtil.getInstants().verifyResponse(response.code(), responseBodyString)) {
                            EventBus.getDefault().post(new HttpEventMessageSec(61, HttpResultSec.SUCCESS,responseBodyString));
                        } else {
                            EventBus.getDefault().post(new HttpEventMessageSec(61, HttpResultSec.FAILURE,null));
                            JsonObject jsonObject = new Gson().fromJson(responseBodyString, JsonObject.class);
                            if (jsonObject.has("code")) {
                                ShowErrorMessage.getInstant()
                                        .showDetailError(context,jsonObject.get("code").getAsInt());
                            }
                        }
                    }});

            }
            @Override
            public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps events to view calls by code: 2 refreshes the list, 60 only reports success or failure,
     * 3 shows its String message as a toast, and any other code, including 17 and 61, is ignored.
     */
    public void disposeEvent(HttpEventMessageSec eventMessage){
        if(eventMessage.getCode()==2){
            if(eventMessage.getResult()==HttpResultSec.SUCCESS){
                iMyCareViewSec.showSuccess();
                // The cast relies on requestTrack putting the data JsonArray into every code-2
                // success event.
                JsonArray data = (JsonArray)eventMessage.getMessage();
                // An empty array still reaches refreshCareList after the no-data view is shown, so
                // the view also receives the empty list.
                if(data.size()>0){
                    MyCareresneterSec.this.iMyCareViewSec.hideNoData();
                }else{
                    MyCareresneterSec.this.iMyCareViewSec.showNodata();
                }
                iMyCareViewSec.refreshCareList(data);
            }else{
                iMyCareViewSec.showFailure();
            }
        }else if(eventMessage.getCode()==60){
            if(eventMessage.getResult()==HttpResultSec.SUCCESS){
                iMyCareViewSec.showSuccess();
            }else{
                iMyCareViewSec.showFailure();
            }
        }else if(eventMessage.getCode()==3){
            iMyCareViewSec.showToast((String) eventMessage.getMessage());
        }
    }



}
