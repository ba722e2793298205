/*
 * Lets the shop recharge its service charge by picking a price tier and paying through Alipay or
 * WeChat. initListeners builds a three-column grid over operatingExpensesList and then calls
 * onDataReady, which loads the tiers from the server. Tapping a tier marks it as the only selected
 * one and may show its discounted price. Confirm opens a picker that chooses the payment channel,
 * and createOrder asks the server for an order. The order is paid through the Alipay SDK on a
 * worker thread or handed to the WeChat app. Alipay results come back through payHandler, while a
 * WeChat success is picked up from a stored flag when the fragment becomes visible again.
 */
package com.zenroza.centurion.fragment.set;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.RechargeOperatingFeeAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PickerDialog;
import com.zenroza.centurion.entity.local.AliPayResult;
import com.zenroza.centurion.entity.local.MessageEvent;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.OperatingExpensesData;
import com.zenroza.centurion.entity.net.PayData;
import com.zenroza.centurion.entity.net.WechatPayInfo;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RechargeOperatingFeeFragment extends BaseFragment {
    TextView mTvConfirm;
    RecyclerView mRecyclerView;
    TextView mTvRealPrice;

    /**
     * The adapter holds this same list instance, so it is only cleared and refilled and never
     * reassigned after initRecyclerView.
     */
    private ArrayList<OperatingExpensesData> operatingExpensesList;
    private RechargeOperatingFeeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_operating_fee;
    }

    public static RechargeOperatingFeeFragment newInstance() {
        RechargeOperatingFeeFragment fragment = new RechargeOperatingFeeFragment();
        fragment.setArguments(null);
        return fragment;
    }

    private void initRecyclerView() {
        operatingExpensesList = new ArrayList<>();
        adapter = new RechargeOperatingFeeAdapter(operatingExpensesList);
        // The tiers are laid out three per row, and GridSpacingItemDecoration uses the same column
        // count of 3 with 20 for spacing and false as its third argument.
        adapter.isFirstOnly(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        // This dereferences adapter, so initRecyclerView must already have run; otherwise this
        // line throws NullPointerException.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position, not a view id, is what is passed to ClickUtils.isFastClick here.
                if (ClickUtils.isFastClick(position)) return;

                // Every item is cleared before the tapped one is marked, so at most one tier is
                // selected at a time.
                for (OperatingExpensesData operatingExpenses : operatingExpensesList) {
                    operatingExpenses.setSelected(false);
                }
                operatingExpensesList.get(position).setSelected(true);

                showRealPrice(position);

                // The full refresh redraws every cell, so the old selection's cell is also
                // repainted.
                RechargeOperatingFeeFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The list and adapter are created before the first load, because the load's callbacks
        // clear and fill the list and notify the adapter.
        initRecyclerView();
        onDataReady();
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) return;

        if (view.getId() == R.id.tv_confirm) {
            String versionId = null;
            // The loop does not break, so if several items were selected the last one would win.
            // With the item-click handler only one can be selected.
            for (OperatingExpensesData operatingExpensesData : operatingExpensesList) {
                if (operatingExpensesData.isSelected()) {
                    versionId = operatingExpensesData.getId();
                }
            }

            // A null or empty id, meaning no tier was picked or the tier has no id, shows a prompt
            // instead of opening the channel picker.
            if (!TextUtils.isEmpty(versionId)) {
                // 弹出选择支付渠道的框
                choosePayChannel(versionId);
            } else {
                ToastUtils.showInfo(context, "请选择充值金额");
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // 存在微信支付成功标记时, 清除标记, 发送事件并返回
        boolean flag = SpUtils.getBoolean(context, "wechat_pay_success_flag", false);
        // The flag is cleared before the event is posted, so one successful WeChat payment
        // triggers the event and goBack only once.
        if (flag) {
            SpUtils.putBoolean(context, "wechat_pay_success_flag", false);
            EventBus.getDefault().post(new MessageEvent(10001, null));
            // Gone back after the fragments have resumed: a pop while they resume throws.
            getView().post(this::goBack);
        }
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        OkGo.<AppResponse<ArrayList<OperatingExpensesData>>>post(ApiUrl.withBaseUrl("/auth/biz/license/listServiceChargeVersion"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedCallback<AppResponse<ArrayList<OperatingExpensesData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<OperatingExpensesData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish refreshes the grid after both success and error, so an error
                        // still redraws whatever the list holds.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<OperatingExpensesData>>> response) {
                        // The list is cleared before the new data is added, so a reload replaces
                        // the tiers rather than appending to them, and any earlier selection
                        // disappears with the old items.
                        operatingExpensesList.clear();
                        operatingExpensesList.addAll(response.body().getData());
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, which startAliPay sets, is handled; any other message is ignored.
            if (msg.what == 1) {
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showSuccess(context, "支付成功");
                    goBack();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 支付结果确认中
                    ToastUtils.showInfo(context, "请求结果确认中...");
                } else {
                    // 其他值判断为支付失败
                    ToastUtils.showError(context, "支付失败");
                }
            }
        }
    };

    private void startAliPay(final String orderString) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 runs inside this Runnable on a new Thread, not on the thread that called
                // startAliPay. The true argument is passed straight to the SDK.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderString, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result map is handed over as msg.obj with what = 1, and handleMessage casts
                // it back to Map.
                payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    private void choosePayChannel(final String versionId) {
        PickerDialog pickerDialog = new PickerDialog(context);
        pickerDialog.showBottom();
        pickerDialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onSecondOption() {
                // The second option maps to payType 1, which createOrder sends to startWechatPay.
                // The first option maps to 0, which leads to startAliPay.
                createOrder(versionId,1);
            }

            @Override
            public void onFirstOption() {
                createOrder(versionId,0);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showRealPrice(int position) {
        String showMoney = operatingExpensesList.get(position).getShowMoney();
        String realMoney = operatingExpensesList.get(position).getRealMoney();
        // Both amounts must be parseable decimal strings. Example: showMoney "100" and realMoney
        // "80" differ, so the label shows the formatted 80 followed by the price text. If both
        // were "100", the label would be hidden.
        double do1 = Double.parseDouble(showMoney);
        double do2 = Double.parseDouble(realMoney);
        // Comparing bit patterns treats two NaN values as equal but 0.0 and -0.0 as different.
        if (Double.doubleToLongBits(do1) != Double.doubleToLongBits(do2)) {
            mTvRealPrice.setVisibility(View.VISIBLE);
            mTvRealPrice.setText("活动价格：" + DecimalMath.formatNumber(Double.parseDouble(realMoney)) + "元");
        } else {
            mTvRealPrice.setVisibility(View.GONE);
        }
    }

    /**
     * payType is not sent to the server. The response carries both an Alipay order string and
     * WeChat pay info, and only the switch below decides which one is used.
     */
    private void createOrder(String versionId, final int payType) {
        OkGo.<AppResponse<PayData>>post(ApiUrl.withBaseUrl("/auth/biz/license/rechargeServiceCharge"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("serviceChargeVersionId", versionId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<PayData>>(context, "生成订单中...") {
                    @Override
                    public void onError(Response<AppResponse<PayData>> response) {
                        super.onError(response);
                        // This call passes false to handleResponseError, while the loading and
                        // push-setting requests pass true.
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<PayData>> response) {
                        PayData payData = response.body().getData();
                        switch (payType) {
                            case 0: {
                                startAliPay(payData.getAliPayOrderString());
                            }
                            break;

                            case 1: {
                                startWechatPay(payData.getWeCharPayOrderString());
                            }
                            break;

                            // Only 0 and 1 come from choosePayChannel, so any other payType does
                            // nothing after the order is created.
                            default:
                                break;
                        }
                    }
                });
    }

    private void startWechatPay(WechatPayInfo wechatPayInfo) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        // The WeChat branch runs only when openWXApp returns true; otherwise the user gets the
        // not-installed toast and no request is sent.
        if (wxApi.openWXApp()) {
            // Registration uses the app id returned with this order, since the API was created
            // with a null app id.
            wxApi.registerApp(wechatPayInfo.getAppid());
            // 保存本次支付使用的微信AppId
            SpUtils.putString(context, getString(R.string.wechat_app_id), wechatPayInfo.getAppid());
            // Each PayReq field is copied one to one from the server's WechatPayInfo, including
            // the server-computed sign.
            PayReq request = new PayReq();
            request.appId = wechatPayInfo.getAppid();
            request.partnerId = wechatPayInfo.getPartnerid();
            request.prepayId = wechatPayInfo.getPrepayid();
            request.packageValue = wechatPayInfo.getWechatPackage();
            request.nonceStr = wechatPayInfo.getNoncestr();
            request.timeStamp = wechatPayInfo.getTimestamp();
            request.sign = wechatPayInfo.getSign();
            wxApi.sendReq(request);
        } else {
            ToastUtils.showInfo(context, "暂未安装微信");
        }
    }
}
