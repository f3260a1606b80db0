/*
 * Tests the device search screen on top of HostSetup. Each call of search builds a new
 * SearchActivity and types the given text into the search field. It then fires the keyboard's
 * search action and idles, so the posted scan results reach the list it returns. The tests cover
 * several cases: blank input is refused with a toast, and a mac typed in lower case still finds
 * its pack. A 48V pack is not listed even when its mac is typed exactly. After the scan's timeout,
 * a fresh scan is no longer limited to the searched mac.
 */
package com.zalmenex.bledcsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.zalmenex.bledcsproject.buiness.MainDetailBleActivity;
import com.zalmenex.bledcsproject.buiness.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import batterypack.BatteryPack;

public class SearchTest extends HostSetup {

    private SearchActivity search;

    private ListView search(String mac) {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.tvSearch);
        field.setText(mac);
        // onEditorAction with IME_ACTION_SEARCH triggers the field's action listener just as the
        // keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return search.findViewById(R.id.list_device);
    }

    @Test
    public void emptyMacIsRefused() {
        // Two spaces are expected to count as empty, so the input must be trimmed before the
        // check.
        ListView list = search("  ");
        assertEquals("please input device mac", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aMacFindsItsPackAndATapOpensIt() {
        new BatteryPack("DCS-12V-1", MAC_12V, -48, false).advertise();
        new BatteryPack("DCS-24V-1", "F0:45:DA:00:00:02", -50, false).advertise();
        // A lower-case mac can match because the scan compares the rule's mac with
        // equalsIgnoreCase.
        ListView list = search(MAC_12V.toLowerCase());

        // One row only: the 24V pack also advertises but fails the mac rule.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("DCS-12V-1", ((BleDevice) list.getAdapter().getItem(0)).getName());
        list.getAdapter().getView(0, null, list).findViewById(R.id.rlDetail).performClick();
        next(MainDetailBleActivity.class);
    }

    @Test
    public void onlyTwelveTwentyFourAndPvPacksAreListed() {
        new BatteryPack("DCS-48V-1", "F0:45:DA:00:00:03", -50, false).advertise();
        // Even the exact mac gives no row, so the list filters by more than the mac.
        ListView list = search("F0:45:DA:00:00:03");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theMacRuleIsResetWhenTheSearchEnds() {
        new BatteryPack("DCS-12V-1", MAC_12V, -48, false).advertise();
        new BatteryPack("DCS-24V-1", "F0:45:DA:00:00:02", -50, false).advertise();
        search(MAC_12V);
        // Ten seconds of idle time runs past the scan timeout, so the activity's scan ends by
        // itself.
        idleFor(10000);

        List<String> found = new ArrayList<>();
        // This scan sets no rule of its own. If the searched mac were still the rule, only the 12V
        // pack would pass, and DCS-24V-1 would be missing.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                found.add(bleDevice.getName());
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
        idle();
        assertTrue(found.contains("DCS-24V-1"));
    }
}
