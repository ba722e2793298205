/*
 * Loads the shop's receipt QR images for display, with a finish button that only goes back. The
 * flow matches PayCardFeeFragment without the fee label or the result. initListeners calls
 * onDataReady, which posts account id, token and shop id, and onSuccess passes the returned data
 * to showQrCodes. If both QR addresses are empty, a dialog is shown and its confirm leaves the
 * screen.
 */
package com.zenroza.centurion.fragment.shop;

import android.text.TextUtils;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.dialog.MessageDialog;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.RatioImageView;

public class PayCodeFragment extends BaseFragment {
  TextView mTvFinish;
  RatioImageView mIvAlipay;
  RatioImageView mIvWechat;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_pay_code;
  }

  /**
   * Confirming goes back, since the screen has nothing to show without a QR code.
   */
  private void showReceiptQrMissingDialog() {
    MessageDialog dialog = getAlertDialog();
    dialog.setDialogTitle("暂未上传收款码");
    dialog.setDialogMessage("请在店铺信息中设置收款二维码");
    dialog.setListener(new MessageDialog.MessageListener() {
      @Override
      public void onConfirm() {
        goBack();
      }
    });
  }

  /**
   * Needs no arguments; everything shown comes from the request.
   */
  public static PayCodeFragment newInstance() {
    PayCodeFragment fragment = new PayCodeFragment();
    fragment.setArguments(null);
    return fragment;
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    // The request starts as soon as the listeners are set, once per time this method runs.
    onDataReady();
  }

  /**
   * Wired to the finish button; the only click filtering is the binding's debouncing listener.
   */
  public void onViewClicked() {
    goBack();
  }

  @Override
  protected void onDataReady() {
    super.onDataReady();

    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);

    // NO_CACHE, so an updated QR code shows on the next load.
    OkGo.<AppResponse<ShopData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/getReceiptQr"))
        .tag(this)
        .params("accountId", accountId)
        .params("token", token)
        .params("shopId", shopId)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedCallback<AppResponse<ShopData>>() {
          @Override
          public void onError(Response<AppResponse<ShopData>> response) {
            super.onError(response);
            // On failure showQrCodes is not reached and the image views stay as laid out.
            handleResponseError(response, true);
          }

          @Override
          public void onSuccess(Response<AppResponse<ShopData>> response) {
            showQrCodes(response.body().getData());
          }
        });
  }

  private void showQrCodes(ShopData data) {
    String weChatPayQr = data.getWeChatPayQr();
    String aliPayQr = data.getAliPayQr();
    // The dialog appears only when both are empty; with one present, both loads still run.
    if (TextUtils.isEmpty(aliPayQr) && TextUtils.isEmpty(weChatPayQr)) {
      showReceiptQrMissingDialog();
      return;
    }

    // Image views are touched only while unbinder is set.
    if (unbinder == null) return;
    // 显示微信，支付宝收款二维码
    ImageLoader.loadPlaceholderImage(context, aliPayQr, R.drawable.bg_white_shape_square, mIvAlipay);
    ImageLoader.loadPlaceholderImage(context, weChatPayQr, R.drawable.bg_white_shape_square, mIvWechat);
  }
}
