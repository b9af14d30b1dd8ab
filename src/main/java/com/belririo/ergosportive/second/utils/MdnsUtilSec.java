/*
 * Discovers devices on the local Wi-Fi network over mDNS and posts each newly resolved one on the
 * EventBus. setUp turns Wi-Fi on if needed, takes a multicast lock, and starts JmDNS on the Wi-Fi
 * address, listening for one service type. close undoes both steps and is what releases the lock.
 * JmDNS reports each found service to serviceAdded, which requests its details. The answer arrives
 * in serviceResolved, which parses the TXT data into a map and adds it to a shared result list.
 */
package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;

import com.apkfuns.logutils.LogUtils;
import com.apkfuns.logutils.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.greenrobot.eventbus.EventBus;

public class MdnsUtilSec implements ServiceListener {
    //服务名称, 局域网内要扫描的设备服务
    private String type = "_belririo._tcp.local.";
    private JmDNS jmdns = null;
    private ServiceListener listener = null;
    private ServiceInfo serviceInfo;
    private Utils utils = new Utils();
    private WifiManager.MulticastLock lock;
    private ListView mlistView;
    /**
     * Holds one map per distinct resolved device, with keys device_ip, device_port, device_id and
     * bed_mode; setUp clears it each time it runs.
     */
    private List<Map<String, Object>> mdnsList = new ArrayList<>();
    private boolean flag = true;

    public interface OnSearchListener {
        void search(List<Map<String, Object>> stringList);
    }

    /**
     * Clears earlier results and closes an earlier search, then takes the multicast lock before
     * creating JmDNS. Android drops incoming multicast packets without the lock. If creation
     * fails, the error is only printed and jmdns stays null.
     */
    public void setUp(final Context context) {
        mdnsList.clear();
        close();
        openBroadcast(context);
        try {
            //接下来, 创建一个JmDNS, 以待作为扫描服务, 搜索到的都会被存放在这里。这里简单地调用构造函数.
            jmdns = JmDNS.create(getLocalIpAddress(context));
            jmdns.addServiceListener(type, MdnsUtilSec.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openBroadcast(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Turns Wi-Fi on when it is off, because the search binds to the Wi-Fi address.
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
        lock = wm.createMulticastLock(MdnsUtilSec.this.getClass().getSimpleName());
        // With reference counting, each acquire needs its own release; setUp acquires once per
        // call, and close releases once when the lock is held.
        lock.setReferenceCounted(true);
        lock.acquire();
    }

    //获取设备本机地址
    private InetAddress getLocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = "";
        ip = String.format(Locale.ENGLISH, "%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
        InetAddress address = null;
        try {
            address = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return address;
    }


    /**
     * Stops the search and releases the multicast lock. Calling this twice is harmless. If setUp
     * failed, only the multicast lock is released.
     */
    public void close() {
        if (jmdns != null) {
            jmdns.removeServiceListener(type, MdnsUtilSec.this);
            jmdns.unregisterAllServices();
            try {
                jmdns.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            jmdns = null;
        }
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }

    @Override
    public void serviceAdded(ServiceEvent event) {
        // Copies the field first so that a close on another thread, which nulls it, cannot fall
        // between the check and the call. The request waits at most 1 ms, and the details arrive
        // later through serviceResolved.
        JmDNS dns = jmdns;
        if (dns != null) {
            dns.requestServiceInfo(event.getType(), event.getName(), 1);
        }
    }

    @Override
    public void serviceRemoved(ServiceEvent event) {

    }

    @Override
    public void serviceResolved(ServiceEvent event) {
        String deviceIp = "";
        // The IP stays an empty string when the resolved info lacks either address form.
        if (event.getInfo().getHostAddress() != null && event.getInfo().getInetAddress() != null) {
            deviceIp = event.getInfo().getHostAddress();
        }
        LogUtils.d("+++++IP:%s,Port:%d,Name:%s,Message:%s", deviceIp, event.getInfo().getPort(), event.getName(), event.getInfo().getNiceTextString());
        // After the "1bedinfo=" prefix is removed, the TXT text must be a JSON object holding both
        // device_id and bed_mode, since get returns null for a missing key.
        String s = event.getInfo().getNiceTextString().replace("1bedinfo=", "");
        JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
        Map<String, Object> map = new HashMap<>();
        map.put("device_ip", deviceIp);
        map.put("device_port", event.getInfo().getPort());
        map.put("device_id", jsonObject.get("device_id").getAsString());
        map.put("bed_mode", jsonObject.get("bed_mode").getAsInt());
        // HashMap equality compares all four entries, so a repeat resolution with the same values
        // is ignored, while any changed value adds another entry. The whole list is posted with
        // code 5.
        if (!mdnsList.contains(map)) {
            mdnsList.add(map);
            EventBus.getDefault().post(new HttpEventMessageSec(5, mdnsList));
        }
    }
}
