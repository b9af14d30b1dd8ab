// Stand-in for OkSocket's IPulseSendable (com.xuhao.didi.core.iocore.interfaces): the heartbeat the
// pulse manager writes.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
