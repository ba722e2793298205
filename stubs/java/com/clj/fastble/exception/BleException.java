/* Stand-in for FastBle's BleException (com.clj.fastble.exception, not served): why a Bluetooth LE
 * operation failed. */
package com.clj.fastble.exception;

import java.io.Serializable;

/**
 * A failed Bluetooth LE operation: a code and a description.
 */
public class BleException implements Serializable {

    /** No connection could be made. */
    public static final int ERROR_CODE_GATT = 101;
    /** Any other failure (e.g. Bluetooth off, device not connected). */
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
