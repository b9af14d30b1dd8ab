/*
 * Fetches the remote-control layout for the bed series saved under Base_Series and caches it in
 * Realm as a single RemoteControlDataSec row. getRemoteType sends the request through HttpUtil,
 * and the work happens inside the HTTP callback, which opens and closes its own Realm instance.
 * Auth failures are reported only through EventBus code 17. The view passed to init and the sp and
 * context fields, filled by the generated subclass, are held for the screen.
 */
package com.belririo.ergosportive.second.present;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ISelectWeightAndThicknessViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.RemoteControlDataModel;
import com.belririo.ergosportive.second.entity.RemoteControlDataSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SelectWeightAndThicknessPresenterSec {

    Context context;
    SPUtil_ sp;

    private ISelectWeightAndThicknessViewSec iSelectWeightAndThicknessViewSec;

    BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
    private static List<BleDevice> list = new ArrayList<>();

    public void init(ISelectWeightAndThicknessViewSec iSelectWeightAndThicknessView) {
        this.iSelectWeightAndThicknessViewSec = iSelectWeightAndThicknessView;
    }



    /**
     * Does nothing when no series is saved; otherwise the cached row is replaced only when
     * verifyResponse accepts the reply.
     */
    public void getRemoteType() {
        String bedName = SpUtil.getInstance().getString("Base_Series", "");
        if (TextUtils.isEmpty(bedName)) return;
        MyLogUtils.i("获取床型遥控器模块信息  bed_name     "+ bedName);
        HttpUtil.getInstants().bedNameDictionaryRemoteSec(bedName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 closes the response without reading it and posts code 17 with FAILURE,
                // dismissing any loading dialog first.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                // The body can be read only once, so it is kept as a string for the token check,
                // the logging and the Gson parsing below.
                String result = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                MyLogUtils.i("获取床型遥控器模块信息" + result);
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    RemoteControlDataModel dataModel = new Gson().fromJson(result, RemoteControlDataModel.class);
                    // Realm.getDefaultInstance returns an instance bound to the current thread, so
                    // it is opened here in the callback and closed in finally.
                    Realm realm = Realm.getDefaultInstance();
                    try {
                    realm.beginTransaction();
                    // Deleting every RemoteControlDataSec first keeps the table at one row, the
                    // latest reply.
                    realm.delete(RemoteControlDataSec.class);
                    RemoteControlDataSec remoteControlData = new RemoteControlDataSec();

                    boolean light = dataModel.getData().getLight();
                    MyLogUtils.i("lightssss："+ light);
                    remoteControlData.setLight(light);

                    // An empty key list leaves the field unset on the new object rather than
                    // storing an empty RealmList; for example, massage_key [] stores no massage
                    // list.
                    if (dataModel.getData().getModelKey().size() > 0) {
                        RealmList<String> __modelKey = new RealmList<>();
                        for (String str : dataModel.getData().getModelKey()) {
                            __modelKey.add(str);
                        }
                        remoteControlData.setModel_key(__modelKey);
                    }
                    if (dataModel.getData().getMassageKey().size() > 0) {
                        RealmList<String> __massage_key = new RealmList<>();
                        for (String str : dataModel.getData().getMassageKey()) {
                            __massage_key.add(str);
                        }
                        remoteControlData.setMassage_key(__massage_key);
                    }
                    realm.copyToRealm(remoteControlData);
                    realm.commitTransaction();
                    } finally {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        realm.close();
                    }
                }
            }
        });
    }




}
