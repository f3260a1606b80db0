/*
 * Screen for editing device parameters over BLE. On creation it takes the BleDevice from the
 * intent extra, closes if that device is not connected, and registers itself as the editor-action
 * listener for every parameter field. Pressing the keyboard send action in a field stores the
 * trimmed text in the shared value field and rechecks the connection. It then maps the field's
 * view id to a command code from Constant and calls sendEditDevicePar. That method builds a hex
 * frame from value and writes it to the device, and toasts report the write outcome. Each field is
 * cleared as soon as the write is issued, before its result arrives.
 */
package com.zalmenex.bledcsproject.buiness;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.zalmenex.bledcsproject.R;
import com.zalmenex.bledcsproject.base.BaseCommonActivity;
import com.zalmenex.bledcsproject.databinding.ActivityParmaterBinding;
import com.zalmenex.bledcsproject.utils.Constant;
import com.hjq.toast.ToastUtils;

public class EditParmertActivity extends BaseCommonActivity<ActivityParmaterBinding> implements TextView.OnEditorActionListener {

    /**
     * Target device read from the KEY_DATA extra. It is null when the extra is missing.
     */
    private BleDevice bleDevice;
    /**
     * Latest trimmed field text. onEditorAction writes it just before each sendEditDevicePar call,
     * and that method reads it as its payload, so the two must run in this order.
     */
    private String value;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    /**
     * The connection check runs only when the extra is present. finish() does not stop this
     * method, so the listeners below are registered even when the screen is closing or bleDevice
     * is null.
     */
    private void initData () {
        bleDevice = getIntent().getParcelableExtra(Constant.KEY_DATA);
        if (bleDevice != null) {
            if (! BleManager.getInstance().isConnected(bleDevice)) {
                ToastUtils.show(R.string.connect_fail);
                finish();
            }
        }
        // The activity is the single listener for all 23 fields. onEditorAction tells them apart
        // by view id.
        mBinding.OverCurrentCharging.setOnEditorActionListener(this);
        mBinding.OverCurrentDischarging1.setOnEditorActionListener(this);
        mBinding.OverCurrentDischarging2.setOnEditorActionListener(this);
        mBinding.OverCurrentDischarging3.setOnEditorActionListener(this);
        mBinding.HighTemperatureCharging.setOnEditorActionListener(this);
        mBinding.LowTemperatureCharging.setOnEditorActionListener(this);
        mBinding.HighTemperatureDischarging.setOnEditorActionListener(this);
        mBinding.LowTemperatureDischarging.setOnEditorActionListener(this);
        mBinding.OverCharging.setOnEditorActionListener(this);
        mBinding.OverDischarging.setOnEditorActionListener(this);
        mBinding.HighTemperatureMOS.setOnEditorActionListener(this);
        mBinding.OverCurrentChargingDelaytime.setOnEditorActionListener(this);
        mBinding.OverCurrentDischarging1DelayTime.setOnEditorActionListener(this);
        mBinding.OverCurrentDischarging2DelayTime.setOnEditorActionListener(this);
        mBinding.OverCurrentDischarging3DelayTime.setOnEditorActionListener(this);
        mBinding.HighTemperatureChargingRelease.setOnEditorActionListener(this);
        mBinding.LowTemperatureChargingRelease.setOnEditorActionListener(this);
        mBinding.OverChargingRelease.setOnEditorActionListener(this);
        mBinding.OverDischargingRelease.setOnEditorActionListener(this);
        mBinding.LowTemperatureDischargingRelease.setOnEditorActionListener(this);
        mBinding.HighTemperatureMOSRelease.setOnEditorActionListener(this);
        mBinding.HighTemperatureDischargingRelease.setOnEditorActionListener(this);
        mBinding.Cyclecount.setOnEditorActionListener(this);
        mBinding.tvBack.setOnClickListener(v -> finish());
    }

    @Override
    public ActivityParmaterBinding initBinding() {
        return ActivityParmaterBinding.inflate(getLayoutInflater ());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            hideInput();
            value = v.getText().toString().trim();
            // Blank input sends nothing and leaves the field as it is.
            if (StringUtils.isEmpty(value)) {
                return false;
            }
            // Rechecked on every send because the link can drop while the screen is open. A lost
            // link closes the screen instead of writing.
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                ToastUtils.show(R.string.connect_fail);
                finish();
                return false;
            }
            // Each case sends its field's command code and then clears the field. Clearing is safe
            // for the payload because value already holds the text. It happens whether or not the
            // write later succeeds, so on failure the user must retype.
            switch (v.getId()) {
                case R.id.OverCurrentCharging :
                    //过流充电参数
                    sendEditDevicePar(Constant.充电过流);
                    mBinding.OverCurrentCharging.setText("");
                    break;
                case R.id.OverCurrentChargingDelaytime :
                    // 过流充电延迟
                    sendEditDevicePar(Constant.充电过流时间);
                    mBinding.OverCurrentChargingDelaytime.setText("");

                    break;
                case R.id.OverCurrentDischarging1 :
                    // 过流放电1
                    sendEditDevicePar(Constant.放电过流1);
                    mBinding.OverCurrentDischarging1.setText("");
                    break;
                case R.id.OverCurrentDischarging1DelayTime :
                    // 过流放电1延迟时间
                    sendEditDevicePar(Constant.放电过流1延时);
                    mBinding.OverCurrentDischarging1DelayTime.setText("");
                    break;
                case R.id.OverCurrentDischarging2 :
                    //过流放电2
                    sendEditDevicePar(Constant.放电过流2);
                    mBinding.OverCurrentDischarging2.setText("");
                    break;
                case R.id.OverCurrentDischarging2DelayTime :
                    // 过流放电2延迟时间
                    sendEditDevicePar(Constant.放电过流2延时);
                    mBinding.OverCurrentDischarging2DelayTime.setText("");

                    break;
                case R.id.OverCurrentDischarging3 :
                    //过流放电3
                    sendEditDevicePar(Constant.放电过流3);
                    mBinding.OverCurrentDischarging3.setText("");
                    break;
                case R.id.OverCurrentDischarging3DelayTime :
                    //过流放电3延迟
                    sendEditDevicePar(Constant.放电过流3延时);
                    mBinding.OverCurrentDischarging3DelayTime.setText("");

                    break;
                case R.id.HighTemperatureCharging :
                    //高温充电
                    sendEditDevicePar(Constant.充电过温);
                    mBinding.HighTemperatureCharging.setText("");
                    break;
                case R.id.HighTemperatureChargingRelease :
                    //高温充电释放
                    sendEditDevicePar(Constant.充电过温恢复);
                    mBinding.HighTemperatureChargingRelease.setText("");

                    break;
                case R.id.LowTemperatureCharging :
                    //低温充电
                    sendEditDevicePar(Constant.充电低温);
                    mBinding.LowTemperatureCharging.setText("");

                    break;
                case R.id.LowTemperatureChargingRelease :
                    //低温充电释放
                    sendEditDevicePar(Constant.充电低温恢复);
                    mBinding.LowTemperatureChargingRelease.setText("");

                    break;
                case R.id.HighTemperatureDischarging :
                    //高温放电
                    sendEditDevicePar(Constant.放电高温);
                    mBinding.HighTemperatureDischarging.setText("");

                    break;
                case R.id.HighTemperatureDischargingRelease :
                    //高温放电释放
                    sendEditDevicePar(Constant.放电高温恢复);
                    mBinding.HighTemperatureDischargingRelease.setText("");

                    break;
                case R.id.LowTemperatureDischarging :
                    //低温放电
                    sendEditDevicePar(Constant.放电低温);
                    mBinding.LowTemperatureDischarging.setText("");

                    break;
                case R.id.LowTemperatureDischargingRelease :
                    //低温放电释放
                    sendEditDevicePar(Constant.放电低温恢复);
                    mBinding.LowTemperatureDischargingRelease.setText("");

                    break;
                case R.id.OverCharging :
                    //过充
                    sendEditDevicePar(Constant.过充);
                    mBinding.OverCharging.setText("");

                    break;
                case R.id.OverChargingRelease :
                    //过充释放
                    sendEditDevicePar(Constant.过充恢复);
                    mBinding.OverChargingRelease.setText("");

                    break;
                case R.id.OverDischarging :
                    //过放
                    sendEditDevicePar(Constant.过放);
                    mBinding.OverDischarging.setText("");

                    break;
                case R.id.OverDischargingRelease :
                    //过放释放
                    sendEditDevicePar(Constant.过放恢复);
                    mBinding.OverDischargingRelease.setText("");

                    break;
                case R.id.HighTemperatureMOS :
                    //高温MOS
                    sendEditDevicePar(Constant.MOS过温);
                    mBinding.HighTemperatureMOS.setText("");

                    break;
                case R.id.HighTemperatureMOSRelease :
                    //高温MOS释放
                    sendEditDevicePar(Constant.MOS过温恢复);
                    mBinding.HighTemperatureMOSRelease.setText("");

                    break;
                // The cycle count field follows the same send-then-clear pattern with CYCLECOUNT.
                case R.id.Cyclecount:
                    sendEditDevicePar(Constant.CYCLECOUNT);
                    mBinding.Cyclecount.setText("");

                    break;
                // An unlisted view id sends nothing, but the send action is still reported as
                // consumed.
                default:
                    break;
            }

            return true;
        }
        return false;
    }

    /**
     * hex is a one-byte command code written as two hex digits. The payload comes from the field
     * value, so this must only run after onEditorAction has stored the trimmed text.
     */
    private void sendEditDevicePar (String hex) {
        // The typed text becomes a hex string character by character, so the payload grows with
        // the number of characters typed.
        String valueHex = HexUtil.convertStringToHex(value);

        // Frame layout is "3A" + command code + valueHex + checksum + "7E". The checksum is
        // computed over valueHex followed by the code, which is the reverse of their order in the
        // frame. For code "47" the frame is "3A" "47" valueHex checksum "7E".
        String frameHex = "3A" + hex + valueHex + HexUtil.makeChecksum(valueHex + hex) + "7E";
        // Checked again after the frame is built. If the link is gone, the method returns with no
        // toast and nothing written.
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }
        // Every outgoing frame is logged at error level under the tag "hedb".
        Log.e("hedb", "sendEditDevicePar: " +frameHex );
        // Writes to the NEW_SERVICE_UUID service's NEW_WRITE_UUID characteristic. The false
        // argument turns off the library's splitting of data into packets, so the whole frame goes
        // out as one write.
        BleManager.getInstance().write(
                bleDevice,
                Constant.NEW_SERVICE_UUID,
                Constant.NEW_WRITE_UUID,
                HexUtil.hexStringToBytes(frameHex),
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // current, total and justWrite are ignored. Any successful write shows the
                        // same message.
                        ToastUtils.show(getString(R.string.修改成功));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // Shows the library's description of the failure. The field was already
                        // cleared, so the value is not kept.
                        ToastUtils.show(exception.getDescription());
                    }
                });
    }




}
