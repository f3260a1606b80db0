/*
 * Small working replacement for the BLE library's write callback (the library is not served by
 * any registry here); see stubs/ in the README.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
