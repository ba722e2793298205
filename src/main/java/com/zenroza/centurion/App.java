package com.zenroza.centurion;

import android.app.Application;

import com.clj.fastble.BleManager;
import com.lzy.okgo.OkGo;
import com.umeng.commonsdk.UMConfigure;
import com.zenroza.centurion.activity.CrashActivity;
import com.zenroza.centurion.activity.SplashActivity;
import com.zenroza.centurion.device.zkc.ZKCServiceHelper;
import com.zenroza.centurion.jpush.PushManager;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.printer.PrinterHub;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Sets up what the screens need before the first one opens: the request layer, analytics, push,
 * Bluetooth, the printer hub, the device's scanner service and the crash screen.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiUrl.init(this);
        OkGo.getInstance().init(this);
        UMConfigure.preInit(this, null, "default");
        PushManager.getInstance().init(this);
        BleManager.getInstance().init(this);
        PrinterHub.initialize(this);
        ZKCServiceHelper.getInstance().bind(this);
        CaocConfig.Builder.create()
                .errorActivity(CrashActivity.class)
                .restartActivity(SplashActivity.class)
                .apply();
        CustomActivityOnCrash.install(this);
    }
}
