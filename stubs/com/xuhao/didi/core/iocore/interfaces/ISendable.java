// Stand-in for OkSocket's ISendable (com.xuhao.didi.core.iocore.interfaces): something the
// connection can write, as the bytes parse() returns.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
