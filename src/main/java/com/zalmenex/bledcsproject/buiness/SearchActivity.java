/*
 * Finds a BLE device by its MAC address and opens it. Entering a MAC and pressing search clears
 * the list, installs a scan rule for the upper-cased MAC and starts a scan. Scanned devices whose
 * name contains "12V", "24V" or "PV" are added to the list. Tapping connect cancels the scan and
 * opens MainDetailBleActivity with the device as an extra. The scan rule is reset to defaults when
 * the scan finishes and when the screen is destroyed, so later scans are not limited to this MAC.
 * connect() is a separate path that connects first and opens the detail screen only on success.
 */
package com.zalmenex.bledcsproject.buiness;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.zalmenex.bledcsproject.R;
import com.zalmenex.bledcsproject.adapter.DeviceAdapter;
import com.zalmenex.bledcsproject.base.BaseCommonActivity;
import com.zalmenex.bledcsproject.comm.ObserverManager;
import com.zalmenex.bledcsproject.databinding.ActivitySearchBinding;
import com.zalmenex.bledcsproject.utils.Constant;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class SearchActivity extends BaseCommonActivity<ActivitySearchBinding> implements TextView.OnEditorActionListener {
    /**
     * Created in initBle during onCreate, so it is non-null for every later callback.
     */
    private DeviceAdapter mDeviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBle ();
        mBinding.tvSearch.setOnEditorActionListener(this);
        mBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initBle () {
        mDeviceAdapter = new DeviceAdapter(this);
        mDeviceAdapter.setOnDeviceClickListener(new DeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice) {
                // The scan is stopped before leaving. The device travels as a parcelable under
                // KEY_DATA, the same key EditParmertActivity reads its device from.
                BleManager.getInstance().cancelScan();
                Intent intent = new Intent(SearchActivity.this, MainDetailBleActivity.class);
                intent.putExtra(Constant.KEY_DATA, bleDevice);
                startActivity(intent);
            }

            @Override
            public void onDisConnect(BleDevice bleDevice) {
                // Disconnects only a device that is currently connected, so tapping an unconnected
                // one does nothing.
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }

            @Override
            public void onDetail(BleDevice bleDevice) {
            }
        });

        mBinding.listDevice.setAdapter(mDeviceAdapter);
    }

    @Override
    public ActivitySearchBinding initBinding() {
        return ActivitySearchBinding.inflate(getLayoutInflater());
    }

    /**
     * Shows a waiting dialog when connecting starts and dismisses it on every outcome. On success
     * it rechecks the connection before opening the detail screen. When the disconnect was not
     * requested by the app, it also notifies ObserverManager observers with the device.
     */
    public void connect (final BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                showWaitingDialog("connecting");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                dismissWaitingDialog ();
                ToastUtils.show(getString(R.string.connect_fail));
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                dismissWaitingDialog ();
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    Intent intent = new Intent(SearchActivity.this, MainDetailBleActivity.class);
                    intent.putExtra(Constant.KEY_DATA, bleDevice);
                    startActivity(intent);

                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                dismissWaitingDialog ();
                if (isActiveDisConnected) {
                    ToastUtils.show(getString(R.string.active_disconnected));
                } else {
                    ToastUtils.show(getString(R.string.disconnected));
                    ObserverManager.getInstance().notifyObserver(device);
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            String macName = mBinding.tvSearch.getText().toString().trim();
            // An empty MAC shows a prompt, returns false and starts no scan.
            if (macName.trim().isEmpty()) {
                ToastUtils.show("please input device mac");
                return false;
            }
            if (mDeviceAdapter != null) {
                mDeviceAdapter.clearDevice();
            }

            // The MAC is upper-cased before it becomes the rule, so lower-case input is sent in
            // upper case.
            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setDeviceMac(macName.toUpperCase())
                    .build();
            // The rule must be installed before scan() because the scan uses whatever rule is
            // current.
            BleManager.getInstance().initScanRule(scanRuleConfig);

            startScan ();
            return true;
        }
        return false;
    }

    public void startScan () {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // If the scan fails to start, the user is asked to enable Bluetooth. The scan is
                // not retried here.
                if (success) {
                    ToastUtils.show("searching");
                } else {

                    Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enabler, Constant.CONSTANT_ENABLE_BLE);

                }
            }

            @Override
            public void onScanning(BleDevice result) {
                // Devices with a null or empty name are skipped. The name check is a
                // case-sensitive substring match, so "BAT-24V" is listed while "BAT-48V" and "pv"
                // are not.
                String name = result.getName();
                if (name == null || "".equals(name)) {
                    return;
                }
                    if (name.contains("12V") || name.contains("24V")|| name.contains("PV")) {
                        mDeviceAdapter.addDevice(result);
                    }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // 使用结束后，务必重置规则
                BleManager.getInstance().initScanRule(new BleScanRuleConfig());
                // scanResultList holds everything the rule matched, not only the devices listed.
                // The message appears only when nothing matched the MAC, even if the name filter
                // listed no device.
                if (scanResultList == null ||scanResultList.size() ==0) {
                    ToastUtils.show("No Find Device");
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BleManager.getInstance().isBlueEnable()
                && BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        // 使用结束后，务必重置规则
        BleManager.getInstance().initScanRule(new BleScanRuleConfig());
    }
}
