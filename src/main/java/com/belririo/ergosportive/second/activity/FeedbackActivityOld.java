/*
 * Lets the user pick one of four feedback options and send a typed message to the server. Each
 * select method stores an index in selectType and calls showSelectView. That method redraws the
 * check marks and enables the text box only for the fourth option. sendTypedMessage rejects empty
 * text and otherwise calls sendMessage. sendMessage shows a loading dialog and posts a JSON body
 * through HttpUtil. When the reply comes back on the network thread, the result is reported either
 * by toasts on the UI thread or by EventBus events.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.DesUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FeedbackActivityOld extends BaseActivitySec {


    /**
     * Four option rows; iv1 to iv4 are their check marks, and showSelectView keeps at most one of
     * those visible.
     */
    RelativeLayout rl1;
    RelativeLayout rl2;
    RelativeLayout rl3;
    RelativeLayout rl4;


    TextView subTitle1;
    TextView subTitle2;
    TextView subTitle3;


    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;

    EditText etMessage;

    /**
     * Index of the chosen option, 0 to 3, or -1 when none is chosen; showSelectView treats any
     * other value like -1.
     */
    private int selectType = -1;

    private String mode;
    /**
     * Preference accessor that sendMessage reads for the user's sub value, so it must be set
     * before a message is sent.
     */
    SPUtil_ sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_back);

        setImmersiveBar();

    }

    /**
     * Redraws the options from selectType: the chosen check mark becomes visible and the rest
     * invisible, not gone, so the rows keep their size.
     */
    private void showSelectView() {
        switch (selectType) {
            case 0:
                //第一个Item被选择
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.INVISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                iv4.setVisibility(View.INVISIBLE);

                // The fixed options need no text, so the box is locked and emptied.
                etMessage.setEnabled(false);
                etMessage.setText("");
                break;
            case 1:
                //第二个Item被选择
                iv1.setVisibility(View.INVISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                iv4.setVisibility(View.INVISIBLE);


                etMessage.setEnabled(false);
                etMessage.setText("");
                break;
            case 2:
                //第三个Item被选择
                iv1.setVisibility(View.INVISIBLE);
                iv2.setVisibility(View.INVISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.INVISIBLE);

                etMessage.setEnabled(false);
                etMessage.setText("");
                break;
            case 3:
                //第四个Item被选择
                iv1.setVisibility(View.INVISIBLE);
                iv2.setVisibility(View.INVISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                iv4.setVisibility(View.VISIBLE);

                // Only the fourth option allows free text, and any text already in the box is left
                // as it is.
                etMessage.setEnabled(true);

                break;
            // No valid choice: every check mark is hidden and the box is locked and emptied.
            default:
                //置灰所有的Item
                iv1.setVisibility(View.INVISIBLE);
                iv2.setVisibility(View.INVISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                iv4.setVisibility(View.INVISIBLE);

                etMessage.setEnabled(false);
                etMessage.setText("");
                break;
        }
    }

    /**
     * Option handlers each set the index and redraw; for example, select4 sets 3 and unlocks the
     * text box.
     */
    void select1() {
        selectType = 0;
        showSelectView();
    }

    void select2() {
        selectType = 1;
        showSelectView();
    }

    void select3() {
        selectType = 2;
        showSelectView();
    }

    void select4() {
        selectType = 3;
        showSelectView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the theme preference on every resume, with dark as the default.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void finishActivity() {
        finish();
    }

    /**
     * Only the empty string is rejected, so text made only of spaces is still sent.
     */
    void sendTypedMessage() {

        String message = etMessage.getText().toString();

        if (message.equals("")) {

            DialogManager.getInstance().showToast(FeedbackActivityOld.this, getString(R.string.PleaseInputContent));

        } else {

            sendMessage(message);
        }
    }


    /**
     * Builds the body from the encrypted sub, the text, type 1 and the current time formatted by
     * TimeUtilSec. OkHttp runs the callback on a background thread, so every view change below
     * goes through runOnUiThread.
     */
    public void sendMessage(String message) {
        DialogManager.getInstance().showLoading(this, getResources().getString(R.string.Loading));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_sub", DesUtil.encrypt(sp.sub().get()));
        jsonObject.addProperty("text", message);
        jsonObject.addProperty("type", 1);
        jsonObject.addProperty("date_time", TimeUtilSec.dateToString(new Date()));
        HttpUtil.getInstants().sendMessageSec(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, event code 65 with no payload is posted through EventBus
                // for a subscriber to handle, and no view is touched from this thread.
                EventBus.getDefault().post(new HttpEventMessageSec(65, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 reply is closed without reading its body and reported as event code 17.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // bytes() reads the whole body and closes it; the text is decoded with the
                // platform default charset.
                final String string = new String(response.body().bytes());

                MyLogUtils.e(string);

                // verifyResponse decides success from the status code and the body text.
                if (HttpUtil.getInstants().verifyResponse(response.code(), string)) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            // On success the box is emptied and its hint restored, ready for a new
                            // message.
                            etMessage.setText("");
                            etMessage.setHint(getString(R.string.TypeMessage));
                            etMessage.setHintTextColor(getResources().getColor(R.color.seriesColor));
                            DialogManager.getInstance().showSuccessToast(FeedbackActivityOld.this, getString(R.string.Success));

                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showFailureToast(FeedbackActivityOld.this, getString(R.string.failure));
                        }
                    });
                }

            }
        });
    }


}
