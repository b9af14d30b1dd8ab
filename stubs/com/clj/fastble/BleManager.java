// Stand-in for FastBle's BleManager (com.clj.fastble): the app's Bluetooth LE central. The radio is
// simulated: scans find, and connections reach, the beds placed in range with
// standin.bed.BedStandIn. Whether Bluetooth is on is the host's state, read from Android's
// BluetoothAdapter; switched off, it drops the connections. Every callback runs later on the main
// Looper, never inside the call that caused it, as with a real radio.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.bed.BedLink;
import standin.bed.BedStandIn;

public class BleManager implements BedStandIn.Radio {

    private static final int DEFAULT_MTU = 23;
    private static final int MAX_MTU = 512;
    /** Time from the start of a scan (or a bed coming into range) to its advert being seen. */
    private static final long ADVERT_DELAY = 100;
    /** Time a connection takes to come up when the bed is in range. */
    private static final long CONNECT_DELAY = 150;
    /** Time a connect takes to fail while the adapter is off. */
    private static final long ADAPTER_OFF_DELAY = 500;

    private static BleManager instance;

    private Application context;
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    private Handler handler;

    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final Map<String, BleDevice> scanResults = new LinkedHashMap<>();
    private Runnable scanTimeout;

    /** Connections that are up, by MAC, in the order they came up. */
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    /** Connects waiting for their bed to come into range, by MAC. */
    private final Map<String, PendingConnect> pending = new HashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
            BedStandIn.setRadio(instance);
        }
        return instance;
    }

    /**
     * Only stores the application, and nothing in this stub reads it afterwards. FastBle's init
     * also looks up the device's Bluetooth adapter; here the adapter is read from BluetoothAdapter
     * on every call instead.
     */
    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /** Kept as configuration; a connect to a bed in range does not fail, so it is never retried. */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    /** Writes longer than this are sent as several packets of at most this many bytes. */
    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    /** How long a connect waits for its device before onConnectFail. */
    public BleManager setConnectOverTime(long time) {
        if (time > 0) {
            connectOverTime = time;
        }
        return this;
    }

    /**
     * The value is stored but nothing in this stub reads it. No GATT operation here waits on the
     * other side, so notify, write and setMtu never time out. In FastBle this timeout bounds each
     * such operation.
     */
    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        if (config != null) {
            scanRule = config;
        }
    }

    // ---- adapter ----

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    // ---- scanning ----

    public synchronized BleScanState getScanSate() {
        return scanState;
    }

    public synchronized void scan(final BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        if (!isBlueEnable() || scanState == BleScanState.STATE_SCANNING) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults.clear();
        post(() -> callback.onScanStarted(true));
        for (BedStandIn bed : BedStandIn.inRange()) {
            advertised(bed);
        }
        long timeOut = scanRule.getScanTimeOut();
        if (timeOut > 0) {
            scanTimeout = this::finishScan;
            main().postDelayed(scanTimeout, timeOut);
        }
    }

    public synchronized void cancelScan() {
        finishScan();
    }

    private synchronized void finishScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> results = new ArrayList<>(scanResults.values());
        stopScanQuietly();
        post(() -> callback.onScanFinished(results));
    }

    private void stopScanQuietly() {
        if (scanTimeout != null) {
            main().removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
        scanState = BleScanState.STATE_IDLE;
        scanCallback = null;
    }

    /** Reports the bed's advert to the running scan when its name fits the scan rule. */
    private void advertised(final BedStandIn bed) {
        if (scanState != BleScanState.STATE_SCANNING || !matchesRule(bed.name())) {
            return;
        }
        final BleScanCallback callback = scanCallback;
        main().postDelayed(() -> {
            BleDevice device;
            synchronized (BleManager.this) {
                if (scanCallback != callback || scanResults.containsKey(bed.mac())
                        || !BedStandIn.inRange().contains(bed)) {
                    return;
                }
                device = new BleDevice(bed.name(), bed.mac(), bed.rssi());
                scanResults.put(bed.mac(), device);
            }
            callback.onScanning(device);
        }, ADVERT_DELAY);
    }

    /**
     * Only the device names of the scan rule are applied. Any service UUID or MAC filters in the
     * rule are not checked here, so every bed in range whose name fits is reported. FastBle
     * applies those filters as well.
     */
    private boolean matchesRule(String name) {
        String[] names = scanRule.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String wanted : names) {
            if (wanted == null) {
                continue;
            }
            if (scanRule.isFuzzy() ? name.contains(wanted) : name.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    // ---- connecting ----

    public void connect(String mac, BleGattCallback callback) {
        BedStandIn bed = BedStandIn.byMac(mac);
        connect(new BleDevice(bed != null ? bed.name() : null, mac, bed != null ? bed.rssi() : 0), callback);
    }

    public synchronized void connect(final BleDevice device, final BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        post(callback::onStartConnect);
        if (!isBlueEnable()) {
            main().postDelayed(() -> callback.onConnectFail(device,
                    new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!")), ADAPTER_OFF_DELAY);
            return;
        }
        String mac = device.getMac();
        Connection existing = connections.get(mac);
        if (existing != null) {
            existing.gattCallback = callback;
            post(() -> callback.onConnectSuccess(existing.device, null, BluetoothGatt.GATT_SUCCESS));
            return;
        }
        PendingConnect old = pending.remove(mac);
        if (old != null) {
            main().removeCallbacks(old.timeout);
        }
        final PendingConnect attempt = new PendingConnect(device, callback);
        attempt.timeout = () -> {
            synchronized (BleManager.this) {
                if (pending.get(mac) != attempt) {
                    return;
                }
                pending.remove(mac);
            }
            callback.onConnectFail(device,
                    new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        };
        pending.put(mac, attempt);
        main().postDelayed(attempt.timeout, connectOverTime);
        BedStandIn bed = BedStandIn.byMac(mac);
        if (bed != null) {
            reach(bed);
        }
    }

    /** A bed is in range: the connect waiting for it comes up shortly. */
    private void reach(final BedStandIn bed) {
        final PendingConnect attempt = pending.get(bed.mac());
        if (attempt == null) {
            return;
        }
        main().postDelayed(() -> {
            Connection connection;
            synchronized (BleManager.this) {
                if (pending.get(bed.mac()) != attempt || !BedStandIn.inRange().contains(bed)) {
                    return;
                }
                connection = new Connection(attempt.device, bed, attempt.callback);
                if (!bed.attach(connection)) {
                    return; // the bed already serves another central; the connect times out
                }
                pending.remove(bed.mac());
                main().removeCallbacks(attempt.timeout);
                connections.put(bed.mac(), connection);
            }
            attempt.callback.onConnectSuccess(connection.device, null, BluetoothGatt.GATT_SUCCESS);
        }, CONNECT_DELAY);
    }

    public synchronized boolean isConnected(String mac) {
        dropLinksIfAdapterOff();
        return connections.containsKey(mac);
    }

    public synchronized List<BleDevice> getAllConnectedDevice() {
        dropLinksIfAdapterOff();
        List<BleDevice> list = new ArrayList<>();
        for (Connection connection : connections.values()) {
            list.add(connection.device);
        }
        return list;
    }

    /** Kept for the app's calls; the simulated link has one speed. */
    public void requestConnectionPriority(BleDevice device, int connectionPriority) {
    }

    public synchronized void disconnectAllDevice() {
        dropAll(true);
    }

    private void dropAll(boolean active) {
        List<Connection> all = new ArrayList<>(connections.values());
        connections.clear();
        for (Connection connection : all) {
            close(connection, active);
        }
    }

    private void close(final Connection connection, boolean active) {
        connection.bed.detach(connection);
        connection.notifyCallbacks.clear();
        final BleGattCallback callback = connection.gattCallback;
        post(() -> callback.onDisConnected(active, connection.device, null, active ? BluetoothGatt.GATT_SUCCESS : 8));
    }

    /** Stops the scan and drops every connection and pending connect, without callbacks. */
    public synchronized void destroy() {
        stopScanQuietly();
        for (Connection connection : connections.values()) {
            connection.bed.detach(connection);
        }
        connections.clear();
        for (PendingConnect attempt : pending.values()) {
            main().removeCallbacks(attempt.timeout);
        }
        pending.clear();
    }

    // ---- GATT operations ----

    public synchronized void setMtu(BleDevice device, int mtu, final BleMtuChangedCallback callback) {
        final Connection connection = connectionOf(device);
        if (connection == null) {
            post(() -> callback.onSetMTUFailure(notConnected()));
            return;
        }
        if (mtu > MAX_MTU || mtu < DEFAULT_MTU) {
            post(() -> callback.onSetMTUFailure(
                    new BleException(BleException.ERROR_CODE_OTHER, "requiredMtu should be between 23 and 512!")));
            return;
        }
        connection.mtu = Math.min(mtu, BedStandIn.MAX_MTU);
        final int agreed = connection.mtu;
        post(() -> callback.onMtuChanged(agreed));
    }

    public synchronized void notify(BleDevice device, String serviceUuid, String notifyUuid,
                                    final BleNotifyCallback callback) {
        Connection connection = connectionOf(device);
        if (connection == null) {
            post(() -> callback.onNotifyFailure(notConnected()));
            return;
        }
        if (!BedStandIn.SERVICE_UUID.equalsIgnoreCase(serviceUuid)
                || !BedStandIn.NOTIFY_UUID.equalsIgnoreCase(notifyUuid)) {
            post(() -> callback.onNotifyFailure(
                    new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!")));
            return;
        }
        connection.notifyCallbacks.put(notifyUuid.toUpperCase(), callback);
        connection.bed.setNotifying(connection, true);
        post(callback::onNotifySuccess);
    }

    public synchronized void stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        Connection connection = connectionOf(device);
        if (connection != null && notifyUuid != null
                && connection.notifyCallbacks.remove(notifyUuid.toUpperCase()) != null) {
            connection.bed.setNotifying(connection, false);
        }
    }

    /** The bed's characteristics notify; none of them indicates, so this always fails. */
    public synchronized void indicate(BleDevice device, String serviceUuid, String indicateUuid,
                                      final BleIndicateCallback callback) {
        final BleException exception = connectionOf(device) == null ? notConnected()
                : new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support indicate!");
        post(() -> callback.onIndicateFailure(exception));
    }

    public synchronized void write(BleDevice device, String serviceUuid, String writeUuid, final byte[] data,
                                   final BleWriteCallback callback) {
        final Connection connection = connectionOf(device);
        final BleException failure;
        if (data == null) {
            failure = new BleException(BleException.ERROR_CODE_OTHER, "data is Null!");
        } else if (connection == null) {
            failure = notConnected();
        } else if (!BedStandIn.SERVICE_UUID.equalsIgnoreCase(serviceUuid)
                || !BedStandIn.WRITE_UUID.equalsIgnoreCase(writeUuid)) {
            failure = new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!");
        } else {
            failure = null;
        }
        if (failure != null) {
            if (callback != null) {
                post(() -> callback.onWriteFailure(failure));
            }
            return;
        }
        final byte[] copy = data.clone();
        final List<byte[]> packets = new ArrayList<>();
        for (int start = 0; start < copy.length || packets.isEmpty(); start += splitWriteNum) {
            int end = Math.min(copy.length, start + splitWriteNum);
            byte[] packet = new byte[end - start];
            System.arraycopy(copy, start, packet, 0, packet.length);
            packets.add(packet);
        }
        post(() -> {
            synchronized (BleManager.this) {
                if (connections.get(connection.device.getMac()) != connection) {
                    if (callback != null) {
                        callback.onWriteFailure(notConnected());
                    }
                    return;
                }
            }
            // Every packet reports success at once, in order, and then the bed is handed the whole
            // unsplit data. In FastBle the next packet goes out only after the stack confirms the
            // previous write.
            for (int i = 0; i < packets.size(); i++) {
                if (callback != null) {
                    callback.onWriteSuccess(i + 1, packets.size(), packets.get(i));
                }
            }
            log("write", copy);
            connection.bed.receive(connection, copy);
        });
    }

    private Connection connectionOf(BleDevice device) {
        dropLinksIfAdapterOff();
        return device == null ? null : connections.get(device.getMac());
    }

    /**
     * A phone drops its LE connections when Bluetooth goes off: each is lost, with the callback a
     * lost link gives. The host switches the adapter, so it is looked at whenever a link is used.
     */
    private void dropLinksIfAdapterOff() {
        if (!connections.isEmpty() && !isBlueEnable()) {
            dropAll(false);
        }
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
    }

    // ---- the radio side, called by the bed stand-in ----

    @Override
    public synchronized void placed(BedStandIn bed) {
        advertised(bed);
        reach(bed);
    }

    @Override
    public synchronized void cleared() {
        destroy();
    }

    private void log(String what, byte[] data) {
        if (logEnabled) {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            Log.d("BleManager", what + " " + hex);
        }
    }

    private Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void post(Runnable runnable) {
        main().post(runnable);
    }

    private static final class PendingConnect {
        final BleDevice device;
        final BleGattCallback callback;
        Runnable timeout;

        PendingConnect(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }
    }

    /** One link to a bed; the bed hands its notifications and its loss of the link to it. */
    private final class Connection implements BedLink {
        final BleDevice device;
        final BedStandIn bed;
        BleGattCallback gattCallback;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        int mtu = DEFAULT_MTU;

        Connection(BleDevice device, BedStandIn bed, BleGattCallback gattCallback) {
            this.device = device;
            this.bed = bed;
            this.gattCallback = gattCallback;
        }

        @Override
        public void deliver(final byte[] frame) {
            final byte[] copy = frame.clone();
            post(() -> {
                BleNotifyCallback callback;
                synchronized (BleManager.this) {
                    if (connections.get(device.getMac()) != Connection.this) {
                        return;
                    }
                    callback = notifyCallbacks.get(BedStandIn.NOTIFY_UUID.toUpperCase());
                }
                if (callback != null) {
                    log("notify", copy);
                    callback.onCharacteristicChanged(copy);
                }
            });
        }

        @Override
        public void lost() {
            synchronized (BleManager.this) {
                if (connections.get(device.getMac()) != this) {
                    return;
                }
                connections.remove(device.getMac());
                close(this, false);
            }
        }
    }
}
