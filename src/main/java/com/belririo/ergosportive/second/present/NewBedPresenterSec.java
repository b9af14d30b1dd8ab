/*
 * Drives the add-a-bed flow. It starts Wi-Fi provisioning, searches the local network for the bed,
 * binds it to the stored user and picks a bed side. Results from network and search callbacks come
 * back as HttpEventMessageSec events on EventBus, and the caller hands them to disposeEvent. That
 * method chains the next step: code 55 sends the Wi-Fi credentials, 56 starts the mDNS search, 5
 * lists found devices, 1 handles the bind result and 10 stores the chosen bed. connect must run
 * before a code 1 success arrives, because that branch reads the userInfoSec it stores. init opens
 * a Realm instance that onDestroy closes.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.INewBedViewSec;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.MdnsUtilSec;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class NewBedPresenterSec {
    private INewBedViewSec iNewBedViewSec;
    private UserInfoSec userInfoSec;
    private Realm realm;
    /**
     * Passed as the index argument to configWifi when a code 55 event arrives.
     */
    private int endpoint;
    private String ssid;
    private String password;
    /**
     * Non-null while an mDNS search is running. search uses it as a guard and
     * stopWifiConfigService clears it.
     */
    private MdnsUtilSec mdnsUtilSec;
    /**
     * Background thread running the search setup. stopWifiConfigService interrupts it.
     */
    private Thread thread;

    /**
     * Assigned by NewBedPresenterSec_ and used for string resources and error dialogs. It stays
     * null if this base class is created directly.
     */
    Context context;

    /**
     * Only stores the credentials and asks the view to start provisioning. The credentials are
     * sent later by wifiConfig, when the code 55 event comes back through disposeEvent.
     */
    public void init(INewBedViewSec iNewBedViewSec, int endpoint, String ssid, String password) {
        realm = Realm.getDefaultInstance();
        this.iNewBedViewSec = iNewBedViewSec;
        this.endpoint = endpoint;
        this.ssid = ssid;
        this.password = password;

        iNewBedViewSec.showLoadingView();

        //开始配网
        iNewBedViewSec.startWifiConfigService();
    }

    /**
     * Nulling the field makes a second call harmless.
     */
    public void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    //配置Wifi账号密码
    public void wifiConfig(String ssid, String passWord, int index) {
        // The outcome is only logged and no event is posted, so the view learns nothing from this
        // request.
        HttpUtil.getInstants().configWifi(ssid, passWord, index, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("发送配网Http请求：%s", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("发送配网Http请求：%s", new String(response.body().bytes()));
            }
        });
    }

    //局域网搜索设备
    public void search() {
        // Only one search runs at a time. Repeated code 56 events are ignored until
        // stopWifiConfigService resets the field to null.
        if (mdnsUtilSec == null) {
            MdnsUtilSec util = new MdnsUtilSec();
            mdnsUtilSec = util;
            // The lambda captures the local util, so the thread keeps its own instance even if the
            // field is nulled during the search.
            thread = new Thread(() -> util.setUp(context));
            thread.start();
        }
    }

    //设备刷新
    public void refreshSearch() {
        // Tears down the running provisioning and search, empties the shown list and starts again
        // with the same loading-and-start steps as init.
        iNewBedViewSec.dismissLoadingView();
        stopWifiConfigService();

        ArrayList<Map<String, Object>> mMaps = new ArrayList<>();
        iNewBedViewSec.refreshDeviceList(mMaps);

        iNewBedViewSec.showLoadingView();
        iNewBedViewSec.startWifiConfigService();
    }

    //连接设备
    public void connect(Map<String, Object> bed) {
        // Nothing is sent until the user confirms. Cancelling only closes the dialog.
        iNewBedViewSec.showConnectDialog(new DialogHelperSec.DialogClickListener() {
            @Override
            public void onConfirm(AlertDialog dialog, Map<String, Object> map) {
                //绑定智能床
                userInfoSec = realm.where(UserInfoSec.class).findFirst();

                //设置请求Body
                JsonObject json = new JsonObject();
                json.addProperty("user_account", userInfoSec.getEmail());

                JsonObject bedbind = new JsonObject();
                bedbind.addProperty("device_id", (String) bed.get("device_id"));
                bedbind.addProperty("device_ip", (String) bed.get("device_ip"));
                bedbind.addProperty("owner", userInfoSec.getEmail());
                // Epoch milliseconds taken from the current time.
                bedbind.addProperty("bind_date", DateTime.now().toDate().getTime());
                json.add("user_bind", bedbind);

                iNewBedViewSec.dismiss();
                //显示等待
                iNewBedViewSec.showLoading(context.getResources().getString(R.string.wait_for_twenty_senconds));

                // Both callbacks report back through code 1 events instead of touching the view. A
                // successful response carries the "data" object that disposeEvent reads.
                HttpUtil.getInstants().bindBed(json, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d("绑定智能床：%s", e.getMessage());
                        EventBus.getDefault().post(new HttpEventMessageSec(1, HttpResultSec.FAILURE, null));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A 401 is handled before the body is read, so the response is closed
                        // explicitly. Code 17 signals the failed login state.
                        if (401 == response.code()) {
                            DialogManager.getInstance().dismissLoading();
                            response.close();
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                        String result = new String(response.body().bytes());
                        // isTokenFail may throw on a body it can't parse. In that case the raw
                        // body is shown as an error and no code 1 event is posted.
                        try {
                            if (HttpUtil.isTokenFail(result)) {
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                        } catch (Exception e) {
                            ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                            return;
                        }
                        LogUtils.d("绑定智能床：%s", result);
                        if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                            JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                            EventBus.getDefault().post(new HttpEventMessageSec(1, HttpResultSec.SUCCESS, jsonObject.getAsJsonObject("data")));
                        } else {
                            EventBus.getDefault().post(new HttpEventMessageSec(1, HttpResultSec.FAILURE, null));

                            // The failure event is posted first. A server "code" field, if
                            // present, then picks the detailed error message.
                            JsonObject error = new Gson().fromJson(result, JsonObject.class);
                            if (error.has("code")) {
                                ShowErrorMessage.getInstant().showDetailError(context, error.get("code").getAsInt());
                            }
                        }
                    }
                });
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    //结束配网
    public void stopWifiConfigService() {
        if (thread != null) {
            thread.interrupt();
        }
        iNewBedViewSec.stopWifiConfigService();

        if (mdnsUtilSec != null) {
            mdnsUtilSec.close();
            mdnsUtilSec = null;
        }
    }

    /**
     * Dispatches on the event code. Codes not listed here are ignored.
     */
    public void disposeEvent(HttpEventMessageSec messageer) {
        if (messageer.getCode() == 5) {
            //搜索设备返回
            iNewBedViewSec.dismissLoadingView();
            // Unchecked cast: a code 5 event must carry a List of device maps.
            List<Map<String, Object>> list = (List<Map<String, Object>>) messageer.getMessage();
            iNewBedViewSec.refreshDeviceList(list);
        } else if (messageer.getCode() == 3) {
            //提示信息
            iNewBedViewSec.showToast((String) messageer.getMessage());
        } else if (messageer.getCode() == 6) {
            //跳转选择页面
            iNewBedViewSec.dismiss();
            iNewBedViewSec.forwardSelectActivity((String) messageer.getMessage());
        } else if (messageer.getCode() == 55) {
            //开始配网
            wifiConfig(ssid, password, endpoint);
        } else if (messageer.getCode() == 56) {
            //开始局域网搜索
            search();
        } else if (messageer.getCode() == 1) {
            //绑定智能床
            if (messageer.getResult() == HttpResultSec.FAILURE) {
                iNewBedViewSec.showFailure();
            } else {
                EventBus.getDefault().post(new HttpEventMessageSec(50, null));
                JsonObject jsonData = (JsonObject) messageer.getMessage();
                // bed_mode 0 selects side 0 automatically through a second request. Any other
                // value posts code 6, which opens the selection screen with the device id.
                int bedMode = jsonData.get("bed_mode").getAsInt();

                if (bedMode == 0) {
                    //选择床位
                    JsonObject json = new JsonObject();
                    json.addProperty("user_account", userInfoSec.getEmail());
                    // A fixed side 0 is what this automatic path always requests.
                    json.addProperty("bed_side", 0);
                    json.addProperty("device_id", jsonData.get("device_id").getAsString());

                    HttpUtil.getInstants().select(json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtils.d("选择床位：%s", e.getMessage());
                            EventBus.getDefault().post(new HttpEventMessageSec(10, HttpResultSec.FAILURE, null));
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
                                ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                                return;
                            }
                            LogUtils.d("选择床位：%s", result);
                            if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                                //成功
                                EventBus.getDefault().post(new HttpEventMessageSec(10, HttpResultSec.SUCCESS, result));
                            } else {
                                //失败
                                EventBus.getDefault().post(new HttpEventMessageSec(10, HttpResultSec.FAILURE, null));
                                JsonObject error = new Gson().fromJson(result, JsonObject.class);
                                if (error.has("code")) {
                                    ShowErrorMessage.getInstant().showDetailError(context, error.get("code").getAsInt());
                                }
                            }
                        }
                    });
                } else {
                    //跳转选择页面
                    EventBus.getDefault().post(new HttpEventMessageSec(6, jsonData.get("device_id").getAsString()));
                }
            }
        } else if (messageer.getCode() == 10) {
            //选择床位
            if (messageer.getResult() == HttpResultSec.FAILURE) {
                iNewBedViewSec.showFailure();
            } else {
                JsonObject result = new Gson().fromJson((String) messageer.getMessage(), JsonObject.class);
                // All stored BedInfoSec rows are deleted first, so after the commit only the newly
                // chosen bed remains.
                realm.beginTransaction();
                realm.delete(BedInfoSec.class);
                BedInfoSec bedInfo = new BedInfoSec();

                JsonObject bed_info = result.getAsJsonObject("data").getAsJsonObject("bed_info");
                bedInfo.setDeviceId(bed_info.get("device_id").getAsString());
                bedInfo.setBedMode(bed_info.get("bed_mode").getAsInt());
                bedInfo.setDateSwitch(bed_info.get("data_switch").getAsInt());
                bedInfo.setDeviceIp(bed_info.get("device_ip").getAsString());
                bedInfo.setHardwareVersion(bed_info.get("hardware_version").getAsString());
                bedInfo.setAntiSnoreLevel(bed_info.get("anti_snore_level").getAsInt());
                bedInfo.setBedSide(0);
                // bed_type is optional. Without it, serial number, size, speed and timings stay
                // unset.
                if(result.getAsJsonObject("data").has("bed_type")) {
                    JsonObject bed_type = result.getAsJsonObject("data").getAsJsonObject("bed_type");
                    String sn = bed_type.get("sn").getAsString();
                    bedInfo.setSn(sn);
                    // Bed size is characters 5 to 7 of the serial number with every '0' removed.
                    // For example "ABCDE150XY" gives "150", then "15". Serial numbers shorter than
                    // 8 characters leave the size unset.
                    if(sn.length()>=8){
                        String bedSize = sn.substring(5 , 8).replace("0","");
                        bedInfo.setBedSize(bedSize);
                    }
                    bedInfo.setSpeed(bed_type.get("speed").getAsInt());
                    bedInfo.setLiftTime(bed_type.get("lift_time").getAsInt());
                    bedInfo.setDownTime(bed_type.get("down_time").getAsInt());
                }

                // The unmanaged object is copied into Realm inside the open transaction.
                realm.copyToRealm(bedInfo);
                realm.commitTransaction();

                iNewBedViewSec.dismiss();

                //跳转序列号界面
                iNewBedViewSec.forwardSerialNumberActivity(bed_info.get("device_id").getAsString());
            }
        }
    }
}
