/*
 * Plain stand-in for a Bluetooth LE battery pack (a device, which is not rebuilt here); see stubs/
 * in the README. Test scope: it plays one pack through Robolectric's Bluetooth shadows, so that the
 * app and its BLE library replacement run end to end. It advertises, accepts a GATT connection,
 * records what the app writes, sends frames computed from the readings it is given, and can drop
 * the link.
 */
package batterypack;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BatteryPack {

    public static final UUID SERVICE_FFF0 = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTERISTIC_FFF6 = UUID.fromString("0000FFF6-0000-1000-8000-00805F9B34FB");
    public static final UUID SERVICE_6E40 = UUID.fromString("6E40FFF0-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID WRITE_6E40 = UUID.fromString("6E40FFF2-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID NOTIFY_6E40 = UUID.fromString("6E40FFF1-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK = 20;

    /** What the pack measures; every frame is computed from these. */
    public static class Readings {
        /** Cell voltages in mV, zero for the cells that the pack lacks. */
        public int[] cellsMv = new int[16];
        /** Protocol 1: charge and discharge current in mA (sent in steps of 50 mA). */
        public int chargeMa;
        public int dischargeMa;
        /** Protocol 2: battery current in mA, negative while discharging, and the solar current. */
        public int currentMa;
        public int solarMa;
        public int[] temperaturesC = {25, 25, 25, 25};
        public String state = "F000";
        public int cycles;
        public int soc;
        /** Protocol 2 only. */
        public int packMv;
        public int capacityMah;
        /** Protocol 2: "01" shows the scan row. */
        public String scanRow = "01";
    }

    private final String mac;
    private final int rssi;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private final BluetoothGattDescriptor clientConfig = new BluetoothGattDescriptor(CLIENT_CONFIG,
            BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
    private final List<byte[]> written = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;

    /** A pack with the FFF0 service, or with uartService the 6E40FFF0 one. */
    public BatteryPack(String name, String mac, int rssi, boolean uartService) {
        this.mac = mac;
        this.rssi = rssi;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(uartService ? SERVICE_6E40 : SERVICE_FFF0,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        if (uartService) {
            service.addCharacteristic(new BluetoothGattCharacteristic(WRITE_6E40, write,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY_6E40, notify,
                    BluetoothGattCharacteristic.PERMISSION_READ);
        } else {
            notifyCharacteristic = new BluetoothGattCharacteristic(CHARACTERISTIC_FFF6, write | notify,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
        }
        notifyCharacteristic.addDescriptor(clientConfig);
        service.addCharacteristic(notifyCharacteristic);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Reaches every scan from now on, and the scans already running. */
    public BatteryPack advertise() {
        ScanResult result = new ScanResult(device, null, rssi, System.nanoTime());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return this;
    }

    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        gatt = newGatt;
        appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                written.add(characteristic.getValue().clone());
                appCallback.onCharacteristicWrite(g, characteristic, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                appCallback.onDescriptorWrite(g, descriptor, status);
            }
        });
        // The link comes up a moment later, as a real one does.
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(mac));
    }

    /** Every frame that the app wrote, in order. */
    public List<byte[]> written() {
        return written;
    }

    public List<String> writtenText() {
        List<String> text = new ArrayList<>();
        for (byte[] frame : written) {
            text.add(new String(frame, StandardCharsets.US_ASCII));
        }
        return text;
    }

    public boolean isSubscribed() {
        return gatt != null && shadowOf(gatt).isConnected()
                && Arrays.equals(clientConfig.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** Sends the text as ASCII in chunks of at most 20 bytes, if the app has subscribed. */
    public void send(String text) {
        if (!isSubscribed()) {
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < bytes.length; i += CHUNK) {
            notifyCharacteristic.setValue(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + CHUNK)));
            appCallback.onCharacteristicChanged(gatt, notifyCharacteristic);
        }
    }

    /** The link goes, as when the pack goes out of range. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(mac);
    }

    /** The ":0082" frame: cells from index 25, the currents in 50 mA steps, temperatures, state, cycles, SOC. */
    public static String protocol1Frame(Readings r) {
        StringBuilder frame = new StringBuilder(":0082").append(zeros(20));
        appendCells(frame, r);
        frame.append(hex(r.chargeMa / 50, 4)).append(hex(r.dischargeMa / 50, 4));
        appendTemperatures(frame, r);
        frame.append(r.state).append(zeros(6)).append(hex(r.cycles, 4)).append(zeros(4)).append(hex(r.soc, 2));
        return frame.append('~').toString();
    }

    /** The ":0154" frame; a negative current is sent as its size with the top bit set. */
    public static String protocol2Frame(Readings r) {
        StringBuilder frame = new StringBuilder(":0154").append(r.scanRow).append(zeros(18));
        appendCells(frame, r);
        frame.append(r.state).append(zeros(4));
        appendTemperatures(frame, r);
        long current = r.currentMa < 0 ? 0x80000000L | -r.currentMa : r.currentMa;
        frame.append(zeros(4)).append(hex(current, 8)).append(hex(r.solarMa, 8)).append(hex(r.packMv, 4))
                .append(zeros(6)).append(hex(r.cycles, 4)).append(hex(r.soc, 2)).append(hex(r.capacityMah, 8));
        return frame.append('~').toString();
    }

    private static void appendCells(StringBuilder frame, Readings r) {
        for (int mv : r.cellsMv) {
            frame.append(hex(mv, 4));
        }
    }

    private static void appendTemperatures(StringBuilder frame, Readings r) {
        for (int celsius : r.temperaturesC) {
            frame.append(hex(celsius + 40, 2));
        }
    }

    private static String hex(long value, int digits) {
        return String.format("%0" + digits + "X", value);
    }

    private static String zeros(int count) {
        return hex(0, count);
    }
}
