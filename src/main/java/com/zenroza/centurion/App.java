/*
 * The static initializer runs when the class is loaded, before onCreate, so the default header and
 * footer creators are registered before any screen inflates a refresh layout. onCreate then runs
 * each setup call in turn on the main thread, after super.onCreate. It ends by configuring and
 * installing the crash handler, so exceptions thrown after that open the crash screen.
 */
package com.zenroza.centurion;

import android.app.Application;
import android.content.Context;

import com.clj.fastble.BleManager;
import com.lzy.okgo.OkGo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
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
 * Bluetooth, the printer hub, the device's scanner service and the crash screen; every refresh
 * layout gets the classic header and footer, without which it neither refreshes nor loads a next
 * page.
 */
public class App extends Application {

    static {
        // Each time a refresh layout needs a header, this creator builds a new ClassicsHeader from
        // that layout's context; the footer creator below works the same way.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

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
        // The crash settings are applied before install. An uncaught exception then opens
        // CrashActivity, and its restart action goes to SplashActivity rather than to the activity
        // that crashed.
        CaocConfig.Builder.create()
                .errorActivity(CrashActivity.class)
                .restartActivity(SplashActivity.class)
                .apply();
        CustomActivityOnCrash.install(this);
    }
}
