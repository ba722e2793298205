/*
 * Settings screen for a printer linked to the shop: it loads the printer config from the server,
 * shows it in two switches, a print-count box and a binding label, and posts each change back.
 * When the fragment becomes visible, it registers its scanner callback with the ZKC service and
 * then loads the config. When it is hidden, it unregisters that callback through onLayoutReady.
 * Binding and unbinding start a scan in startScan, which records scanMode and then uses either the
 * ZKC scanner or the QrManager camera screen. Both paths end in handleScanResult, which posts to
 * the bind or unbind endpoint.
 */
package com.zenroza.centurion.fragment.device;

import android.graphics.Color;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import scanner.service.aidl.ScanCallback;

import cn.bertsir.zbar.QrManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.device.zkc.ZKCServiceHelper;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.EsLintPrinterData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

import java.util.Map;

/**
 * Every request posts accountId, token and shopId from UserPrefs with caching turned off.
 * Callbacks that touch views first return when unbinder is null, so no view is touched once
 * unbinder has been cleared.
 */
public class SetEsLinkFragment extends BaseFragment {
    /**
     * These five views are assigned by SetEsLinkFragment_ViewBinding and set back to null by its
     * unbind.
     */
    SwitchButton mSbEnable;
    SwitchButton mSbAutoJieDan;
    ClearEditText mEtPrintCount;
    GlobalClickView mItemBindDevice;
    GlobalClickView mItemUnbindDevice;

    /**
     * This is the last print count loaded from the server or sent to it. afterTextChanged compares against it,
     * so the setText in applyConfig does not post the same value back.
     */
    private String printingFrequency;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_es_link;
    }

    public static SetEsLinkFragment newInstance() {
        SetEsLinkFragment fragment = new SetEsLinkFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        // Each switch change posts its new state at once, 1 for on and 0 for off. Changes made by
        // code elsewhere go through setCheckedNoEvent, which sets the state without calling these
        // listeners, so a loaded or rolled-back state is never posted again.
        super.initTitleListener();
        // 易联云打印机开关
        mSbEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 开启状态
                    setEsLinkOpera(1);
                } else {
                    // 关闭状态
                    setEsLinkOpera(0);
                }
            }
        });
        // 自动接单开关
        mSbAutoJieDan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 开启自动接单
                    setAutoTakingOrder(1);
                } else {
                    // 关闭自动接单
                    setAutoTakingOrder(0);
                }
            }
        });
        // 打印次数
        mEtPrintCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A request is sent on every edit whose trimmed text differs from the last loaded
                // or sent value, so typing "12" over "1" sends "" and then "12". An emptied field is sent
                // as an empty string.
                String count = editable.toString().trim();
                if (!count.equals(printingFrequency)) {
                    // The field is updated before the request is sent, so if the post fails the
                    // same text is not sent again until it changes.
                    printingFrequency = count;
                    setPrintingFrequency(count);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Any value other than "1", including null, disables all five controls.
        String licenseStatus = UserPrefs.getOnlineShopOpened(context);
        if ("1".equals(licenseStatus)) {
            mSbEnable.setEnabled(true);
            mSbAutoJieDan.setEnabled(true);
            mEtPrintCount.setEnabled(true);
            mItemBindDevice.setEnabled(true);
            mItemUnbindDevice.setEnabled(true);
        } else {
            mSbEnable.setEnabled(false);
            mSbAutoJieDan.setEnabled(false);
            mEtPrintCount.setEnabled(false);
            mItemBindDevice.setEnabled(false);
            mItemUnbindDevice.setEnabled(false);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hiding the fragment calls onLayoutReady, which unregisters the scanner callback that
        // onVisible registered, so the two calls pair up on each visibility change.
        onLayoutReady();
    }

    public void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick reports a repeated click on the same view id.
        // Clicks arrive here through the DebouncingOnClickListener set in
        // SetEsLinkFragment_ViewBinding.
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.itemBindDevice:
                // 绑定设备
                startScan(1);
                break;
            case R.id.itemUnbindDevice:
                // 解绑设备
                startScan(0);
                break;
        }
    }

    /**
     * Written by startScan before a scan starts and read by handleScanResult when the result
     * arrives, so it holds the mode of the latest scan started.
     */
    private int scanMode = 1; // 当前的扫码模式（1：绑定，0：解绑）

    @Override
    protected void onVisible() {
        super.onVisible();
        // The callback is registered before the config request goes out. Both steps run each time
        // the fragment becomes visible, so the controls are reset to the server's state every
        // time.
        onContentReady();
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // The response fills the screen through applyConfig. A failure goes to handleResponseError
        // and leaves the controls as they were.
        OkGo.<AppResponse<EsLintPrinterData>>post(ApiUrl.withBaseUrl("/auth/biz/license/getEslinkConfig"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<EsLintPrinterData>>() {
                    @Override
                    public void onError(Response<AppResponse<EsLintPrinterData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<EsLintPrinterData>> response) {
                        applyConfig(response.body().getData());
                    }
                });
    }

    /**
     * 开关：易联云打印机
     *
     * @param eslinkOpera 操作(0关，1开)
     */
    private void setEsLinkOpera(int eslinkOpera) {
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/operaESLINK"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("eslinkOpera", eslinkOpera)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                        // A failed toggle flips the switch back without an event, so it shows the
                        // previous state again. For example, turning it on sends 1; if that fails,
                        // the switch returns to off without sending 0.
                        if (unbinder == null) return;
                        mSbEnable.setCheckedNoEvent(!mSbEnable.isChecked());
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.show(context, "操作成功");
                    }
                });

    }

    /**
     * 解绑设备
     *
     * @param machineCode 机器码
     */
    private void relieveBinding(String machineCode) {
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/relieveBindingESLINK"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("machineCode", machineCode)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.show(context, "操作成功");
                        // After an unbind, the label is cleared and the enable switch is shown as
                        // off without an event, so no operaESLINK request is sent. The server's
                        // value is read again on the next onDataReady.
                        if (unbinder == null) return;
                        mItemBindDevice.setRightText("");
                        // 关闭状态
                        mSbEnable.setCheckedNoEvent(false);
                    }
                });
    }

    /**
     * ZKC 相关
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        // 注册扫描器回调
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                // onLayoutReady passes the same key string and the same scanCallback instance when
                // unregistering.
                ZKCServiceHelper.getInstance().getService().registerCallback("易联云打印机条码", scanCallback);
                ZKCServiceHelper.getInstance().registerScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "易联云打印机条码 注册回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "易联云打印机条码 注册回调失败 " + e.getMessage());
            }
        }
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // 解除扫描器回调
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                ZKCServiceHelper.getInstance().getService().unregisterCallback("易联云打印机条码", scanCallback);
                ZKCServiceHelper.getInstance().unregisterScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "易联云打印机条码 解除回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "易联云打印机条码 解除回调失败 " + e.getMessage());
            }
        }
    }

    /**
     * @param autoTakingOrder 是否开启自动接单(0关，1开)
     */
    private void setAutoTakingOrder(int autoTakingOrder) {
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/operaAutoTakingOrder"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("autoTakingOrder", autoTakingOrder)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                        if (unbinder == null) return;
                        // Same rollback as the enable switch: the auto-taking switch returns to
                        // its previous state without firing its listener.
                        mSbAutoJieDan.setCheckedNoEvent(!mSbAutoJieDan.isChecked());
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.show(context, "操作成功");
                    }
                });
    }

    private void applyConfig(EsLintPrinterData data) {
        if (unbinder == null) return;
        String eslinkOpera = data.getEslinkOpera(); // 是否开启易联云打印 (1：开启)
        // Only the string "1" checks a switch; null, empty or any other value unchecks it.
        if (!TextUtils.isEmpty(eslinkOpera) && "1".equals(eslinkOpera)) {
            // 开启状态
            mSbEnable.setCheckedNoEvent(true);
        } else {
            // 关闭状态
            mSbEnable.setCheckedNoEvent(false);
        }
        String autoTakingOrder = data.getAutoTakingOrder(); // 是否开启自动接单(1：开启)
        if (!TextUtils.isEmpty(autoTakingOrder) && "1".equals(autoTakingOrder)) {
            // 开启状态
            mSbAutoJieDan.setCheckedNoEvent(true);
        } else {
            // 关闭状态
            mSbAutoJieDan.setCheckedNoEvent(false);
        }
        String printingFrequency = data.getPrintingFrequency(); // 打印次数
        // A null or empty print count leaves both the field and the text box as they were.
        if (!TextUtils.isEmpty(printingFrequency)) {
            this.printingFrequency = printingFrequency;
            mEtPrintCount.setText(printingFrequency);
        }
        String isBinding = data.getIsBinding(); // 设备是否绑定(1：已绑定)
        // Only "1" sets the bound label. Any other value keeps the current label text, so a label
        // shown earlier is not cleared here.
        if (!TextUtils.isEmpty(isBinding) && "1".equals(isBinding)) {
            mItemBindDevice.setRightText("已绑定");
        }
    }

    /**
     * 处理扫码结果
     *
     * @param code Json
     */
    private void handleScanResult(String code) {
        // The scan text must be a JSON object with a string machineCode, plus a string msign when
        // binding. Text such as abc raises JsonSyntaxException, and a non-string value raises
        // ClassCastException; both end in the same warning as a missing field. For example,
        // {"machineCode":"A1","msign":"S"} in mode 1 calls bindDevice("A1", "S"). By contrast,
        // {"machineCode":123} fails the cast, because Gson reads JSON numbers in a raw Map as
        // Double.
        try {
            Gson gson = new Gson();
            Map<?, ?> map = gson.fromJson(code, Map.class);
            String machineCode = (String) map.get("machineCode");
            if (TextUtils.isEmpty(machineCode)) {
                ToastUtils.showWarning(context, "请扫描易联云打印机条码");
                return;
            }
            // In unbind mode msign is not needed, so only machineCode is checked before
            // relieveBinding.
            if (scanMode == 1) {
                String msign = (String) map.get("msign");
                if (TextUtils.isEmpty(msign)) {
                    ToastUtils.showWarning(context, "请扫描易联云打印机条码");
                    return;
                }
                bindDevice(machineCode, msign);
            } else {
                // 解绑设备
                relieveBinding(machineCode);
            }
        } catch (JsonSyntaxException jsonSyntaxException) {
            ToastUtils.showWarning(context, "请扫描易联云打印机条码");
        } catch (ClassCastException classCastException) {
            ToastUtils.showWarning(context, "请扫描易联云打印机条码");
        }
    }

    private void setPrintingFrequency(String printingFrequency) {
        // The value is posted as the trimmed text from the box, with no numeric check here.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/operaPrintingfrequency"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("printingFrequency", printingFrequency)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.show(context, "操作成功");
                    }
                });
    }

    /**
     * 开始扫描
     * - ZKC: ZKC设备的扫描器
     * - 其他: 打开扫码界面
     *
     * @param mode 扫码类型 1：绑定 ；0：解绑
     */
    private void startScan(int mode) {
        // scanMode is set before either scanner starts, because the result arrives later on both
        // paths and handleScanResult reads it then.
        scanMode = mode;
        // Without a bound ZKC service, scanning goes through QrManager with the config from
        // buildScanConfig, and its callback passes the result to handleScanResult.
        if (!ZKCServiceHelper.getInstance().isBound()) {
            // 打开扫码界面
            QrManager scanManager = QrManager.getInstance();
            scanManager.init(buildScanConfig());
            scanManager.startScan(getActivity(), new QrManager.OnScanResultCallback() {
                @Override
                public void onScanSuccess(String scanData) {
                    handleScanResult(scanData);
                }
            });
        } else {
            // ZKC设备的扫描器
            ZKCServiceHelper.getInstance().setScreenOn(false);
            // The setScreenOn(false) above lets the next onScanResult through instead of dropping it.
            // A RemoteException is only printed, and the user sees no message.
            try {
                ZKCServiceHelper.getInstance().setMode(4);
                if (ZKCServiceHelper.getInstance().getDeviceModel() == 3504 ||
                        ZKCServiceHelper.getInstance().getDeviceModel() == 3503) {
                    // 3503、3504 使用另外的开启扫码方法
                    ZKCServiceHelper.getInstance().getService().startScanCompat(); // 开启扫码
                } else {
                    ZKCServiceHelper.getInstance().getService().startScan(); // 开启扫码
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定设备
     *
     * @param machineCode 机器码
     * @param msign       签名
     */
    private void bindDevice(String machineCode, String msign) {
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/bindingESLINK"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("machineCode", machineCode)
                .params("msign", msign)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.show(context, "操作成功");
                        if (unbinder == null) return;
                        // Success only sets the bound label and leaves the enable switch as it
                        // was, while relieveBinding turns that switch off.
                        mItemBindDevice.setRightText("已绑定");
                    }
                });

    }

    /**
     * ZKC扫码枪：扫码回调接口
     */
    protected ScanCallback.Stub scanCallback = new ScanCallback.Stub() {
        // The ZKC service calls onScanResult on a binder thread. The decoded text is therefore
        // handed to handleScanResult through runOnUiThread, which needs context to be a
        // BaseActivity.
        @Override
        public void onScanResult(byte[] barBytes, int oriLength) {
            // While the service's screen-on flag is set, one result is dropped and the flag is
            // cleared, so only a later scan is handled.
            if (ZKCServiceHelper.getInstance().isScreenOn()) {
                ZKCServiceHelper.getInstance().setScreenOn(false);
                return;
            }
            // The bytes are decoded with the platform default charset, and only the first
            // oriLength bytes are used.
            String codeStr = new String(barBytes, 0, oriLength);
            // Empty codes are dropped without a message.
            if (TextUtils.isEmpty(codeStr)) {
                return;
            }
            LogUtils.debug("ZKC扫码枪", "codeStr = " + codeStr);
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleScanResult(codeStr);
                }
            });
        }
    };

    /**
     * 构建扫码界面的配置
     */
    private cn.bertsir.zbar.QrConfig buildScanConfig() {
        // Sets up the camera scan screen. It shows a hint text and a title bar (background from
        // R.color.green_109, white text), draws corners and the scan line in R.color.black_333,
        // and plays a sound. The light, album and zoom controls are hidden.
        cn.bertsir.zbar.QrConfig.Builder builder = new cn.bertsir.zbar.QrConfig.Builder();
        builder.setDesText("将二维码对入取景框，即可自动扫描");
        builder.setShowDes(true);
        builder.setShowLight(false);
        builder.setShowTitle(true);
        builder.setShowAlbum(false);
        builder.setCornerColor(ContextCompat.getColor(context, R.color.black_333));
        builder.setLineColor(ContextCompat.getColor(context, R.color.black_333));
        builder.setLineSpeed(3 * 1000);
        builder.setScanType(1);
        builder.setScanViewType(1);
        builder.setPlaySound(true);
        builder.setBackImageRes(R.mipmap.ic_nav_back);
        builder.setIsOnlyCenter(true);
        builder.setTitleText("易联云打印机二维码"); // 标题内容
        builder.setTitleBackgroudColor(ContextCompat.getColor(context, R.color.green_109));
        builder.setTitleTextColor(Color.WHITE);
        builder.setShowZoom(false);
        builder.setAutoZoom(false);
        builder.setScreenOrientation(3);
        return builder.create();
    }
}
