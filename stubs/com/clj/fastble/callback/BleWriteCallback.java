// Stand-in for FastBle's BleWriteCallback (com.clj.fastble.callback): one onWriteSuccess per packet
// the write was split into (current counts from 1 to total), or one onWriteFailure.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
