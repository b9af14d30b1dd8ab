/*
 * Handles adding a share. addShare sends the user id plus a phone number or e-mail through
 * HttpUtil, and its callback posts the outcome on the EventBus under event codes that disposeEvent
 * later turns into view calls. init must run first to attach the view and open a Realm instance,
 * and onDestroy releases that instance. The sp and context fields are set by
 * MySharedAddPresentSec_ and must be in place before addShare. Each attempt also posts one
 * tracking event, whether the request fails or gets an answer.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMySharedAddViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class MySharedAddPresentSec {
    /**
     * Preference accessor that the subclass sets, not this class. sub() supplies the user id sent
     * in the request, and userRegion() decides between phone and e-mail.
     */
    SPUtil_ sp;

    Context context;

    private IMySharedAddViewSec mySharedAddViewSec;

    /**
     * Opened in init and closed and nulled in onDestroy, so onDestroy needs a prior init.
     */
    private Realm realm;

    public void init(IMySharedAddViewSec mySharedAddViewSec) {
        this.mySharedAddViewSec = mySharedAddViewSec;
        realm = Realm.getDefaultInstance();

    }

    public void onDestroy() {
        realm.close();
        realm = null;
    }
    /**
     * Posts a share-report click record under event code 1234 with SUCCESS. The timestamp is local
     * time to the second, and the user id comes from the same preference as the share request.
     */
    private void shareDataTracking(){
        String dateTimeString = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "share_Report_click",dateTimeString,0);
        trackingData.setForwordPage(false);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
    }
    /**
     * The parameter is named email but is sent as phone for the regions listed below. Both
     * callback paths call DialogManager.dismissLoading before they handle any result.
     */
    public void addShare(String email) {
        mySharedAddViewSec.showLoading(context.getResources().getString(R.string.Loading));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", sp.sub().get());
        // These regions share by phone number, all others by e-mail
        if(sp.userRegion().get().equals("CN")||sp.userRegion().get().equals("SG")||sp.userRegion().get().equals("KR")){
            jsonObject.addProperty("phone", email);
        }else{
            jsonObject.addProperty("email", email);
        }
        HttpUtil.getInstants().addShareInfo(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Tracking is the first step in both callbacks, so one click record is posted per
                // attempt whatever the outcome.
                shareDataTracking();
                HttpUtil.getInstants();
                MyLogUtils.e("addShare 获取分享信息"+e.getMessage());
                DialogManager.getInstance().dismissLoading();
                // A network failure posts 1208 FAILURE with no message, and disposeEvent ignores
                // 1208 failures, so this path gives the view no error text.
                EventBus.getDefault().post(new HttpEventMessageSec(1208, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                shareDataTracking();
                DialogManager.getInstance().dismissLoading();
                // HTTP 401 is handled before the body is read. Closing the response releases it,
                // and code 17 makes disposeEvent dismiss the view.
                if (401 == response.code()) {
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String s = new String(response.body().bytes());
                MyLogUtils.i("新增分享信息成功" + s);
                // If isTokenFail throws, the raw body is shown as the failure text and no 1208
                // event is posted.
                try {
                    if (HttpUtil.isTokenFail(s)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                }catch(Exception ex){
                    mySharedAddViewSec.showFailure(s);
                    return ;
                }
                // When HttpUtil accepts the status and body, 1208 SUCCESS leads disposeEvent to
                // call the view's addShare.
                if(HttpUtil.getInstants().verifyResponse(response.code(),s)){
                    EventBus.getDefault().post(new HttpEventMessageSec(1208, HttpResultSec.SUCCESS, null));
                }else{
                    // A failure body without a "message" posts no message. "code" is optional and
                    // only adds the detailed error text.
                    JsonObject result = (new Gson()).fromJson(s, JsonObject.class);
                    String message = result.has("message") && !result.get("message").isJsonNull() ? result.get("message").getAsString() : null;
                    EventBus.getDefault().post(new HttpEventMessageSec(1208, HttpResultSec.FAILURE, message));
                    if(result.has("code")){
                        mySharedAddViewSec.showFailure(ShowErrorMessage.getInstant().getDetailError(context,result.get("code").getAsInt()));
                    }
                }
            }
        });

    }

    /**
     * Only two cases act: 1208 with SUCCESS calls addShare, and 17 dismisses. 1208 failures and
     * every other code, including the 1234 tracking event, do nothing here.
     */
    public void disposeEvent(HttpEventMessageSec httpEventMessageSec) {
        if (httpEventMessageSec.getCode() == 1208) {
            if(httpEventMessageSec.getResult()== HttpResultSec.SUCCESS){
                mySharedAddViewSec.addShare();
            }
        } else if (httpEventMessageSec.getCode() == 17) {
            mySharedAddViewSec.dismiss();
        }

    }
}
