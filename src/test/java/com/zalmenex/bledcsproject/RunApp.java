/*
 * Follows the app from its launcher the way a device would, with no assertions. It first puts the
 * Robolectric host into the state the app expects: Bluetooth and GPS on, both location permissions
 * granted, and two packs advertising. Each pass of the loop builds the activity named by the
 * current intent and advances the paused main looper. It then pops the next intent the app
 * started, so the splash hand-off and any later screen are followed in order. When no further
 * intent was started, the rows of the tab the main screen shows are printed.
 */
package com.zalmenex.bledcsproject;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.zalmenex.bledcsproject.buiness.VoltageFragment;
import com.zalmenex.bledcsproject.databinding.AdapterDeviceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import batterypack.BatteryPack;

/**
 * Starts the app in its host here, Robolectric: `mvn -B test -Dtest=RunApp`. It does the host's
 * part (Bluetooth and location on, location permission granted, two packs advertising), starts the
 * launcher activity and prints the screen that the app then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turning the shadow adapter on is what lets BleManager.isBlueEnable report true, so
        // scanning can start at all.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The packs advertise before any activity exists, so a scan started during launch already
        // finds them.
        new BatteryPack("DCS-12V-1", "F0:45:DA:00:00:01", -48, false).advertise();
        new BatteryPack("DCS-24V-1", "F0:45:DA:00:00:02", -61, true).advertise();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        while (intent != null) {
            // setup() runs create, start and resume, so the activity's start-up code has run
            // before the looper is advanced.
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("Shown: " + shown.getClass().getSimpleName());
            // The two seconds of simulated time let delayed posts run, such as a splash timer or
            // scan results. getNextStartedActivity removes the intent it returns, and null ends
            // the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The cast fails with ClassCastException unless the last screen the app opened is
        // MainActivity.
        MainActivity main = (MainActivity) shown;
        int tab = ((ViewPager) main.findViewById(R.id.vp_class)).getCurrentItem();
        ListView list = ((VoltageFragment) main.datas.get(tab)).getView().findViewById(R.id.list_device);
        // The tab index picks the label, so index 2 prints "48V".
        System.out.println("Visible tab: " + new String[]{"12V", "24V", "48V", "Custom"}[tab]);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each index, which bind
            // then reads.
            AdapterDeviceBinding row = AdapterDeviceBinding.bind(list.getAdapter().getView(i, null, list));
            System.out.println("  " + row.txtName.getText() + "  " + row.txtMac.getText() + "  " + row.textDB.getText());
        }
    }
}
