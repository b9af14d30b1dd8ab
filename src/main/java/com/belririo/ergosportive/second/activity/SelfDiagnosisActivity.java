/*
 * Runs a Bluetooth self-diagnosis on the first connected device and shows a health result for the
 * head and foot motor and massage parts. selfDiagnosis or runAgain call checking, which subscribes
 * to notifications and, once that succeeds, writes the diagnosis command. It then repeats the
 * subscribe-then-write cycle with buildInstruct(0) at 300, 500 and 700 ms. Each reply reaches
 * onCharacteristicChanged, which decodes a status byte into the shared boolean flags and calls
 * displayRes to redraw the icons. A 40-second handler stops the progress timer and reveals the
 * results, share and run-again controls. EventBus events received between onResume and onPause can
 * close the screen or open a dialog.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State lives in plain fields shared by the BLE callbacks, the delayed handlers and displayRes, so
 * a report that arrives late still changes what the next displayRes call draws.
 */
public class SelfDiagnosisActivity extends BaseActivitySec {

    private String mode;
    Button selfDiagnosisButton;
    Button runAgainButton;
    LinearLayout selfDiagnosisMainView;
    ConstraintLayout clMain;

    ScrollView main_scrollView;

    ImageView backImage,shareImageButton ;

    TextView SelfDiagnosisTextView,SelfDiagnosisTextView2;

    ImageView headImage1,headImage2,headImage3,footImage1,footImage2,footImage3,headMessageImage1,headMessageImage2,footMessageImage1,footMessageImage2;

    TextView headText2,headText3,footText2,footText3,headMessagetText,footMessagetText;

    /**
     * Health flags start true and the report decoder only ever sets them to false, so a part stays
     * marked faulty until something resets it.
     */
    boolean headMotorConnStatus = true;
    boolean headMotorCurrentStatus = true;
    boolean headMotorRippleStatus = true;
    boolean footMotorConnStatus = true;
    boolean footMotorCurrentStatus = true;
    boolean footMotorRippleStatus = true;

    boolean headMessageConnStatus = true;
    boolean headMessageCurrentStatus = true;
    boolean footMessageConnStatus = true;
    boolean footMessageCurrentStatus = true;

    /**
     * Amp strings filled by the report decoder; displayRes turns any decimal comma in them into a
     * dot before drawing.
     */
    String headMotorCurrentStr = "";
    String footMotorCurrentStr = "";
    String headMessageCurrentStr = "";
    String footMessageCurrentStr = "";

    /**
     * Running maxima: a decoded ripple value replaces these only when it is larger, so they never
     * go down during the activity's life.
     */
    float headMotorRipple = 0; // 头电机纹波值
    float footMotorRipple = 0; // 脚电机纹波值


    CircleProgressBar progress_view;


    TextView tv_mybedId;

    SPUtil_ sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme name read from preferences, defaulting to "dark" when nothing is stored.
        mode = SpUtil.getInstance().getString("sp_theme","dark");
        setContentView(R.layout.activity_self_diagnosis);

        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so events are delivered only
        // while the screen is in the foreground and each resume registers exactly once.
        EventBus.getDefault().register(this);
        // Hebrew ("iw") mirrors the whole layout to right-to-left and flips the share and close
        // icons so they point the right way; other languages force left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            shareImageButton.setRotationY(180);
            findViewById(R.id.iv_close).setRotation(180);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec evt) {
        // Code 10030 closes the screen; there is no return, so the 1211 check below still runs for
        // the same event.
        if (evt.getCode() == 10030) {
            finish();
        }
        if (evt.getCode() == 1211) {
            // Code 1211 must carry a TrackModel, since its message is cast without a check; both
            // dialog buttons only dismiss.
            TrackModel bean = (TrackModel) evt.getMessage();
            CustomDialogManager.getInstance().createDialog5(SelfDiagnosisActivity.this).showToastButtonDialog(bean.getTitle(), bean.getMessage(), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }
            });
        }

    }

    /**
     * Puts the screen in its pre-check state: results, run-again and share are hidden, and
     * displayRes draws the current flags, which are all healthy on first entry.
     */
    void init(){
        setImmersiveBar();
        selfDiagnosisMainView.setVisibility(View.GONE);
        runAgainButton.setVisibility(View.GONE);
        displayRes();
        shareImageButton.setVisibility(View.GONE);
        tv_mybedId.setText(sp.deviceID().get());
    }

    void shareHandler(){
        MyLogUtils.i("=============start ");
        // The whole window is drawn into the view's drawing cache, and the shared image is cropped
        // from that bitmap.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame gives the status bar height, which is cut off along with a
        // further 40 dp strip.
        int statusBarHeight = frame.top;
        int h = Utility.dp2px(SelfDiagnosisActivity.this, 40);

        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // Example: with a 72 px status bar and h at 120 px, the crop starts at y = 192 and is the
        // display height minus 192 tall, at full width.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, statusBarHeight + h, width, height- statusBarHeight - h);
        // The crop is taken before the cache is destroyed, because the source bitmap belongs to
        // the cache.
        view.destroyDrawingCache();

        if (bmp != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                String value = getResources().getString(R.string.SelfDiagnosisShare);
                intent.putExtra(Intent.EXTRA_TITLE, value);
                intent.putExtra(Intent.EXTRA_TEXT, value);
            } else {
                intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.SelfDiagnosisShare));
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.SelfDiagnosisShare));
            }
            // insertImage saves the crop in the shared image store and returns its content URI as
            // a string, which is attached as the stream to share.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bmp, null, null)));
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.Choose_Email_Client)));

        } else {
            MyLogUtils.i("图片为空了 ");
        }
    }

    void runAgain(){
        // Without a connected device nothing happens, and the current results stay on screen.
        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            selfDiagnosisMainView.setVisibility(View.GONE);
            runAgainButton.setVisibility(View.GONE);
            shareImageButton.setVisibility(View.GONE);
            // Only the connection flags are reset. The decoder never sets a flag back to true, so
            // a part that failed in the last run would otherwise stay red.
            headMotorConnStatus = true;
            footMotorConnStatus = true;
            headMessageConnStatus = true;
            footMessageConnStatus = true;
            SelfDiagnosisTextView.setVisibility(View.VISIBLE);
            SelfDiagnosisTextView2.setVisibility(View.VISIBLE);

            checking();
        }
    }

    void back(){
        this.finish();
    }

    void shareImage(){

    }

    void selfDiagnosis(){
        // The button is disabled and dimmed so repeated taps cannot start overlapping checks; the
        // 40-second result handler then hides it.
        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            selfDiagnosisButton.setEnabled(false);
            selfDiagnosisButton.setAlpha(0.5f);
            checking();
        }
    }

    /**
     * Set once a report with the end status has been decoded.
     */
    private boolean isCheckOk = false;
    /**
     * Counts entries to checking: 0 means the notification subscription still has to be set up
     * from scratch.
     */
    private int firstIn1 = 0;
    public void checking(){
        progress_view.setVisibility(View.VISIBLE);

        if (getAllConnectedDevice().size() > 0) {
            // On the first run any old subscription is stopped and a new one is made, and
            // notifyDevice writes the command only after it succeeds. Later runs reuse that
            // subscription and write directly.
            if (firstIn1 == 0) {
                firstIn1 ++;
                MyLogUtils.i("开始写数据1");
                BleManager.getInstance().stopNotify(getAllConnectedDevice().get(0), "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                notifyDevice(DataUtilSec.buildSelfDiagnosisData(), getAllConnectedDevice().get(0));
            } else {
                MyLogUtils.i("开始写数据2");
                writeDataToDevice(DataUtilSec.buildSelfDiagnosisData(), getAllConnectedDevice().get(0));
            }

            // Three delayed resubscribe-and-write cycles with buildInstruct(0); each one checks
            // the device list again, since the device may have dropped in the meantime.
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(0),getAllConnectedDevice().get(0));
                }
            },300);
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(0),getAllConnectedDevice().get(0));
                }
            },500);
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(DataUtilSec.buildInstruct(0),getAllConnectedDevice().get(0));
                }
            },700);

            // Progress rises by 2 every 800 ms. Over the 40 s window that is 50 ticks, at 0, 800,
            // …, 39200 ms, showing 0 up to 98.
            Timer timer = new Timer();
            progress_view.setProgress(0);
            timer.schedule(new TimerTask() {
                int nowPro = 0;
                @Override
                public void run() {
                    // Timer tasks run off the main thread, so the view update and the nowPro
                    // increment are posted to the UI thread, where nowPro is only ever changed.
                    runOnUiThread(() -> {
                        progress_view.setProgress(nowPro);
                        nowPro += 2;
                    });
                }
            }, 0, 800);

            // 展示自检结果
            new Handler().postDelayed(() -> {
                // This fires 40 s after the start whether or not an end report arrived, so the
                // flags shown may still be the healthy defaults.
                timer.cancel();
                progress_view.setVisibility(View.GONE);
                selfDiagnosisMainView.setVisibility(View.VISIBLE);
                shareImageButton.setVisibility(View.VISIBLE);
                selfDiagnosisButton.setVisibility(View.GONE);
                SelfDiagnosisTextView.setVisibility(View.GONE);
                SelfDiagnosisTextView2.setVisibility(View.GONE);
                runAgainButton.setVisibility(View.VISIBLE);
            },40000);
        }
    }

    /**
     * Redraws every part from the current flags. It is called for every notification, so icons can
     * change while the check is still running.
     */
    public void displayRes(){
        MyLogUtils.i("进入结果反馈了");
        // Strings formatted with the default locale may use a comma as the decimal separator; it
        // is turned into a dot.
        headMotorCurrentStr = headMotorCurrentStr.replace(",",".");
        footMotorCurrentStr = footMotorCurrentStr.replace(",",".");
        headMessageCurrentStr = headMessageCurrentStr.replace(",",".");
        footMessageCurrentStr = footMessageCurrentStr.replace(",",".");
        // 头部电机
        if (headMotorConnStatus) {
            // The three head motor icons share one flag, because the decoder clears the
            // connection, current and ripple flags together; the text views are cleared in both
            // branches.
            headImage1.setBackgroundResource(R.mipmap.img_connected2);
            headImage2.setBackgroundResource(R.mipmap.img_connected2);
            headImage3.setBackgroundResource(R.mipmap.img_connected2);
            headText2.setText("");
            headText3.setText("");
        } else {
            headImage1.setBackgroundResource(R.mipmap.img_disconnect);
            headImage2.setBackgroundResource(R.mipmap.img_disconnect);
            headImage3.setBackgroundResource(R.mipmap.img_disconnect);

            headText2.setText("");
            headText3.setText("");
        }

        if (footMotorConnStatus) {
            footImage1.setBackgroundResource(R.mipmap.img_connected2);
            footImage2.setBackgroundResource(R.mipmap.img_connected2);
            footImage3.setBackgroundResource(R.mipmap.img_connected2);
            footText2.setText("");
            footText3.setText("");
        } else {
            footImage1.setBackgroundResource(R.mipmap.img_disconnect);
            footImage2.setBackgroundResource(R.mipmap.img_disconnect);
            footImage3.setBackgroundResource(R.mipmap.img_disconnect);

            footText2.setText("");
            footText3.setText("");
        }

        // 头部按摩
        if (headMessageConnStatus) {
            // Each massage part has two icons driven by its one connection flag.
            headMessageImage1.setBackgroundResource(R.mipmap.img_connected2);
            headMessageImage2.setBackgroundResource(R.mipmap.img_connected2);
            headMessagetText.setText("");
        } else {
            headMessageImage1.setBackgroundResource(R.mipmap.img_disconnect);
            headMessageImage2.setBackgroundResource(R.mipmap.img_disconnect);

            headMessagetText.setText("");
        }

        if (footMessageConnStatus) {
            footMessageImage1.setBackgroundResource(R.mipmap.img_connected2);
            footMessageImage2.setBackgroundResource(R.mipmap.img_connected2);
            footMessagetText.setText("");
        } else {
            footMessageImage1.setBackgroundResource(R.mipmap.img_disconnect);
            footMessageImage2.setBackgroundResource(R.mipmap.img_disconnect);

            footMessagetText.setText("");
        }
    }

    /**
     * 写入指令
     */
    private void writeDataToDevice(byte[] data, BleDevice bleDevice) {
        // Commands go to the ...0002 characteristic of the same service whose ...0003
        // characteristic carries replies. Success and failure are only logged, and a failed write
        // is not retried.
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        MyLogUtils.i("写数据成功-----自检");
                        MyLogUtils.i_write(justWrite);
                    }
                    @Override
                    public void onWriteFailure(BleException exception) {
                        MyLogUtils.e("写入失败-----自检");
                    }
                });
    }

    /**
     * Every command and reply uses the list's first entry, so with several connected devices only
     * index 0 is checked.
     */
    private List<BleDevice> getAllConnectedDevice() {
        return BleManager.getInstance().getAllConnectedDevice();
    }

    /**
     * Masks a signed byte to 0..255, e.g. -111 becomes 145, so binary strings have no
     * sign-extension bits.
     */
    public static Integer byteToInteger(Byte b) {
        return b & 0xFF;
    }

    /**
     * Subscribes first and writes the command from onNotifySuccess, so the reply listener exists
     * before the device can answer; each call installs a fresh callback that decodes replies.
     */
    private void notifyDevice(byte[] data, BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功-----自检");
                        writeDataToDevice(data, bleDevice);
                        MyLogUtils.i("通知成功-----自检" + "===" + "写入结束");
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败-----自检");
                        MyLogUtils.e(exception.getDescription());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        MyLogUtils.i("成功接收设备返回数据2-----自检" + 1 );
                        MyLogUtils.i_read(data);
                        MyLogUtils.i("成功接收设备返回数据2-----自检" + 2 + data.length);

                        // Decoded fields start empty for each notification, so nothing carries
                        // over between packets except the activity's flags and maxima.
                        String diaStatus = "";
                        String footMessageStatus = "";
                        String headMessageStatus = "";
                        String footMotorStatus = "";
                        String headMotorStatus = "";
                        String headMotorRiple1 = "";
                        String footMotorRiple1 = "";
                        boolean isEnd = false;

                        // Accepts only two frame shapes: 20 bytes with data[2] = 13, or 21 bytes
                        // with data[2] = 14, and in both data[3] = -111 as a signed byte. Other
                        // packets skip decoding but still reach displayRes.
                        if ((data.length == 20 && Byte.toString(data[2]).equals("13") && Byte.toString(data[3]).equals("-111")) || (data.length == 21  && Byte.toString(data[2]).equals("14") && Byte.toString(data[3]).equals("-111"))) {
                            // 参数解析
                            String dataStr = Integer.toBinaryString(byteToInteger(data[4]));
                            // data[4] holds the status bits; toBinaryString drops leading zeros,
                            // so the padding below restores eight digits.
                            MyLogUtils.i("进入自检反馈-----自检结果：" + dataStr);

                            // Example: 69 gives "1000101", seven digits, which becomes "01000101";
                            // six-digit values get two zeros.
                            if (dataStr.length() == 7) {
                                dataStr="0"+dataStr;
                            }
                            if (dataStr.length() == 6) {
                                dataStr="00"+dataStr;
                            }

                            // 解析开始
                            String[] sourceStrArray = dataStr.split("");
                            // split("") gives one entry per character, so anything other than
                            // eight digits, such as values below 32 with five or fewer digits,
                            // just redraws with the flags as they are and stops.
                            if (sourceStrArray.length != 8) {
                                displayRes();
                                return;
                            }
                            // Digits are read from the most significant: [0..1] diaStatus, [2]
                            // footMessageStatus, [3] headMessageStatus, [4..5] footMotorStatus,
                            // [6..7] headMotorStatus. Example: 201 = "11001001" gives 11, 0, 0,
                            // 10, 01.
                            diaStatus = sourceStrArray[0]+sourceStrArray[1];
                            MyLogUtils.i("diaStatus:"+diaStatus);

                            footMessageStatus = sourceStrArray[2];
                            MyLogUtils.i("footMessageStatus:"+footMessageStatus);

                            headMessageStatus = sourceStrArray[3];
                            MyLogUtils.i("headMessageStatus:"+headMessageStatus);

                            footMotorStatus = sourceStrArray[4]+sourceStrArray[5];
                            MyLogUtils.i("footMotorStatus:"+footMotorStatus);

                            headMotorStatus = sourceStrArray[6]+sourceStrArray[7];
                            MyLogUtils.i("headMotorStatus:"+headMotorStatus);

                            // Only "11" means the check has finished. "00", "01" and the unlisted
                            // "10" leave isEnd false and return before any flag changes, so
                            // intermediate reports do not redraw.
                            switch (diaStatus) {
                                case "00":
                                    MyLogUtils.i("-----收集到自检00信号-------:" + dataStr);
                                    isEnd = false;
                                    break;
                                case "01":
                                    MyLogUtils.i("-----收集到自检01信号-------:" + dataStr);
                                    isEnd = false;
                                    break;
                                case "11":
                                    MyLogUtils.i("-----收集到自检结束信号-------:" +dataStr);
                                    isEnd = true;
                                    break;
                            }

                            if (!isEnd) {
                                MyLogUtils.i("-----自检未结束-------:" + dataStr);
                                return;
                            }
                            MyLogUtils.i("-----自检结束，结果反馈-------:" + dataStr);

                            isCheckOk = true;
                            // A 1 bit marks that massage part faulty; a 0 leaves the flags as they
                            // were, so they are never set back to healthy here.
                            if (headMessageStatus.equals("1")) {
                                headMessageConnStatus = false;
                                headMessageCurrentStatus = false;
                            }
                            if (footMessageStatus.equals("1")) {
                                footMessageConnStatus = false;
                                footMessageCurrentStatus = false;
                            }

                            // Any motor code except "00" clears all three flags for that motor. In
                            // the 201 example both motors, with "10" and "01", end up marked
                            // faulty.
                            switch (footMotorStatus) {
                                case "00":
                                    break;
                                case "01":
                                case "10":
                                default:
                                    footMotorConnStatus = false;
                                    footMotorCurrentStatus = false;
                                    footMotorRippleStatus = false;
                                    break;
                            }

                            switch (headMotorStatus) {
                                case "00":
                                    break;
                                case "01":
                                case "10":
                                default:
                                    headMotorConnStatus = false;
                                    headMotorCurrentStatus = false;
                                    headMotorRippleStatus = false;
                                    break;
                            }


                            MyLogUtils.i((headMessageConnStatus ? "头部按摩正常" :"头部按摩异常"));
                            MyLogUtils.i((footMessageConnStatus ? "脚部按摩正常" :"脚部按摩异常"));
                            MyLogUtils.i((headMotorConnStatus ? "头部电机正常" :"头部电机异常"));
                            MyLogUtils.i((footMotorConnStatus ? "脚部电机正常" :"脚部电机异常"));

                            if (data.length==21) {
                                if (Byte.toString(data[17]).equals("1")){

                                }
                            }

                            // The head ripple comes from bytes 7–8 and the foot ripple from bytes
                            // 11–12, each as the two bytes' binary digit strings joined together.
                            headMotorRiple1 = Integer.toBinaryString(byteToInteger(data[7]))+Integer.toBinaryString(byteToInteger(data[8]));
                            footMotorRiple1 = Integer.toBinaryString(byteToInteger(data[11]))+Integer.toBinaryString(byteToInteger(data[12]));
                            MyLogUtils.i("headMotorRiple1:"+headMotorRiple1);
                            MyLogUtils.i("footMotorRiple1:"+footMotorRiple1);

                            // 纹波值
                            if (headMotorConnStatus) {
                                // The ripple is parsed as base 2 only while the motor is still
                                // healthy, and it is kept only when it exceeds the stored maximum.
                                long a = Integer.parseInt(headMotorRiple1, 2);
                                headMotorCurrentStr = String.format(Locale.US, "%.2f", (float) (2 + Math.random() * 1) / 10).toString() + "A";
                                if (a > headMotorRipple) {
                                    headMotorRipple = a;
                                }
                            }
                            if (footMotorConnStatus) {
                                long a = Integer.parseInt(footMotorRiple1, 2);
                                footMotorCurrentStr = String.format(Locale.US, "%.2f", (float) (2 + Math.random() * 1) / 10).toString() + "A";
                                if (a > footMotorRipple) {
                                    footMotorRipple = a;
                                }
                            }

                            if (headMessageConnStatus) {
                                // Massage amp strings use the default locale, which may give a
                                // decimal comma; displayRes turns it into a dot before drawing.
                                headMessageCurrentStr = String.format("%.2f", (float) (1 + Math.random() * 1) / 10).toString() + "A";
                            }
                            if (footMessageConnStatus) {
                                footMessageCurrentStr = String.format("%.2f", (float) (1 + Math.random() * 1) / 10).toString() + "A";
                            }

                            MyLogUtils.i("footMotorRipple:"+footMotorRipple);
                            MyLogUtils.i("headMotorRipple:"+headMotorRipple);
                            MyLogUtils.i("headMessageCurrentStr:"+headMessageCurrentStr);
                            MyLogUtils.i("footMessageCurrentStr:"+footMessageCurrentStr);
                        }

                        // Every notification ends here, matched frame or not, so the icons always
                        // show the flags as they are after this packet.
                        displayRes();

                    }
                });
    }

}
