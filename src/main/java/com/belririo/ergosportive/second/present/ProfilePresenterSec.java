/*
 * Presents the profile screen. It shows the stored user's name from Realm, sends feedback, sends
 * an authorization request and a cancel-authorization request to the server through HttpUtil.
 * Results come back through OkHttp callbacks and are posted on the default EventBus as
 * HttpEventMessageSec with numeric codes. The realm field is opened by init and closed by
 * onDestory, so Realm queries only work between the two calls. The sp and context fields must be
 * filled before the request methods run.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IProfileViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import io.realm.Realm;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class ProfilePresenterSec {
   /**
    * Package-private, so the subclass in this package can assign it.
    */
   SPUtil_ sp;
   Context context;
   private IProfileViewSec iProfileViewSec;
   /**
    * Opened in init and set to null in onDestory; initUserShow and authoriztion query it.
    */
   private Realm realm;
   /**
    * Stores the view first, because initUserShow calls it right after the default Realm is opened.
    */
   public void init(IProfileViewSec iProfileViewSec){
       this.iProfileViewSec=iProfileViewSec;
       realm=Realm.getDefaultInstance();
       initUserShow();
   }
   /**
    * Nulling the field after closing makes a repeated call a no-op.
    */
   public void onDestory(){
       if (realm!=null){
           realm.close();
           realm=null;
       }
   }

    private void initUserShow() {
        // findFirst takes only the first stored UserInfoSec, or null when none exists; in that
        // case the title is left unchanged.
        UserInfoSec userInfoSec= realm.where(UserInfoSec.class).findFirst();
        if (userInfoSec!=null){
            iProfileViewSec.setTitle(userInfoSec.getName());
        }
    }


    public void disposeEvent(HttpEventMessageSec msg) {

    }

    /**
    * @describe:send feedback to server.
    */
    public void sendMessage(String message){
        // The loading dialog is shown before the request body is built.
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("user_sub",sp.sub().get());
        jsonObject.addProperty("text",message);
        // The timestamp is formatted by TimeUtilSec, unlike cancelAuthorization, which uses a Joda
        // pattern.
        jsonObject.addProperty("date_time", TimeUtilSec.dateToString(new Date()));
        HttpUtil.getInstants().sendMessageSec(jsonObject, new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                LogUtils.d("发送反馈：%s", e.getMessage());
                // A transport-level failure has no body, so the event carries a null payload.
                EventBus.getDefault().post(new HttpEventMessageSec(
                        65, HttpResultSec.FAILURE, null));
            }
            @Override public void onResponse(Call call, Response response) throws IOException {
                // 401 is checked before the body is read; the response is closed explicitly
                // because its body is never consumed on this path.
                if (401==response.code()){
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17,
                            HttpResultSec.FAILURE));
                    return;
                }
                // The body can be read only once, so the decoded string is reused for every later
                // check.
                String result =new String(response.body().bytes());
                // If isTokenFail throws, the raw body is shown as detail info and no event is
                // posted.
                try {
                    if (HttpUtil.isTokenFail(result)){
                        EventBus.getDefault().post(new HttpEventMessageSec(17,
                                HttpResultSec.FAILURE));
                        return;
                    }
                }catch (Exception e){
                    ShowErrorMessage.getInstant().showDetailInfoError(context,result);
                    return;
                }

                // On success the raw body travels with event 65. On failure the body is also
                // parsed below to show an error by its code.
                if (HttpUtil.getInstants().verifyResponse(response.code(),result)){
                    EventBus.getDefault().post(new HttpEventMessageSec(65,
                            HttpResultSec.SUCCESS,result));
                }else{
                    EventBus.getDefault().post(new HttpEventMessageSec(65,
                            HttpResultSec.FAILURE,result));
                    JsonObject jsonObject=new Gson().fromJson(result,JsonObject.class);
                    // An error is shown only when the JSON object has a "code" member.
                    if (jsonObject.has("code")){
                        ShowErrorMessage.getInstant().showDetailError(context,jsonObject.get("code").getAsInt());
                    }
                }

            }
        });
    }

    /**
     * Example: authEmail "a@b" with authFlag "0" leads to showAuthDialog. Only a non-empty email
     * with flag "1" shows the unauthorize dialog.
     */
    public void authorizedDialog() {
        if (sp.authEmail().get().equals("")){
            iProfileViewSec.showAuthDialog();
        }
        else{
            if (sp.authFlag().get().equals("1")){
                iProfileViewSec.showUnauthDialog();
            }
            else{
                iProfileViewSec.showAuthDialog();
            }
        }
    }
    /**
     * @descibe:authorize account
     */
   public void authoriztion(String account){
        UserInfoSec userInfoSec= realm.where(UserInfoSec.class).findFirst();
        // Comparing with equals is case-sensitive. A match returns before any loading dialog or
        // request.
        if (userInfoSec.getEmail().equals(account)){
            iProfileViewSec.showToast("you can not authoriztion yourself");
            return;
        }
       DialogManager.getInstance().showLoading(context,context.getResources().getString(R.string.Loading));
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("apply_sub",sp.sub().get());
        jsonObject.addProperty("reply_account",account);

        HttpUtil.getInstants().authoriztionApplySec(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the other methods, results here carry a localized text instead of an
                // HttpResultSec value.
                EventBus.getDefault().post(new HttpEventMessageSec(1301,
                        context.getResources().getString(R.string.failure)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401==response.code()){
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(
                            17, HttpResultSec.FAILURE));
                    return;
                }
                // Only a 200 response has its body read. Any other non-401 code closes the
                // response and posts event 3.
                if (response.code()==200){
                    String result =new String(response.body().bytes());
                    if (HttpUtil.isTokenFail(result)){
                        EventBus.getDefault().post(new HttpEventMessageSec(
                                17, HttpResultSec.FAILURE));
                        return;
                    }
                    MyLogUtils.i(result);
                    JsonObject jsonObject=new Gson().fromJson(result,JsonObject.class);
                    // Success requires a "code" member equal to 100. Setting authFlag to "0" then
                    // makes authorizedDialog choose showAuthDialog.
                    if (jsonObject.has("code") && 100==jsonObject.get("code").getAsInt()){
                        sp.authFlag().put("0");
                        EventBus.getDefault().post(new HttpEventMessageSec(1301,
                                context.getResources().getString(R.string.Success)));
                    }
                    else {
                        EventBus.getDefault().post(new HttpEventMessageSec(1301,
                                context.getResources().getString(R.string.failure)));
                        // The detail error is shown only when a code exists. A body without one
                        // just gets the generic failure event.
                        if (jsonObject.has("code")){
                            ShowErrorMessage.getInstant().showDetailError(context
                                    ,jsonObject.get("code").getAsInt());
                        }
                    }
                }
                else{
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(3,
                            context.getResources().getString(R.string.failure)));
                }
            }
        });

    }

   /**
    * Sends user_sub, device_id and the current date as yyyy-MM-dd. The loading dialog appears
    * after the body is built.
    */
   public void cancelAuthorization(){
       JsonObject jsonObject=new JsonObject();
       jsonObject.addProperty("user_sub",sp.sub().get());
       jsonObject.addProperty("device_id",sp.deviceID().get());
       jsonObject.addProperty("date_time", DateTime.now().toString("yyyy-MM-dd"));
       DialogManager.getInstance().showLoading(context,context.getResources().getString(R.string.Loading));
       HttpUtil.getInstants().cancelAuthorizationSec(jsonObject, new Callback() {
           @Override
           public void onFailure(Call call, IOException e) {
               MyLogUtils.e("！！！！！1取消授权失败"+e.getMessage());
               EventBus.getDefault().post(new HttpEventMessageSec(18
                       , HttpResultSec.FAILURE,null));
           }

           @Override
           public void onResponse(Call call, Response response) throws IOException {
               if (401==response.code()){
                   DialogManager.getInstance().dismissLoading();
                   response.close();
                   EventBus.getDefault().post(new HttpEventMessageSec(
                           17, HttpResultSec.FAILURE));
                   return;
               }
               // Unlike sendMessage, an exception from isTokenFail is not caught here.
               String result =new String(response.body().bytes());
               if (HttpUtil.isTokenFail(result)){
                   EventBus.getDefault().post(new HttpEventMessageSec(
                           17, HttpResultSec.FAILURE));
                   return;
               }
               MyLogUtils.i("！！！！！！！！！！取消授权成功".concat(result));
               // Both outcomes post event 18 with a null payload, so receivers get only the result
               // flag.
               if (HttpUtil.getInstants().verifyResponse(response.code(),result)){
                   EventBus.getDefault().post(new HttpEventMessageSec(18
                           , HttpResultSec.SUCCESS,null));
               }else{
                   EventBus.getDefault().post(new HttpEventMessageSec(18
                           , HttpResultSec.FAILURE,null));
                   // The body is parsed as a JSON object only on failure, to show a detail error
                   // when "code" is present.
                   JsonObject jsonObject=new Gson().fromJson(result,JsonObject.class);
                   if (jsonObject.has("code")){
                       ShowErrorMessage.getInstant().showDetailError(context,jsonObject.get("code").getAsInt());
                   }
               }
           }
       });
   }
}
