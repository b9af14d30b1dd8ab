/*
 * setUp must come before discovery. It empties the list, tears down any earlier JmDNS instance and
 * multicast lock through close, turns Wi-Fi on if it is off, takes a new lock and binds JmDNS to
 * the phone's Wi-Fi address. JmDNS then calls serviceAdded, which asks for details, and
 * serviceResolved, which parses each device's TXT text into a map. close releases the instance and
 * the lock and leaves the object ready for another setUp.
 */
package com.belririo.ergosportive.one.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;

import com.apkfuns.logutils.LogUtils;
import com.apkfuns.logutils.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.one.entity.HttpEventMessage;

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

/**
 * Browses the local network for "_belririo._tcp.local." services. Each resolved device goes into
 * mdnsList, and the whole list is posted on EventBus.
 */
public class MdnsUtil implements ServiceListener {

    /**
     * Null between close and the next successful create in setUp.
     */
    private JmDNS jmdns = null;
    /**
     * The same string is passed to addServiceListener and removeServiceListener, so that close
     * detaches this listener.
     */
    private String type = "_belririo._tcp.local.";
    private ServiceListener listener = null;
    private ServiceInfo serviceInfo;
    private Utils utils = new Utils();
    /**
     * Holds every distinct device found since the last setUp. The same list object is posted each
     * time, so subscribers keeping it see later additions.
     */
    private List<Map<String, Object>> mdnsList = new ArrayList<>();
    /**
     * Held from openBroadcast until close; Android drops incoming multicast packets unless such a
     * lock is held.
     */
    private WifiManager.MulticastLock lock;
    private ListView mlistView;
    private boolean flag = true;

    public void setUp(Context context) {
        // Cleared first so that devices from a previous scan are not reported again.
        mdnsList.clear();
        close();

        openBroadcast(context);

        try {
            // If create throws, the exception is only printed and jmdns stays null from close, so
            // the callbacks and a later close skip it.
            jmdns = JmDNS.create(getLocalIpAddress(context));//get local mobile phone ip to create
            jmdns.addServiceListener(type, this);//add the device to search (service)
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * enable wifi and acquire a multicast lock
     */

    private void openBroadcast(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!manager.isWifiEnabled()) {
            manager.setWifiEnabled(true);
        }
        lock = manager.createMulticastLock(this.getClass().getSimpleName());
        // Reference counted, so each acquire needs a matching release; close releases it once
        // before setUp creates a new lock.
        lock.setReferenceCounted(true);
        lock.acquire();
    }

    /*** get ip*/
    private InetAddress getLocalIpAddress(Context context) {
        InetAddress inetAddr = null;
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = manager.getConnectionInfo();
        // WifiInfo gives the IPv4 address as an int with the first octet in the low byte, so the
        // octets are taken from the low end up. For example, 0x0101A8C0 becomes 192.168.1.1.
        int ipAddress = connectionInfo.getIpAddress();
        try {
            // Locale.ENGLISH keeps ASCII digits, so getByName receives a plain dotted literal
            // whatever the device locale is. If the lookup fails, null is returned.
            inetAddr = InetAddress.getByName(
                    String.format(Locale.ENGLISH, "%d.%d.%d.%d",
                            (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                            (ipAddress >> 16 & 0xff),
                            (ipAddress >> 24 & 0xff)));
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return inetAddr;
    }

    /**
     * unregister all services
     */

    public void close() {
        if (jmdns != null) {
            // The listener is removed before close so that this object gets no further callbacks.
            // jmdns is set to null afterwards, so a second close is a no-op.
            jmdns.removeServiceListener(type, this);
            jmdns.unregisterAllServices();
            try {
                jmdns.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            jmdns = null;
        }
        // The isHeld check skips release when nothing is held, because releasing a
        // reference-counted lock that is not held throws.
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }

    @Override
    public void serviceAdded(ServiceEvent serviceEvent) {
        //search for the service(device)
        JmDNS dns = jmdns;
        // The field is read once into a local, so a close running at the same time cannot null it
        // between the check and the call.
        if (dns != null) {
            // Waits at most 1 ms; the resolved details then arrive through serviceResolved.
            dns.requestServiceInfo(serviceEvent.getType(), serviceEvent.getName(), 1L);
        }

    }

    @Override
    public void serviceRemoved(ServiceEvent serviceEvent) {
    }


    @Override
    public void serviceResolved(ServiceEvent serviceEvent) {

        /** get device ip & port*/
        String ip;
        // The ip is an empty string unless the resolved info has both a host address and an
        // InetAddress.
        if (serviceEvent.getInfo().getHostAddress() != null && serviceEvent.getInfo().getInetAddress() != null) {
            ip = serviceEvent.getInfo().getHostAddress();
        } else {
            ip = "";
        }
        int port = serviceEvent.getInfo().getPort();

        LogUtils.d("+++++IP:%s,Port:%d,Name:%s,Message:%s",
                ip,
                port,
                serviceEvent.getName(),
                serviceEvent.getInfo().getNiceTextString()
        );
        Gson gson = new Gson();

        // The TXT text is parsed as JSON after the "1bedinfo=" prefix is removed. device_id and
        // bed_mode must both be present, otherwise get returns null and the conversion call on it
        // throws.
        JsonObject jsonObject = gson.fromJson(serviceEvent.getInfo().getNiceTextString().replace("1bedinfo=", ""), JsonObject.class);
        Map<String, Object> map = new HashMap<>();
        map.put("device_ip", ip);
        map.put("device_port", port);
        map.put("device_id", jsonObject.get("device_id").getAsString());
        map.put("bed_mode", jsonObject.get("bed_mode").getAsInt());
        // HashMap equality compares all four entries. The same device at the same ip, port and
        // mode is added and posted once, but a new port or bed_mode adds a second entry.
        if (!mdnsList.contains(map)) {
            mdnsList.add(map);
            // Posted under code 5 with the whole list, not just the new device.
            EventBus.getDefault().post((new HttpEventMessage(5, mdnsList)));
        }

    }

    public interface OnSearchListener {
        /**
         * Receives a device list in the same shape as mdnsList.
         */
        void search(List<Map<String, Object>> list);
    }
}
