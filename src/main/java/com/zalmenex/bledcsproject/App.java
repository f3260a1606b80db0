package com.zalmenex.bledcsproject;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.hjq.toast.ToastUtils;
import com.zalmenex.bledcsproject.exception.CrashHandler;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // From here on an uncaught exception is written to the dated crash log.
        CrashHandler.getInstance().init(this);
        BleManager.getInstance().init(this);
        ToastUtils.init(this);
    }
}
