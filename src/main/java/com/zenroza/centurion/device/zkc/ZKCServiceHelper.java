/*
 * Holds a connection to the ZKC scanner and printer AIDL service and keeps its scan mode in step
 * with screen and key events. bind starts the connection. The ServiceConnection stores the binder,
 * reads the device model and pushes the stored mode, and it clears that state on disconnect.
 * setMode records the mode even while unbound, so a value set early is applied once the service
 * connects. ScreenOnOffReceiver, registered through registerScreenReceiver, reads the same fields
 * to re-send the mode when the screen comes on, disable the scanner on screen-off or shutdown, and
 * start a scan on certain key codes.
 */
package com.zenroza.centurion.device.zkc;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import scanner.service.aidl.IZKCService;

import com.zenroza.centurion.tool.LogUtils;

public class ZKCServiceHelper {
    private static ZKCServiceHelper instance;

    /**
     * Lazily creates the shared helper on the first call; unlike ReceiptPrinter.getInstance, this
     * method is not synchronized.
     */
    public static ZKCServiceHelper getInstance() {
        if (instance == null) {
            instance = new ZKCServiceHelper();
        }
        return instance;
    }

    private int deviceModel;
    private IZKCService service;
    private boolean screenOn;
    private boolean bound;
    private boolean disconnected;

    public boolean isBound() {
        return bound;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public IZKCService getService() {
        return service;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    /**
     * The scan mode last asked for. It starts at 8 and is what onServiceConnected and the
     * screen-on handler send to the service.
     */
    private int mode = 8;


    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    /**
     * True only for non-empty text made of ASCII digits 0 to 9. Null and empty give false, and
     * signs, spaces or decimal points fail the match.
     */
    public static boolean isNumeric(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.matches("^[0-9]*$");
        }
        return false;
    }

    /**
     * Always stores the mode; it reaches the service only while one is connected, and a
     * RemoteException is logged and swallowed.
     */
    public void setMode(int mode) {
        this.mode = mode;

        if (service != null) {
            try {
                service.setScanMode(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The device's scanner and printer service. These names stand for the vendor's, which no
     * reference at hand gives: check them on the device.
     */
    public static final ComponentName SERVICE = new ComponentName("com.zkc.service", "com.zkc.service.ZKCService");

    /**
     * Created once in the constructor and reused by every bind call.
     */
    private final ServiceConnection connection;

    /**
     * Binds the device's scanner service; called at the app's start. Until it connects, and on
     * devices without it, the helper stays unbound.
     */
    public void bind(Context context) {
        // Clears the previous binder and flag first, so isBound reads false until
        // onServiceConnected runs again.
        service = null;
        bound = false;
        context.bindService(new Intent().setComponent(SERVICE), connection, Context.BIND_AUTO_CREATE);
    }

    public ZKCServiceHelper() {
        // 服务连接回调，bind 时使用
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName,
                                           IBinder iBinder) {
                //将IBinder对象转换成AIDL接口对象
                service = IZKCService.Stub.asInterface(iBinder);

                // A null binder gives a null interface from asInterface, and in that case bound
                // stays false.
                if (service != null) {
                    try {
                        LogUtils.debug("ZKC扫码枪", "ZKCService 绑定成功");

                        bound = true;
                        disconnected = false;
                        deviceModel = service.getDeviceModel();

                        // Re-sends the stored mode now that a service exists; mode 3 also gets
                        // setScanOption(1).
                        setMode(mode);

                        if (mode == 3) {
                            service.setScanOption(1);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LogUtils.debug("ZKC扫码枪", "ZKCService 绑定失败");
                // Dropping the binder and the flag makes the receiver ignore broadcasts until bind
                // connects again.
                service = null;
                bound = false;
                disconnected = true;
            }
        };
    }

    /**
     * An inner class, so it reads and writes the helper's fields directly. Every action is ignored
     * while the helper is unbound.
     */
    protected class ScreenOnOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (!bound) {
                return;
            }

            // screenOn is reset on each handled broadcast and is set true again only on screen-on
            // with a service present.
            screenOn = false;
            if (action.equals("android.intent.action.SCREEN_ON")) {
                try {
                    LogUtils.debug("ZKC扫码枪", "屏幕亮");
                    // The preferred mode is saved first because setMode(8) overwrites the stored
                    // field; the service then receives 8 followed by the saved mode.
                    int preferredMode = mode;
                    setMode(8);
                    setMode(preferredMode);
                    if (service != null) {
                        screenOn = true;
                        service.setScannerEnabled(true);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                try {
                    LogUtils.debug("ZKC扫码枪", "屏幕灭");
                    service.setScanMode(9);
                    if (service != null) {
                        service.setScannerEnabled(false);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (action.equals("com.zkc.keycode")) {
                int keycode = intent.getIntExtra("keyvalue", 0);
                // These key codes switch to mode 4 before scanning. Because setMode stores it, a
                // later screen-on restores 4 rather than the earlier mode.
                if (keycode == 136 || keycode == 135 || keycode == 131) {
                    try {
                        setMode(4);
                        if (service != null) {
                            // Models 3503 and 3504 use startScanCompat; every other model uses
                            // startScan.
                            if (deviceModel == 3503 || deviceModel == 3504) {
                                service.startScanCompat();
                            } else {
                                service.startScan();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.equals("android.intent.action.ACTION_SHUTDOWN")) {
                try {
                    LogUtils.debug("ZKC扫码枪", "设备正在关闭");
                    if (service != null) {
                        service.setScannerEnabled(false);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //屏幕亮灭广播
    private ScreenOnOffReceiver screenReceiver;

    /**
     * Unregisters the latest receiver. Exceptions, such as IllegalArgumentException when it was
     * never registered, are logged and swallowed.
     */
    public void unregisterScreenReceiver(Context context) {
        try {
            context.unregisterReceiver(screenReceiver);
            LogUtils.debug("ZKC扫码枪", context + " 销毁 屏幕广播");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("ZKC扫码枪", context + " 销毁 屏幕广播 错误：" + e.getMessage());
        }
    }

    /**
     * Each call builds a new receiver and replaces the field, so only the latest one can be
     * unregistered through this helper. It listens for screen on, screen off, shutdown and the
     * com.zkc.keycode broadcast.
     */
    public void registerScreenReceiver(Context context) {
        LogUtils.debug("ZKC扫码枪", context + " 注册 屏幕广播");
        screenReceiver = new ScreenOnOffReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SHUTDOWN);
        screenFilter.addAction("com.zkc.keycode");
        context.registerReceiver(screenReceiver, screenFilter);
    }
}
