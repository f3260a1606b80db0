/*
 * Receives one callback carrying the Bluetooth device it concerns.
 */
package com.zalmenex.bledcsproject.comm;

import com.clj.fastble.data.BleDevice;

public interface Observer {
    void disConnected(BleDevice bleDevice);
}
