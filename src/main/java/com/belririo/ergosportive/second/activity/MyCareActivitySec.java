/*
 * Shows the user's care list in one of two segments and handles incoming tracking push messages.
 * The segment control's index is stored in index and passed to the presenter, which loads data and
 * reports back through the view methods here (refreshCareList, showNodata, showLoading and
 * others). HTTP results arrive as HttpEventMessageSec posts on EventBus. They are delivered on the
 * main thread to disposeEvent and handed to the presenter first. A push with code 10020 opens a
 * two-button dialog; for type 1 the choice is sent with trackReplySec, and its outcome is posted
 * back as code 62, or as code 17 when the token is rejected. init reads mode, which onCreate sets,
 * so it must run after onCreate.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.one.utils.SpaceItemDecoration;
import com.belririo.ergosportive.second.activity.view.IMyCareViewSec;
import com.belririo.ergosportive.second.adapter.MyCareAdatperSec;
import com.belririo.ergosportive.second.adapter.MyCareAdatperSecLight;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.MyCareresneterSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class MyCareActivitySec extends BaseActivitySec implements IMyCareViewSec{
    /**
     * None of these view fields is assigned in this class; they must be non-null before onResume,
     * init and the view callbacks use them.
     */
    RecyclerView rv_cares;
    ImageView ivBack;
    SegmentControlViewSec scvCareState;
    ImageView iv_add;
    TextView tvNoData;
    RelativeLayout llMain;
    /**
     * sp supplies the sub value sent as reply_sub in both track replies.
     */
    SPUtil_ sp;

    private MyCareAdatperSec adapterSec;            //监屏Adapter
    private MyCareAdatperSecLight adatperSecLight; //监控Adapter
    MyCareresneterSec myCareresneterSec;    //presenter
    private DialogHelperSec dialogHelperSec;        //dialog
    /**
     * Segment index from the segment control, 0 by default; init chooses the adapter from it, and
     * refreshCareList passes it to adapterSec.setMyCares.
     */
    private int index = 0;                          //判断是不是监屏
    boolean finish = false;
    /**
     * Theme name read once in onCreate, with "dark" when nothing is stored; any other value gets
     * the light colours in init.
     */
    private String mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = SpUtil.getInstance().getString("sp_theme","dark");
        setContentView(R.layout.activity_mycare_sec);
        // Registered before onResume asks for the list, so its answer (code 2) cannot come back
        // unheard; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is re-initialised on every resume, so returning to this screen reloads the
        // list; the type 2 and 3 push dialogs re-run it the same way.
        myCareresneterSec.init(this);
        setImmersiveBar();
        // Layout direction follows the configured default language only, not the device locale;
        // "iw" (Java's code for Hebrew) mirrors the layout and turns the back arrow 180 degrees.
        String lang = Constants.DEFAULT_LANGUAGE;
        if (lang.equalsIgnoreCase("iw")) {
            ivBack.setRotation(180);
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unregistered, this activity no longer receives events posted by HTTP callbacks that
        // finish after the screen closes.
        EventBus.getDefault().unregister(this);
        myCareresneterSec.onDestroy();
    }

    /**
     * Styles the segment control by theme, listens for segment changes and installs an adapter
     * holding an empty list until the presenter delivers data.
     */
    void init(){
        dialogHelperSec = DialogHelperSec.getIntant();
        if (mode.equals("dark")){
            scvCareState.setTextColor(getResources().getColor(R.color.seriesColor), getResources().getColor(R.color.white));
            scvCareState.setBackgroundColor(getResources().getColor(R.color.dataUnSelectedColor), getResources().getColor(R.color.clickText));
        }else {
            scvCareState.setTextColor(getResources().getColor(R.color.seriesColor), getResources().getColor(R.color.colorPrimaryLight));
            scvCareState.setBackgroundColor(getResources().getColor(R.color.dataUnSelectedColorLight), getResources().getColor(R.color.white));
        }

        // index is updated before the request, so when the result reaches refreshCareList it is
        // passed along with the newly chosen segment.
        scvCareState.setOnSegmentChangedListener(new SegmentControlViewSec.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                MyCareActivitySec.this.index = index;
                myCareresneterSec.requestTrack(index);
            }
        });
        iv_add.setVisibility(View.VISIBLE);
        //监屏adapter刷新
        if (index == 0){
            MyLogUtils.e(index + " [[[[[[[");
            // With the default index of 0 this branch installs adapterSec; refreshCareList always
            // writes to adapterSec and passes index along.
            adapterSec = new MyCareAdatperSec(MyCareActivitySec.this, new JsonArray());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyCareActivitySec.this);
            rv_cares.setLayoutManager(linearLayoutManager);
            rv_cares.addItemDecoration( new SpaceItemDecoration(DensityUtil.dp2px(this, 15.0F), DensityUtil.dp2px(this, 20.0F)));
            rv_cares.setAdapter(adapterSec);
        }else {
            //监控adapter刷新
            MyLogUtils.e(index + " [[[[[[[");
            adatperSecLight = new MyCareAdatperSecLight(MyCareActivitySec.this,  new JsonArray());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyCareActivitySec.this);
            rv_cares.setLayoutManager(linearLayoutManager);
            rv_cares.addItemDecoration( new SpaceItemDecoration(DensityUtil.dp2px(this, 15.0F), DensityUtil.dp2px(this, 20.0F)));
            rv_cares.setAdapter(adatperSecLight);
        }
    }

    //返回页面
    void back(){
        finish();
    }

    //add监测
    void trackApply(){
        myCareresneterSec.trackApply();
    }

    @Override
    public Context getContext() {
        // Callers get the base context, not the activity; the dialogs in this class are built with
        // the activity itself instead.
        return MyCareActivitySec.this.getBaseContext();
    }

    //取消监测
    @Override
    public void cancelTrack(JsonObject jsonObject) {
        myCareresneterSec.cancelTrack(jsonObject);
    }

    @Override
    public void showToast(String text) {
       ToastUtil.setToastViewDeffer(this,text);
    }

    @Override
    public void refreshCareList(JsonArray list) {
        // The list from the presenter replaces the adapter data together with the current segment
        // index, then the whole list is redrawn.
        adapterSec.setMyCares(list,index);
        adapterSec.notifyDataSetChanged();
    }

    @Override
    public void showEmailInputDialog(DialogHelperSec.DialogClickListener clickListener) {
        dialogHelperSec.createDialog(this).showEmailInput(clickListener);
    }

    @Override
    public void showHintDialog(String msg, DialogHelperSec.DialogClickListener clickListener) {
        dialogHelperSec.createDialog(this).showHint(msg,getResources().getString(R.string.Confirm),clickListener);
    }

    @Override
    public void showLoading(String message) {
        DialogManager.getInstance().showLoading(this, message);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showNodata() {
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        tvNoData.setVisibility(View.GONE);
    }

    @Override
    public void showFailure() {
        // A failure only closes the loading dialog; no message is shown from here.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showSuccess() {
        DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // Every event goes to the presenter first, whatever its code; codes 76 and 10020 get extra
        // handling here on top of that.
        myCareresneterSec.disposeEvent(event);
        // Code 76 shows a long toast with the no-network text.
        if (event.getCode() ==76){
            Toast.makeText(MyCareActivitySec.this,getString(R.string.NotNetwork),Toast.LENGTH_LONG).show();
        }
        // 处理UPush消息
        if (event.getCode() == 10020) {
            // Code 10020 carries a TrackModel as its message, and the cast depends on that. Types
            // other than 1, 2 or 3 are ignored. Type 1 needs an accept or refuse answer, while
            // types 2 and 3 only show the text.
            TrackModel track = (TrackModel) event.getMessage();
            if (track.getType() == 1){
                // 监控申请
                disposeUPush("1",track.getMessage());
            }else if (track.getType() == 2){
                disposeUPush("2",track.getMessage());
            }else  if (track.getType() == 3){
                disposeUPush("3",track.getMessage());
            }
        }
    }

    private void disposeUPush(String type, String msgBody){
        switch (type) {
            // The applicant account is the second whitespace-separated token of the push body, so
            // "A B C" gives "B", and the body needs at least two tokens. Confirm replies 0 and
            // Cancel replies 1 for that account.
            case "1":
                // 监控申请
                String applyAccount = msgBody.split("\\s+")[1];
                MyLogUtils.e(applyAccount +" [[[[[[[[[[[[[");
                CustomDialogManager.getInstance().createDialog(MyCareActivitySec.this).show2ButtonDialog("TRACK",msgBody, getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // Request body: the applicant, this user's sub from sp, reply 0 to accept,
                        // and today's date formatted yyyy-MM-dd by Joda-Time in the default time
                        // zone.
                        JsonObject json = new JsonObject();
                        json.addProperty("apply_account",applyAccount);
                        json.addProperty("reply_sub",sp.sub().get());
                        json.addProperty("reply",0);
                        json.addProperty("date_time", DateTime.now().toString("yyyy-MM-dd"));
                        // The 401 and token-failure branches below close this loading dialog
                        // directly; on the other outcomes it stays open for whatever handles code
                        // 62.
                        DialogManager.getInstance().showLoading(MyCareActivitySec.this,getString(R.string.Loading));
                        // OkHttp runs these callbacks on a background thread, so results are
                        // posted to EventBus, and ThreadMode.MAIN brings them to disposeEvent on
                        // the main thread.
                        HttpUtil.getInstants().trackReplySec(json, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("同意回复监测申请:%s",e.getMessage());
                                EventBus.getDefault().post(new HttpEventMessageSec(62,HttpResultSec.FAILURE,null));
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // HTTP 401 is handled before the body is read: the response is
                                // closed and code 17 is posted instead of 62.
                                if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
                                    DialogManager.getInstance().dismissLoading();
                                    response.close();
                                    EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                                    return;
                                }
                                // The body is read fully into a string. If isTokenFail throws on
                                // it, the raw text is shown as an error and no code 62 event is
                                // posted.
                                String str = new String(response.body().bytes());
                                try {
                                    if (HttpUtil.isTokenFail(str)) {
                                        //由于Token过期导致接口报错
                                        DialogManager.getInstance().dismissLoading();
                                        EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                                        return;
                                    }
                                } catch (Exception e) {

                                    ShowErrorMessage.getInstant().showDetailInfoError(MyCareActivitySec.this, str);
                                    return;
                                }
                                LogUtils.d("同意回复监测申请:%s",str);
                                // verifyResponse judges the HTTP code and the body together;
                                // either way code 62 is posted, carrying SUCCESS or FAILURE.
                                if (HttpUtil.getInstants().verifyResponse(response.code(),str)) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62,HttpResultSec.SUCCESS,null));
                                }else {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62,HttpResultSec.FAILURE,null));
                                }
                            }
                        });
                        // Dismissing right after enqueueing does not cancel the request; its
                        // result still arrives later through the callback.
                        dialog.dismiss();
                    }
                    @Override
                    public void onCancel(AlertDialog dialog) {
                        //拒绝监测申请
                        JsonObject json = new JsonObject();
                        json.addProperty("apply_account",applyAccount);
                        json.addProperty("reply_sub",sp.sub().get());
                        // Reply 1 sends a refusal; unlike the confirm path, no loading dialog is
                        // shown.
                        json.addProperty("reply",1);
                        json.addProperty("date_time", DateTime.now().toString("yyyy-MM-dd"));
                        HttpUtil.getInstants().trackReplySec(json, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("拒绝回复监测申请:%s",e.getMessage());
                                EventBus.getDefault().post(new HttpEventMessageSec(62,HttpResultSec.FAILURE,null));
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
                                    DialogManager.getInstance().dismissLoading();
                                    response.close();
                                    EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                                    return;
                                }
                                // Same handling as the accept path, except the token-failure
                                // branch posts 17 without closing a loading dialog, since none was
                                // opened for a refusal.
                                String str = new String(response.body().bytes());
                                try {
                                    if (HttpUtil.isTokenFail(str)) {
                                        //由于Token过期导致接口报错
                                        EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                                        return;
                                    }
                                } catch (Exception e) {

                                    ShowErrorMessage.getInstant().showDetailInfoError(MyCareActivitySec.this, str);
                                    return;
                                }
                                LogUtils.d("拒绝回复监测申请:%s",str);
                                if (HttpUtil.getInstants().verifyResponse(response.code(),str)) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62,HttpResultSec.SUCCESS,null));
                                }else {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62,HttpResultSec.FAILURE,null));
                                }
                            }
                        });
                        dialog.dismiss();
                    }
                });
                break;
            case "2":
            case "3":
                // For types 2 and 3 both buttons act alike: they close the dialog and re-init the
                // presenter so the list reflects the change.
                CustomDialogManager.getInstance().createDialog(MyCareActivitySec.this).show2ButtonDialog("TRACK",msgBody, getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        dialog.dismiss();
                        myCareresneterSec.init(MyCareActivitySec.this);
                    }
                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                        myCareresneterSec.init(MyCareActivitySec.this);
                    }
                });
                break;
        }
    }
}
