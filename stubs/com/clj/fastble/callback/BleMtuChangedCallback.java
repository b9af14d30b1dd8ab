// Stand-in for FastBle's BleMtuChangedCallback (com.clj.fastble.callback): the MTU the link agreed
// on, or why it could not be changed.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
