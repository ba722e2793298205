/*
 * Lists SMS versions from the server and runs the recharge flow for the one the user taps.
 * initListeners sets up the refresh layout and grid, shows the empty state and loads the list,
 * which this endpoint returns directly as an array in data. A recharge tap chains a promo-code
 * dialog, a payment picker and the order request, always sending shopId. The order response goes
 * either to the Alipay SDK on a worker thread, with the result handed back through payHandler, or
 * to the WeChat SDK. A flag in shared preferences, consumed in onVisible, posts event 10001 and
 * leaves the screen.
 */
package com.zenroza.centurion.fragment.set;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.SmsVersionAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.EditDialog;
import com.zenroza.centurion.dialog.PickerDialog;
import com.zenroza.centurion.entity.local.AliPayResult;
import com.zenroza.centurion.entity.local.MessageEvent;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.PayData;
import com.zenroza.centurion.entity.net.SmsVersionData;
import com.zenroza.centurion.entity.net.WechatPayInfo;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BuySmsVersionFragment extends BaseFragment {
    /**
     * The bound view fields are set by the view binding and set back to null on unbind.
     */
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    private SmsVersionAdapter smsVersionAdapter;
    /**
     * Shared with smsVersionAdapter and refilled in place on each successful load; click positions
     * index into it directly.
     */
    private ArrayList<SmsVersionData> smsVersionList;

    @Override
    protected int getLayoutId() {
        return 2131492958;
    }

    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.mipmap.def_list);
        mLoadingLayout.setEmptyText("暂无数据");
    }

    private void initRecyclerView() {
        smsVersionList = new ArrayList<>();
        smsVersionAdapter = new SmsVersionAdapter(smsVersionList);
        smsVersionAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        smsVersionAdapter.isFirstOnly(true);
        // Two columns on tablets, one elsewhere. Each branch gives the spacing decoration the same
        // span count as its layout manager.
        if (DeviceUtils.isTablet(context)) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SmartUtil.dp2px(16), false));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SmartUtil.dp2px(16), false));
        }
        mRecyclerView.setAdapter(smsVersionAdapter);
    }

    private void initRefreshLayout() {
        // The list comes in a single request, so only pull-to-refresh is enabled and load-more
        // stays off.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static BuySmsVersionFragment newInstance() {
        BuySmsVersionFragment fragment = new BuySmsVersionFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reruns the same request as the first load.
                onDataReady();
            }
        });

        smsVersionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils reports as too quick are dropped, so a double tap does not
                // open the dialog chain twice.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.btnRecharge:
                        SmsVersionData data = smsVersionList.get(position);
                        // Only the id is kept; unlike the license screen, no name is stored for
                        // later use.
                        showPromoCodeDialog(data.getId());
                        break;
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The views and list must exist before onDataReady, since its callback uses them.
        initRefreshLayout();
        initRecyclerView();
        showEmptyState();

        onDataReady();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // A true flag under this key is reset before anything else runs, so the event and goBack
        // fire once for each time the flag is set.
        if (SpUtils.get(context, "wechat_pay_success_flag", false)) {
            SpUtils.put(context, "wechat_pay_success_flag", false);
            EventBus.getDefault().post(new MessageEvent(10001, null));
            // Gone back after the fragments have resumed: a pop while they resume throws.
            getView().post(this::goBack);
        }
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);

        // NO_CACHE makes each load hit the server; the fragment tag lets OkGo cancel the request
        // by tag.
        OkGo.<AppResponse<ArrayList<SmsVersionData>>>post(ApiUrl.withBaseUrl("/auth/smsVersion/list"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<SmsVersionData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<SmsVersionData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        smsVersionAdapter.notifyDataSetChanged();
                        // Returns before any bound view is used when unbinder is null.
                        if (unbinder == null) {
                            return;
                        }
                        if (!smsVersionList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<SmsVersionData>>> response) {
                        smsVersionList.clear();
                        // The local name shadows the field, so the field is reached through
                        // BuySmsVersionFragment.this. Here data itself is the list, with no
                        // wrapper object.
                        ArrayList<SmsVersionData> smsVersionList = response.body().getData();
                        BuySmsVersionFragment.this.smsVersionList.addAll(smsVersionList);
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = result.getResult();
                    String resultStatus = result.getResultStatus();
                    // "9000" shows success and leaves the screen, with no event posted and nothing
                    // saved. "8000" shows a pending notice. Every other status, null included,
                    // shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showSuccess(context, "支付成功");
                        goBack();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showInfo(context, "请求结果确认中...");
                    } else {
                        ToastUtils.showError(context, "支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * payV2 blocks while the Alipay UI is open, so it runs on a separate thread and reports back
     * only through payHandler, using what code 1.
     */
    private void payByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask aliPay = new PayTask(getActivity());
                Map<String, String> result = aliPay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The promo code may come back null; placeOrder omits it when it is null or empty.
     */
    public void showPromoCodeDialog(final String smsVersionId) {
        EditDialog dialog = new EditDialog(getActivity());
        dialog.showCentered();
        dialog.setListener(new EditDialog.EditListener() {
            @Override
            public void onSubmit(@Nullable String promoCode) {
                choosePaymentMethod(smsVersionId, promoCode);
            }
        });
    }

    /**
     * The first option becomes payType 0 and the second becomes 1; placeOrder's success branch
     * maps 0 to Alipay and 1 to WeChat.
     */
    private void choosePaymentMethod(final String smsVersionId, final String promoCode) {
        PickerDialog dialog = new PickerDialog(context);
        dialog.showBottom();
        dialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onSecondOption() {
                placeOrder(smsVersionId, 1, promoCode);
            }

            @Override
            public void onFirstOption() {
                placeOrder(smsVersionId, 0, promoCode);
            }
        });
    }

    /**
     * shopId is added to the request unconditionally, even when empty, while promoCode is added
     * only when non-empty.
     */
    private void placeOrder(String smsVersionId, final int payType, String promoCode) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        PostRequest<AppResponse<PayData>> postRequest = OkGo.<AppResponse<PayData>>post(ApiUrl.withBaseUrl("/auth/smsVersion/buySmsVersion"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("smsVersionId", smsVersionId)
                .cacheMode(CacheMode.NO_CACHE);

        if (!TextUtils.isEmpty(promoCode)) {
            postRequest.params("promoCode", promoCode);
        }

        postRequest.execute(new DialogCallback<AppResponse<PayData>>(context, "生成订单中...") {
            @Override
            public void onError(Response<AppResponse<PayData>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }

            @Override
            public void onSuccess(Response<AppResponse<PayData>> response) {
                // Values other than 0 and 1 fall through without starting a payment.
                switch (payType) {
                    case 0:
                        payByAlipay(response.body().getData().getAliPayOrderString());
                        break;
                    case 1:
                        startWechatPay(response.body().getData().getWeCharPayOrderString());
                        break;
                }
            }
        });
    }

    /**
     * Runs only when openWXApp returns true; otherwise the user sees a not-installed notice and no
     * request is sent.
     */
    private void startWechatPay(WechatPayInfo info) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        if (iwxapi.openWXApp()) {
            // 将该app注册到微信
            iwxapi.registerApp(info.getAppid());
            // The app id is stored under a key read from a string resource, so it is available to
            // other code after WeChat returns.
            SpUtils.put(context, getString(R.string.service_type_prefix), info.getAppid());
            // The request fields are copied unchanged from the server's order data.
            PayReq payReq = new PayReq();
            payReq.appId = info.getAppid();
            payReq.partnerId = info.getPartnerid();
            payReq.prepayId = info.getPrepayid();
            payReq.packageValue = info.getWechatPackage();
            payReq.nonceStr = info.getNoncestr();
            payReq.timeStamp = info.getTimestamp();
            payReq.sign = info.getSign();
            iwxapi.sendReq(payReq);
        } else {
            ToastUtils.showInfo(context, "暂未安装微信");
        }
    }
}
