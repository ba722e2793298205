/* Stand-in for FastBle's BleWriteCallback (com.clj.fastble.callback, not served). */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Hears a write to a characteristic: each packet written, or the failure.
 */
public abstract class BleWriteCallback {

    /**
     * @param current packets written so far
     * @param total   packets in all
     */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
