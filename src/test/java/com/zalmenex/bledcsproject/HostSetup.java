/*
 * After each test it tears down BleManager's links and resets its scan rule, because BleManager is
 * one instance shared by every test. Helpers run the main looper, start MainActivity, start the
 * next activity the app asked for, and open the detail screen on a simulated pack.
 */
package com.zalmenex.bledcsproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.zalmenex.bledcsproject.buiness.MainDetailBleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import batterypack.BatteryPack;

/**
 * The host's part for every test: Bluetooth and location on, location permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostSetup {

    protected static final String MAC_12V = "F0:45:DA:00:00:01";

    protected Application app;
    protected BatteryPack pack;

    @Before
    public void host() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        location(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void forgetLinks() {
        // BleManager.getInstance() returns the same manager in every test, so connections and scan
        // settings left here would carry into the next one.
        BleManager.getInstance().destroy();
        BleManager.getInstance().initScanRule(new BleScanRuleConfig());
    }

    protected void location(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    protected static void idle() {
        // Runs every task already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock, running delayed tasks due within that time, such as polling
        // timers and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected MainActivity startMain() {
        // setup() takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The next activity that the app started, which must be of the given class, now started. */
    protected <T extends Activity> T next(Class<T> clazz) {
        // The intent is taken off the queue, so a second call checks the next started activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the detail screen for a 12V pack, as a tap on its row does, and lets it connect. */
    protected MainDetailBleActivity openDetail(boolean uartService) {
        // Kept in pack so tests can push frames and read what the app wrote; the flag picks the
        // 6E40 service over FFF0.
        pack = new BatteryPack("DCS-12V-1", MAC_12V, -48, uartService);
        BleDevice bleDevice = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC_12V), -48);
        // key_data is the extra the detail screen takes its device from.
        Intent intent = new Intent(app, MainDetailBleActivity.class).putExtra("key_data", bleDevice);
        MainDetailBleActivity detail = Robolectric.buildActivity(MainDetailBleActivity.class, intent).setup().get();
        idle();
        return detail;
    }
}
