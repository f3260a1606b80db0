/*
 * Registers and removes observers, and notifies them about a Bluetooth device.
 */
package com.zalmenex.bledcsproject.comm;

import com.clj.fastble.data.BleDevice;

public interface Observable {
    void addObserver(Observer observer);

    void deleteObserver(Observer observer);

    void notifyObserver(BleDevice bleDevice);

}
