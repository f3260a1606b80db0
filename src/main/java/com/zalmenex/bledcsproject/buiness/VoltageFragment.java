/*
 * Lists the Bluetooth devices stored under one tag and lets the user open, disconnect or rename a
 * device. initView reads the tag from the arguments, builds the adapter with its click handlers,
 * and asks the host activity to start a scan. Renaming subscribes to notifications, shows a name
 * dialog and writes an "AT:NAME" command, and each reply arrives as a toast. An unconnected device
 * is connected first, and on success the same subscribe-then-dialog steps run. Each cast assumes
 * the host is MainActivity.
 */
package com.zalmenex.bledcsproject.buiness;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.view.View;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.zalmenex.bledcsproject.MainActivity;
import com.zalmenex.bledcsproject.R;
import com.zalmenex.bledcsproject.adapter.DeviceAdapter;
import com.zalmenex.bledcsproject.base.BaseMVFragment;
import com.zalmenex.bledcsproject.databinding.FragmentTabVoltagBinding;
import com.zalmenex.bledcsproject.databinding.ItemDialogFindAccountBinding;
import com.zalmenex.bledcsproject.utils.BundleUtils;
import com.zalmenex.bledcsproject.utils.Constant;
import com.zalmenex.bledcsproject.wight.CustomDialog;
import com.hjq.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public class VoltageFragment extends BaseMVFragment<FragmentTabVoltagBinding> {

    /**
     * Tag read from the fragment arguments, used on resume to ask the activity for this tab's
     * devices; stays null when there are no arguments.
     */
    private String dcsTag;
    /**
     * Null until initView builds it, which is why onFragmentResume checks it first.
     */
    public DeviceAdapter mDeviceAdapter;

    public VoltageFragment() {
        // Required empty public constructor
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }


    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Refreshes the list on every resume from the activity's device data for dcsTag, skipped
        // if the view is not built or the fragment is detached.
        if (mDeviceAdapter != null) {
            if (getActivity() != null)
                mDeviceAdapter.updateDeviceData(((MainActivity) getActivity()).getDeviceDatas(dcsTag));
        }
    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);
        if (getArguments() != null) {
            dcsTag = BundleUtils.getSerializable(getArguments());
        }
        initBle();

        // A scan is started only when the scanner is idle, so one already running is not
        // restarted; requireNonNull throws if the fragment is detached here.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_IDLE) {
            if (((MainActivity) Objects.requireNonNull(getActivity())).hasPermission)
                ((MainActivity) Objects.requireNonNull(getActivity())).startScan();
        }
    }

    private void initBle() {
        mDeviceAdapter = new DeviceAdapter(getContext());
        mDeviceAdapter.setOnDeviceClickListener(new DeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice) {
                // Scanning is stopped and the loading animation cleared before the detail screen
                // opens with the device under KEY_DATA.
                BleManager.getInstance().cancelScan();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).getLoadingView().clearAnimation();
                Intent intent = new Intent(getActivity(), MainDetailBleActivity.class);
                intent.putExtra(Constant.KEY_DATA, bleDevice);
                startActivity(intent);
            }

            @Override
            public void onDisConnect(BleDevice bleDevice) {
                // Disconnect is issued only for a device FastBle reports as connected, so other
                // taps do nothing.
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }

            @Override
            public void onDetail(BleDevice bleDevice) {
            }

            @Override
            public void onEditName(BleDevice bleDevice) {
                // A connected device is subscribed and shown the dialog at once; otherwise
                // scanning stops and connectEditName runs both steps after the connection
                // succeeds.
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    initNotify(bleDevice);
                    editDeviceName(bleDevice);
                } else {
                    BleManager.getInstance().cancelScan();
                    connectEditName(bleDevice);
                }
            }
        });
        mBinding.listDevice.setAdapter(mDeviceAdapter);
    }

    private void initNotify(BleDevice bleDevice) {
        // Each rename subscribes again on NEW_SERVICE_UUID/NEW_NOTIFY_UUID; replies are decoded as
        // UTF-8 and shown raw.
        BleManager.getInstance().notify(
                bleDevice,
                Constant.NEW_SERVICE_UUID,
                Constant.NEW_NOTIFY_UUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {

                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        try {
                            String str = new String(data, "UTF-8");
                            ToastUtils.show(str);
                            // Matches only the exact bytes including CRLF and the trailing NUL, so
                            // a matching reply produces two toasts: the raw text, then "Edit
                            // Successful".
                            if ("TTM:OK\r\n\0".equals(str)) {
                                ToastUtils.show("Edit Successful");
                            }
                            if ("TTM:ERP\r\n\0".equals(str)) {

                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void editDeviceName(BleDevice bleDevice) {
        // The popup is sized 300 by 197 dp, converted to pixels for the activity's display.
        ItemDialogFindAccountBinding binding = ItemDialogFindAccountBinding.inflate(getLayoutInflater());
        CustomDialog dialog = CustomDialog.Builder.build(getActivity(), binding.getRoot())
                .setSize(HexUtil.dp2px(getActivity(), 300f), HexUtil.dp2px(getActivity(), 197f)).createPopupWindow();
        binding.tvSure.setOnClickListener(v -> {
            String name = binding.tvContent.getText().toString().trim();
            // Blank or whitespace-only input keeps the dialog open with a prompt; the sent name is
            // trimmed.
            if (name.trim().isEmpty()) {
                ToastUtils.show("please input device name");
                return;

            }
            sendEditDeviceName(name, bleDevice);
            // The dialog closes once the write is issued, before its result is known.
            dialog.dismiss();
        });
        dialog.show();
    }

    public void connectEditName(BleDevice mBleDevice) {
        // The waiting dialog opens when the connection starts and is dismissed on failure, success
        // or disconnect.
        BleManager.getInstance().connect(mBleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                BleManager.getInstance().cancelScan();
                showWaitingDialog("connecting");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                dismissWaitingDialog();
                ToastUtils.show(getString(R.string.connect_fail));

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                dismissWaitingDialog();
                // Connection is checked again before subscribing and opening the dialog.
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    initNotify(bleDevice);
                    editDeviceName(bleDevice);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                dismissWaitingDialog();
            }
        });

    }

    /**
     * 修改设备名称
     */
    private void sendEditDeviceName(String text, BleDevice bleDevice) {
        // The name is appended with no separator, so "Lab1" becomes "AT:NAMELab1"; getBytes uses
        // the platform default charset.
        String command = "AT:NAME" + text;
        // Returns without any message when the device is no longer connected.
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }

        // The write goes to the same FFF0/FFF6 characteristic that initNotify listens on. Passing
        // false disables FastBle's packet splitting, so the bytes go out in one write.
        BleManager.getInstance().write(
                bleDevice,
                Constant.NEW_SERVICE_UUID,
                Constant.NEW_WRITE_UUID,
                command.getBytes(),
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {

                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        // Failures show FastBle's description; successful writes are not reported.
                        ToastUtils.show(exception.getDescription());
                    }

                });
    }

    @Override
    public FragmentTabVoltagBinding initBinding(View mView) {
        // Binds to the view already inflated from getLayoutId.
        return FragmentTabVoltagBinding.bind(mView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_voltag;
    }

}
