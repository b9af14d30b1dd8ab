/*
 * Drives the home screen's sleep data: it reads a cached day from Realm, fetches a day's summary
 * and daily report over HTTP, and pulls a day's raw records from a connected BLE device and
 * uploads them. A device sync starts in notifyDevice, which subscribes to the notify
 * characteristic and then writes a request. Incoming frames are split by their first byte: a
 * header sets the expected packet count, data packets append hex text to Constants.datalist and
 * move progress toward 90, and an end frame is answered before getEndPageAndToPostSleepData
 * uploads. The upload removes the synced date from BedInfoSec's pending-date string and reports
 * progress through EventBus codes, some of which disposeEvent also handles. State is shared
 * through Constants, the view interface and these events, so init must run first to set the view
 * and Activity.
 */
package com.belririo.ergosportive.second.present;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IHomeViewSec;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataParams;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.SyncData;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DateUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/*
类描述：绑定Home页面，所有的数据交给这里处理
 */
public class HomePresenterSec {

    /**
     * View callbacks and the Activity set by init; every later method uses them without a null
     * check, except checkIfSendDataToDeivceWithOneDay.
     */
    private IHomeViewSec iHomeViewSec;
    private Activity context;
    private Realm realm;
    private String selectDateStr;
    /**
     * Total number of data packets announced by the device's header frame; each data frame's index
     * is divided by it to get progress, and the all-zero header sets it to 0.
     */
    private float packetNum;
    private JsonArray tracks = null;
    private ArrayList<SleepDataSec> arrayList = new ArrayList<>();
    /**
     * Replaced on each call to getAllConnectedDevice, so it holds whatever BleManager reported
     * last.
     */
    private List<BleDevice> list = new ArrayList<>(); //BLE设配列表缓冲池
    // 请求该天的睡眠数据的标记
    private boolean flag = false;
    // 是否有完整的数据传送
    private boolean isResent = true;
    private TimeZone timeZone;
    SPUtil_ sp;

    //上传后台用的时间格式
    private String uploadDateStr;

    //添加定时器距离
    private MyTimeTaskUtilSec task;
    /**
     * Ticks counted by the handler since setTimer last reset it; it drives the 90–99 progress band
     * and reaching BT_UPDATE_TIME ends the timer.
     */
    private int timerCount = 0;

    /**
     * Message codes sent from the timer task to mHandler: TIMER advances the progress band and
     * FINISHED stops the timer and reports 100.
     */
    private static final int TIMER = 999;
    private static final int FINISHED = 1000;

    // 定时器走完的次数
    private int BT_UPDATE_TIME = 10;

    /**
     * Handler bound to the looper of the thread that builds the presenter, so ticks raised on the
     * timer's background thread become view updates on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER:
                    try {
                        // 进度在 90 到 99 之间
                        timerCount++;
                        // Maps ticks 1..10 onto 90..99: for timerCount 1 the value is 1/10*10+89 =
                        // 90, and for timerCount 10 it is 10/10*10+89 = 99.
                        float percent = Float.valueOf(String.valueOf(timerCount)) / Float.valueOf(String.valueOf(BT_UPDATE_TIME)) * 10 + 89;
                        MyLogUtils.i("定时器当前进度为：" + percent);
                        iHomeViewSec.setPercentText(percent);
                        EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, percent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Only acts if a timer is still running, so a FINISHED that arrives after another
                // path has already stopped and cleared the task posts no second 100.
                case FINISHED: {
                    if (task != null) {
                        task.stop();
                        task = null;
                        timerCount = 0;
                        EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, 100f));
                    }
                }
            }
        }
    };

    //初始化上下文
    public void init(IHomeViewSec iHomeViewSec, Activity context) {
        this.iHomeViewSec = iHomeViewSec;
        this.context = context;
        // Takes the default Realm for later queries and clears the shared packet list, so hex text
        // left over from an earlier screen is not uploaded with the next sync.
        realm = Realm.getDefaultInstance();
        Constants.datalist.clear();
    }

    //释放资源
    public void onDestroy() {
        // Opens a fresh default-instance reference, closes that one and then drops the field.
        if (realm != null) {
            realm = Realm.getDefaultInstance();
            realm.close();
            realm = null;
        }
    }

    //读取本地数据库的睡眠数据
    public boolean getRealmSleepData(String selectDateStr) {
        // Stores the date so later device frames and uploads can compare against it or fall back
        // to it.
        this.selectDateStr = selectDateStr;
        //查询本地数据库的数据
        realm = Realm.getDefaultInstance();
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();

        // Rows are keyed by account and day, for example "email_yyyy-MM-dd", the same key
        // requestSleepData writes.
        SleepDataSec sleepData = realm.where(SleepDataSec.class).equalTo("user_account_time", userInfo.getEmail() + "_" + selectDateStr).findFirst();

        //如果查询到数据库有数据
        if (sleepData != null) {
            // The list is reused and sent as event 21, which disposeEvent hands to the view's
            // initData to redraw the chart.
            arrayList.clear();
            arrayList.add(sleepData);
            //有数据不请求，发通知
            EventBus.getDefault().post(new HttpEventMessageSec(21, arrayList));
            return true;
        } else {
            return false;
        }
    }

    //判断这一天的数据是否在设备上面，如果在设备上面，就向设备要数据
    public void checkIfSendDataToDeivce(String selectDateStr) {

        // Raises the shared sync flag before any check, so it is set even when nothing is sent.
        Constants.isSync = true;
        this.selectDateStr = selectDateStr;
        //获取数据库里面的睡眠状况的设备信息
        realm = Realm.getDefaultInstance();
        bedInfoSec = realm.where(BedInfoSec.class).findFirst();

        // The device is asked only when BedInfoSec lists this date among its pending (not yet
        // synced) dates and at least one BLE device is connected.
        if (bedInfoSec != null && bedInfoSec.getNot_exist_dateStr() != null) {
            //如果该天数据还没有同步
            if (bedInfoSec.getNot_exist_dateStr().contains(selectDateStr)) {
                //判断设备是不是有连上设备
                if (getAllConnectedDevice().size() > 0) {
                    // Empties the shared packet list before the request, so the data frames that
                    // follow build a fresh list for this day.
                    Constants.datalist.clear();
                    //请求下位机和设备连接通知Start
                    byte[] GetSleepDataFromDevice = DataUtilSec.buildGetSleepDataFromDevice(selectDateStr);
                    // Always uses the first connected device; notifyDevice subscribes first and
                    // writes the command only after the subscription succeeds.
                    notifyDevice(getAllConnectedDevice().get(0), GetSleepDataFromDevice);
                }
            }
        }
    }

    //我要自动同步
    public void SendGetSleepDataCommandToDeivce(String selectDateStr) {

        // Same request as checkIfSendDataToDeivce but without the pending-date check, so the
        // device is asked for this day whenever a device is connected.
        Constants.isSync = true;
        this.selectDateStr = selectDateStr;
        //获取数据库里面的睡眠状况的设备信息
        realm = Realm.getDefaultInstance();
        bedInfoSec = realm.where(BedInfoSec.class).findFirst();

        if (getAllConnectedDevice().size() > 0) {
            MyLogUtils.i("  我要自动同步2 -- --请求设备 --SendGetSleepDataCommandToDeivce ");
            byte[] GetSleepDataFromDevice = DataUtilSec.buildGetSleepDataFromDevice(selectDateStr);
            //请求下位机和设备连接通知Start
            notifyDevice(getAllConnectedDevice().get(0), GetSleepDataFromDevice);
        }

    }

    //请求一天的睡眠数据
    public void checkIfSendDataToDeivceWithOneDay(String selectDateStr) {
        // Returns quietly when init has not run yet or no BedInfoSec row exists.
        if (iHomeViewSec == null) {
            return;
        }
        this.selectDateStr = selectDateStr;
        //获取数据库里面的睡眠状况的设备信息
        realm = Realm.getDefaultInstance();
        bedInfoSec = realm.where(BedInfoSec.class).findFirst();

        if (bedInfoSec == null) {
            return;
        }
        if (bedInfoSec.getNot_exist_dateStr() != null) {
            // A pending date with no device connected clears the chart first (an empty list on
            // event 21), so old data is not shown while the server is asked.
            if (bedInfoSec.getNot_exist_dateStr().contains(selectDateStr)) { //如果没有同步该天数据
                if (getAllConnectedDevice().size() > 0) {
                    MyLogUtils.i("我要自动同步3");
                } else {
                    //没有连接设备，先清空图表数据
                    arrayList.clear();
                    EventBus.getDefault().post(new HttpEventMessageSec(21, arrayList));
                }
                // Every branch from here on resets flag and requests the day from the server; the
                // branches differ only in the chart clearing above.
                flag = false;
                requestSleepData(selectDateStr);
            } else { //已经同步了该天数据
                // Compares against today's date in the device's default zone, formatted
                // "yyyy-MM-dd" to match selectDateStr.
                if (DateTime.now().toString("yyyy-MM-dd").equals(selectDateStr)) { //今天
                    flag = false;
                    requestSleepData(selectDateStr);
                } else {
                    //说明不是今天，就要请求历史数据
                    flag = false;
                    requestSleepData(selectDateStr);
                }
            }
        } else {
            flag = false;
            requestSleepData(selectDateStr);
        }
    }

    /**
     * Loads one day from the server. A code-1000 reply stores a key-only Realm row for the day,
     * posts the raw data on event 201, then asks for the daily report and posts 204 when it has a
     * sleep length. A 401 or a token-failure body posts 17, and a network failure posts 29.
     */
    public void requestSleepData(final String dateStr) {

        selectDateStr = dateStr;
        //查询userInfo这个表中的sub
        realm = Realm.getDefaultInstance();
        final UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        // Needs sp to have been set outside this file; the account id is what both the summary and
        // the daily report requests are sent with.
        final String sub = sp.sub().get();

        // Loading is shown on the calling thread; both callbacks dismiss it.
        iHomeViewSec.showLoading(context.getString(R.string.Loading));

        // 这里请求后台的睡眠分期数据和详情页面数据同时
        HttpUtil.getInstants().homeSec(sub, dateStr, 1, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iHomeViewSec.dismiss();
                MyLogUtils.i("取消同步数据提示框3" + e.getMessage());
                iHomeViewSec.dissSynchronizeView();
                EventBus.getDefault().post(new HttpEventMessageSec(29, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Waits 200 ms on the OkHttp callback thread before dismissing the loading
                    // view.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                iHomeViewSec.dismiss();

                // A non-200 reply is closed at once and only its status code is used; the 200
                // branch is the only one that reads the body.
                if (response.code() != 200) {
                    response.close();
                }
                if (401 == response.code()) {//Token出错
                    //回到登录界面
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                } else {
                    //请求成功
                    if (response.code() == 200) {
                        String jsonData = new String(response.body().bytes());
                        if (HttpUtil.isTokenFail(jsonData)) {
                            //回到登录界面
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }

                        JsonObject jsonObject = new Gson().fromJson(jsonData, JsonObject.class);

                        // Only a JSON reply whose "code" is 1000 counts as success; any other code
                        // ends here with no event.
                        if (jsonObject.has("code") && 1000 == jsonObject.get("code").getAsInt()) {
                            final JsonObject data = jsonObject.getAsJsonObject("data");
                            //如果请求成功，就显示详情页面内容

                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyLogUtils.i("=============1111");
                                    // Runs on the UI thread with its own Realm. Any open
                                    // transaction is committed first, because Realm throws if
                                    // beginTransaction is called while a transaction is already
                                    // open on that thread.
                                    Realm realm = Realm.getDefaultInstance();
                                    if (realm.isInTransaction()) {
                                        realm.commitTransaction();
                                    }
                                    realm.beginTransaction();
                                    UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();

                                    if (userInfo != null) {
                                        //把数据缓存到Realm数据库去，现在改为Key值，只保存新的
                                        //原来是查询条件   yyyy-MM-dd ； 现在更新为账户名_yyyy-MM-dd
                                        String accountTime = userInfo.getEmail() + "_" + dateStr;
                                        // Only the key is set, so copyToRealmOrUpdate upserts by
                                        // account and day; the commit in the else branch closes
                                        // the transaction even when no user row exists.
                                        SleepDataSec sleepData = new SleepDataSec();
                                        sleepData.setUser_account_time(accountTime);
                                        //当前数据标识符为key

                                        realm.copyToRealmOrUpdate(sleepData);
                                        realm.commitTransaction();
                                    }else {
                                        realm.commitTransaction();
                                    }
                                    realm.close();
                                }
                            });

                            // Posted right after scheduling the Realm write, without waiting for
                            // it, carrying the "data" object of the reply.
                            EventBus.getDefault().post(new HttpEventMessageSec(201, data));

                            //请求日报数据
                            HttpUtil.getInstants().daySec(sub, dateStr, 1, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String jsonData = new String(response.body().bytes());
                                    JsonObject jsonObject = new Gson().fromJson(jsonData, JsonObject.class);
                                    MyLogUtils.i("首页接口调用了日报数据........" + jsonObject);
                                    final JsonObject data = jsonObject.getAsJsonObject("data");
                                    // The report is kept globally only when "sleepLen" is present
                                    // and not JSON null; otherwise nothing is stored or posted.
                                    // Failures of this request are ignored.
                                    if (data != null && data.has("sleepLen") && !data.get("sleepLen").isJsonNull()) {
                                        Constants.sleepData = data;
                                        Constants.sleepDataSelectDate = dateStr;
                                        Constants.canWriteCount = 1;
                                        EventBus.getDefault().post(new HttpEventMessageSec(204, null));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    //本地上锁存储数据
    public void saveSleepData(JsonObject data, String dateStr) {
        // Uses the default Realm and leaves it open; the transaction is committed before
        // returning.
        realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        final UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();

        JsonObject dataJO = data.getAsJsonObject("data");
        // Maps the whole object passed in, not its "data" child, onto SleepDataSec, then replaces
        // the key so it follows the account_date scheme.
        SleepDataSec sleepData = new Gson().fromJson(data, SleepDataSec.class);

        sleepData.setUser_account_time(userInfo.getEmail() + "_" + dateStr);

        // Persist your data in a transaction
        realm.copyToRealmOrUpdate(sleepData);
        realm.commitTransaction();
    }

    //获取没有该天数据的记录，上锁存储
    public void saveNoExistDate(String dateStr) {
        // Uses a local Realm that is closed at the end, leaving the presenter's shared realm field
        // untouched.
        final Realm realm1 = Realm.getDefaultInstance();
        final BedInfoSec bedInfo_temp = realm1.where(BedInfoSec.class).findFirst();
        realm1.beginTransaction();
        if (bedInfo_temp != null) {
            // Overwrites the whole pending-date string with this one date; no other pending dates
            // are kept.
            bedInfo_temp.setNot_exist_dateStr(dateStr);
        }
        realm1.commitTransaction();
        realm1.close();
    }

    //实时跳转
    public void forwardRealtimeActivity() {
        MyLogUtils.i("sp.bedMode().get() ：" + sp.bedMode().get());
        // bedMode "0" and any value other than "0" or "1" open the single-bed view with "0"; "1"
        // chooses between a single side and the double view.
        if (sp.bedMode().get().equals("0")) {
            iHomeViewSec.forwardSingleBedRealtime("0");
        } else if (sp.bedMode().get().equals("1")) {
            //双人床

            int isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
            MyLogUtils.i("isAuthorized ：" + isAuthorized);
            MyLogUtils.i("sp.bedSide().get() ：" + sp.bedSide().get());
            // IS_AUTHORIZED of 1 or 2 opens just one side, using bedSide "0" to pick "1" and any
            // other side to pick "2". Any other value, including the -1 default, opens the double
            // view for the stored device id.
            if (isAuthorized == 1 || isAuthorized == 2) {
                //只有一半的用户被授权
                if (sp.bedSide().get().equals("0")) {
                    iHomeViewSec.forwardSingleBedRealtime("1");
                } else {
                    iHomeViewSec.forwardSingleBedRealtime("2");
                }
            } else {
                // 接受双重授权
                iHomeViewSec.forwardDoubleBedRealtime(sp.deviceID().get());
            }

        } else {
            iHomeViewSec.forwardSingleBedRealtime("0");
        }
    }

    //处理EventBus自定义事件
    public void disposeEvent(HttpEventMessageSec eventMessage) {
        // Each code is checked separately, so one event runs at most the branch for its own code.
        if (eventMessage.getCode() == 21) {
            //更新图表数据
            iHomeViewSec.initData((ArrayList<SleepDataSec>) eventMessage.getMessage());
        }
        if (eventMessage.getCode() == 1213) {
            // Reloads today's data unless Constants.DATE holds a date that is not empty, and only
            // when an account id is stored.
            String dateStr = DateTime.now().toString("yyyy-MM-dd");
            if (Constants.DATE != null && !Constants.DATE.equals("")) {
                dateStr = Constants.DATE;
            }

            if (sp.sub().get() != null && !sp.sub().get().equals("")) {
                MyLogUtils.i("收到了通知");
                requestSleepData(dateStr);
            }
        }

        // Passes null as the command, so notifyDevice re-subscribes to notifications and then
        // writes no bytes.
        if (eventMessage.getCode() == 10033) {
            if (getAllConnectedDevice().size() > 0) {
                //发送同步命令
                notifyDevice(getAllConnectedDevice().get(0), null);
            }
        }
        // An end-of-sync hand-off from elsewhere: when its date matches the selected date or the
        // current sync date, this does what the -121 frame does in notifyDevice.
        if (eventMessage.getCode() == 10034) {
            MyLogUtils.e("这里就是卡在90%的解决办法");
            if (getAllConnectedDevice().size() > 0) {
                final SyncData syncData = (SyncData) eventMessage.getMessage();
                if (syncData.getDate().equals(selectDateStr) || syncData.getDate().equals(Constants.syncDate)) {
                    // Answers the device with an end package built from the SyncData bytes, sets
                    // the bar to 90, then starts the timer and the upload.
                    byte[] getSleepEndPackage = DataUtilSec.buildGetSleepDataEndPackage(syncData.getData());
                    notifyDevice(getAllConnectedDevice().get(0), getSleepEndPackage);
                    iHomeViewSec.setPercentText(90);
                    setTimer();
                    getEndPageAndToPostSleepData();
                }
            }
        }
    }

    //发送数据前先通知到设备
    private void notifyDevice(BleDevice bleDevice, byte[] data) {

        // Asks for a connection priority of 1 before subscribing, then subscribes to the notify
        // characteristic. Each call registers a new callback that replaces the handling of frames
        // from that device.
        BleManager.getInstance().requestConnectionPriority(bleDevice, 1);
        BleManager.getInstance().notify(

                bleDevice,

                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",

                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        // Waits 100 ms after the subscription before writing, so the command goes
                        // out only once notifications are on and replies can be caught.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        writeDataToDevice(bleDevice, data);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        MyLogUtils.e("通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] c_data) {

                        // While Constants.hideSync is true every incoming frame is ignored.
                        // Otherwise frames are told apart by byte 0 written as signed decimal, for
                        // example -127 is byte 0x81.
                        if (!Constants.hideSync) {
                            // An 8-byte header starts a sync. It marks that a complete transfer
                            // began, shows the sync view, posts 10032 with the date and clears the
                            // packet list.
                            if (Byte.toString(c_data[0]).equals("-127") && c_data.length == 8) {
                                // Data synchronization

                                isResent = false;

                                iHomeViewSec.showSynchronizeView(selectDateStr);
                                EventBus.getDefault().post(new HttpEventMessageSec(10032, HttpResultSec.SUCCESS, selectDateStr));
                                Constants.syncDate = selectDateStr;
                                Constants.datalist.clear();

                                // Four zero count bytes mean the day has no packets: progress is 0
                                // and the empty list is uploaded at once.
                                if (Byte.toString(c_data[2]).equals("0") &&
                                        Byte.toString(c_data[3]).equals("0") &&
                                        Byte.toString(c_data[4]).equals("0") &&
                                        Byte.toString(c_data[5]).equals("0")
                                ) {
                                    MyLogUtils.i("都是0");
                                    iHomeViewSec.setPercentText(0);
                                    packetNum = 0;
                                    getEndPageAndToPostSleepData();
                                } else {
                                    MyLogUtils.i("非全0");
                                    String data6 = toHexString1(c_data[2]);
                                    String data7 = toHexString1(c_data[3]);
                                    String data8 = toHexString1(c_data[4]);
                                    String data9 = toHexString1(c_data[5]);

                                    // The hex text is built as byte5, byte4, byte3, byte2, so when
                                    // read as a hex number byte 2 is the least significant byte.
                                    // The count is also copied to Constants.packageNum.
                                    String numStr = String.valueOf(CommunicationUtilSec.HexStringToInt(data9 + data8 + data7 + data6));
                                    packetNum = Float.valueOf(numStr);
                                    Constants.packageNum = packetNum;
                                }

                            } else if (Byte.toString(c_data[0]).equals("-114")) {
                                // A -114 frame re-sends the day request, but only while isResent
                                // is still true (no header seen), a device is connected and a date
                                // is selected.
                                MyLogUtils.i("-114 我要自动同步4");
                                //这里数据同步不完整的Flag
                                if (isResent && getAllConnectedDevice().size() > 0 && selectDateStr != null) {

                                    byte[] GetSleepDataFromDevice = DataUtilSec.buildGetSleepDataFromDevice(selectDateStr);
                                    notifyDevice(getAllConnectedDevice().get(0), GetSleepDataFromDevice);
                                    Constants.syncDate = selectDateStr;
                                }

                            } else if (Byte.toString(c_data[0]).equals("-119")) {

                                // Bytes 2 and 3 give the packet index, low byte first, the same
                                // way the header count is built.
                                String data3 = toHexString1(c_data[2]);
                                String data4 = toHexString1(c_data[3]);

                                String numStr = String.valueOf(CommunicationUtilSec.HexStringToInt(data4 + data3));
                                // Scales the index into 0..90: for example, packet 8 of 16 gives
                                // 8/16*90 = 45, leaving 90–100 for the timer and the upload.
                                float percent = Float.valueOf(numStr) / packetNum;
                                Float percent1 = percent * 90;
                                iHomeViewSec.setPercentText(percent1.floatValue());
                                //发送进度通知
                                EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, percent1));

                                // Each data frame is stored as one hex string of all its bytes,
                                // for example 0x89 0x00 becomes "8900", and added to the list that
                                // is uploaded.
                                String data5 = "";
                                for (int i = 0; i < c_data.length; i++) {
                                    data5 = data5 + toHexString1(c_data[i]);
                                }
                                Constants.datalist.add(data5);

                            } else if (Byte.toString(c_data[0]).equals("-121") && c_data.length == 8) {
                                MyLogUtils.e("没有进这里就会卡在90了..................................................................");
                                String s0 = i_readData(c_data);
                                // Date bytes are written as signed decimal and padded to two
                                // digits: bytes 2 and 3 give the four-digit year and bytes 4 and 5
                                // the month and day, making "yyyy-MM-dd".
                                String date_1 = Byte.toString(c_data[2]);
                                if (date_1.length() == 1) {
                                    date_1 = "0" + date_1;
                                }
                                String date_2 = Byte.toString(c_data[3]);
                                if (date_2.length() == 1) {
                                    date_2 = "0" + date_2;
                                }
                                String date_3 = Byte.toString(c_data[4]);
                                if (date_3.length() == 1) {
                                    date_3 = "0" + date_3;
                                }
                                String date_4 = Byte.toString(c_data[5]);
                                if (date_4.length() == 1) {
                                    date_4 = "0" + date_4;
                                }
                                String date_5 = Byte.toString(c_data[6]);
                                if (date_5.length() == 1) {
                                    date_5 = "0" + date_5;
                                }
                                String recerve_date = date_1 + date_2 + "-" + date_3 + "-" + date_4;

                                // An end frame is accepted only for the selected date or the
                                // current sync date. Otherwise, on the UI thread, the sync view is
                                // closed and a TimeCheckError toast is shown.
                                if (recerve_date.equals(selectDateStr) || recerve_date.equals(Constants.syncDate)) {
                                    byte[] getSleepEndPackage = DataUtilSec.buildGetSleepDataEndPackage(c_data);
                                    notifyDevice(getAllConnectedDevice().get(0), getSleepEndPackage);
                                    iHomeViewSec.setPercentText(90);
                                    setTimer();
                                    MyLogUtils.e("获取结束包，调用getEndPageAndToPostSleepData");
                                    getEndPageAndToPostSleepData();
                                } else {
                                    // Needed because the notify callback may run off the UI
                                    // thread, while the view and toast must be touched on it.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            realm = Realm.getDefaultInstance();
                                            final UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
                                            iHomeViewSec.dissSynchronizeView();
                                            ToastUtil.setToastView(context, context.getString(R.string.TimeCheckError), "error", ToastUtil.LENGTH_SHORT, Gravity.BOTTOM, 0, 50);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    //运用定时器来监听进度条的进度，距离变化，发送实时进度
    public void setTimer() {
        MyLogUtils.i("进入了setTimer");
        // Stops any running task first, so only one timer ever feeds mHandler and the count
        // restarts at 0.
        if (task != null) {
            task.stop();
            task = null;
        }
        if (task == null) {
            timerCount = 0;
            // The task is built with 1000L as its interval and only posts messages; the count is
            // changed in mHandler, not on the timer thread.
            task = new MyTimeTaskUtilSec(1000L, new TimerTask() {
                @Override
                public void run() {
                    MyLogUtils.i("当前的i是:" + timerCount);
                    // Sends TIMER until the handler has counted BT_UPDATE_TIME ticks, then sends
                    // FINISHED.
                    if (timerCount == BT_UPDATE_TIME) {
                        MyLogUtils.i("发送进度结束");
                        mHandler.sendEmptyMessage(FINISHED);
                    } else {
                        MyLogUtils.i("发送进度进行中");
                        mHandler.sendEmptyMessage(TIMER);
                    }
                }
            });
            task.start();
        }
    }

    //把写入的数据转成十六进制字符串
    public String i_writeData(byte[] data) {
        // Turns each byte into two lowercase hex digits followed by two spaces, for example {0x81,
        // 0x0A} gives "81  0a  ".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            sb.append(toHexString1(data[i]) + "  ");
        }
        return sb.toString();
    }

    //把读到的数据转成十六进制字符串
    public String i_readData(byte[] data) {
        // Same formatting as i_writeData, used here to turn received frames into text.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            sb.append(toHexString1(data[i]) + "  ");
        }
        return sb.toString();
    }

    /**
     * Last BedInfoSec row read from Realm by the check and request methods; it is re-queried each
     * time rather than kept in sync.
     */
    private BedInfoSec bedInfoSec;
    // 这里是获取到了结束包之后，然后发送数据给后台的操作
    public void getEndPageAndToPostSleepData() {

        // Reads the user row through the shared default Realm and assumes it exists.
        realm = Realm.getDefaultInstance();
        final UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();

        userInfo.getSub();

        SleepDataParams sleepDataParam = new SleepDataParams();

        //如果SyncData为空，就是全天同步，拿出来的是selectDateStr
        if (Constants.syncDate.equals("")) {
            // An empty Constants.syncDate falls back to the selected date; otherwise the date the
            // device sync started on is sent.
            sleepDataParam.setDate(selectDateStr);
        } else {
            sleepDataParam.setDate(Constants.syncDate);
        }
        sleepDataParam.setDevice_id(sp.deviceID().get());
        MyLogUtils.i("正在同步数据，目标数据selectDateStr是：" + selectDateStr);
        sleepDataParam.setUser_id(sp.sub().get());
        // The payload carries device id, account id and the hex strings gathered from the data
        // frames, in arrival order.
        sleepDataParam.setSleep_data(Constants.datalist);

        // On a network failure the next first entry is flagged and the sync view is closed, while
        // the progress event and timer are left as they are.
        HttpUtil.getInstants().postDeviceInfoToBackend(sleepDataParam, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.i("取消同步数据提示框5" + e.getMessage());
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                iHomeViewSec.setFirstIn();
                iHomeViewSec.dissSynchronizeView();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A 401 hides the loading dialog, closes the reply and posts 17 so the screen
                // returns to login.
                if (401 == response.code()) {//Token出错
                    DialogManager.getInstance().dismissLoading();
                    //回到登录界面
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                } else {
                    // Reads the body once, because the token check, the error display and
                    // verifyResponse all need it.
                    String sb = new String(response.body().bytes());

                    // An exception while checking the token shows the raw body as an error and
                    // stops, so the packet list is not cleared in that case.
                    try {
                        if (HttpUtil.isTokenFail(sb)) {
                            //回到登录界面
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                    } catch (Exception e) {
                        ShowErrorMessage.getInstant().showDetailInfoError(context, sb);
                        return;
                    }
                    // From here the list is cleared whether verifyResponse then passes or not, so
                    // the next sync starts empty.
                    MyLogUtils.i("上传成功：" + sb);
                    //参数给完之后一定要立马清空，供下次数据使用
                    Constants.datalist.clear();
                    if (HttpUtil.getInstants().verifyResponse(response.code(), sb)) {//200
                        // isSyncOneDay false removes one date from the pending string; true clears
                        // the whole pending string and reports 100.
                        if (!Constants.isSyncOneDay) {
                            MyLogUtils.i("!Constants.isSyncOneDay");
                            // Commits any open transaction before starting a new one on this
                            // thread, because Realm does not allow nested transactions.
                            final Realm realm = Realm.getDefaultInstance();
                            if (realm.isInTransaction()) {
                                realm.commitTransaction();
                            }
                            realm.beginTransaction();
                            final BedInfoSec bedInfo = realm.where(BedInfoSec.class).findFirst();
                            if (bedInfo == null) {
                                realm.commitTransaction();
                                realm.close();
                                return;
                            }
                            // The pending string is a comma-joined list of "yyyy-MM-dd" dates; the
                            // synced date is removed by text replacement.
                            String not_exist_dateStr = bedInfo.getNot_exist_dateStr();

                            String not_exist_strTemp;

                            //如果SyncData为空，就是全天同步，拿出来的是selectDateStr
                            if (Constants.syncDate.equals("")) {
                                not_exist_strTemp = not_exist_dateStr.replace(selectDateStr, "");
                            } else {
                                not_exist_strTemp = not_exist_dateStr.replace(Constants.syncDate, "");
                            }
                            // More than 9 characters left means another date remains. For "d1,d2",
                            // removing d1 leaves ",d2" (11 chars) and the comma is stripped, while
                            // removing d2 leaves "d1," (11 chars), which is stored as is.
                            if (not_exist_strTemp.length() > 9) {
                                if (not_exist_strTemp.substring(0, 1).equals(",")) {
                                    not_exist_strTemp = not_exist_strTemp.substring(1);
                                    bedInfo.setNot_exist_dateStr(not_exist_strTemp);
                                } else {
                                    bedInfo.setNot_exist_dateStr(not_exist_strTemp);
                                }
                            } else {
                                // Nine characters or fewer means no full date remains; the rest is
                                // stored and today's data is requested again.
                                bedInfo.setNot_exist_dateStr(not_exist_strTemp);
                                requestSleepData(DateUtil.date2String(new Date()));
                            }

                            // Marks that the requested day has been uploaded.
                            flag = true;

                            realm.commitTransaction();
                            realm.close();
                            // When dates are still pending the timer is stopped but kept, and
                            // event 111 passes the remaining string on.
                            if (!not_exist_strTemp.equals("")) {
                                if (task != null) {
                                    task.stop();
                                    timerCount = 0;
                                }
                                MyLogUtils.i("进入发送同步数据结果反馈");
                                EventBus.getDefault().post(new HttpEventMessageSec(111, HttpResultSec.SUCCESS, not_exist_strTemp));
                            }

                        } else {
                            MyLogUtils.i("Constants.isSyncOneDay");
                            flag = true;
                            // One-day sync clears every pending date at once and closes the sync
                            // view.
                            final Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            final BedInfoSec bedInfo = realm.where(BedInfoSec.class).findFirst();
                            if (bedInfo != null) {
                                bedInfo.setNot_exist_dateStr("");
                            }
                            realm.commitTransaction();
                            realm.close();
                            iHomeViewSec.dissSynchronizeView();
                            MyLogUtils.i("发送100%进度反馈");

                            // Stops and drops the timer so that a late FINISHED tick does not post
                            // a second 100.
                            if (task != null) {
                                task.stop();
                                task = null;
                            }

                            // Progress is forced to 100, and the day is reloaded only if it is the
                            // one Constants.DATE shows.
                            EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, 100f));


                            // 如果上传的是当前页面的数据
                            if (selectDateStr.equals(Constants.DATE)) {
                                //重新加载睡眠状况数据
                                requestSleepData(selectDateStr);
                            }
                        }
                    } else {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        MyLogUtils.i("取消同步数据提示框6");
                        iHomeViewSec.dissSynchronizeView();
                        MyLogUtils.i("failed：" + sb);

                        // A rejected upload still ends the progress at 100 after closing the sync
                        // view, so the bar does not stay stuck between 90 and 99.
                        if (task != null) {
                            task.stop();
                            task = null;
                        }
                        EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, 100f));
                    }
                }
            }
        });
    }

    //把一个字节转换成两位的16进制字符串
    public static String toHexString1(byte b) {
        // Masking with 0xFF drops the sign first: byte -127 becomes 129 and gives "81", and 10
        // gives "a", which is padded to "0a".
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }

    // 往蓝牙模块写入数据
    public void writeDataToDevice(BleDevice bleDevice, byte[] data) {
        // Writes to the write characteristic of the same service that notifyDevice subscribes to;
        // results are only logged.
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        MyLogUtils.i("写数据成功");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        MyLogUtils.e("写入失败");
                    }
                });
    }

    //获取所有的和手机连着的设备
    private List<BleDevice> getAllConnectedDevice() {
        // Asks BleManager each time rather than caching, so callers see devices that have just
        // connected or dropped; index 0 is always the device that gets used.
        list = BleManager.getInstance().getAllConnectedDevice();
        return list;
    }

    public void getEndPageAndToSaveSleepData() {

    }
}
