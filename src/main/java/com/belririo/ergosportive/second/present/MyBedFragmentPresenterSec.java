/*
 * Runs the bed settings screen. It fills the view from stored preferences and Realm records, sends
 * anti-snore, unbind and bed-series requests to the backend, and exchanges packets with the
 * connected bed over BLE. Network callbacks don't touch the view; they post HttpEventMessageSec
 * codes on EventBus, and disposeEvent turns those codes into view, preference and dialog changes.
 * Changing the anti-snore level takes three steps: changeAntiSnoreLevel posts 1005, disposeEvent
 * writes the level packet to the first connected device, and a matching device reply posts 1006 to
 * close the loading dialog. init must run first, because it sets the view and the Realm instance
 * that later calls use.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMyBedFragmentViewSec;
import com.belririo.ergosportive.second.entity.AntiSnoreParameterSec;
import com.belririo.ergosportive.second.entity.BaseSeriesListSec;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommonsUtilSec;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MyBedFragmentPresenterSec {
    /**
     * Used for resources, dialogs, SharedPreferences and the main looper. It must be non-null
     * before init or any request callback runs.
     */
    Context context;
    /**
     * Opened in init. Realm instances are bound to their thread, so changeAntiSnoreLevel and
     * disposeEvent must run on the thread that called init.
     */
    private Realm realm;
    private IMyBedFragmentViewSec iMyBedFragmentViewSec;
    /**
     * Holds the result of the latest getAllConnectedDevice call; each call replaces it.
     */
    private List<BleDevice> list = new ArrayList<>();
    private String OTAData = "";
    private int OTALength = 0;
    private int i = 1;
    //标记升级包的数量
    Set<String> mSet1 = new HashSet<>();

    /**
     * First BedInfoSec record, read once in init. It is null when no record is stored, and event
     * 16 reads its level.
     */
    private BedInfoSec bedInfoSec;
    //整包数据长度
    private int fullPacketDataLength;
    private int extraPackageLength;

    private int totalPackage;
    /**
     * snorePackage, period, intensity and movement hold the parameters of the level most recently
     * looked up. When no AntiSnoreParameterSec row matches the level, they keep their earlier
     * values.
     */
    private int snorePackage;
    private int period;
    //力量
    private int intensity;
    private int movement;
    /**
     * The level the server accepted (event 1005). The notify callback compares it with byte 2 of
     * the device's reply.
     */
    private int finalLevel;


    /**
     * Typed preference accessor that almost every method reads or writes. init uses it first, so
     * it must be set before init.
     */
    SPUtil_ sp;


    byte[] remoteUpgradeData;
    private byte[] syncTimeData;//同步时间的数据

    /**
     * Does no setup; the view, Realm and initial UI state are prepared in init.
     */
    public MyBedFragmentPresenterSec() {

    }

    /**
     * 初始化
     *
     * @param bedFragmentViewSec 视图
     */
    public void init(IMyBedFragmentViewSec bedFragmentViewSec) {
        this.iMyBedFragmentViewSec = bedFragmentViewSec;
        // Maps the stored remote-style letter to a view index: H gives 2, M gives 1, L gives 0.
        // Any other letter leaves the style unset, and a null value makes the string switch throw.
        switch (sp.remoteStyle().get()) {
            case "H":
                iMyBedFragmentViewSec.setRemoteStyle(2);
                break;
            case "M":
                iMyBedFragmentViewSec.setRemoteStyle(1);
                break;
            case "L":
                iMyBedFragmentViewSec.setRemoteStyle(0);
                break;
        }
        // This instance stays open for the presenter's lifetime and serves every later query on
        // the field.
        realm = Realm.getDefaultInstance();
        // May be null before any bed data has been stored.
        bedInfoSec = realm.where(BedInfoSec.class).findFirst();
        // Starts a background refresh of the series cache; init does not wait for it.
        getBaseSeries();

        // An ID longer than eight characters counts as a bound bed. Unbinding stores "0", which
        // fails this test and takes the else branch.
        if (sp.deviceID().get() != null && sp.deviceID().get().length() > 8) {
            iMyBedFragmentViewSec.setHardwareVersion(sp.aboutUIVersion().get());
            //床的ID
            String substringID = sp.deviceID().get().substring(sp.deviceID().get().length() - 9);
            iMyBedFragmentViewSec.setBedID(substringID);
            //床的外观尺寸
            iMyBedFragmentViewSec.setBedSize(sp.bedName().get());
            //防打鼾挡位
            iMyBedFragmentViewSec.setAntiSnore(Integer.parseInt(sp.antiSnoreLevel().get()));

            //显示那页面的解绑引导
            iMyBedFragmentViewSec.showUnbind();

            //显示new的那个文字页面
            iMyBedFragmentViewSec.showTextNewVersion();

            //设置新版本的UI
            if (sp.OTATypes().get().equals("-1")) {
                // "-1" means no firmware component is marked for upgrade. notifyDevice1 replaces
                // it with the first outdated component it finds.
                iMyBedFragmentViewSec.hideNewVersion();
            } else {
                iMyBedFragmentViewSec.showNewVersion();
            }


            // bedMode "0" means a single bed, "1" a double bed, and "-1" is written on unbind. Any
            // other value leaves the double view as it was.
            if (sp.bedMode().get().equals("0")) {
                //单张床
                iMyBedFragmentViewSec.hideDoubleView();
            } else if (sp.bedMode().get().equals("1")) {
                iMyBedFragmentViewSec.showDoubleView();    //两张床

                //获取他们的位置
                switch (sp.bedSide().get()) {
                    // Side "0" shows Left, "1" shows Right and "2" shows AloneShort. Any other
                    // value leaves the side text untouched.
                    case "0":
                        iMyBedFragmentViewSec.setBedSide(context.getResources().getString(R.string.Left));
                        break;
                    case "1":
                        iMyBedFragmentViewSec.setBedSide(context.getResources().getString(R.string.Right));
                        break;
                    case "2":
                        iMyBedFragmentViewSec.setBedSide(context.getResources().getString(R.string.AloneShort));
                        break;
                }
            }
        } else {
            // In the unbound state the size is cleared and the new-version text is hidden.
            iMyBedFragmentViewSec.setBedSize("");
            iMyBedFragmentViewSec.setBedSize("");
            iMyBedFragmentViewSec.hideTextNewVersion();
        }

        //存储按钮的显示
        iMyBedFragmentViewSec.setStorageSwitchChecked(sp.isStorageSwitchOn().get());

        //根据单位（英寸或厘米）显示床垫厚度
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        // The preferences file is named after the email of the first UserInfoSec row, so a stored
        // user is required here.
        SharedPreferences share = context.getSharedPreferences(userInfoSec.getEmail(), Context.MODE_PRIVATE);
        if (share != null) {
            // Units "2" selects inches; any other value, including a missing key, selects
            // centimetres.
            if (share.getString("units", "").equals("2")) {
                // Thickness letters a to d map to ranges, for example "b" gives "10-11" plus the
                // inch label. An unknown letter leaves the thickness unset.
                switch (SpUtil.getInstance().getString("sp_thickness_level", "")) {
                    case "a":
                        iMyBedFragmentViewSec.setThickness("0-9" + context.getString(R.string.in));
                        break;
                    case "b":
                        iMyBedFragmentViewSec.setThickness("10-11" + context.getString(R.string.in));
                        break;
                    case "c":
                        iMyBedFragmentViewSec.setThickness("12-13" + context.getString(R.string.in));
                        break;
                    case "d":
                        iMyBedFragmentViewSec.setThickness("14+" + context.getString(R.string.in));
                        break;
                }

            } else {
                switch (SpUtil.getInstance().getString("sp_thickness_level", "")) {
                    case "a":
                        iMyBedFragmentViewSec.setThickness("0-25" + context.getString(R.string.cm));
                        break;
                    case "b":
                        iMyBedFragmentViewSec.setThickness("26-30" + context.getString(R.string.cm));
                        break;
                    case "c":
                        iMyBedFragmentViewSec.setThickness("31-35" + context.getString(R.string.cm));
                        break;
                    case "d":
                        iMyBedFragmentViewSec.setThickness("35+" + context.getString(R.string.cm));
                        break;
                }
            }
        }
    }

    public void saveRemoteSyle(int position) {
        // Stores the letter at this index of Constants.REMOTE_TYPES, the same letters init maps
        // back. A position outside the array throws.
        sp.remoteStyle().put(Constants.REMOTE_TYPES[position]);
        // Event 15 carries the chosen index so that other subscribers can restyle their remotes.
        EventBus.getDefault().post(new HttpEventMessageSec(15, position));
    }

    //选择靠左还是靠右的床 -通用型
    public void selectBedSide() {

        //双床模式下才可选择
        if (sp.bedMode().get().equals("1")) {
            // Opens side selection with the device ID, but only in double-bed mode. Single and
            // unbound modes do nothing.
            iMyBedFragmentViewSec.forwardSelectActivity(sp.deviceID().get());
        }

    }

    /**
     * 获取防打鼾的特征值
     */
    public void getAntiSnoreInfomation() {
        // The outcome arrives as event 1009, whose message is the raw JSON on success. A 401
        // status or an expired token gives event 17 instead.
        HttpUtil.getInstants().getAntiSnoreInformation(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1009, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 is handled before the body is read, so the response is closed explicitly
                // here.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // Reads the whole body and decodes it with the platform default charset.
                String result = new String(response.body().bytes());
                try {
                    // Any exception from the token check is treated as an unreadable reply: the
                    // raw text is shown as error detail and no 1009 event follows.
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }
                if (HttpUtil.getInstants().verifyResponse(response.code(),result)) {
                    MyLogUtils.i("获取打鼾干预信息成功".concat(result));
                    EventBus.getDefault().post(new HttpEventMessageSec(1009, HttpResultSec.SUCCESS, result));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1009, HttpResultSec.FAILURE, result));
                    // When the reply fails verification, a numeric "code" field in the body
                    // selects the error dialog text.
                    JsonObject jo = new Gson().fromJson(result, JsonObject.class);
                    if (jo.has("code")) {
                        //报错弹窗
                        ShowErrorMessage.getInstant().showDetailError(context,jo.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * Caches every bed series of /dictionary/bedtype (no bed_name) as the BaseSeriesListSec rows
     * the series sheet lists; the rows are replaced on the main thread, where the screen's Realm
     * lives.
     */
    public void getBaseSeries() {
        HttpUtil.getInstants().bedTypeAntiSnoreSec("", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed fetch is only logged, so the cached series stay as they were.
                MyLogUtils.e("获取床型列表失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on the HTTP library's worker thread, not on the main thread.
                String result = new String(response.body().bytes());
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    // Parses the body twice: first into a JsonObject, then its "data" array into
                    // BaseSeriesListSec objects.
                    List<BaseSeriesListSec> list = new Gson().fromJson(new Gson().fromJson(result, JsonObject.class).getAsJsonArray("data"),
                            new TypeToken<List<BaseSeriesListSec>>() {
                            }.getType());
                    // The Realm write is posted to the main looper, so it runs on the main thread
                    // in its own short-lived instance.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Realm mRealm = Realm.getDefaultInstance();
                            mRealm.beginTransaction();
                            // Delete and copy share one transaction, so the cache is replaced, not
                            // merged. An empty "data" array leaves the cache empty.
                            mRealm.delete(BaseSeriesListSec.class);
                            mRealm.copyToRealm(list);
                            mRealm.commitTransaction();
                            mRealm.close();
                        }
                    });
                }
            }
        });
    }

    /**
     * 解绑床
     */
    public void unbindBed() {
        // The loading dialog opened here is closed by disposeEvent's 1002 handling or by the 401
        // branch below.
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        JsonObject jsonObject = new JsonObject();
        String user_id = sp.sub().get();
        String device_id = sp.deviceID().get();
        jsonObject.addProperty("user_id", user_id);
        jsonObject.addProperty("device_id", device_id);
        // Sends the current time formatted by TimeUtilSec together with the user and device IDs.
        jsonObject.addProperty("date", TimeUtilSec.dateToString(new Date()));
        HttpUtil.getInstants().unbindBedSec(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported as a 1002 failure, which closes the dialog and
                // shows the failure toast.
                EventBus.getDefault().post(new HttpEventMessageSec(1002, HttpResultSec.FAILURE, null));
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
                // An expired token posts event 17 and skips the 1002 event.
                if (HttpUtil.isTokenFail(result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                MyLogUtils.i("解绑床成功" + result);
                if (HttpUtil.getInstants().verifyResponse(response.code(),result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1002, HttpResultSec.SUCCESS, null));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1002, HttpResultSec.FAILURE, null));
                    // When the reply fails verification, a "code" field in the body selects the
                    // error dialog text.
                    JsonObject jo = new Gson().fromJson(result, JsonObject.class);
                    if (jo.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jo.get("code").getAsInt());
                    }
                }

            }
        });
    }

    /**
     * 修改打鼾干预挡位
     */
    public void changeAntiSnoreLevel(int level) {
        MyLogUtils.i("changeAntiSnoreLevel ！！！！：" + level);
        JsonObject jsonObject = new JsonObject();
        String deviceID = sp.deviceID().get();
        // Looks up the parameters for the requested level. Levels are stored as strings and parsed
        // here, and when two rows share a level the last one wins.
        RealmResults<AntiSnoreParameterSec> antiSnoreParameterSecs = realm.where(AntiSnoreParameterSec.class).findAll();
        for (int i = 0; i < antiSnoreParameterSecs.size(); i++) {
            if (Integer.parseInt(antiSnoreParameterSecs.get(i).getLevel()) == level) {
                intensity = antiSnoreParameterSecs.get(i).getAntiSnoreIntensity();
                snorePackage = antiSnoreParameterSecs.get(i).getAntiSnorePackage();
                period = antiSnoreParameterSecs.get(i).getPeriod();
                movement = antiSnoreParameterSecs.get(i).getAntiSnoreMovement();
            }
        }
        jsonObject.addProperty("device_id", deviceID);
        jsonObject.addProperty("update_date", TimeUtilSec.dateToString(new Date()));
        jsonObject.addProperty("anti_snore_level", level);
        // Level 0 sends zero for all four parameters. Any other level sends the values looked up
        // above; for example, level 2 sends the fields of the row whose level is "2".
        if (level != 0) {
            jsonObject.addProperty("anti_snore_intensity", intensity);
            jsonObject.addProperty("anti_snore_movement", movement);
            jsonObject.addProperty("anti_snore_package", snorePackage);
            jsonObject.addProperty("anti_snore_period", period);
        } else {
            jsonObject.addProperty("anti_snore_intensity", 0);
            jsonObject.addProperty("anti_snore_movement", 0);
            jsonObject.addProperty("anti_snore_package", 0);
            jsonObject.addProperty("anti_snore_period", 0);
        }

        // This dialog stays open through the device write and closes only through the paths
        // described in disposeEvent.
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));

        // Success posts 1005 with the level as its message, and disposeEvent then pushes that
        // level to the bed.
        HttpUtil.getInstants().setAntiSnoreInformation(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1005, HttpResultSec.FAILURE, null));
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
                try {
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    // The exception path also posts a 1005 failure, so disposeEvent closes the
                    // dialog.
                    EventBus.getDefault().post(new HttpEventMessageSec(1005, HttpResultSec.FAILURE, null));
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }
                MyLogUtils.i("更新设备信息成功2：" + result);
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1005, HttpResultSec.SUCCESS, level));
                } else {
                    // A reply that fails verification ends as a 1005 failure, which closes the
                    // dialog and shows "Fail".
                    EventBus.getDefault().post(new HttpEventMessageSec(1005, HttpResultSec.FAILURE, null));
                }
            }
        });
    }

    /**
     * 接收EventBus
     *
     * @param event 消息
     */
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 1005) {
            if (event.getResult() == HttpResultSec.SUCCESS) {
                // The loading dialog opened by changeAntiSnoreLevel stays up here. It is dismissed
                // when the device's acknowledgement produces event 1006, by the mismatch branch
                // of the notify callback, when notify fails, or when no device is connected.
                finalLevel = (int) event.getMessage();
                // The view and the stored level are updated before the device confirms. A
                // mismatching device reply later corrects only the view.
                iMyBedFragmentViewSec.setAntiSnore(finalLevel);
                sp.antiSnoreLevel().put(String.valueOf(finalLevel));

                // Repeats the lookup for finalLevel, so the packet uses that level's parameters
                // even if another lookup changed the fields in between.
                RealmResults<AntiSnoreParameterSec> antiSnoreParameterSecs = realm.where(AntiSnoreParameterSec.class).findAll();
                for (int i = 0; i < antiSnoreParameterSecs.size(); i++) {
                    if (Integer.valueOf(antiSnoreParameterSecs.get(i).getLevel()) == finalLevel) {
                        intensity = antiSnoreParameterSecs.get(i).getAntiSnoreIntensity();
                        snorePackage = antiSnoreParameterSecs.get(i).getAntiSnorePackage();
                        period = antiSnoreParameterSecs.get(i).getPeriod();
                        movement = antiSnoreParameterSecs.get(i).getAntiSnoreMovement();
                    }
                }

                // Only the first connected device receives the packet. Each getAllConnectedDevice
                // call refreshes the list field.
                if (getAllConnectedDevice().size() > 0) {
                    MyLogUtils.i("进入打鼾干预设置");
                    notifyDevice(getAllConnectedDevice().get(0), DataUtilSec.buildAntiSnoreData(finalLevel, intensity, snorePackage, period, movement));
                } else {
                    DialogManager.getInstance().dismissLoading();
                }
            } else {
                DialogManager.getInstance().dismissLoading();
                iMyBedFragmentViewSec.showToast("Fail");
            }
        }

        // Event 1006 is posted by the notify callback when the device echoes finalLevel.
        if (event.getCode() == 1006) {
            if (event.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().dismissLoading();
                DialogManager.getInstance().showSuccessToast(context, context.getString(R.string.Success));
            }
        }

        if (event.getCode() == 1002) {
            if (event.getResult() == HttpResultSec.SUCCESS) {
                //保存解绑的状态
                sp.deviceMcuFlashValue().put(0);
                sp.controlBoxName().put("");
                sp.controlBoxVersion().put(0);

                // Devices are disconnected before the BLE helper is torn down.
                BlueToothUtilSec.disconnectAllDevice();
                BlueToothUtilSec.destroy();
                //绑定状态
                sp.bedMode().put("-1");
                //deviceid
                sp.deviceID().put("0");
                //mac地址
                sp.MAC().put("0");
                //自动连接状态
                sp.autoConnect().put("0");
                // Clearing isSync also stops notifyDevice from posting event 10033 during transfer
                // progress.
                Constants.isSync = false;
                iMyBedFragmentViewSec.setBedID("");

                //床的外观尺寸
                iMyBedFragmentViewSec.setBedSize("");

                iMyBedFragmentViewSec.setAntiSnore(0);

                iMyBedFragmentViewSec.setBedSide("");

                iMyBedFragmentViewSec.hideNewVersion();

                iMyBedFragmentViewSec.hideTextNewVersion();

                DialogManager.getInstance().dismissLoading();

                Constants.doNotShpwDisConnect = true;

                // Handler() binds to the current thread's looper, so this branch must run on a
                // looper thread. The disconnect toast appears 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialogManager.getInstance().createToastView(context).showToastView(context.getResources()
                                .getString(R.string.BedDisconnected), "feedback");
                    }
                }, 300);

                iMyBedFragmentViewSec.hideDoubleView();
                iMyBedFragmentViewSec.hideUnbind();

            } else {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.setToastView(context, context.getResources().getString(R.string.failure), "error", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        }

        if (event.getCode() == 1301) {
            DialogManager.getInstance().dismissLoading();
            // The event's message is the text of the toast.
            iMyBedFragmentViewSec.showToast((String) event.getMessage());
        } else if (event.getCode() == 18) {    //删除共享
            if (event.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().dismissLoading();
                // Event 18 on success clears the authorized account both in the view and in
                // preferences.
                iMyBedFragmentViewSec.setAuthorizedAccount("");
                sp.authEmail().put("");
            } else {
                DialogManager.getInstance().dismissLoading();
                iMyBedFragmentViewSec.showFailure();
            }
        } else if (event.getCode() == 16) {
            // A message of -1 reports a failure and puts back the level saved in the init-time
            // BedInfoSec record.
            if ((int) event.getMessage() == -1) {
                iMyBedFragmentViewSec.showToast(context.getResources().getString(R.string.failure));
                iMyBedFragmentViewSec.setAntiSnore(bedInfoSec.getAntiSnoreLevel());
            }
        } else if (event.getCode() == 65) {
            // Event 65 always closes the dialog; only success adds the success toast.
            if (event.getResult() == HttpResultSec.FAILURE) {
                DialogManager.getInstance().dismissLoading();
            } else {
                DialogManager.getInstance().dismissLoading();
                DialogManager.getInstance().showSuccessToast(context, context.getString(R.string.Success));
            }
        }
        else if (event.getCode() == 13) {
            try {
                String message = (String) event.getMessage();
                // The message is a JSON string. Type 5 carries the device's anti-snore parameters
                // under timeWindow, debounce, strengthLimit and tossLimit.
                JsonObject receive = new Gson().fromJson(message, JsonObject.class);
                if (receive.has("type")) {
                    if (receive.get("type").getAsInt() == 5) {
                        // Realm does not allow nested transactions, so any open transaction is
                        // committed before a new one begins.
                        if (realm != null && realm.isInTransaction()) {
                            realm.commitTransaction();
                        }
                        //使用事务写入
                        realm.beginTransaction();
                        // This local shadows the field, and only this record is updated and
                        // written below.
                        BedInfoSec bedInfoSec = realm.where(BedInfoSec.class).findFirst();
                        RealmResults<AntiSnoreParameterSec> antiSnoreParameterSecs = realm.where(AntiSnoreParameterSec.class).findAll();
                        //建立循环,判断是否为帮在配置项里的数据
                        for (AntiSnoreParameterSec antiSnoreParameterSec : antiSnoreParameterSecs) {

                            // These locals shadow the presenter fields, so values waiting for a
                            // device write are left untouched.
                            int period = receive.get("timeWindow").getAsInt();
                            int snorePackage = receive.get("debounce").getAsInt();
                            int intensity = receive.get("strengthLimit").getAsInt();
                            int movement = receive.get("tossLimit").getAsInt();

                            //  判断获取的列表是否为本地配置的状态
                            if (antiSnoreParameterSec.getPeriod() == period && antiSnoreParameterSec.getAntiSnoreIntensity() == intensity
                                    && antiSnoreParameterSec.getAntiSnoreMovement() == movement && antiSnoreParameterSec.getAntiSnorePackage() == snorePackage) {
                                // When all four parameters match a row, that row's level string
                                // "1", "2" or "3" sets the stored level. Other level strings
                                // change nothing.
                                switch (antiSnoreParameterSec.getLevel()) {
                                    case "1":
                                        bedInfoSec.setAntiSnoreLevel(1);
                                        break;
                                    case "2":
                                        bedInfoSec.setAntiSnoreLevel(2);
                                        break;
                                    case "3":
                                        bedInfoSec.setAntiSnoreLevel(3);
                                        break;
                                }
                            } else {
                                // All four parameters at zero set level 0. For example, timeWindow
                                // 0, debounce 0, strengthLimit 0 and tossLimit 0 store 0, while a
                                // non-zero set that matches no row keeps the old level.
                                if (period == 0 && movement == 0 && snorePackage == 0 && intensity == 0) {
                                    bedInfoSec.setAntiSnoreLevel(0);
                                }
                            }
                        }


                        //将数据写入
                        realm.copyToRealmOrUpdate(bedInfoSec);
                        // Commits the level change made inside this transaction.
                        realm.commitTransaction();
                    }
                }
            } catch (JsonSyntaxException e) {
            }
        }
    }


    /**
     * 打开通知后向设备写入数据
     *
     * @param bleDevice 当前蓝牙设备
     * @param removeUpgradeData 要写入的数据
     */
    private void notifyDevice(final BleDevice bleDevice, byte[] removeUpgradeData) {
        // Enables notifications on the ...0003 characteristic of the ...0001 service. Replies
        // arrive there, while writes go to ...0002.
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        // The packet is written only after notifications are on, so the device's
                        // reply can be received.
                        writeDataToDevice(bleDevice, removeUpgradeData);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败");
                        // If notify cannot start no packet is sent, so the dialog from
                        // changeAntiSnoreLevel is closed here.
                        DialogManager.getInstance().dismissLoading();
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        MyLogUtils.i(Byte.toString(data[0]));
                        // Byte.toString prints signed values, so byte 0x84 appears as "-124". Here
                        // data[2] is checked against finalLevel; for example, finalLevel 2 and
                        // data[2] 2 post event 1006.
                        if (Byte.toString(data[0]).equals("-124")) {
                            if (Byte.toString(data[2]).equals(String.valueOf(finalLevel))) {
                                EventBus.getDefault().post(new HttpEventMessageSec(1006, HttpResultSec.SUCCESS, null));
                            } else {
                                DialogManager.getInstance().dismissLoading();
                                DialogManager.getInstance().showFailureToast(context, context.getString(R.string.failure));
                                // On a mismatch the view shows the level the device actually
                                // reports.
                                iMyBedFragmentViewSec.setAntiSnore(Integer.valueOf(Byte.toString(data[2])));
                            }
                        } else if (Byte.toString(data[0]).equals("-120")) {//写时间
                            // The device asks for the time, and the reply is a fresh time packet.
                            writeDataToDevice(bleDevice, DataUtilSec.buildTimeData());
                        } else if (Byte.toString(data[0]).equals("-119")) {

                            // Bytes 3 and 2 become the high and low halves of the sequence number.
                            // For example, data[3] 0x01 and data[2] 0x2C give "012C".
                            String hStr = toHexString1(data[3]);
                            String lStr = toHexString1(data[2]);
                            float j = Float.valueOf(String.valueOf(CommunicationUtilSec.HexStringToInt(hStr + lStr)));
                            MyLogUtils.i("包数序列号：" + String.valueOf(j));
                            // Scales the sequence to 0 to 90 with float division. For example, 300
                            // of a packageNum of 600 gives 45.
                            j = j / Constants.packageNum * 90;
                            EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, j));
                            // Progress above 86 while isSync is set posts event 10033.
                            if (j > 86 && Constants.isSync) {
                                EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS, null));
                            }

                            String str = "";
                            for (int i = 0; i < data.length; i++) {
                                str += toHexString1(data[i]);
                            }
                            // The whole packet, as concatenated two-digit hex, is appended to
                            // Constants.datalist.
                            Constants.datalist.add(str);
                        }
                        MyLogUtils.i("成功接收设备返回数据3");
                        MyLogUtils.i_read(data);

                    }
                });
    }

    //打开通知并同步时间
    public void notifyDevice1(final BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        // The time packet is kept in syncTimeData, then written as soon as
                        // notifications are on.
                        syncTimeData = DataUtilSec.buildTimeData();
                        writeDataToDevice(bleDevice, syncTimeData);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        // Only logs; this path opens no dialog, so there is nothing to close.
                        MyLogUtils.e("通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        MyLogUtils.i(Byte.toString(data[0]));
                        /**
                         * 获取板子版本号的判断
                         */
                        if (Byte.toString(data[0]).equals("-117") && data.length < 25) {
                            MyLogUtils.i_read(data);
                            //添加更新包
                            //蓝牙
                            //蓝牙是否为 NULL
                            if (!("" + data[3]).equals("0")) {
                                sp.btVersion().put(DataUtilSec.buildVersion(data, 1));
                                if (!CommonsUtilSec.containsStr(sp.btVersion().get())
                                        && !CommonsUtilSec.containsStr(sp.configBTVersion().get())) {
                                    // For example, a BT version "1.2" below a configured "1.5"
                                    // adds "3", and sets OTATypes to "3" if it was still "-1". The
                                    // comparison runs only when containsStr is false for both
                                    // strings.
                                    if (Float.parseFloat(sp.btVersion().get()) < Float.parseFloat(sp.configBTVersion().get())) {
                                        // The keys are "3" for BT, "1" for DSP and "2" for MCU.
                                        // mSet1 keeps entries across reports and drops a key only
                                        // when that component is no longer below the configured
                                        // version.
                                        mSet1.add("3");
                                        if (sp.OTATypes().get().equals("-1")) {
                                            sp.OTATypes().put("3");
                                        }
                                    } else {
                                        mSet1.remove("3");
                                    }
                                }
                            } else {
                                // A zero flag byte still stores the built version but leaves mSet1
                                // unchanged.
                                sp.btVersion().put(DataUtilSec.buildVersion(data, 1));
                            }


                            //DSP
                            //DSP是否为 NULL
                            if (!("" + data[7]).equals("0")) {
                                sp.dspVersion().put(DataUtilSec.buildVersion(data, 3));
                                if (!CommonsUtilSec.containsStr(sp.dspVersion().get())
                                        && !CommonsUtilSec.containsStr(sp.configDSPVersion().get())) {
                                    if (Float.parseFloat(sp.dspVersion().get()) < Float.parseFloat(sp.configDSPVersion().get())) {
                                        mSet1.add("1");
                                        if (sp.OTATypes().get().equals("-1")) {
                                            sp.OTATypes().put("1");
                                        }
                                    } else {
                                        mSet1.remove("1");
                                    }
                                }
                            } else {
                                sp.dspVersion().put(DataUtilSec.buildVersion(data, 3));
                            }


                            //MCU
                            //MCU是否为 NULL
                            if (!("" + data[9]).equals("0")) {
                                sp.mcuVersion().put(DataUtilSec.buildVersion(data, 2));
                                if (!CommonsUtilSec.containsStr(sp.mcuVersion().get()) && !CommonsUtilSec.containsStr(sp.configMCUVersion().get())) {
                                    if (Float.parseFloat(sp.mcuVersion().get()) < Float.parseFloat(sp.configMCUVersion().get())) {
                                        mSet1.add("2");
                                        if (sp.OTATypes().get().equals("-1")) {
                                            sp.OTATypes().put("2");
                                        }
                                    } else {
                                        mSet1.remove("2");
                                    }
                                }
                            } else {
                                sp.mcuVersion().put(DataUtilSec.buildVersion(data, 2));
                            }

                            //有需要升级的固件时显示新版本提示
                            Constants.mSet1 = mSet1;
                            // A non-empty set shows the new-version badge with the UI version. An
                            // empty set shows the configured hardware version instead.
                            if (Constants.mSet1.size() > 0) {
                                iMyBedFragmentViewSec.setHardwareVersion(sp.aboutUIVersion().get());
                                iMyBedFragmentViewSec.showNewVersion();
                            } else {
                                String substring = sp.newConfigHardwareVersion().get();
                                iMyBedFragmentViewSec.setHardwareVersion(substring);
                                iMyBedFragmentViewSec.hideNewVersion();
                            }
                        }

                        //-115指令 即 0x8D
                        if (Byte.toString(data[0]).equals("-115") && data.length == 22) {
                            StringBuffer csc = new StringBuffer();
                            StringBuffer style = new StringBuffer();

                            for (int i = 8; i >= 8 - 3; i--) {
                                String hex = toHexString1(data[i]);
                                csc.append(hex);
                            }

                            for (int i = 12; i >= 12 - 3; i--) {
                                String hex = toHexString1(data[i]);
                                csc.append(hex);
                            }

                            for (int i = 16; i >= 16 - 3; i--) {
                                String hex = toHexString1(data[i]);
                                style.append(hex);
                            }

                            for (int i = 20; i >= 20 - 3; i--) {
                                String hex = toHexString1(data[i]);
                                style.append(hex);
                            }

                            // Stores bytes 4 and 3 as two-digit hex. For example, 0x0A and 0x05
                            // give "King:(0a)  Queen:(05)".
                            String magnification = "King:(" + toHexString1(data[4]) + ")  "
                                    + "Queen:(" + toHexString1(data[3]) + ")";
                            sp.magnification().put(magnification);
                        }

                        //公布挡位指令和参数
                        if (Byte.toString(data[0]).equals("-124") && data.length == 18) {
                            // Level byte "01" reads bytes 6 and 9, "02" reads bytes 7 and 10, and
                            // "03" reads bytes 8 and 11. Any other value stores OFF with both
                            // values at zero.
                            String sinceLevel = toHexString1(data[2]);
                            String level = "OFF";
                            int timeWindow = 0, intensityLimit = 0;
                            switch (sinceLevel) {
                                case "01":// HIGH
                                    level = "HIGH";
                                    timeWindow = CommunicationUtilSec.HexStringToInt(toHexString1(data[6]));
                                    intensityLimit = CommunicationUtilSec.HexStringToInt(toHexString1(data[9]));
                                    break;
                                case "02":// MID
                                    level = "MID";
                                    timeWindow = CommunicationUtilSec.HexStringToInt(toHexString1(data[7]));
                                    intensityLimit = CommunicationUtilSec.HexStringToInt(toHexString1(data[10]));
                                    break;
                                case "03":// LOW
                                    level = "LOW";
                                    timeWindow = CommunicationUtilSec.HexStringToInt(toHexString1(data[8]));
                                    intensityLimit = CommunicationUtilSec.HexStringToInt(toHexString1(data[11]));
                                    break;
                            }
                            SpUtil.getInstance().putString("sp_level", level);
                            // Stores "debounce-timeWindow-intensityLimit-level", where the first
                            // and last parts come from bytes 15 and 2 through HexStringToInt.
                            String debounceLimit = CommunicationUtilSec.HexStringToInt(toHexString1(data[15])) + "-" + timeWindow
                                    + "-" + intensityLimit + "-" + CommunicationUtilSec.HexStringToInt(toHexString1(data[2]));
                            SpUtil.getInstance().putString("sp_trigger", debounceLimit);
                        }

                        if (Byte.toString(data[0]).equals("-120")) {//写时间
                            // Answers a time request on this channel too, as notifyDevice does.
                            writeDataToDevice(bleDevice, DataUtilSec.buildTimeData());
                        }

                        MyLogUtils.i("成功接收设备返回数据18");
                        MyLogUtils.i_read(data);
                    }
                });
    }

    // 将单个字节数据转换为字符串
    public static String toHexString1(byte b) {
        String result = "";
        // Masking with 0xFF maps negative bytes to 0 to 255. For example, (byte) -124 becomes
        // "84", and 5 is padded to "05".
        String hex = Integer.toHexString(b & 0xFF);
        // 判断是否只有一位
        if (hex.length() == 1) {
            result = "0" + hex;
        } else {
            result = hex;
        }
        return result;
    }

    /**
     * 写数据入口方法
     *
     * @param bleDevice 设备
     * @param vou       字节
     */
    public void writeDataToDevice(BleDevice bleDevice, byte[] vou) {
        // Writes to the ...0002 characteristic. Both outcomes are only logged, so callers are
        // never told whether the write failed.
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                vou,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        MyLogUtils.i("写数据成功");
                        MyLogUtils.i_write(justWrite);
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        MyLogUtils.e("写入失败");
                    }
                });
    }

    /**
     * 获取所有连接中的设备
     *
     * @return list
     */
    private List<BleDevice> getAllConnectedDevice() {
        // Replaces the list field with the library's current connected devices on every call. An
        // empty result makes disposeEvent close the dialog without writing.
        list = BleManager.getInstance().getAllConnectedDevice();
        return list;
    }
}
