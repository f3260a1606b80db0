/*
 * Drives the main screen of a Bluetooth LE scanner. It builds four tabbed VoltageFragment pages,
 * asks for location permission, checks that GPS is on, and then runs a FastBle scan. During the
 * scan, results are sorted into shared device lists by name or MAC prefix. The tab and page
 * listeners both write the shared position field, and scan callbacks read it to decide which list
 * to sort and hand to that page's adapter. Fragments fetch their list through getDeviceDatas, and
 * the refresh button's rotation shows that a scan is running.
 */
package com.zalmenex.bledcsproject;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.zalmenex.bledcsproject.base.BaseCommonActivity;
import com.zalmenex.bledcsproject.base.TablayoutViewpager;
import com.zalmenex.bledcsproject.buiness.SearchActivity;
import com.zalmenex.bledcsproject.buiness.VoltageFragment;
import com.zalmenex.bledcsproject.databinding.ActivityMainBinding;
import com.zalmenex.bledcsproject.utils.BundleUtils;
import com.zalmenex.bledcsproject.utils.Constant;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseCommonActivity<ActivityMainBinding> {

    public boolean hasPermission = false;

    public ArrayList<BleDevice> bleDevices12V = new ArrayList<>();
    public ArrayList<BleDevice> bleDevices24V = new ArrayList<>();
    public ArrayList<BleDevice> bleDevices48V = new ArrayList<>();
    public ArrayList<BleDevice> customer = new ArrayList<>();
    /**
     * Pages held in tab order, 0 to 3, so an index from position selects the matching fragment.
     */
    List<Fragment> datas = new ArrayList<>();
    private VoltageFragment fragment;
    private Animation operatingAnim;
    /**
     * Index of the visible tab. Both the tab strip listener and the ViewPager listener update it,
     * and the scan callbacks read it.
     */
    private int position = 0;
    // 记录onBackPressed按钮被按下时候的时间
    private long lastBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses mBinding, which the base class builds through initBinding, so it must run
        // after super.onCreate.
        initData();
    }

    @Override
    public ActivityMainBinding initBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    private void initData() {
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());

        ArrayList<String> voltages = new ArrayList<>();
        voltages.add("12V");
        voltages.add("24V");
        voltages.add("PV");
        voltages.add("Custom");
        // The strings in voltages become each fragment's argument, and getDeviceDatas later
        // matches those same strings, so the two lists must stay in step.
        for (int i = 0; i < voltages.size(); i++) {
            // The field keeps only the last fragment built, the "Custom" one, and
            // checkPermissionAndGps tests that fragment's adapter.
            fragment = new VoltageFragment();
            fragment.setArguments(BundleUtils.putSerializable(voltages.get(i)));
            datas.add(fragment);
        }
        // A limit equal to the page count keeps all four fragments alive, so an adapter is not
        // dropped when the user swipes away from a page.
        mBinding.vpClass.setOffscreenPageLimit(voltages.size());
        mBinding.vpClass.setAdapter(new TablayoutViewpager(getSupportFragmentManager(), datas, voltages));
        mBinding.tlTab.setViewPager(mBinding.vpClass, new String[]{"12V", "24V", "48V", "Custom"});
        mBinding.tlTab.setCurrentTab(position);
        mBinding.tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                position = i;
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
        mBinding.vpClass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mBinding.refreshBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting only when no scan is running avoids a second scan on top of the current
                // one.
                if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                    checkPermissionAndGps();
                }
            }
        });
        mBinding.searchBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan is cancelled and the spinner stopped before the search screen opens, so
                // the spinner is not left rotating.
                if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                    BleManager.getInstance().cancelScan();
                }
                mBinding.refreshBle.clearAnimation();
                startActivity(SearchActivity.class);
            }
        });
        initPermission();
    }

    public void initPermission() {
        XXPermissions.with(this)
                .permission(
                        Permission.ACCESS_COARSE_LOCATION,
                        Permission.ACCESS_FINE_LOCATION).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // Only a full grant moves on to the GPS check; a partial grant does nothing
                // further.
                if (isAll) {
                    checkPermissionAndGps();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // When the denial is permanent ("quick"), the app opens the permission settings
                // and then ends the process. Otherwise it asks again by calling itself.
                if (quick) {
                    ToastUtils.show("Authorization failed. Please manually grant permission");
                    XXPermissions.startPermissionActivity(MainActivity.this, false);
                    System.exit(0);
                } else {
                    initPermission();
                }
            }
        });
    }

    private void checkPermissionAndGps() {
        // Below Android M the GPS check is skipped, and the code goes straight to the scan step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkGPSIsOpen()) {
                // The dialog cannot be dismissed. Cancel ends the process, and Settings opens the
                // location screen; its result comes back through onActivityResult.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.notifyTitle)
                        .setMessage(R.string.gpsNotifyMsg)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        })
                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, Constant.REQUEST_CODE_OPEN_GPS);
                            }
                        })
                        .setCancelable(false)
                        .show();
                return;
            }
        }
        // The flag is set even when the scan is then skipped because the adapter is not ready yet.
        hasPermission = true;
        if (fragment.mDeviceAdapter == null) return;
        startScan();
    }

    @Override
    public void onBackPressed() {
        // With lastBackPressed starting at 0, the first press always shows the toast. For example,
        // a press at 10000 ms followed by one at 11500 ms gives a gap of 1500, which is not over
        // 2000, so the second press finishes the activity.
        long backPressedTime = System.currentTimeMillis();
        // 如果onBackPressed按钮前2次被按下的时间间隔小于2秒的话 就退出应用程序
        if (backPressedTime - lastBackPressed > 2000) {
            // 重新记录onBackPressed按钮被按下的时间
            lastBackPressed = backPressedTime;
            // 退出前提示
            ToastUtils.show("Press the back key again to exit");
        } else {
            // 在退出应用程序前 释放资源
            if (BleManager.getInstance().isBlueEnable() &&
                    BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                BleManager.getInstance().cancelScan();
            }
            // 退出应用程序
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the Bluetooth enable request and 10002 the location settings screen. The
        // Bluetooth request restarts a scan on RESULT_OK; the settings screen always reports a
        // cancelled result, so for 10002 a scan restarts whenever GPS is now on.
        if (requestCode == Constant.CONSTANT_ENABLE_BLE) {
            if (resultCode == RESULT_OK) {
                startScan();
            }
        } else if (requestCode == Constant.REQUEST_CODE_OPEN_GPS) {
            if (checkGPSIsOpen()) {
                startScan();
            }
        }
    }

    public void startScan() {
        // Results arrive through the callbacks below. A failed start is taken to mean Bluetooth is
        // off, and an enable request is sent.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (success) {
                    // The three voltage lists are replaced with new empty lists, but customer is
                    // not, so custom entries carry over from one scan to the next.
                    bleDevices12V = new ArrayList<>();
                    bleDevices24V = new ArrayList<>();
                    bleDevices48V = new ArrayList<>();
                    mBinding.refreshBle.startAnimation(operatingAnim);
                } else {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, Constant.CONSTANT_ENABLE_BLE);
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                // If the current page's adapter does not exist yet, the result is dropped
                // entirely, both from the lists and from the display.
                if (((VoltageFragment) datas.get(position)).mDeviceAdapter == null) return;
                String name = result.getName();
                String mac = result.getMac();
                if (name != null && !"".equals(name)) {
                    // Names are tested in order, so a name holding both "12V" and "24V" goes only
                    // into the 12V list. Nameless or empty-named devices are never stored.
                    if (name.contains("12V")) {
                        bleDevices12V.add(result);
                    } else if (name.contains("24V")) {
                        bleDevices24V.add(result);
                    } else if (name.contains("PV") || name.contains("48V")) {
                        bleDevices48V.add(result);
                    } else {
                        // Only devices whose MAC starts with one of these prefixes reach the
                        // custom list. The contains check skips a device already in that list; the
                        // voltage lists have no such check.
                        if (mac.startsWith("F0") || mac.startsWith("D8") || mac.startsWith("AC") || mac.startsWith("00") || mac.startsWith("E4") || mac.startsWith("04")) {
                            if (!customer.contains(result)) {
                                customer.add(result);
                            }
                        }
                    }
                }
                switch (position) {
                    case 0:
                        // o2 minus o1 sorts by descending RSSI, so the strongest signal comes
                        // first. For example, -40 and -70 give -70 - (-40) = -30, which places -40
                        // ahead of -70.
                        Collections.sort(bleDevices12V, (o1, o2) -> o2.getRssi() - o1.getRssi());
                        ((VoltageFragment) datas.get(position)).mDeviceAdapter.updateDeviceData(bleDevices12V);
                        break;
                    case 1:
                        Collections.sort(bleDevices24V, (o1, o2) -> o2.getRssi() - o1.getRssi());
                        ((VoltageFragment) datas.get(position)).mDeviceAdapter.updateDeviceData(bleDevices24V);
                        break;
                    case 2:
                        Collections.sort(bleDevices48V, (o1, o2) -> o2.getRssi() - o1.getRssi());
                        ((VoltageFragment) datas.get(position)).mDeviceAdapter.updateDeviceData(bleDevices48V);
                        break;
                    case 3:
                        Collections.sort(customer, (o1, o2) -> o2.getRssi() - o1.getRssi());
                        ((VoltageFragment) datas.get(position)).mDeviceAdapter.updateDeviceData(customer);
                        break;
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The final lists are pushed without another sort. The spinner stops even when no
                // adapter is ready.
                if (((VoltageFragment) datas.get(position)).mDeviceAdapter != null) {
                    switch (position) {
                        case 0:
                            ((VoltageFragment) datas.get(position)).mDeviceAdapter.updateDeviceData(bleDevices12V);
                            break;
                        case 1:
                            ((VoltageFragment) datas.get(position)).mDeviceAdapter.updateDeviceData(bleDevices24V);
                            break;
                        case 2:
                            ((VoltageFragment) datas.get(position)).mDeviceAdapter.updateDeviceData(bleDevices48V);
                            break;
                        case 3:
                            ((VoltageFragment) datas.get(position)).mDeviceAdapter.updateDeviceData(customer);
                            break;
                    }
                }
                mBinding.refreshBle.clearAnimation();
            }
        });
    }

    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off, which makes the caller show the settings
        // dialog.
        if (locationManager == null) return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public View getLoadingView() {
        // Returns the refresh button, the view that carries the rotating scan animation.
        return mBinding.refreshBle;
    }

    public ArrayList<BleDevice> getDeviceDatas(String title) {
        // "PV" maps to the bleDevices48V list, which onScanning fills from names containing "PV"
        // or "48V". An unknown title gets a new empty list that is not stored, so changes to it
        // are lost.
        switch (title) {
            case "12V":
                return bleDevices12V;
            case "24V":
                return bleDevices24V;
            case "PV":
                return bleDevices48V;
            case "Custom":
                return customer;
        }
        return new ArrayList<>();
    }
}
