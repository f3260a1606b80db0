/*
 * Drives MainDetailBleActivity against a simulated battery pack on either of its two services.
 * Tests feed protocol-1 and protocol-2 frames and check the texts, visibilities and gauges that
 * result, along with the polling queries written back, frame filtering, the current-doubling
 * switch, the code dialog and the parameter editor. Each test opens the screen through openDetail,
 * sends frames with show, and runs the main looper so the screen's posted work and timers take
 * effect.
 */
package com.zalmenex.bledcsproject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.zalmenex.bledcsproject.buiness.EditParmertActivity;
import com.zalmenex.bledcsproject.buiness.MainDetailBleActivity;
import com.zalmenex.bledcsproject.wight.WaveView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import batterypack.BatteryPack;
import batterypack.BatteryPack.Readings;

/**
 * Native graphics make drawing into a Bitmap produce real pixels, which filledAt reads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest extends HostSetup {

    /**
     * The two polling queries, as text, exactly as the pack receives them.
     */
    private static final String QUERY_1 = ":000250000E03~";
    private static final String QUERY_2 = ":015150000EFE~";

    private MainDetailBleActivity detail;

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return detail.findViewById(id).getVisibility();
    }

    /**
     * Sets the first count cells to one voltage; the rest of Readings keeps its defaults. For
     * example, cells(4, 3300) is a 13.20 V pack.
     */
    private static Readings cells(int count, int millivolts) {
        Readings readings = new Readings();
        for (int i = 0; i < count; i++) {
            readings.cellsMv[i] = millivolts;
        }
        return readings;
    }

    /**
     * idle lets the screen handle the frame before the next assertion.
     */
    private void show(String frame) {
        pack.send(frame);
        idle();
    }

    /** Sends a protocol-2 frame of an 8S pack at 26.40 V and SOC 50. */
    private void show8S(int currentMa, int solarMa, String state, int capacityMah) {
        // Eight cells at 3300 mV make the 26.40 V, and packMv is set to match.
        Readings readings = cells(8, 3300);
        readings.packMv = 26400;
        readings.currentMa = currentMa;
        readings.solarMa = solarMa;
        readings.state = state;
        readings.soc = 50;
        readings.capacityMah = capacityMah;
        show(BatteryPack.protocol2Frame(readings));
    }

    /** Whether the gauge, drawn 100 pixels square, is filled at that height, 0 being its top. */
    private static boolean filledAt(WaveView gauge, float fromTop) {
        gauge.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(bitmap));
        // Column 50 lies inside the outline and the view draws no background, so a pixel there is
        // opaque only where water was drawn.
        return Color.alpha(bitmap.getPixel(50, (int) (100 * fromTop))) != 0;
    }

    private Dialog enterCode(String code) {
        // The edit icon on the detail screen opens the code dialog, which is then the latest
        // dialog.
        detail.findViewById(R.id.imEditName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText(code);
        dialog.findViewById(R.id.tvSure).performClick();
        idle();
        return dialog;
    }

    @Test
    public void protocol1ConnectsPollsAndShowsTheReadingsForEachPackSize() {
        // false opens a pack on the FFF0 service; true opens one on the 6E40 service.
        detail = openDetail(false);
        assertTrue(pack.isSubscribed());
        // After one second both polling queries have been written, protocol 1 first.
        idleFor(1000);
        assertEquals(List.of(QUERY_1, QUERY_2), pack.writtenText());

        Readings readings = cells(4, 3300);
        readings.chargeMa = 2000;
        readings.state = "F001";
        readings.cycles = 12;
        readings.soc = 50;
        show(BatteryPack.protocol1Frame(readings));
        // 4 × 3.30 V = 13.20 V. 2000 mA of charge current shows as 2.0A, and state F001 as
        // Charging.
        assertEquals("13.20V", text(R.id.voltage));
        assertEquals("2.0A", text(R.id.currentA));
        assertEquals("25℃", text(R.id.Temperature));
        assertEquals("50.0%", text(R.id.tvSoc));
        assertEquals("12", text(R.id.cycleNum));
        assertEquals("Charging", text(R.id.batteryState));
        assertEquals("Cell & Balancing Status(4S)", text(R.id.BalancingStatus));
        assertEquals("3.30V", text(R.id.tvCell44));
        // A 4S pack shows the 12 V block only and no scan row.
        assertEquals(View.VISIBLE, visibility(R.id.dcs_12v));
        assertEquals(View.GONE, visibility(R.id.dcs_24v));
        assertEquals(View.GONE, visibility(R.id.LinearSan));
        // 2000 ms outlasts the gauge's 1500 ms animation, so every gauge has reached its level.
        idleFor(2000);
        for (int id : new int[]{R.id.waveview, R.id.cell4_1, R.id.cell_16}) {
            WaveView gauge = detail.findViewById(id);
            // At SOC 50 on a 100-pixel gauge, the water line is at 50 with a wave of height 100 ×
            // 0.04 × sin(π/2) = 4. The surface therefore lies between 46 and 54: empty at 30,
            // filled at 70.
            assertFalse(filledAt(gauge, 0.3f));
            assertTrue(filledAt(gauge, 0.7f));
        }

        readings = cells(8, 3300);
        readings.dischargeMa = 3000;
        show(BatteryPack.protocol1Frame(readings));
        // Discharge current is shown negative.
        assertEquals("-3.0A", text(R.id.currentA));
        assertEquals("Cell & Balancing Status(8S)", text(R.id.BalancingStatus));
        assertEquals("3.30V", text(R.id.tvCell8));
        assertEquals(View.GONE, visibility(R.id.dcs_12v));
        assertEquals(View.VISIBLE, visibility(R.id.dcs_24v));
        assertEquals(View.GONE, visibility(R.id.dcs_48v));

        show(BatteryPack.protocol1Frame(cells(16, 3300)));
        // 16 × 3.30 V = 52.80 V.
        assertEquals("52.80V", text(R.id.voltage));
        assertEquals("Cell & Balancing Status(16S)", text(R.id.BalancingStatus));
        assertEquals("3.30V", text(R.id.tvCell16));
        assertEquals(View.VISIBLE, visibility(R.id.dcs_48v));
    }

    @Test
    public void protocol2ShowsSolarCurrentPowerTimeRemainingStateAndScanRow() {
        detail = openDetail(true);
        // The net current is −5000 + 3000 = −2000 mA. The remaining time matches 50% of 100000 mAh
        // / 2000 mA = 25 h, shown as 1d 1h 0m.
        show8S(-5000, 3000, "F002", 100000);
        assertEquals("26.40V", text(R.id.voltage));
        assertEquals("-5.0A", text(R.id.currentA));
        assertEquals("3.0A", text(R.id.Solarchargecurrent));
        // Matches 26.40 V × (−5.0 + 3.0) A = −52.8 W, rounded.
        assertEquals("-53W", text(R.id.Power));
        assertEquals("1d 1h 0m", text(R.id.TimeRemaining));
        assertEquals("Discharging", text(R.id.batteryState));
        assertEquals(View.VISIBLE, visibility(R.id.LinearSan));

        // On the 6E40 service only the protocol-2 query goes on.
        pack.written().clear();
        idleFor(2000);
        assertEquals(List.of(QUERY_2, QUERY_2), pack.writtenText());
    }

    @Test
    public void protocol2FrameOnTheFff0ServiceStopsPolling() {
        detail = openDetail(false);
        idleFor(500);
        // A protocol-2 frame on the FFF0 service ends the polling: nothing is written in the
        // following 3 seconds.
        show8S(0, 0, "F000", 100000);
        pack.written().clear();
        idleFor(3000);
        assertEquals(0, pack.written().size());
    }

    @Test
    public void protocol2CurrentSignAndSolarCutOff() {
        detail = openDetail(true);
        // 66W matches 26.40 V × 2.5 A with the solar current left out, as it shows 0.0A.
        show8S(2500, 150000, "F001", 100000);
        assertEquals("2.5A", text(R.id.currentA));
        assertEquals("0.0A", text(R.id.Solarchargecurrent));
        assertEquals("66W", text(R.id.Power));

        show8S(3000, 3000, "F001", 100000);
        assertEquals("3.0A", text(R.id.currentA));
        assertEquals("0.0A", text(R.id.Solarchargecurrent));

        // A 150 mA discharge is shown as 0.0A.
        show8S(-150, 0, "F002", 100000);
        assertEquals("0.0A", text(R.id.currentA));
    }

    @Test
    public void remainingTimeFormats() {
        detail = openDetail(true);
        // At SOC 50, 50000 mAh / 10000 mA = 5 h.
        show8S(-10000, 0, "F002", 100000);
        assertEquals("5h 0m", text(R.id.TimeRemaining));
        // 500 mAh / 10000 mA = 0.05 h = 3 minutes, and the hours are dropped when zero.
        show8S(-10000, 0, "F002", 1000);
        assertEquals("3m", text(R.id.TimeRemaining));
        // Zero capacity gives this unspaced form.
        show8S(-10000, 0, "F002", 0);
        assertEquals("0d0h0m", text(R.id.TimeRemaining));
        // Both a small draw on a very large capacity and a charging state (F001) show ∞.
        show8S(-300, 0, "F002", 2000000);
        assertEquals("∞", text(R.id.TimeRemaining));
        show8S(-10000, 0, "F001", 100000);
        assertEquals("∞", text(R.id.TimeRemaining));
    }

    @Test
    public void framesAreBufferedAcrossChunksAndBadFramesAreIgnored() {
        detail = openDetail(false);
        // The chunk has no leading colon, so nothing is shown and the voltage keeps its initial
        // 0.00V.
        show("0000~");
        assertEquals("0.00V", text(R.id.voltage));

        String frame = BatteryPack.protocol1Frame(cells(4, 3300));
        show(frame);
        assertEquals("13.20V", text(R.id.voltage));

        // Three broken frames follow: a very short one, one with non-hex characters inside, and
        // one with its header and a cell field changed. The unchanged voltage shows that each was
        // dropped.
        show(":0082~");
        show(frame.substring(0, 25) + "0ZZ4" + frame.substring(29));
        show(":0099" + frame.substring(5).replace("0CE4", "0001"));
        assertEquals("13.20V", text(R.id.voltage));
    }

    @Test
    public void currentDoublingSwitchDoublesTheCurrentAndIsKeptForTheNextVisit() {
        detail = openDetail(false);
        SwitchButton doubling = detail.findViewById(R.id.switch_button);
        // The switch is flipped before the frame arrives, so the 2000 mA reading shows doubled as
        // 4.0A.
        doubling.toggle();
        idleFor(1000);
        Readings readings = cells(4, 3300);
        readings.chargeMa = 2000;
        show(BatteryPack.protocol1Frame(readings));
        assertEquals("4.0A", text(R.id.currentA));

        detail.finish();
        // A new activity instance reads the switch back as on, so the setting outlives the
        // activity.
        detail = openDetail(false);
        assertTrue(((SwitchButton) detail.findViewById(R.id.switch_button)).isChecked());
    }

    @Test
    public void codeDialogRenamesOpensTheParametersOrRefuses() {
        detail = openDetail(false);
        // An empty code keeps the dialog open.
        assertTrue(enterCode("").isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        assertFalse(enterCode("1234").isShowing());
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());

        // This code starts the parameter editor.
        enterCode("6969");
        assertEquals(EditParmertActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // This code opens a second dialog that takes the new name. The written frame is checked
        // byte for byte, and afterwards the screen closes and MainActivity is started.
        enterCode("736263");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.tv_content)).setText("AB");
        rename.findViewById(R.id.tvSure).performClick();
        idle();
        List<byte[]> written = pack.written();
        assertArrayEquals(new byte[]{0x3A, 0x61, 0x41, 0x42, (byte) 0xE4, 0x7E}, written.get(written.size() - 1));
        assertEquals("Modified successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void parameterEditorSendsAFieldsFrameAndClearsIt() {
        detail = openDetail(false);
        enterCode("6969");
        EditParmertActivity editor = next(EditParmertActivity.class);
        EditText overCurrent = editor.findViewById(R.id.OverCurrentCharging);
        // Counts frames already written by polling, so only the editor's own frame is compared.
        int before = pack.written().size();

        // An empty field sends nothing.
        overCurrent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals(before, pack.written().size());

        overCurrent.setText("100");
        overCurrent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals(before + 1, pack.written().size());
        assertEquals("3A47313030D87E", hex(pack.written().get(before)));
        // The field is cleared after a successful write.
        assertEquals("", overCurrent.getText().toString());
        assertEquals("Modified successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parameterWriteThatFailsIsShown() {
        // A 6E40 pack has no FFF0/FFF6 characteristic for the parameter frame.
        detail = openDetail(true);
        enterCode("6969");
        EditText overCurrent = next(EditParmertActivity.class).findViewById(R.id.OverCurrentCharging);
        overCurrent.setText("100");
        overCurrent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals("write failed: not connected, or no such characteristic", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkLossClosesTheDetailScreen() {
        detail = openDetail(false);
        // dropLink ends the link from the pack's side.
        pack.dropLink();
        idle();
        assertTrue(detail.isFinishing());
        assertEquals("Disconnected", ShadowToast.getTextOfLatestToast());
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02X on a byte prints its unsigned value, so (byte) 0xD8 gives "D8" with no sign.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
