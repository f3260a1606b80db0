/*
 * Small working replacement for the BLE library's device record (the library is not served by any
 * registry here); see stubs/ in the README.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** A scanned Bluetooth device with its signal strength; equal when the keys are equal. */
public class BleDevice implements Parcelable {

    private final BluetoothDevice mDevice;
    private final int mRssi;

    public BleDevice(BluetoothDevice device, int rssi) {
        mDevice = device;
        mRssi = rssi;
    }

    protected BleDevice(Parcel in) {
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        mRssi = in.readInt();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mDevice == null ? null : mDevice.getName();
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }

    public int getRssi() {
        return mRssi;
    }

    /** Name followed by MAC. */
    public String getKey() {
        return getName() + getMac();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && getKey().equals(((BleDevice) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDevice, flags);
        dest.writeInt(mRssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
