/*
 * Shared constants: BLE service and characteristic UUID strings, device model labels, parameter
 * codes written as two-character hex strings, request codes, Handler message codes and Bundle
 * keys. Every member is a public static final String or int, so other classes read them directly
 * and no instance is ever needed.
 */
package com.zalmenex.bledcsproject.utils;

public class Constant {

    /**
     * 新ble一代UUID
     */
    public static final String RX_SERVICE_UUID = "6E40FFF0-B5A3-F393-E0A9-E50E24DCCA9E";
    /**
     * Shares every digit with RX_SERVICE_UUID except the four after "6E40", where FFF0, FFF1 and
     * FFF2 tell the service and its two characteristics apart.
     */
    public static final String RX_CHAR_UUID = "6E40FFF2-B5A3-F393-E0A9-E50E24DCCA9E";
    public static final String TX_CHAR_UUID = "6E40FFF1-B5A3-F393-E0A9-E50E24DCCA9E";


    /**
     * DCS12
     */
    public static final String CONSTANT_DCS12 = "12V";
    /**
     * DCS24
     */
    public static final String CONSTANT_DCS24 = "24V";
    /**
     * DCS48_48
     */
    public static final String CONSTANT_DCS48_48 = "48V";
    /**
     * DCS48
     */
    public static final String CONSTANT_DCS48 = "PV";
    /**
     * 自定义电池
     */
    public static final String CONSTANT_CUSTOMER = "Custom";

    //------------参数配置-----------------------------------------------------------------

    /**
     * CYCLECOUNT
     */
    public static final String CYCLECOUNT = "62";

    /**
     * MOS过温
     */
    public static final String MOS过温 = "5B";
    /**
     * MOS过温回复
     */
    public static final String MOS过温恢复 = "5C";


    /**
     * 充电低温
     */
    public static final String 充电低温 = "51";
    /**
     * 充电低温恢复
     */
    public static final String 充电低温恢复 = "52";
    /**
     * 放电高温
     */
    public static final String 放电高温 = "53";
    /**
     * 放电高温恢复
     */
    public static final String 放电高温恢复 = "54";
    /**
     * 放电低温
     */
    public static final String 放电低温 = "55";
    /**
     * 放电低温恢复
     */
    public static final String 放电低温恢复 = "56";
    /**
     * 充电过温
     */
    public static final String 充电过温 = "4F";
    /**
     * 充电过温恢复
     */
    public static final String 充电过温恢复 = "50";


    /**
     * 过充
     */
    public static final String 过充 = "57";
    /**
     * 过充恢复
     */
    public static final String 过充恢复 = "58";
    /**
     * 过放
     */
    public static final String 过放 = "59";
    /**
     * 过放恢复
     */
    public static final String 过放恢复 = "5A";


    /**
     * 充电过流
     */
    public static final String 充电过流 = "47";
    /**
     * 充电过流时间
     */
    public static final String 充电过流时间 = "48";
    /**
     * 放电过流1
     */
    public static final String 放电过流1 = "49";
    /**
     * 放电过流1时间
     */
    public static final String 放电过流1延时 = "4A";
    /**
     * 放电过流2
     */
    public static final String 放电过流2 = "4B";
    /**
     * 放电过流2时间
     */
    public static final String 放电过流2延时 = "4C";
    /**
     * 放电过流3
     */
    public static final String 放电过流3 = "4D";
    /**
     * 放电过流3时间
     */
    public static final String 放电过流3延时 = "4E";


    //-----------------------------------------------------------------------------------

    public static final String NEW_SERVICE_UUID = "0000FFF0-0000-1000-8000-00805F9B34FB";
    /**
     * These UUIDs use the standard Bluetooth base form, 0000xxxx-0000-1000-8000-00805F9B34FB, so
     * only the 16-bit part varies between them.
     */
    public static final String NEW_NOTIFY_UUID = "0000FFF6-0000-1000-8000-00805F9B34FB";
    /**
     * Same value as NEW_NOTIFY_UUID, so one characteristic serves both for notifications and for
     * writes.
     */
    public static final String NEW_WRITE_UUID = "0000FFF6-0000-1000-8000-00805F9B34FB";
    /**
     * 开启蓝牙的请求码
     */
    public static final int CONSTANT_ENABLE_BLE = 10001;
    /**
     * 打开gps
     */
    public static final int REQUEST_CODE_OPEN_GPS = 10002;
    /**
     * 蓝牙接收数据的参数
     */
    public static final String KEY_DATA = "key_data";
    /**
     * 给ble发送数据
     */
    public static final int MESSAGE_CMD_SEND_ONE = 6;
    /**
     * Message codes 6 and 7 must stay distinct from other message codes sent to the same Handler.
     */
    public static final int MESSAGE_CMD_SEND_TWO = 7;

    /**
     * The four BUNDLE_KEY values are the fixed keys that BundleUtils writes and reads.
     */
    public static final String BUNDLE_KEY_STRING = "bundle_key_string";
    public static final String BUNDLE_KEY_SERIALIZABLE = "bundle_key_serializable";
    public static final String BUNDLE_KEY_INT = "bundle_key_int";
    public static final String BUNDLE_KEY_BOOLEAN = "bundle_key_boolean";

    public static final String BUNDLE_KEY_BASE_ITEM = "bundle_key_baseItem";

}
