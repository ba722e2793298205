/*
 * Lists the channel versions that can be bought, fetched from the server, and lets the user pay
 * for one with Alipay or WeChat Pay. initListeners sets up refresh and the list, shows the empty
 * page and starts the first load. initTitleListener attaches pull-to-refresh and the buy-button
 * handler to the adapter that setupRecyclerView creates. A buy tap opens a promo-code dialog, then
 * a payment picker, then posts an order request. The Alipay order string is paid on a worker
 * thread and its result comes back through payHandler; the WeChat request goes to the WeChat app,
 * and onVisible checks a shared-preferences flag to detect success.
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
import com.zenroza.centurion.adapter.ChannelVersionAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.EditDialog;
import com.zenroza.centurion.dialog.PickerDialog;
import com.zenroza.centurion.entity.local.AliPayResult;
import com.zenroza.centurion.entity.local.MessageEvent;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ChannelVersionData;
import com.zenroza.centurion.entity.net.PayData;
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

public class BuyChannelVersionFragment extends BaseFragment {
  /**
   * These three views are assigned by the binding class and set to null by its unbind, so code
   * that runs after the view is destroyed must not use them.
   */
  RecyclerView mRecyclerView;

  LoadingLayout mLoadingLayout;

  SmartRefreshLayout mRefreshLayout;

  /**
   * Shared with the adapter by reference: onSuccess changes it in place and onFinish calls
   * notifyDataSetChanged, so it must not be swapped for a new list after setupRecyclerView.
   */
  private ArrayList<ChannelVersionData> channelVersionList;

  private ChannelVersionAdapter adapter;

  /**
   * Handler() attaches to the Looper of the thread that builds the fragment. handleMessage
   * therefore shows toasts and navigates on that thread, which must be the main thread. what 1
   * carries the Alipay result that startAliPay posts.
   */
  @SuppressLint("HandlerLeak")
  private Handler payHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          // msg.obj is the Map that PayTask.payV2 returns in startAliPay.
          @SuppressWarnings("unchecked")
          AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
          payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtils.showSuccess(context, "支付成功");
            goBack();
          } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtils.showWarning(context, "请求结果确认中...");
          } else {
            ToastUtils.showError(context, "支付失败");
          }
          break;
      }
    }
  };

  /**
   * 显示空页面
   */
  private void showEmptyState() {
    mLoadingLayout.showEmpty();
    mLoadingLayout.setEmptyImage(2131165478);
    mLoadingLayout.setEmptyText("暂无数据");
  }

  /**
   * 初始化适配器， 设置 RecyclerView
   */
  private void setupRecyclerView() {
    channelVersionList = new ArrayList<>();
    adapter = new ChannelVersionAdapter(channelVersionList);
    adapter.openLoadAnimation(2);
    // Items animate only the first time they appear, not again each time they are rebound while
    // scrolling.
    adapter.isFirstOnly(true);

    // Tablets get two columns and phones one, with 16dp spacing between items. The false argument
    // leaves out spacing on the outer edges.
    if (DeviceUtils.isTablet(context)) {
      mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
      mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SmartUtil.dp2px(16.0F), false));
    } else {
      mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
      mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SmartUtil.dp2px(16.0F), false));
    }

    mRecyclerView.setAdapter(adapter);
  }

  private void setupRefresh() {
    mRefreshLayout.setEnableRefresh(true);
    // Load-more is turned off because the list request sends no paging parameters; a pull reloads
    // the whole list.
    mRefreshLayout.setEnableLoadMore(false);
  }

  /**
   * 创建一个新的 BuyChannelVersionFragment
   */
  public static BuyChannelVersionFragment newInstance() {
    BuyChannelVersionFragment fragment = new BuyChannelVersionFragment();
    // The fragment takes no arguments; its data comes from the network and from UserPrefs.
    fragment.setArguments(null);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return 2131492956;
  }

  @Override
  protected void initTitleListener() {
    super.initTitleListener();
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull runs onDataReady again, which replaces the list contents and ends the refresh in
        // onFinish.
        onDataReady();
      }
    });
    // 购买按钮点击事件
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that ClickUtils.isFastClick flags for this position are ignored, so one burst of
        // taps does not open the promo dialog twice.
        if (ClickUtils.isFastClick(position)) {
          return;
        }
        if (view.getId() == R.id.tv_buy) {
          // position indexes the same list the adapter displays.
          ChannelVersionData channelVersionData = channelVersionList.get(position);

          showPaymentSelector(channelVersionData.getId());
        }
      }
    });
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    // Order matters: the list and adapter are created before the first load, because onDataReady's
    // callbacks use adapter, channelVersionList and mRefreshLayout.
    setupRefresh();
    setupRecyclerView();
    showEmptyState();
    onDataReady();
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Resets the flag before acting, so a later onVisible does not post the event or go back a
    // second time.
    if (SpUtils.getBoolean(context, "wechat_pay_success_flag", false)) {
      SpUtils.putBoolean(context, "wechat_pay_success_flag", false);
      // Posts a MessageEvent with code 10001 and no payload to EventBus subscribers before
      // leaving.
      EventBus.getDefault().post(new MessageEvent(10001, null));
      // Gone back after the fragments have resumed: a pop while they resume throws.
      getView().post(this::goBack);
    }
  }

  /**
   * 获取数据并更新视图
   */
  @Override
  protected void onDataReady() {
    super.onDataReady();

    // Account and token are read again on every load, so a refresh uses the current credentials.
    final String accountId = UserPrefs.getAccountId(context);
    final String token = UserPrefs.getToken(context);

    // tag(this) labels the request with this fragment, which lets OkGo cancel it by that tag.
    OkGo.<AppResponse<ArrayList<ChannelVersionData>>>post(ApiUrl.withBaseUrl("/auth/qrVersion" +
        "/list"))
        .tag(this)
        .params("accountId", accountId)
        .params("token", token)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedCallback<AppResponse<ArrayList<ChannelVersionData>>>() {
          @Override
          public void onError(Response<AppResponse<ArrayList<ChannelVersionData>>> response) {
            super.onError(response);
            handleResponseError(response, true);
          }

          @Override
          public void onFinish() {
            super.onFinish();
            // onFinish runs after either onSuccess or onError, so the adapter is refreshed in both
            // cases. The unbinder check that follows protects the view calls from views already
            // set to null.
            adapter.notifyDataSetChanged();
            if (unbinder == null) {
              // 视图已解绑
              return;
            }
            // An error does not clear the list: the previous items stay on screen, and the empty
            // page shows only when the list has nothing in it.
            if (!channelVersionList.isEmpty()) {
              mLoadingLayout.showContent();
            } else {
              mLoadingLayout.showEmpty();
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
          }

          @Override
          public void onSuccess(Response<AppResponse<ArrayList<ChannelVersionData>>> response) {
            // clear followed by addAll keeps the list instance the adapter holds. getData() must
            // not be null, because addAll throws on null.
            channelVersionList.clear();
            channelVersionList.addAll(response.body().getData());
          }
        });
  }

  /**
   * 发起支付宝支付
   *
   * @param orderInfo 支付宝订单信息
   */
  private void startAliPay(final String orderInfo) {
    // payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its result Map goes
    // back to the main thread through payHandler with what = 1.
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(getActivity());
        Map<String, String> result = alipay.payV2(orderInfo, true);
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
   * 显示输入窗口，输入完成后选择支付方式
   *
   * @param versionId 通道版本id
   */
  public void showPaymentSelector(final String versionId) {
    // The submitted text is the promo code. It may be null or empty, and createOrder then sends no
    // promo code.
    EditDialog editDialog = new EditDialog(getActivity());
    editDialog.showCentered();
    editDialog.setListener(new EditDialog.EditListener() {
      @Override
      public void onSubmit(@Nullable String s) {
        choosePayMethod(versionId, s);
      }
    });
  }

  /**
   * The picker's first option maps to payType 0 (Alipay) and its second option to 1 (WeChat),
   * matching the switch in createOrder.
   */
  private void choosePayMethod(final String versionId, final String promoCode) {
    PickerDialog pickerDialog = new PickerDialog(context);
    pickerDialog.showBottom();
    pickerDialog.setListener(new PickerDialog.PickerListener() {
      @Override
      public void onSecondOption() {
        createOrder(versionId, 1, promoCode);
      }

      @Override
      public void onFirstOption() {
        createOrder(versionId, 0, promoCode);
      }
    });
  }

  /**
   * 生成预支付订单
   *
   * @param versionId 通道版本id
   * @param payType   支付类型： 0（支付宝）,1（微信）
   */
  private void createOrder(final String versionId, final int payType, final String promoCode) {

    // Base parameters come from UserPrefs when the call is made. promoCode is added only when it
    // is non-empty, so an empty submit sends no promoCode field.
    PostRequest request = OkGo.<AppResponse<PayData>>post(ApiUrl.withBaseUrl("/auth/qrVersion" +
        "/buyQrVersion"))
        .tag(this)
        .params("accountId", UserPrefs.getAccountId(context))
        .params("token", UserPrefs.getToken(context))
        .params("shopId", UserPrefs.getShopId(context))
        .params("qrVersionId", versionId)
        .cacheMode(CacheMode.NO_CACHE);
    if (!TextUtils.isEmpty(promoCode)) {
      request.params("promoCode", promoCode);
    }
    request.execute(new DialogCallback<AppResponse<PayData>>(context, "生成订单中...") {
      @Override
      public void onError(Response<AppResponse<PayData>> response) {
        super.onError(response);
        handleResponseError(response, false);
      }

      @Override
      public void onSuccess(Response<AppResponse<PayData>> response) {
        // The response provides both an Alipay and a WeChat order; only the one for the chosen
        // payType is used, and any other payType does nothing.
        switch (payType) {
          case 0:
            startAliPay(response.body().getData().getAliPayOrderString());
            break;
          case 1:
            startWechatPay(response.body().getData().getWeCharPayOrderString());
            break;
        }
      }
    });
  }

  /**
   * 处理微信支付
   *
   * @param payInfo 响应的微信支付必备信息
   */
  private void startWechatPay(WechatPayInfo payInfo) {
    // The API is created without an app id. registerApp runs only after openWXApp succeeds, using
    // the app id from the server response; if openWXApp returns false, the not-installed warning
    // is shown.
    IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
    if (wxApi.openWXApp()) {
      wxApi.registerApp(payInfo.getAppid());
      // The app id is also saved in preferences under a key taken from a string resource.
      SpUtils.putString(context, getString(2131755181), payInfo.getAppid());

      PayReq req = new PayReq();
      req.appId = payInfo.getAppid();
      req.partnerId = payInfo.getPartnerid();
      req.prepayId = payInfo.getPrepayid();
      req.packageValue = payInfo.getWechatPackage();
      req.nonceStr = payInfo.getNoncestr();
      req.timeStamp = payInfo.getTimestamp();
      req.sign = payInfo.getSign();

      // sendReq only passes the request to WeChat, and the payment outcome does not come back
      // through this method; onVisible checks wechat_pay_success_flag instead.
      wxApi.sendReq(req);
    } else {
      ToastUtils.showWarning(context, "暂未安装微信");
    }
  }
}
