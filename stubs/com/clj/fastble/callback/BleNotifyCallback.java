// Stand-in for FastBle's BleNotifyCallback (com.clj.fastble.callback): the subscription result and
// every notification of the characteristic, on the main thread. A later notify on the same
// characteristic replaces this callback.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
