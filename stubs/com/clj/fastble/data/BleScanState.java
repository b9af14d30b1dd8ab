// Stand-in for FastBle's scan state (what BleManager.getScanSate returns): the app only compares
// getCode() with -1, the idle code.
package com.clj.fastble.data;

public enum BleScanState {

    STATE_IDLE(-1),
    STATE_SCANNING(0x01);

    private final int code;

    BleScanState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
