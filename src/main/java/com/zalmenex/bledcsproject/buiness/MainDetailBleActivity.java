/*
 * Shows live battery-pack readings from one BLE device and lets the user rename it or open a
 * parameter screen after entering a code. onCreate reads the device, fills the header and
 * connects. A successful connection picks the service and characteristic UUIDs, subscribes to
 * notifications, registers as an observer and starts mHandler's query loop. Notification chunks
 * are decoded as text and joined into frames by parsingData. A frame is sliced into DataInfo's
 * static fields by parsingProtocol1 or parsingProtocol2 and drawn by showUIData, which reads the
 * shared protocol, isCheck and isDischarge state. onDestroy stops the loop and releases the
 * connection.
 */
package com.zalmenex.bledcsproject.buiness;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.zalmenex.bledcsproject.MainActivity;
import com.zalmenex.bledcsproject.R;
import com.zalmenex.bledcsproject.action.HandlerAction;
import com.zalmenex.bledcsproject.base.BaseCommonActivity;
import com.zalmenex.bledcsproject.bean.DataInfo;
import com.zalmenex.bledcsproject.comm.Observer;
import com.zalmenex.bledcsproject.comm.ObserverManager;
import com.zalmenex.bledcsproject.databinding.ActivityDetailBleBinding;
import com.zalmenex.bledcsproject.databinding.ItemDialogFindAccountBinding;
import com.zalmenex.bledcsproject.utils.Constant;
import com.zalmenex.bledcsproject.wight.CustomDialog;
import com.hjq.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements Observer so that a disconnect broadcast for the same device, through disConnected,
 * closes this screen.
 */
public class MainDetailBleActivity extends BaseCommonActivity<ActivityDetailBleBinding> implements Observer, HandlerAction {

    private BleDevice bleDevice;
    /**
     * Holds the frame being assembled from notification chunks. It stays null until a chunk
     * starting with ":" arrives, so anything received before that is dropped.
     */
    StringBuffer stringBuffer;
    /**
     * These three UUIDs stay null until onConnectSuccess picks them, and every write, notify and
     * stopNotify call uses them.
     */
    private String serviceUUId;
    private String writeUuid;
    private String notifyUuid;

    //记录上次显示的电量百分比
    private float socPercentage=-1;
    //记录当前电池是否处于放电模式
    private boolean isDischarge;
    private DataInfo mDataInfo;

    //电池类型：12V、24V、PV(16串)
    private String dcsTag="12V";
    /**
     * 0 means the frame format is still unknown; parsingData sets it to 1 or 2. The polling
     * handler reads it to decide which query to repeat, and showUIData takes the matching branch.
     */
    private int protocol=0;
    //解析数据时的当前位置
    private int offset;
    /**
     * When true, the displayed battery current is doubled. The value is persisted under "isCheck"
     * and toggled by the switch.
     */
    private boolean isCheck;

    /**
     * Returns the index of the largest value, or -1 for a null or empty list. Because the
     * comparison is strict, ties keep the earlier index: for [2.0, 5.0, 5.0] it returns 1.
     */
    public static int getMaxIndex(List<Double> number){
        if(number==null||number.size()==0)//先判断数据是否有效
            return -1;
        int maxIndex=0;
        // Each step compares the best value so far with the next element, so the loop stops one
        // short of size and reads i+1.
        for (int i=0;i<number.size()-1;i++){
           if(number.get(maxIndex)<number.get(i+1))
              maxIndex=i+1;
        }
        return maxIndex;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device must be passed as a parcelable extra; without it the screen closes before any
        // UI setup or connection.
        bleDevice = getIntent().getParcelableExtra(Constant.KEY_DATA);
        if (bleDevice == null) {
            finish();
            return;
        }
        // initData runs before connect so the header, the isCheck flag and the switch listener are
        // ready before any frame can reach showUIData.
        initData();
        connect(bleDevice);
    }

    @Override
    public ActivityDetailBleBinding initBinding() {
        return ActivityDetailBleBinding.inflate(getLayoutInflater());
    }

    /**
     * Opens a numeric code dialog. The entered code decides whether to show the rename dialog or
     * start EditParmertActivity with the same device.
     */
    private void inputPassWord(){
        ItemDialogFindAccountBinding findAccountBinding=ItemDialogFindAccountBinding.inflate(getLayoutInflater());
        CustomDialog customDialog=CustomDialog.Builder.build(this,findAccountBinding.getRoot()).createPopupWindow();
        findAccountBinding.tip.setText(R.string.input_password);
        findAccountBinding.tvContent.setInputType(InputType.TYPE_CLASS_NUMBER);//数字
        findAccountBinding.tvSure.setOnClickListener(v->{
            String passWord=findAccountBinding.tvContent.getText().toString().trim();
            // Blank input returns without dismissing, so the dialog stays open for another try.
            if(passWord.trim().isEmpty()){
                return;
            }
            // Only these two exact codes lead anywhere; any other non-empty code shows an error
            // toast.
            if(passWord.equalsIgnoreCase("736263")){
                editDeviceName(bleDevice);
            }else if(passWord.equalsIgnoreCase("6969")){
                Intent parmertIntent=new Intent(this,EditParmertActivity.class);
                parmertIntent.putExtra(Constant.KEY_DATA, bleDevice);
                startActivity(parmertIntent);
            }else {
                ToastUtils.show(getString(R.string.Incorrect_password));
            }
            // Every non-empty entry closes the dialog, whether or not it matched.
            customDialog.dismiss();
        });
        findAccountBinding.tvCancel.setOnClickListener(v->customDialog.dismiss());
        customDialog.show();
    }

    /**
     * Renaming needs a live connection; otherwise nothing happens and no dialog appears.
     */
    private void editDeviceName(BleDevice bleDevice) {
        if(bleDevice==null||!BleManager.getInstance().isConnected(bleDevice)){
            return;
        }
        ItemDialogFindAccountBinding findAccountBinding=ItemDialogFindAccountBinding.inflate(getLayoutInflater());
        CustomDialog customDialog=CustomDialog.Builder.build(this,findAccountBinding.getRoot()).createPopupWindow();
        findAccountBinding.tip.setText(R.string.rename);
        findAccountBinding.tvCancel.setOnClickListener(v->customDialog.dismiss());
        findAccountBinding.tvSure.setOnClickListener(v->{
            String editStr=findAccountBinding.tvContent.getText().toString().trim();
            // A blank name is rejected with a toast, and the dialog still closes.
            if(!editStr.trim().isEmpty()){
                sendEditDeviceName(editStr,bleDevice);
            }else {
                ToastUtils.show("Renamed Fail");
            }
            customDialog.dismiss();
        });
        customDialog.show();
    }
    /**
     * Builds the rename frame as hex text: start byte 3A, command byte 61, the name's hex, a
     * checksum, then end byte 7E. The frame is written once without splitting.
     */
    private void sendEditDeviceName(String editStr,BleDevice bleDevice) {
        String nameHex= HexUtil.convertStringToHex(editStr);
        // The checksum covers the name's hex followed by the command byte, in that order, not the
        // start or end bytes.
        String checksumInput=nameHex+"61";
        String crc8=HexUtil.makeChecksum(checksumInput);
        String frameHex="3A"+"61"+nameHex+crc8+"7E";
        // If the link dropped after the dialog opened, the frame is never sent and no message is
        // shown.
        if (BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().write(
                    bleDevice,
                    serviceUUId,
                    writeUuid,
                    HexUtil.hexStringToBytes(frameHex),
                    false,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            ToastUtils.show(getString(R.string.修改成功));
                            // After a successful write the app returns to the main screen. A
                            // failed write is shown, as the dialog is already closed.
                            resetApp();
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            ToastUtils.show(exception.getDescription());
                        }
                    });
        }
    }

    /**
     * Opens MainActivity with a fade and finishes this screen. That finish runs onDestroy, which
     * disconnects the device.
     */
    private void resetApp() {
        startActivity(MainActivity.class);
        overridePendingTransition(R.anim.activity_alpha_in,R.anim.activity_alpha_out);
        finish();
    }

    private void initData() {
        String deviceName =bleDevice.getName();
        // A device without an advertised name closes the screen.
        if (deviceName ==null){
            finish();
            return;
        }
       // All spaces are removed, not only the outer ones, before the name is shown as the title.
       deviceName= deviceName.trim().replaceAll(" ", "");
        mBinding.tvTitle.setText(deviceName);
        mBinding.tVMac.setText(bleDevice.getMac());
        mDataInfo =new DataInfo();
        // Restores the persisted current-doubling choice, false if never saved, and keeps the
        // field and the stored value in step on every toggle.
        isCheck=SPUtils.getInstance().getBoolean("isCheck");
        mBinding.switchButton.setChecked(isCheck);
        mBinding.switchButton.setOnCheckedChangeListener((view, isChecked)->{
            if(isChecked){
                SPUtils.getInstance().put("isCheck",true);
                isCheck=true;
            }else {
                SPUtils.getInstance().put("isCheck",false);
                isCheck=false;
            }
        });
        // Back only finishes; the actual disconnect happens in onDestroy.
        mBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(getString(R.string.disconnected));
                finish();
            }
        });
    }
    /**
     * Counts retries across failed attempts and is never reset, so a screen gets at most three
     * retries: four attempts in all.
     */
    private int connectCount=0;
    public void connect(final BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // The BLE manager is torn down before each retry. The retry uses the activity's
                // own device field rather than the callback argument.
                BleManager.getInstance().destroy();
               if (connectCount<3){
                   connectCount++;
                   connect(MainDetailBleActivity.this.bleDevice);
               }else {
                   ToastUtils.show(getString(R.string.connect_fail));
                   finish();
               }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // The rename and parameter entry point is enabled only once a connection exists.
                mBinding.imEditName.setOnClickListener(v->{
                    inputPassWord();
                });
                ToastUtils.show("Connection Successful");
                // Looks through the discovered GATT services for the newer service UUID, compared
                // case-insensitively; the first match wins.
                BluetoothGatt bluetooth = BleManager.getInstance().getBluetoothGatt(bleDevice);
                List<BluetoothGattService> services = bluetooth.getServices();
                if (services!=null&&services.size()>0){
                    for (BluetoothGattService service:services){
                        if (Constant.NEW_SERVICE_UUID.equalsIgnoreCase(service.getUuid().toString())){
                            serviceUUId=service.getUuid().toString();
                            break;
                        }
                    }
                }
                // If the newer service is absent, the RX service is used, with the RX
                // characteristic for writes and the TX characteristic for notifications. Otherwise
                // the newer write and notify characteristics are used.
                if (serviceUUId==null){
                    serviceUUId=Constant.RX_SERVICE_UUID;
                    writeUuid=Constant.RX_CHAR_UUID;
                    notifyUuid=Constant.TX_CHAR_UUID;
                }else {
                    writeUuid=Constant.NEW_WRITE_UUID;
                    notifyUuid=Constant.NEW_NOTIFY_UUID;
                }
                // The UUIDs must be set before this point, because initNotify and the polling
                // writes both read them.
                initNotify();
                ObserverManager.getInstance().addObserver(MainDetailBleActivity.this);
                TimerStart();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                ToastUtils.show(getString(R.string.disconnected));
                // Tells every registered observer about the loss, including this activity, before
                // it finishes.
                ObserverManager.getInstance().notifyObserver(bleDevice);
                finish();
            }
        });
    }

    private void initNotify() {
        BleManager.getInstance().notify(
                bleDevice,
        serviceUUId,
        notifyUuid,new BleNotifyCallback(){

            @Override
            public void onNotifySuccess() {

            }

            @Override
            public void onNotifyFailure(BleException exception) {

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                try {
                    // Each notification payload is treated as UTF-8 text, so frames travel as
                    // readable hex digits between the start and end markers.
                    String received = new String(data, "UTF-8");
                    parsingData(received);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void TimerStart(){

        // Polling starts only with a live connection and a handler. The first query is protocol
        // 1's, sent 500 ms later.
        if (BleManager.getInstance().isConnected(bleDevice)){
            if (mHandler!=null){
                mHandler.sendEmptyMessageDelayed(Constant.MESSAGE_CMD_SEND_ONE, 500);
            }
        }

    }

    /**
     * 当为协议2时，走这里
     * @param receiveStr
     */
    private void parsingProtocol2(String receiveStr) {
            // Characters 5 and 6, just after the five-character header, are the tag; "01" shows
            // the LinearSan block.
            String tagStr = receiveStr.substring(5, 7);

            if (tagStr.equals("01")) {
                mBinding.LinearSan.setVisibility(View.VISIBLE);
            } else {
                mBinding.LinearSan.setVisibility(View.GONE);
            }
            // Cell voltages start at character 25, each four hex digits. The sixteen cells
            // therefore fill characters 25 to 88, leaving offset at 89.
            offset = 25;

            for (int i = 0; i < 16; i++) {
                DataInfo.Vcell[i] = receiveStr.substring(offset, offset + 4);
                offset += 4;
            }
            DataInfo.WorkState=receiveStr.substring(offset, offset + 4);
            offset+=4;
            // Skips four characters after WorkState. Temperatures then sit at 97 to 104, and four
            // more are skipped to reach 109.
            offset+=4;

            DataInfo.Temperature[0] = receiveStr.substring(offset, offset + 2);
            offset += 2;
            DataInfo.Temperature[1] = receiveStr.substring(offset, offset + 2);
            offset += 2;
            DataInfo.Temperature[2] = receiveStr.substring(offset, offset + 2);
            offset += 2;
            DataInfo.Temperature[3] = receiveStr.substring(offset, offset + 2);
            offset += 2;
            offset+=4;

            // In this format each current is eight hex digits: CurrC at 109 and SecondCurrC at
            // 117. VoltSum follows at 125, then six characters are skipped.
            DataInfo.CurrC = receiveStr.substring(offset, offset + 8);
            offset += 8;
            DataInfo.SecondCurrC = receiveStr.substring(offset, offset + 8);
            offset += 8;
            DataInfo.VoltSum=receiveStr.substring(offset, offset + 4);
            offset+=4;
            offset+=6;
            DataInfo.cycleNum=receiveStr.substring(offset, offset + 4);

            offset+=4;
            DataInfo.pEng=receiveStr.substring(offset,offset+2);
            offset+=2;

            // cycleNum sits at 135, pEng at 139 and DesignCapacity at 141 to 148, so a frame
            // shorter than 149 characters throws and is dropped by parsingData's catch.
            DataInfo.DesignCapacity=receiveStr.substring(offset,offset+8);
            showUIData(2);
    }

    /**
     * 当为协议1时，走这里
     * @param receiveStr
     */
    private void parsingProtocol1(String receiveStr) {
            // Protocol 1 frames fill no VoltSum, SecondCurrC or DesignCapacity; showUIData reads
            // those only in the protocol 2 branch.
            mBinding.LinearSan.setVisibility(View.GONE);

            offset = 25;
            for (int i = 0; i < 16; i++) {
                DataInfo.Vcell[i] = receiveStr.substring(offset, offset + 4);
                offset += 4;
            }
            // Here both currents are four hex digits, charge at 89 and discharge at 93, followed
            // by four temperatures at 97 to 104.
            DataInfo.CurrC = receiveStr.substring(offset, offset + 4);
            offset += 4;
            DataInfo.CurrD = receiveStr.substring(offset, offset + 4);
            offset += 4;
            DataInfo.Temperature[0] = receiveStr.substring(offset, offset + 2);
            offset += 2;
            DataInfo.Temperature[1] = receiveStr.substring(offset, offset + 2);
            offset += 2;
            DataInfo.Temperature[2] = receiveStr.substring(offset, offset + 2);
            offset += 2;
            DataInfo.Temperature[3] = receiveStr.substring(offset, offset + 2);
            offset += 2;

            // WorkState sits at 105 in this format, after the temperatures rather than before
            // them.
            DataInfo.WorkState=receiveStr.substring(offset, offset + 4);

            offset+=4;
            offset+=6;
            DataInfo.cycleNum=receiveStr.substring(offset, offset + 4);

            offset+=4;
            offset+=4;
            // After WorkState, ten characters are skipped to reach cycleNum at 115, and eight more
            // to reach pEng at 123, so a valid frame is at least 125 characters.
            DataInfo.pEng=receiveStr.substring(offset,offset+2);
            offset+=2;
            showUIData(1);
    }


    /**
     * 显示UI上的数据
     * @param protocol
     */
    private void showUIData(int protocol){
        //显示电池当前工作状态
        isDischarge=false;
        // Only F002 marks discharging, and isDischarge was just cleared. A code not listed leaves
        // the previous state text on screen.
        switch (DataInfo.WorkState){
            case "F000":
                mBinding.batteryState.setText(R.string.F000);
                break;
            case "F001":
                mBinding.batteryState.setText(R.string.F001);
                break;
            case "F002":
                isDischarge=true;
                mBinding.batteryState.setText(R.string.F002);
                break;
            case "E800":
                mBinding.batteryState.setText(R.string.E800);
                break;
            case "E400":
                mBinding.batteryState.setText(R.string.E400);
                break;
            case "D200":
                mBinding.batteryState.setText(R.string.D200);
                break;
            case "D100":
                mBinding.batteryState.setText(R.string.D100);
                break;
            case "C080":
                mBinding.batteryState.setText(R.string.C080);
                break;
            case "C040":
                mBinding.batteryState.setText(R.string.C040);
                break;
            case "C020":
                mBinding.batteryState.setText(R.string.C020);
                break;
            case "C010":
                mBinding.batteryState.setText(R.string.C010);
                break;
            case "E008":
                mBinding.batteryState.setText(R.string.E008);
                break;
            case "D004":
                mBinding.batteryState.setText(R.string.D004);
                break;
        }
        //显示电池电流
        long amp = Long.parseLong(DataInfo.CurrC,16);
        if(protocol==1){
            long dischargeAmp = Long.parseLong(DataInfo.CurrD,16);
            if (isCheck){
                amp=amp*2;
                dischargeAmp=dischargeAmp*2;
            }
            // Each raw unit is 50 mA: CurrC "0064" is 100, giving 100*50/1000 = 5.0 A, or 10.0 A
            // when isCheck doubles it.
            double chargeAmps= amp*50/1000.0;
            double dischargeAmps=dischargeAmp*50/1000.0;
            // A non-zero charge current is shown, not the discharge one. Discharge appears,
            // negated, only when charge is exactly zero, and values of 1 A or less show as 0.0A.
            if (chargeAmps==0){
                //充电电流为0时，显示放电电流
                if (dischargeAmps>1){
                    mBinding.currentA.setText(String.format("%.1f",-dischargeAmps)+"A");
                }else {
                    mBinding.currentA.setText("0.0A");
                }
            }else {
                //当大于0时
                if (chargeAmps>1){
                    mBinding.currentA.setText(String.format("%.1f",chargeAmps)+"A");
                }else {
                    mBinding.currentA.setText("0.0A");
                }
            }
            //显示总电压
            double mVcell=0.0;
            // Total voltage is the sum of all sixteen cells in millivolts. Four cells of "0CE4"
            // (3300 each) give 13200, shown as 13.20V.
            for (int i=0;i<16;i++){
                mVcell+=Long.parseLong(DataInfo.Vcell[i],16);
            }
            if(mVcell<=0.0){
                mBinding.voltage.setText("0.00V");
            }else {
                mBinding.voltage.setText(String.format("%.2f",mVcell/1000)+"V");
            }
        }else {
            double batteryAmps;
            String batteryAmpsText;
            // Values at or above 0x08000000 are read as negative: bit 31 is masked off and the
            // rest negated. For example, "80000BB8" becomes -3000 mA, shown as -3.0A.
            if(amp>=0X08000000l){
                //负电流
                long negAmp=-(0x7fffffffL&amp);
                double rawAmp=negAmp;
                // batteryAmps holds the undoubled current in A for the power and time figures. It
                // is zeroed when the magnitude is 200 mA or less, while the display may use the
                // doubled value.
                batteryAmps=rawAmp/1000.0;
                batteryAmpsText=String.format("%.1f",batteryAmps);
                if (isCheck){
                    negAmp=negAmp*2;
                }
                // The display threshold is checked on the possibly doubled value, the power
                // threshold on the raw one. With isCheck, a raw -150 mA shows as -0.3A, yet
                // batteryAmps becomes 0.
                if (!(-rawAmp>200)){
                    batteryAmps=0.0;
                }

                if (-negAmp>200){
                    mBinding.currentA.setText(String.format("%.1f",negAmp/1000.0)+"A");
                }else {
                    mBinding.currentA.setText("0.0A");
                }
            }else {
               double rawAmp=amp;
               batteryAmps=rawAmp/1000.0;
               batteryAmpsText=String.format("%.1f",batteryAmps);
               if (isCheck){
                   amp=amp*2;
               }
               if (!(rawAmp>200)){
                   batteryAmps=0.0;
               }

               if (amp>200){
                  mBinding.currentA.setText(String.format("%.1f",amp/1000.0)+"A");
               }else {
                   mBinding.currentA.setText("0.0A");
               }
            }
            //显示总电压
            double voltDouble= Long.parseLong(DataInfo.VoltSum,16)/1000.0;
            mBinding.voltage.setText(String.format("%.2f",voltDouble)+"V");

               //显示的是太阳能电池板的数据
                long bcurrC=Long.parseLong(DataInfo.SecondCurrC,16);
               double solarAmps=bcurrC/1000.0;
               //大于100A时视为无效数据
               if(solarAmps>100){
                   mBinding.Solarchargecurrent.setText("0.0A");
                   solarAmps=0.0;
               }else {
                   solarAmps=Math.abs(solarAmps);
                   String solarAmpsText=String.format("%.1f",solarAmps);
                   // When the solar text equals the unrounded battery text, the solar current is
                   // shown as 0.0A and left out of the power sum.
                   if (!solarAmpsText.equals(batteryAmpsText)){
                       mBinding.Solarchargecurrent.setText(String.format("%sA",solarAmpsText));
                   }else {
                       mBinding.Solarchargecurrent.setText("0.0A");
                       solarAmps=0.0;
                   }
               }
               //功率的计算
               double totalAmps=batteryAmps+solarAmps;
               long watts=Math.round(voltDouble*totalAmps);
               mBinding.Power.setText(String.format("%sW",watts));
               //根据剩余电量和电流计算剩余时间
               double soc=Long.parseLong(DataInfo.pEng,16);
               double CapDouble=Long.parseLong(DataInfo.DesignCapacity,16)/1000.0;
               // Hours are capacity (scaled by 1/1000) times the SOC fraction over the summed
               // current. For example, capacity 100000, SOC 50% and 3.0 A give 16.67 h, or
               // 60,000,000 ms: 0 days, 16 h, 40 min.
               long remainingMs=(long)(Math.abs(CapDouble*(soc/100)/totalAmps)*60*60*1000);
               long days=remainingMs/(1000*60*60*24);
               //返回天后剩下的毫秒
               long msAfterDays=remainingMs%(1000*60*60*24);
               long hour=msAfterDays/(1000*60*60);
               long msAfterHours=remainingMs%(1000*60*60);
               long min=msAfterHours/(1000*60);
               //放电时显示剩余时间
               if (isDischarge){
                   // A zero current makes the division infinite, which casts to Long.MAX_VALUE and
                   // lands in the days>100 branch. Zero over zero is NaN, which casts to 0 and
                   // shows as 0d0h0m.
                   if (days==0&&hour==0&&min==0){
                       mBinding.TimeRemaining.setText(String.format("%dd%dh%dm",days,hour,min));
                   }else {
                       // More than 100 days is shown as ∞. Below one day the days are omitted, and
                       // below one hour only minutes are shown.
                       if (days>100){
                           mBinding.TimeRemaining.setText("∞");
                       }else if(days==0){
                           if (hour==0){
                               mBinding.TimeRemaining.setText(String.format("%dm",min));
                           }else {
                               mBinding.TimeRemaining.setText(hour+"h"+" "+min+"m");
                           }
                       }else {
                           mBinding.TimeRemaining.setText(days+"d"+" "+hour+"h"+" "+min+"m");
                       }
                   }
               }else {
                   // Outside the F002 state no estimate is shown.
                   mBinding.TimeRemaining.setText("∞");
               }
            }

        //显示温度
        long temperature = Long.parseLong(DataInfo.Temperature[0], 16) - 40;
        mBinding.Temperature.setText(String.format("%d℃",temperature));
        //各单体电压
        double Vcell1 = Long.parseLong(DataInfo.Vcell[0], 16) / 1000.0;
        double Vcell2 = Long.parseLong(DataInfo.Vcell[1], 16) / 1000.0;
        double Vcell3 = Long.parseLong(DataInfo.Vcell[2], 16)/ 1000.0;
        double Vcell4 = Long.parseLong(DataInfo.Vcell[3], 16) / 1000.0;
        double Vcell5 = Long.parseLong(DataInfo.Vcell[4], 16) / 1000.0;
        double Vcell6 = Long.parseLong(DataInfo.Vcell[5], 16)/ 1000.0;
        double Vcell7 = Long.parseLong(DataInfo.Vcell[6], 16)/ 1000.0 ;
        double Vcell8 = Long.parseLong(DataInfo.Vcell[7], 16)/ 1000.0;
        double Vcell9 = Long.parseLong(DataInfo.Vcell[8], 16) / 1000.0;
        double Vcell10 = Long.parseLong(DataInfo.Vcell[9], 16) / 1000.0;
        double Vcell11 = Long.parseLong(DataInfo.Vcell[10], 16) / 1000.0;
        double Vcell12 = Long.parseLong(DataInfo.Vcell[11], 16) / 1000.0;
        double Vcell13 = Long.parseLong(DataInfo.Vcell[12], 16) / 1000.0;
        double Vcell14 = Long.parseLong(DataInfo.Vcell[13], 16) / 1000.0;
        double Vcell15 = Long.parseLong(DataInfo.Vcell[14], 16) / 1000.0;
        double Vcell16 = Long.parseLong(DataInfo.Vcell[15], 16) / 1000.0;
        // The layout is picked per frame from which cells report non-zero: cell 16 gives the
        // 16-cell view, cell 8 the 8-cell view, and otherwise the 4-cell view.
        if(Vcell16>0){
            dcsTag="PV";
            mBinding.BalancingStatus.setText("Cell & Balancing Status(16S)");
            mBinding.dcs12v.setVisibility(View.GONE);
            mBinding.dcs24v.setVisibility(View.VISIBLE);
            mBinding.dcs48v.setVisibility(View.VISIBLE);
        }else {
            if (Vcell8>0){
                dcsTag="24V";
                mBinding.BalancingStatus.setText("Cell & Balancing Status(8S)");
                mBinding.dcs12v.setVisibility(View.GONE);
                mBinding.dcs48v.setVisibility(View.GONE);
                mBinding.dcs24v.setVisibility(View.VISIBLE);
            }else {
                dcsTag="12V";
                mBinding.BalancingStatus.setText("Cell & Balancing Status(4S)");
                mBinding.dcs24v.setVisibility(View.GONE);
                mBinding.dcs48v.setVisibility(View.GONE);
                mBinding.dcs12v.setVisibility(View.VISIBLE);
            }


        }
        // The 4-cell layout uses its own tvCell41–44 views; the 8- and 16-cell layouts share
        // tvCell1 onward.
        if (dcsTag.equals("24V")){
            mBinding.tvCell1.setText(String.format("%.2f",Vcell1)+"V");
            mBinding.tvCell2.setText(String.format("%.2f",Vcell2)+"V");
            mBinding.tvCell3.setText(String.format("%.2f",Vcell3)+"V");
            mBinding.tvCell4.setText(String.format("%.2f",Vcell4)+"V");
            mBinding.tvCell5.setText(String.format("%.2f",Vcell5)+"V");
            mBinding.tvCell6.setText(String.format("%.2f",Vcell6)+"V");
            mBinding.tvCell7.setText(String.format("%.2f",Vcell7)+"V");
            mBinding.tvCell8.setText(String.format("%.2f",Vcell8)+"V");
        }else if(dcsTag.equals("PV")){
            mBinding.tvCell1.setText(String.format("%.2f",Vcell1)+"V");
            mBinding.tvCell2.setText(String.format("%.2f",Vcell2)+"V");
            mBinding.tvCell3.setText(String.format("%.2f",Vcell3)+"V");
            mBinding.tvCell4.setText(String.format("%.2f",Vcell4)+"V");
            mBinding.tvCell5.setText(String.format("%.2f",Vcell5)+"V");
            mBinding.tvCell6.setText(String.format("%.2f",Vcell6)+"V");
            mBinding.tvCell7.setText(String.format("%.2f",Vcell7)+"V");
            mBinding.tvCell8.setText(String.format("%.2f",Vcell8)+"V");
            mBinding.tvCell9.setText(String.format("%.2f",Vcell9)+"V");
            mBinding.tvCell10.setText(String.format("%.2f",Vcell10)+"V");
            mBinding.tvCell11.setText(String.format("%.2f",Vcell11)+"V");
            mBinding.tvCell12.setText(String.format("%.2f",Vcell12)+"V");
            mBinding.tvCell13.setText(String.format("%.2f",Vcell13)+"V");
            mBinding.tvCell14.setText(String.format("%.2f",Vcell14)+"V");
            mBinding.tvCell15.setText(String.format("%.2f",Vcell15)+"V");
            mBinding.tvCell16.setText(String.format("%.2f",Vcell16)+"V");
        }else {
            mBinding.tvCell41.setText(String.format("%.2f",Vcell1)+"V");
            mBinding.tvCell42.setText(String.format("%.2f",Vcell2)+"V");
            mBinding.tvCell43.setText(String.format("%.2f",Vcell3)+"V");
            mBinding.tvCell44.setText(String.format("%.2f",Vcell4)+"V");
        }
        //显示循环次数
        int cycleNum=Integer.parseInt(DataInfo.cycleNum,16);
        mBinding.cycleNum.setText(String.valueOf(cycleNum));
        //SOC
        if (DataInfo.pEng.equals("01")){
            mBinding.tvSoc.setText("1%");
            setDCSPercent(0.1f);
        }else if (DataInfo.pEng.equals("64")){
            mBinding.tvSoc.setText("100%");
            setDCSPercent(1f);
        }else {
            double soc=Long.parseLong(DataInfo.pEng,16);
            // Because soc is a double, "%s" prints it with a decimal: "32" shows as 50.0%.
            mBinding.tvSoc.setText(String.format("%s%%",soc));
            setDCSPercent((float)(soc/100));
        }
    }
    /**
     * Joins notification chunks into one frame and dispatches it by its five-character header once
     * a chunk containing "~" arrives.
     */
    public void parsingData(String receiveStr) {
        if (receiveStr==null||receiveStr.isEmpty()){
            return;
        }
        // A chunk starting with ":" discards any partial frame and starts a new one.
        if(receiveStr.startsWith(":")){
            stringBuffer=new StringBuffer();
        }
        //当为null时，直接return跳出
        if (stringBuffer==null){
            return;
        }
        stringBuffer.append(receiveStr);
        // The end marker only triggers parsing. The buffer is kept until the next ":" chunk
        // replaces it.
        if (receiveStr.contains("~")){
            String finalReceStr=stringBuffer.toString();
            if (finalReceStr.length()<5){
                return;
            }
            // ":0082" selects the protocol 1 layout and ":0154" the protocol 2 layout; other
            // headers are ignored.
            String protocolStr=finalReceStr.substring(0,5);
            try {
            if (protocolStr.equals(":0082")){
                //为协议1
                protocol=1;
               parsingProtocol1(finalReceStr);
            }
            if (protocolStr.equals(":0154")){
                //为协议2
                protocol=2;
                // Protocol 2 on the newer service removes and nulls the handler, so this activity
                // sends no further queries.
                if (serviceUUId.equalsIgnoreCase(Constant.NEW_SERVICE_UUID)){
                    if (mHandler!=null){
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler=null;
                    }
                }
                parsingProtocol2(finalReceStr);
            }
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    protected void onDestroy() {
        // Polling stops first, so no query is queued against a connection being closed. The link,
        // notification, callbacks, observer and BLE manager are then released in turn.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
        if (BleManager.getInstance().isConnected(bleDevice)){
            BleManager.getInstance().disconnect(bleDevice);
        }
        stopNotify();
        BleManager.getInstance().clearCharacterCallback(bleDevice);
        ObserverManager.getInstance().deleteObserver(this);
        BleManager.getInstance().destroy();
        super.onDestroy();
    }

    /**
     * 停止通知
     */
    private void stopNotify(){
        BleManager.getInstance().stopNotify(bleDevice,serviceUUId,notifyUuid);
    }

    /**
     * Polling state machine. While protocol is 0, queries 1 and 2 alternate every 500 ms. Once
     * a frame fixes the tag, only the matching query repeats, every 1000 ms. The null check stops
     * the loop after onDestroy clears the handler.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case Constant.MESSAGE_CMD_SEND_ONE:
                    if (mHandler!=null){
                       initWriteOne();
                       // While protocol is 0 or 2, query 1 hands off to query 2 after 500 ms; only
                       // protocol 1 makes it repeat itself.
                       if(protocol!=1){
                           mHandler.sendEmptyMessageDelayed(Constant.MESSAGE_CMD_SEND_TWO,500);
                       }else {
                           mHandler.sendEmptyMessageDelayed(Constant.MESSAGE_CMD_SEND_ONE,1000);
                       }
                    }
                    break;
                case Constant.MESSAGE_CMD_SEND_TWO:
                    if (mHandler!=null){
                       initWriteTwo();
                       if(protocol!=2){
                           mHandler.sendEmptyMessageDelayed(Constant.MESSAGE_CMD_SEND_ONE,500);
                       }else {
                           mHandler.sendEmptyMessageDelayed(Constant.MESSAGE_CMD_SEND_TWO,1000);
                       }
                    }
                    break;
            }
            // Returning false lets the Handler run its own handleMessage too.
            return false;
        }
    });

    /**
     * 发送协议1的查询指令
     */
    private void initWriteOne(){
        // Sends the fixed protocol 1 query as raw bytes. The outcome is ignored, and any reply
        // arrives through the notification callback.
        BleManager.getInstance().write(
                bleDevice,
                serviceUUId,
                writeUuid,
                HexUtil.hexStringToBytes("3A3030303235303030304530337E"),
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                    }
                });
    }


    /**
     * Sends the fixed protocol 2 query the same way, also ignoring the write outcome.
     */
    private void initWriteTwo(){
        BleManager.getInstance().write(
                bleDevice,
                serviceUUId,
                writeUuid,
                HexUtil.hexStringToBytes("3A3031353135303030304546457E"),
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                    }
                });
    }

    private static final class MyHandler extends Handler {

        private final WeakReference<MainDetailBleActivity> mAct;
        public MyHandler(MainDetailBleActivity mainAct) {
            mAct = new WeakReference<MainDetailBleActivity>(mainAct);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 设置电量百分比
     * @param percentage
     */
    private void setDCSPercent(float percentage){
        // Skips the redraw when the value is unchanged; the starting value of -1 guarantees that
        // the first call draws.
        if (this.socPercentage == percentage) {
            return;
        }
        this.socPercentage=percentage;
        //12v
        mBinding.waveview.setPercent(percentage).start();
        mBinding.cell41.setPercent(percentage).start();
        mBinding.cell42.setPercent(percentage).start();
        mBinding.cell43.setPercent(percentage).start();
        mBinding.cell44.setPercent(percentage).start();
        //24v
        mBinding.cell1.setPercent(percentage).start();
        mBinding.cell2.setPercent(percentage).start();
        mBinding.cell3.setPercent(percentage).start();
        mBinding.cell4.setPercent(percentage).start();
        mBinding.cell5.setPercent(percentage).start();
        mBinding.cell6.setPercent(percentage).start();
        mBinding.cell7.setPercent(percentage).start();
        mBinding.cell8.setPercent(percentage).start();
        //48v
        mBinding.cell9.setPercent(percentage).start();
        mBinding.cell10.setPercent(percentage).start();
        mBinding.cell11.setPercent(percentage).start();
        mBinding.cell12.setPercent(percentage).start();
        mBinding.cell13.setPercent(percentage).start();
        mBinding.cell14.setPercent(percentage).start();
        mBinding.cell15.setPercent(percentage).start();
        mBinding.cell16.setPercent(percentage).start();
    }

    @Override
    public void disConnected(BleDevice bleDevice1) {
        // Only a disconnect whose key matches this screen's device closes it; other devices'
        // events are ignored.
        if (bleDevice1!=null&&this.bleDevice!=null&&bleDevice1.getKey().equals(this.bleDevice.getKey())){
            finish();
        }
    }
}
