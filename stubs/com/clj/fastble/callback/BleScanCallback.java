// Stand-in for FastBle's BleScanCallback (com.clj.fastble.callback): what BleManager.scan reports,
// always on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    /** false when Bluetooth is off or a scan is already running. */
    public abstract void onScanStarted(boolean success);

    /** Once per device that matches the scan rule. */
    public abstract void onScanning(BleDevice bleDevice);

    /** Every device reported by onScanning, when the scan times out or is cancelled. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
