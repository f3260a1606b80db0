/*
 * Small working replacement for the BLE library's scan callback (the library is not served by any
 * registry here); see stubs/ in the README.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    /** success is false when Bluetooth is off and no scan started. */
    public abstract void onScanStarted(boolean success);

    /** Every scan result, repeats included. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** Once for each device that this scan has not reported before. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
