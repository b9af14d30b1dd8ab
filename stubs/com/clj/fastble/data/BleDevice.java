// Stand-in for FastBle's BleDevice (com.clj.fastble.data): a device seen by a scan or named by MAC
// in connect - its advertised name (null when unknown), MAC address and signal strength.
package com.clj.fastble.data;

public class BleDevice {

    private final String name;
    private final String mac;
    private final int rssi;

    public BleDevice(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    /** Name and MAC together, so two adverts of one device compare equal. */
    public String getKey() {
        return name + mac;
    }

    public int getRssi() {
        return rssi;
    }
}
