/*
 * Holds battery-pack readings as String fields shared through statics, so every instance and every
 * other class sees the same values. The constructor resets those statics to defaults, so each new
 * DataInfo wipes whatever was stored before. Only Time_t and the Rtc_ fields belong to a single
 * instance. Most defaults are "0"; closeFinish, CurrC and SecondCurrC start empty, CurrD starts as
 * "0000", and Verpro starts as a fixed hex text.
 */
package com.zalmenex.bledcsproject.bean;

public class DataInfo {

	public static String Verpro; //软件版本号

    public static String closeFinish; //关闭提示声 0 不关闭 ，ff 关闭
    public static  String study_state;//学习状态 0 打开， ff 关闭

    public static  String  cycleNum;//循环次数
    public static  String  batteryNum;//电池串数
    public static  String  Disconnect;//均衡

    public  String  Time_t;//时间戳
    public static  String  DesignCapacity;

    public  String  Rtc_Year;
    public  String  Rtc_Month;
    public  String  Rtc_Date;
    public  String  Rtc_Weekday;
    public  String  Rtc_Hours;
    public  String  Rtc_Minutes;
    public  String  Rtc_Seconds;

    public static  String  VoltSum;
    public static  String  CurrC; //初始的 + --> +------
    public static  String  SecondCurrC; //初始的  ff--> fffe|7f
    public static  String  CurrD; // - 初始的

    public static  String  WorkState;
    public static  String  Vstate;
    public static  String  Cstate;
    public static  String  Tstate;
    public static  String  Fetstate;

    public static  String  Alarm;//告警数据 冲电 ，放电，筛选

    public static  String tempNum;

    /**
     * Fixed sizes: Vcell has 16 slots and Temperature has 8. Index 16 or 8 or higher throws
     * ArrayIndexOutOfBoundsException. The arrays are static, so all instances share them.
     */
    public static String []Vcell= new String[16];
    public static String []Temperature= new String[8];
    

    /**
     * Two slots, both reset to "0" by the constructor.
     */
    public static  String []BlanceState= new String[2];
    public static  String  DchgNum;
    public static  String  ChgNum;
    public static  String    pEng;
    public static  String  PwmHZ;

    public static String RepairCells;
    
    
    
    /**
     * Resets shared static state. The arrays are not reallocated; only their elements are
     * overwritten, so any code holding a reference to Vcell, Temperature or BlanceState sees the
     * reset values.
     */
    public DataInfo() {

    	Verpro = "3A3031353135303030304546457E"; //软件版本号

        closeFinish = ""; //关闭提示声 0 不关闭 ，ff 关闭
        study_state= "0";//学习状态 0 打开， ff 关闭

        cycleNum= "0";//循环次数
        batteryNum= "0";//电池串数
        Disconnect= "0";//均衡

        Time_t= "0";//时间戳
        DesignCapacity= "0";

        Rtc_Year= "0";
        Rtc_Month= "0";
        Rtc_Date= "0";
        Rtc_Weekday= "0";
        Rtc_Hours= "0";
        Rtc_Minutes= "0";
        Rtc_Seconds= "0";

        VoltSum = "0";
        CurrC = ""; //初始的 + --> +------
        SecondCurrC = ""; //初始的  ff--> fffe|7f
        // CurrD starts as "0000", while CurrC and SecondCurrC start empty. An emptiness check
        // therefore gives different results for them after a reset.
        CurrD = "0000"; // - 初始的

        WorkState= "0";
        Vstate= "0";
        Cstate= "0";
        Tstate= "0";
        Fetstate= "0";

        Alarm= "0" ;//告警数据 冲电 ，放电，筛选

        tempNum= "0";

        BlanceState[0] ="0";
        BlanceState[1] ="0";
        DchgNum= "0";
        ChgNum= "0";
         pEng= "0";
        PwmHZ= "0";

        RepairCells = "0";
        Vcell[0] ="0";
        Vcell[1] = "0";
        Vcell[2] =  "0";
        Vcell[3] =  "0";
        Vcell[4] =  "0";
        Vcell[5] = "0";
        Vcell[6] =  "0";
        Vcell[7] =  "0";
        Vcell[8] =  "0";
        Vcell[9] =  "0";
        Vcell[10] =  "0";
        Vcell[11] =  "0";
        Vcell[12] =  "0";
        Vcell[13] =  "0";
        Vcell[14] = "0";
        Vcell[15] =  "0";
        Temperature[0] = "0";
        Temperature[1] = "0";
        Temperature[2] = "0";
        Temperature[3] = "0";
        Temperature[4] = "0";
        Temperature[5] =  "0";
        Temperature[6] =  "0";
        Temperature[7] =  "0";
    }
}
