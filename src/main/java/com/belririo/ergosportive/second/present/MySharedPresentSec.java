/*
 * Loads the two shared-report lists and removes a share. init attaches the view, opens a Realm
 * instance and calls requestTrack at once, so sp and context, set by MySharedPresentSec_, must
 * already be in place. requestTrack and deleteSleepReport send user ids through HttpUtil and post
 * each outcome on the EventBus. The event code is picked from the stored flag. disposeEvent maps
 * those codes onto view calls such as refreshCareList, refreshToOtherList, deleteReport and
 * deleteToOtherReport, so the flag from the latest requestTrack steers both list and delete
 * results.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMySharedViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MySharedPresentSec {
    SPUtil_ sp;

    Context context;

    private IMySharedViewSec mySharedViewSec;

    private Realm realm;
    /**
     * Last list array received. It is replaced on each accepted list response and also sent as
     * that event's payload.
     */
    private JsonArray shares=null;
    public void init(IMySharedViewSec mySharedViewSec,int trackedFlagAll) {
        this.mySharedViewSec = mySharedViewSec;
        realm = Realm.getDefaultInstance();
        requestTrack(trackedFlagAll);

    }

    public void onDestroy() {
        realm.close();
        realm = null;
    }
    /**
     * The callbacks read this when a response arrives, not when the request was made. If
     * requestTrack is called again before an earlier answer comes back, that answer is routed by
     * the newer flag. Example: request flag 0, then flag 1, and the first response is posted as
     * 1205.
     */
    private int trackedFlagAll;
    /**
     * The flag goes into the request body as given and is stored for routing. Any value other than
     * 1 routes results to 1204, and 1 routes them to 1205.
     */
    public void requestTrack(int trackedFlagAll) {
        this.trackedFlagAll =trackedFlagAll;
        mySharedViewSec.dismiss();
        mySharedViewSec.showLoading(context.getResources().getString(R.string.Loading));
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("user_id", sp.sub().get());
        jsonObject.addProperty("flag",trackedFlagAll);
        HttpUtil.getInstants().getShareInfo(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取分享信息"+e.getMessage());
                DialogManager.getInstance().dismissLoading();
                // A network failure posts code 2, and this class's disposeEvent has no branch for
                // that code.
                EventBus.getDefault().post(new HttpEventMessageSec(2, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 response is closed without being read and posts 17, on which disposeEvent
                // dismisses the view.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String s = new String(response.body().bytes());
                try{
                    if(HttpUtil.isTokenFail(s)){
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                }catch (Exception ex){
                    // The failure event carries an empty string so that disposeEvent's failure
                    // branch still receives a String. The raw body is shown as a toast.
                    EventBus.getDefault().post(new HttpEventMessageSec(MySharedPresentSec.this.trackedFlagAll!=1 ? 1204 : 1205, HttpResultSec.FAILURE, ""));
                    mySharedViewSec.showToast(s);
                    return;
                }

                MyLogUtils.i("获取分享信息成功" + s);
                JsonObject jsonObject1 = (new Gson()).fromJson(s, JsonObject.class);
                // The body's data member must be a JSON array for getAsJsonArray. On this path the
                // view's dismiss comes from disposeEvent's success branch.
                if(HttpUtil.getInstants().verifyResponse(response.code(),s)){
                    shares=jsonObject1.get("data").getAsJsonArray();
                    // Flag 1 lists reports shared to others, anything else reports shared with this user
                    if(MySharedPresentSec.this.trackedFlagAll!=1){
                        EventBus.getDefault().post(new HttpEventMessageSec(1204, HttpResultSec.SUCCESS, shares));
                    }else{
                        EventBus.getDefault().post(new HttpEventMessageSec(1205, HttpResultSec.SUCCESS, shares));
                    }
                }else{
                    // A failure body without a "message" posts an empty one. "code" only adds the
                    // detailed toast.
                    JsonObject jsonObject2 = (new Gson()).fromJson(s, JsonObject.class);
                    String message = jsonObject2.has("message") && !jsonObject2.get("message").isJsonNull() ? jsonObject2.get("message").getAsString() : "";
                    if(MySharedPresentSec.this.trackedFlagAll!=1){
                        EventBus.getDefault().post(new HttpEventMessageSec(1204, HttpResultSec.FAILURE, message));
                    }else{
                        EventBus.getDefault().post(new HttpEventMessageSec(1205, HttpResultSec.FAILURE, message));
                    }
                    if(jsonObject2.has("code")){
                        mySharedViewSec.showToast(ShowErrorMessage.getInstant().getDetailError(context,jsonObject2.get("code").getAsInt()));
                    }
                }
            }
        });
    }
    /**
     * position chooses the request shape. 0 puts sharedUserId in user_id and this user's id in
     * shared_user_id, and 1 swaps them and adds email. Any other position sends an empty body.
     * Example: sharedUserId 42 with position 1 sends user_id = own id, shared_user_id = 42, plus
     * email. The event code comes from trackedFlagAll, not from position.
     */
    public void deleteSleepReport(long sharedUserId,int position,String email){
        // Loading is shown through DialogManager here, not through the view. The onFailure and 401
        // paths dismiss it.
        DialogManager.getInstance().showLoading(context,context.getResources().getString(R.string.Loading));
        JsonObject jsonObject=new JsonObject();

        String userId=sp.sub().get();
        if(position==0){
            jsonObject.addProperty("user_id", sharedUserId);
            jsonObject.addProperty("shared_user_id", userId);
        }else if(position==1){
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("shared_user_id", sharedUserId);
            jsonObject.addProperty("email", email);
        }
        HttpUtil.getInstants().deleteShareInfo(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取信息"+e.getMessage());
                DialogManager.getInstance().dismissLoading();
                EventBus.getDefault().post(new HttpEventMessageSec(2, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String s = new String(response.body().bytes());
                try{
                    if(HttpUtil.isTokenFail(s)){
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                }catch (Exception ex){
                    // The empty payload and the raw-body toast work as in requestTrack, but with
                    // the delete codes 1206 and 1207.
                    EventBus.getDefault().post(new HttpEventMessageSec(MySharedPresentSec.this.trackedFlagAll!=1 ? 1206 : 1207, HttpResultSec.FAILURE, ""));
                    mySharedViewSec.showToast(s);
                    return;
                }
                MyLogUtils.i("成功"+s);
                if(HttpUtil.getInstants().verifyResponse(response.code(),s)){
                    if(MySharedPresentSec.this.trackedFlagAll!=1){
                        // position comes back as the payload. disposeEvent unboxes it and passes
                        // it to deleteReport or deleteToOtherReport.
                        EventBus.getDefault().post(new HttpEventMessageSec(1206, HttpResultSec.SUCCESS, position));
                    }else{
                        EventBus.getDefault().post(new HttpEventMessageSec(1207, HttpResultSec.SUCCESS, position));
                    }
                }else{
                    JsonObject jsonObject2 = (new Gson()).fromJson(s, JsonObject.class);
                    String message = jsonObject2.has("message") && !jsonObject2.get("message").isJsonNull() ? jsonObject2.get("message").getAsString() : "";
                    if(MySharedPresentSec.this.trackedFlagAll!=1){
                        EventBus.getDefault().post(new HttpEventMessageSec(1206, HttpResultSec.FAILURE, message));
                    }else{
                        EventBus.getDefault().post(new HttpEventMessageSec(1207, HttpResultSec.FAILURE, message));
                    }
                    if(jsonObject2.has("code")){
                        mySharedViewSec.showToast(ShowErrorMessage.getInstant().getDetailError(context,jsonObject2.get("code").getAsInt()));
                    }
                }
            }
        });

    }
    /**
     * Each of 1204 to 1207 splits on result. SUCCESS dismisses the view and passes on the payload,
     * cast to JsonArray for the list codes and to int for the delete codes. FAILURE casts the
     * payload to String for showFailure. Code 3 shows its String payload as a toast, 17 only
     * dismisses, and other codes, including 2, are ignored.
     */
    public void disposeEvent(HttpEventMessageSec httpEventMessageSec) {
        if (httpEventMessageSec.getCode() == 1204) {
            if (httpEventMessageSec.getResult() == HttpResultSec.SUCCESS) {
                mySharedViewSec.dismiss();
                JsonArray data = (JsonArray) httpEventMessageSec.getMessage();
                mySharedViewSec.refreshCareList(data);
            } else {
                String error = (String) httpEventMessageSec.getMessage();
                mySharedViewSec.showFailure(error);
            }
        } else if (httpEventMessageSec.getCode() == 1205) {
            if (httpEventMessageSec.getResult() == HttpResultSec.SUCCESS) {
                mySharedViewSec.dismiss();
                JsonArray data = (JsonArray) httpEventMessageSec.getMessage();
                mySharedViewSec.refreshToOtherList(data);
            } else {
                String error = (String) httpEventMessageSec.getMessage();
                mySharedViewSec.showFailure(error);
            }
        }else if(httpEventMessageSec.getCode() == 3) {
            mySharedViewSec.showToast((String) httpEventMessageSec.getMessage());
        } else if (httpEventMessageSec.getCode() == 1206) {
            if (httpEventMessageSec.getResult() == HttpResultSec.SUCCESS) {
                mySharedViewSec.dismiss();
                int data = (int) httpEventMessageSec.getMessage();
                mySharedViewSec.deleteReport(data);
            } else {
                String error = (String) httpEventMessageSec.getMessage();
                mySharedViewSec.showFailure(error);
            }
        } else if (httpEventMessageSec.getCode() == 1207) {
            if (httpEventMessageSec.getResult() == HttpResultSec.SUCCESS) {
                mySharedViewSec.dismiss();
                int data = (int) httpEventMessageSec.getMessage();
                mySharedViewSec.deleteToOtherReport(data);
            } else {
                String error = (String) httpEventMessageSec.getMessage();
                mySharedViewSec.showFailure(error);
            }
        } else if (httpEventMessageSec.getCode() == 17) {
            mySharedViewSec.dismiss();
        }

    }
}
