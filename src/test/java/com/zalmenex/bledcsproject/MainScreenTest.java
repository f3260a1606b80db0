/*
 * Drives MainActivity against simulated packs. It covers the location and permission checks before
 * scanning, the scan filling the four voltage tabs, the refresh and search buttons, opening a
 * pack, renaming it from the list, and the double back press. Results are read from the tabs'
 * adapters and from rows those adapters build, while ShadowActivity delivers the settings and
 * permission results.
 */
package com.zalmenex.bledcsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;
import com.zalmenex.bledcsproject.buiness.MainDetailBleActivity;
import com.zalmenex.bledcsproject.buiness.SearchActivity;
import com.zalmenex.bledcsproject.buiness.VoltageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import batterypack.BatteryPack;

public class MainScreenTest extends HostSetup {

    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Reads the names straight from the tab fragment's adapter, in adapter order.
     */
    private static List<String> names(MainActivity main, int tab) {
        VoltageFragment fragment = (VoltageFragment) main.datas.get(tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fragment.mDeviceAdapter.getCount(); i++) {
            names.add(fragment.mDeviceAdapter.getItem(i).getName());
        }
        return names;
    }

    private static View row(MainActivity main, int tab, int position) {
        // Asks the adapter for a fresh row with nothing to reuse, so taps on it reach the
        // adapter's listener just as a shown row's would.
        ListView list = ((VoltageFragment) main.datas.get(tab)).getView().findViewById(R.id.list_device);
        return list.getAdapter().getView(position, null, list);
    }

    /** Hands Android's answer to a permission request back to the activity, as the system does. */
    private static void answer(MainActivity main, ShadowActivity.PermissionsRequest request, int result) {
        // One result per requested permission; two are requested here.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Delivered through the activity's result path under the key that requestPermissions uses,
        // so onRequestPermissionsResult runs as it would after a real dialog.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void locationOffAsksForItAndSettingsOpensTheLocationSettingsThenScansOnReturn() {
        location(false);
        MainActivity main = startMain();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is up, no scan has started.
        assertEquals(BleScanState.STATE_IDLE, BleManager.getInstance().getScanSate());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // This is the request code the settings result comes back under.
        assertEquals(10002, settings.requestCode);

        // The settings screen reports a cancelled result even when location was turned on.
        location(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(BleScanState.STATE_SCANNING, BleManager.getInstance().getScanSate());
    }

    @Test
    public void grantedPermissionWithLocationOnStartsAScan() {
        startMain();
        assertEquals(BleScanState.STATE_SCANNING, BleManager.getInstance().getScanSate());
    }

    @Test
    public void deniedPermissionIsAskedAgainAndAGrantStartsTheScan() {
        shadowOf(app).denyPermissions(LOCATION);
        MainActivity main = startMain();
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        // Coarse and fine location are asked for together.
        assertEquals(2, first.requestedPermissions.length);
        for (String permission : LOCATION) {
            // The rationale flag is set before the denial arrives, and the screen then requests
            // again instead of scanning.
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }

        answer(main, first, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest second = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, second);
        assertEquals(BleScanState.STATE_IDLE, BleManager.getInstance().getScanSate());

        shadowOf(app).grantPermissions(LOCATION);
        answer(main, second, PackageManager.PERMISSION_GRANTED);
        assertEquals(BleScanState.STATE_SCANNING, BleManager.getInstance().getScanSate());
    }

    @Test
    public void scanSortsPacksIntoTabsStrongestFirstAndRefreshScansAgain() {
        // The seven packs differ in name, MAC and signal. The lists below show which tab each
        // lands in, and the pack named Headset appears in none of the four.
        new BatteryPack("DCS-12V-A", "F0:45:DA:00:00:0A", -70, false).advertise();
        new BatteryPack("DCS-12V-B", "F0:45:DA:00:00:0B", -40, false).advertise();
        new BatteryPack("DCS-24V", "F0:45:DA:00:00:0C", -50, false).advertise();
        new BatteryPack("DCS-PV", "F0:45:DA:00:00:0D", -50, false).advertise();
        new BatteryPack("DCS-48V", "F0:45:DA:00:00:0E", -60, false).advertise();
        new BatteryPack("Pack", "D8:45:DA:00:00:0F", -50, false).advertise();
        new BatteryPack("Headset", "11:45:DA:00:00:10", -50, false).advertise();
        MainActivity main = startMain();

        // 12V packs come strongest first: −40 before −70.
        assertEquals(List.of("DCS-12V-B", "DCS-12V-A"), names(main, 0));
        AdapterRow first = new AdapterRow(row(main, 0, 0));
        assertEquals("F0:45:DA:00:00:0B -40dBm", first.mac + " " + first.rssi);
        ViewPager pager = main.findViewById(R.id.vp_class);
        // Each tab is made current before its list is read.
        pager.setCurrentItem(1);
        idle();
        assertEquals(List.of("DCS-24V"), names(main, 1));
        pager.setCurrentItem(2);
        idle();
        // Only the visible tab is sorted while the scan runs.
        assertEquals(Set.of("DCS-PV", "DCS-48V"), new HashSet<>(names(main, 2)));
        pager.setCurrentItem(3);
        idle();
        assertEquals(List.of("Pack"), names(main, 3));

        // Ten seconds lets the scan end on its own.
        idleFor(10000);
        assertEquals(BleScanState.STATE_IDLE, BleManager.getInstance().getScanSate());
        main.findViewById(R.id.refreshBle).performClick();
        assertEquals(BleScanState.STATE_SCANNING, BleManager.getInstance().getScanSate());
        // The refresh icon is animated while the new scan runs.
        assertNotNull(main.findViewById(R.id.refreshBle).getAnimation());

        main.findViewById(R.id.searchBle).performClick();
        // Opening search stops the running scan first.
        assertEquals(BleScanState.STATE_IDLE, BleManager.getInstance().getScanSate());
        next(SearchActivity.class);
    }

    @Test
    public void tapOnARowOpensTheDetailScreenForThatPack() {
        new BatteryPack("DCS-12V-1", MAC_12V, -48, false).advertise();
        MainActivity main = startMain();

        // rlDetail is the row's connect tap.
        row(main, 0, 0).findViewById(R.id.rlDetail).performClick();
        MainDetailBleActivity detail = next(MainDetailBleActivity.class);
        assertEquals(MAC_12V, ((TextView) detail.findViewById(R.id.tVMac)).getText().toString());
    }

    @Test
    public void renameFromTheListSendsTheNameAndShowsThePacksReply() {
        pack = new BatteryPack("DCS-12V-1", MAC_12V, -48, false).advertise();
        MainActivity main = startMain();

        row(main, 0, 0).findViewById(R.id.imEditName).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.tv_content)).setText("DCS-12V-Garage");
        dialog.findViewById(R.id.tvSure).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The new name is written after an AT:NAME prefix.
        assertEquals("AT:NAMEDCS-12V-Garage", pack.writtenText().get(pack.writtenText().size() - 1));

        // The pack's reply is shown unchanged in a toast.
        pack.send("TTM:OK");
        idle();
        assertEquals("TTM:OK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheMainScreenOnceOnlyWarns() {
        MainActivity main = startMain();
        // The first press only warns; a second press within two seconds closes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press the back key again to exit", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The texts of one device row. */
    private static final class AdapterRow {
        final CharSequence mac;
        final CharSequence rssi;

        AdapterRow(View row) {
            mac = ((TextView) row.findViewById(R.id.txt_mac)).getText();
            rssi = ((TextView) row.findViewById(R.id.textDB)).getText();
        }
    }
}
