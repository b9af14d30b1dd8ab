package com.belririo.ergosportive.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.BaseActivitySec;
import com.belririo.ergosportive.second.activity.BlueToothConnectingActivitySec_;
import com.belririo.ergosportive.second.activity.SearchingBedsActivity;
import com.belririo.ergosportive.second.activity.SelectWeightAndThicknessActivitySec_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import standin.camera.CameraStandIn;

/**
 * 扫一扫
 * QR scanner for the bed. Frames come from the camera (here its stand-in) every FRAME_INTERVAL
 * ms while the screen is in front, and each is decoded with zxing until one holds a QR code.
 * The "isScan" extra (default true) says what the code is:
 * - true, a new bed: the code is the bed's Bluetooth name, "KSBT" and 9 more characters, the
 *   same names SearchingBedsActivity lists. It goes to BlueToothConnectingActivitySec_ under
 *   "result", which connects and binds the bed.
 * - false, joining someone else's bed: the code is the authorization code the owner's
 *   AuthorizeBedActivity shows. It is sent with the "sub" extra to /contact/auth/userAuth, and an
 *   accepted code leads to the profile screen as an authorized user.
 * A code that does not fit shows InvalidFormat once and scanning goes on.
 */
public class CaptureActivity extends BaseActivitySec implements View.OnClickListener {

    private static final long FRAME_INTERVAL = 500;

    SPUtil_ sp;

    ConstraintLayout clMain;
    ImageView ivBack;
    ImageView ivPreview;

    /**
     * true: bed QR code, false: authorization code.
     */
    boolean isScan = true;
    /**
     * The user who joins a bed. Callers pass it with isScan false; the stored sub is the fallback.
     */
    String sub = "";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isScanning = false;
    /**
     * The last text acted on (refused, or sent for authorization), so a code that stays in front
     * of the camera is handled once and not on every frame.
     */
    private String lastHandled = "";

    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            if (!isScanning) {
                return;
            }
            Bitmap frame = CameraStandIn.takeFrame();
            if (frame != null) {
                ivPreview.setImageBitmap(frame);
                String text = decode(frame);
                if (text != null && !text.trim().equals(lastHandled)) {
                    MyLogUtils.i("扫描结果：" + text);
                    isScanning = false;
                    onDecoded(text.trim());
                    return;
                }
            }
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setImmersiveBar();
        sp = new SPUtil_(this);
        clMain = findViewById(R.id.cl_main);
        ivBack = findViewById(R.id.iv_back);
        ivPreview = findViewById(R.id.iv_preview);
        ivBack.setOnClickListener(this);
        isScan = getIntent().getBooleanExtra("isScan", true);
        // The list of nearby devices stands in for a code on a device; an authorization code has
        // no such list.
        View tvManual = findViewById(R.id.tv_manual);
        tvManual.setOnClickListener(this);
        tvManual.setVisibility(isScan ? View.VISIBLE : View.GONE);
        sub = getIntent().getStringExtra("sub");
        if (sub == null || sub.equals("")) {
            sub = sp.sub().get();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivBack.setRotationY(180);
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        stopScan();
    }

    void startScan() {
        isScanning = true;
        handler.removeCallbacks(decodeFrame);
        handler.post(decodeFrame);
    }

    void stopScan() {
        isScanning = false;
        handler.removeCallbacks(decodeFrame);
    }

    /**
     * The QR text in the frame, or null when the frame holds none.
     */
    static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Acts on a decoded text.
     */
    protected void onDecoded(String text) {
        if (isScan) {
            // Bed names are "KSBT" followed by 9 characters, as in the Bluetooth search list.
            if (text.startsWith("KSBT") && text.length() == 13) {
                Intent intent = new Intent(this, BlueToothConnectingActivitySec_.class);
                intent.putExtra("result", text);
                startActivity(intent);
                finish();
            } else {
                reject(text);
            }
        } else {
            lastHandled = text;
            authorizeBed(text);
        }
    }

    /**
     * Reports a code that cannot be used and scans on.
     */
    protected void reject(String text) {
        lastHandled = text;
        ToastUtil.setToastView(this, getString(R.string.InvalidFormat), "info", 0, Gravity.CENTER, 0, 0);
        startScan();
    }

    /**
     * Sends the authorization code for the user in sub. The answer comes back as event 10035.
     */
    private void authorizeBed(String code) {
        JsonObject params = new JsonObject();
        params.addProperty("user_id", sub);
        params.addProperty("authorized_code", code);
        params.addProperty("date_time", TimeUtilSec.dateToString(new Date()));
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        HttpUtil.getInstants().authorizeBed(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("授权失败:" + e.getMessage());
                EventBus.getDefault().post(new HttpEventMessageSec(10035, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(result)) {
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                MyLogUtils.i("授权结果：" + result);
                JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    JsonObject data = new JsonObject();
                    if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                        data = jsonObject.getAsJsonObject("data");
                    }
                    EventBus.getDefault().post(new HttpEventMessageSec(10035, HttpResultSec.SUCCESS, data));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(10035, HttpResultSec.FAILURE, null));
                    if (jsonObject != null && jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(CaptureActivity.this, jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * 手动添加
     * Opens the list of beds found over Bluetooth, for a bed whose code cannot be scanned.
     */
    protected void forwardManualEntry() {
        startActivity(new Intent(this, SearchingBedsActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_manual) {
            forwardManualEntry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 10030) {
            finish();
        }
        if (event.getCode() == 1211) {
            TrackModel trackModel = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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
        if (event.getCode() == 10035) {
            DialogManager.getInstance().dismissLoading();
            if (event.getResult() == HttpResultSec.SUCCESS) {
                // The joined bed, in the bedInfoVo form of the login and user-info answers: its
                // id, the half the user gets and whether it is a double bed.
                JsonObject data = (JsonObject) event.getMessage();
                if (data.has("deviceId") && !data.get("deviceId").isJsonNull()) {
                    sp.deviceID().put(data.get("deviceId").getAsString());
                }
                if (data.has("bedSide") && !data.get("bedSide").isJsonNull()) {
                    sp.bedSide().put(data.get("bedSide").getAsString());
                }
                if (data.has("bedMode") && !data.get("bedMode").isJsonNull()) {
                    sp.bedMode().put(data.get("bedMode").getAsString());
                }
                DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
                Intent intent = new Intent(this, SelectWeightAndThicknessActivitySec_.class);
                intent.putExtra("isAuthorized", true);
                startActivity(intent);
                finish();
            } else {
                // lastHandled keeps the refused code from being sent again while it stays in front
                // of the camera.
                startScan();
            }
        }
    }
}
