/*
 * Asks the user to confirm removing the Garmin link and, on confirmation, posts the user id stored
 * in the sub preference to HttpUtil.removeGarminAuth. If verifyResponse accepts the response, a
 * success toast is shown, Constants.garminIsAuth is cleared, Constants.closeGarminAuth is set and
 * the screen closes a second later. A rejected response shows a failure toast instead. While in
 * the foreground the activity listens on the default EventBus, closing on event code 10030 and
 * showing a dialog for code 1211.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class GarminRemoveActivity extends BaseActivitySec {
    @ViewById(R.id.btn_cancel)
    Button btnCancel;
    @ViewById(R.id.btn_remove)
    Button btnRemove;
    @ViewById(R.id.back_image)
    ImageView backImage;

    /**
     * This is a generated preferences accessor; sub() supplies the value sent as user_id.
     */
    @Pref
    SPUtil_ sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garmin_settings_remove);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For "iw" the back arrow is rotated 180 degrees so that it points the other way.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")){
            backImage.setRotation(180);
        }
        // Registration in onResume is matched by unregistration in onPause, so events are only
        // handled while the screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, and both codes are checked independently. For 1211 the payload must
     * be a TrackModel because it is cast directly; both dialog buttons only dismiss the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessageSec) {
        if (httpEventMessageSec.getCode() == 10030) {
            finish();
        }
        if (httpEventMessageSec.getCode() == 1211) {
            TrackModel trackModel = (TrackModel) httpEventMessageSec.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(),
                    new CustomDialogManager.DialogClickListener() {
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
    @AfterViews
    void init(){
        setImmersiveBar();
        setView();

    }
    void setView(){

    }
    @Click(R.id.btn_cancel)
    void back1(){
        this.finish();
    }
    @Click(R.id.back_image)
    void back(){
        this.finish();
    }

    @Click(R.id.btn_remove)
    void garminRemove(){
        JsonObject jsonObject = new JsonObject();
        MyLogUtils.e(sp.sub().get());
        // The user id is read from the sub preference each time the button is pressed, and the
        // same value is logged just above.
        jsonObject.addProperty("user_id" ,sp.sub().get());
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        HttpUtil.getInstants().removeGarminAuth(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                DialogManager.getInstance().dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = new String(response.body().bytes());
                MyLogUtils.i("解除授权成功："+responseStr);
                // The body is read once into a string, since an OkHttp body can be consumed only
                // once. verifyResponse receives both the HTTP status and that text and decides
                // whether the call succeeded.
                boolean b = HttpUtil.getInstants().verifyResponse(response.code(), responseStr);
                if (b){
                    GarminRemoveActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showSuccessToast(GarminRemoveActivity.this,
                                    getString(R.string.Success));
                            // These static flags are shared state that other screens can read to
                            // learn that the link was removed.
                            Constants.garminIsAuth = false;
                            Constants.closeGarminAuth = true;
                            // The Handler is created inside the main-thread runnable, so finish
                            // runs on the main thread one second after the toast appears.
                            new Handler().postDelayed(() -> finish(), 1000);
                        }
                    });
                }else {
                    GarminRemoveActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showFailureToast(GarminRemoveActivity.this, getString(R.string.failure));
                        }
                    });
                }
            }
        });
    }
}
