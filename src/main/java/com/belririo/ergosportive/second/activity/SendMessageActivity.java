/*
 * Screen where the user types a free-text message and sends it to the server with their stored sub
 * as user_id. A text watcher keeps the confirm button dimmed and disabled while the field is
 * empty, and sendTypedMessage also rejects empty text with a toast before calling sendMessage. The
 * HTTP callback switches to the UI thread itself to finish or show a failure toast, while 401 and
 * token failures are posted as EventBus code 17. While resumed, disposeEvent finishes on code
 * 10030 and shows a dialog for a 1211 event that carries a TrackModel.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_send_message)
public class SendMessageActivity extends BaseActivitySec {

    @ViewById
    EditText etMessage;
    @ViewById
    Button btnConfirm;

    @Pref
    SPUtil_ sp;

    private String mode;

    /**
     * Turned 180 degrees when the language is "iw".
     */
    @ViewById
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        // The layout is set once, so text typed before the screen was left is still there on
        // return. The watcher and the RTL changes in onResume act on the injected views.
        setContentView(R.layout.activity_send_message);
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the final length matters. Any non-empty text enables the button at full
                // opacity, and clearing the field disables it at half opacity.
                if (s.length() > 0) {
                    btnConfirm.setAlpha(1.0f);
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setAlpha(0.5f);
                    btnConfirm.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
        // Read on each resume, so a theme change made elsewhere is picked up on return.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");


        // For "iw" the back arrow is flipped and the input text is right-aligned.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            iv_back.setRotation(180);
            etMessage.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent) {
        // Code 10030 closes the screen whenever it arrives while the screen is resumed.
        if (messageEvent.getCode() == 10030) {
            finish();
        }
        if (messageEvent.getCode() == 1211) {
            // The cast assumes every 1211 event carries a TrackModel. Both dialog buttons only
            // dismiss.
            TrackModel model = (TrackModel) messageEvent.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(model.getTitle(), model.getMessage(), new CustomDialogManager.DialogClickListener() {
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

    @Click
    void finishActivity() {
        finish();
    }

    @Click
    void sendTypedMessage() {
        // The check is an exact empty-string comparison, so text of only spaces, such as "   ",
        // passes and is sent.
        String messages = etMessage.getText().toString();
        if (messages.equals("")) {
            DialogManager.getInstance().showToast(SendMessageActivity.this, getString(R.string.PleaseInputContent));
        } else {
            sendMessage(messages);
        }
    }

    /**
     * Shows loading, then posts a body with user_id set to the stored sub and other_content set to
     * the typed text.
     */
    public void sendMessage(String messages) {
        DialogManager.getInstance().showLoading(this, getResources().getString(R.string.Loading));

        JsonObject object = new JsonObject();
        object.addProperty("user_id", sp.sub().get());
        object.addProperty("other_content", messages);
        HttpUtil.getInstants().sendMessageSec(object, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reported as code 65 with a null message. This class's subscriber reacts only to
                // 10030 and 1211.
                EventBus.getDefault().post(new HttpEventMessageSec(65, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    response.close();
                    return;
                }
                String res = new String(response.body().bytes());
                // The loading is dismissed once the body is read, before the token and verify
                // checks, so every later branch runs without it.
                DialogManager.getInstance().dismissLoading();
                // If isTokenFail throws on this body, the raw body is shown through
                // showDetailInfoError and processing stops.
                try {
                    if (HttpUtil.isTokenFail(res)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    DialogManager.getInstance().dismissLoading();
                    ShowErrorMessage.getInstant().showDetailInfoError(SendMessageActivity.this, res);
                    return;
                }
                MyLogUtils.e(res);
                if (HttpUtil.getInstants().verifyResponse(response.code(), res)) {
                    // The callback runs off the main thread, so finish and the failure toast are
                    // posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This global flag is set only on success, just before the screen
                            // finishes.
                            Constants.isShowMessageSend = true;
                            finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().showFailureToast(SendMessageActivity.this, getString(R.string.failure));
                        }
                    });
                }
            }
        });
    }


}
