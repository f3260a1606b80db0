/*
 * Small working replacement for the BLE library's manager (the library is not served by any
 * registry here); see stubs/ in the README. It does the work on Android's own Bluetooth API and
 * hands every callback to the app on the main thread.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BleManager instance;

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private Handler mainHandler;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig();

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private ScanCallback leScanCallback;
    private List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = this::cancelScan;

    /** Links by device key, from connect until the link ends. */
    private final Map<String, Connection> connections = new HashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    /** A running scan is stopped first; the new one ends by itself after the rule's timeout. */
    public void scan(final BleScanCallback callback) {
        cancelScan();
        BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        final String mac = scanRule.getDeviceMac();
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults = new ArrayList<>();
        callback.onScanStarted(true);
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                final ScanCallback self = this;
                mainHandler.post(() -> {
                    BleDevice bleDevice = new BleDevice(result.getDevice(), result.getRssi());
                    if (leScanCallback != self || (mac != null && !mac.equalsIgnoreCase(bleDevice.getMac()))) {
                        return;
                    }
                    callback.onLeScan(bleDevice);
                    if (!scanResults.contains(bleDevice)) {
                        scanResults.add(bleDevice);
                        callback.onScanning(bleDevice);
                    }
                });
            }
        };
        scanner.startScan(null, new ScanSettings.Builder().build(), leScanCallback);
        // The timeout is the fixed constant BleScanRuleConfig.SCAN_TIMEOUT for every scan; in
        // FastBle it comes from the rule, set by the builder's setScanTimeOut.
        mainHandler.postDelayed(scanTimeout, BleScanRuleConfig.SCAN_TIMEOUT);
    }

    /** Stops a running scan and reports what it found. */
    public void cancelScan() {
        BleScanCallback callback = stopScan();
        if (callback != null) {
            callback.onScanFinished(scanResults);
        }
    }

    private BleScanCallback stopScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return null;
        }
        BleScanCallback callback = scanCallback;
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(leScanCallback);
        }
        mainHandler.removeCallbacks(scanTimeout);
        scanState = BleScanState.STATE_IDLE;
        scanCallback = null;
        leScanCallback = null;
        return callback;
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        Connection old = connections.get(bleDevice.getKey());
        if (old != null) {
            old.release();
        }
        callback.onStartConnect();
        Connection connection = new Connection(bleDevice, callback);
        connection.gatt = bleDevice.getDevice().connectGatt(context, false, connection);
        if (connection.gatt == null) {
            callback.onConnectFail(bleDevice, new BleException("connectGatt failed"));
            return;
        }
        connections.put(bleDevice.getKey(), connection);
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getKey());
        if (connection != null) {
            connection.activeDisconnect = true;
            connection.gatt.disconnect();
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        return connected(bleDevice) != null;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = connected(bleDevice);
        return connection == null ? null : connection.gatt;
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify,
                       BleNotifyCallback callback) {
        Connection connection = connected(bleDevice);
        BluetoothGattCharacteristic characteristic =
                connection == null ? null : connection.characteristic(uuidService, uuidNotify);
        if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleException("notify failed: not connected, or no such characteristic"));
            return;
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            callback.onNotifySuccess();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.notifyCallbacks.remove(characteristic.getUuid());
            callback.onNotifyFailure(new BleException("notify failed: descriptor write refused"));
        }
    }

    public void stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        Connection connection = connected(bleDevice);
        BluetoothGattCharacteristic characteristic =
                connection == null ? null : connection.characteristic(uuidService, uuidNotify);
        if (characteristic == null) {
            return;
        }
        connection.notifyCallbacks.remove(characteristic.getUuid());
        connection.gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            connection.gatt.writeDescriptor(descriptor);
        }
    }

    public void clearCharacterCallback(BleDevice bleDevice) {
        Connection connection = connected(bleDevice);
        if (connection != null) {
            connection.notifyCallbacks.clear();
            connection.writeCallbacks.clear();
        }
    }

    /** One write of the whole data; split is not done. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                      boolean split, BleWriteCallback callback) {
        Connection connection = connected(bleDevice);
        BluetoothGattCharacteristic characteristic =
                connection == null ? null : connection.characteristic(uuidService, uuidWrite);
        if (characteristic == null) {
            callback.onWriteFailure(new BleException("write failed: not connected, or no such characteristic"));
            return;
        }
        characteristic.setValue(data);
        connection.writeCallbacks.put(characteristic.getUuid(), callback);
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.writeCallbacks.remove(characteristic.getUuid());
            callback.onWriteFailure(new BleException("write failed"));
        }
    }

    /** Stops the scan and closes every link without reporting to their callbacks. */
    public void destroy() {
        stopScan();
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.release();
        }
    }

    private Connection connected(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getKey());
        return connection != null && connection.connected ? connection : null;
    }

    /** One GATT link; Android's callbacks are handed on to the app on the main thread. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        BleGattCallback callback;
        BluetoothGatt gatt;
        /** True once the services are discovered. */
        boolean connected;
        boolean activeDisconnect;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<UUID, BleWriteCallback> writeCallbacks = new HashMap<>();

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            BluetoothGattService service = uuidService == null || uuidCharacteristic == null
                    ? null : gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        /** Ends the link and returns the callback that was to hear of it. */
        BleGattCallback release() {
            BleGattCallback last = callback;
            callback = null;
            notifyCallbacks.clear();
            writeCallbacks.clear();
            if (connections.get(device.getKey()) == this) {
                connections.remove(device.getKey());
            }
            gatt.disconnect();
            gatt.close();
            return last;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!g.discoverServices()) {
                        release().onConnectFail(device, new BleException("service discovery failed"));
                    }
                } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean wasConnected = connected;
                    BleGattCallback last = release();
                    if (wasConnected) {
                        last.onDisConnected(activeDisconnect, device, g, status);
                    } else {
                        last.onConnectFail(device, new BleException("connect failed, status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    callback.onConnectSuccess(device, g, status);
                } else {
                    release().onConnectFail(device, new BleException("service discovery failed, status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            final UUID uuid = characteristic.getUuid();
            mainHandler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
                if (notifyCallback != null) {
                    notifyCallback.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] value = characteristic.getValue();
            final UUID uuid = characteristic.getUuid();
            mainHandler.post(() -> {
                BleWriteCallback writeCallback = writeCallbacks.remove(uuid);
                if (writeCallback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Always reports packet 1 of 1, since the whole data goes in one write.
                    // FastBle with split on reports each packet's position and the total count.
                    writeCallback.onWriteSuccess(1, 1, value);
                } else {
                    writeCallback.onWriteFailure(new BleException("write failed, status " + status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            final UUID uuid = descriptor.getCharacteristic().getUuid();
            final boolean enabling = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mainHandler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
                if (!enabling || notifyCallback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notifyCallback.onNotifySuccess();
                } else {
                    notifyCallbacks.remove(uuid);
                    notifyCallback.onNotifyFailure(new BleException("notify failed, status " + status));
                }
            });
        }
    }
}
