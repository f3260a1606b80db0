/*
 * Backs a list view of Bluetooth devices with a private list that callers fill through addDevice,
 * clearDevice or updateDeviceData, each of which redraws the list at once. getView builds or
 * reuses a row, fills it from the device at that position, and wires both taps to the single
 * listener, which may be set at any time.
 */
package com.zalmenex.bledcsproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.clj.fastble.data.BleDevice;
import com.zalmenex.bledcsproject.databinding.AdapterDeviceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter_device row a device: name, MAC and signal. A tap on the row connects, a tap on the
 * edit icon renames.
 */
public class DeviceAdapter extends BaseAdapter {

    private final Context context;
    private final List<BleDevice> bleDeviceList = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    private OnDeviceClickListener mListener;

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.mListener = listener;
    }

    /**
     * There is no duplicate check, so adding the same device twice gives two rows.
     */
    public void addDevice(BleDevice bleDevice) {
        bleDeviceList.add(bleDevice);
        notifyDataSetChanged();
    }

    public void clearDevice() {
        bleDeviceList.clear();
        notifyDataSetChanged();
    }

    /** Shows exactly the given list, in its order. */
    public void updateDeviceData(List<BleDevice> bleDevices) {
        bleDeviceList.clear();
        // Copies the elements, so later changes to the caller's list show only after the next
        // call. A null list throws here, after the old rows were already cleared.
        bleDeviceList.addAll(bleDevices);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bleDeviceList.size();
    }

    @Override
    public BleDevice getItem(int position) {
        return bleDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound rather than inflated again.
        AdapterDeviceBinding binding = convertView == null
                ? AdapterDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
                : AdapterDeviceBinding.bind(convertView);
        BleDevice bleDevice = getItem(position);
        binding.txtName.setText(bleDevice.getName());
        binding.txtMac.setText(bleDevice.getMac());
        // An RSSI of -40 shows as "-40dBm".
        binding.textDB.setText(bleDevice.getRssi() + "dBm");
        // Listeners are set on every bind because a recycled row still carries those of the device
        // it showed before. Each lambda captures the device at this position.
        binding.rlDetail.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConnect(bleDevice);
            }
        });
        binding.imEditName.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEditName(bleDevice);
            }
        });
        return binding.getRoot();
    }

    public interface OnDeviceClickListener {
        void onConnect(BleDevice bleDevice);

        void onDisConnect(BleDevice bleDevice);

        void onDetail(BleDevice bleDevice);

        /**
         * An implementer that does not override this leaves the edit icon doing nothing.
         */
        default void onEditName(BleDevice bleDevice) {
        }
    }
}
