/*
 * Shows the card fee passed in as an argument and the shop's receipt QR images, letting the user
 * confirm or cancel. initData formats the fee string into the label, while initListeners starts
 * onDataReady, which posts account id, token and shop id and, on success, loads both QR images.
 * When the shop has neither QR code, a dialog is shown and its confirm button goes back. Confirm
 * returns result -1 with no data; cancel only goes back.
 */
package com.zenroza.centurion.fragment.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.RatioImageView;

public class PayCardFeeFragment extends BaseFragment {
  TextView mTvCardFee;
  RatioImageView mIvAlipay;
  RatioImageView mIvWechat;
  TextView mTvCancel;
  TextView mTvConfirm;
  LinearLayout mLayoutBottom;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_pay_card_fee;
  }

  /**
   * cardFee stays text until initData parses it with Double.parseDouble, so it must be a numeric
   * string such as "100" or "99.5".
   */
  public static PayCardFeeFragment newInstance(String cardFee) {
    PayCardFeeFragment fragment = new PayCardFeeFragment();
    Bundle args = new Bundle();
    args.putString("cardFee", cardFee);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Confirming leaves the screen, because without a QR code there is nothing to collect payment
   * with.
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

  @Override
  protected void initListeners() {
    super.initListeners();
    onDataReady();
  }

  public void onViewClicked(View view) {
    // Repeat taps on the same view id are dropped by ClickUtils.isFastClick.
    if (ClickUtils.isFastClick(view.getId())) return;

    switch (view.getId()) {
      case R.id.tv_confirm:
        // -1 is Activity.RESULT_OK; no Intent is returned with it.
        returnResult(-1, null);
        break;
      case R.id.tv_cancel:
        goBack();
        break;
    }
  }

  @Override
  protected void onDataReady() {
    super.onDataReady();

    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);

    // Not cached, so a QR code uploaded meanwhile appears the next time this screen loads.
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
            // On failure no image is loaded and the views keep whatever the layout set.
            handleResponseError(response, true);
          }

          @Override
          public void onSuccess(Response<AppResponse<ShopData>> response) {
            showQrCodes(response.body().getData());
          }
        });
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void initData(Bundle bundle) {
    super.initData(bundle);
    // Without arguments or a fee, the label keeps its layout text.
    if (getArguments() == null) return;

    String cardFee = getArguments().getString("cardFee");
    if (TextUtils.isEmpty(cardFee)) return;

    // The parsed value is reformatted by DecimalMath.formatNumber, so the label shows that form
    // rather than the raw argument.
    String fee = DecimalMath.formatNumber(Double.parseDouble(cardFee));
    mTvCardFee.setText("开卡费(" + fee + ")元，请注意收取开卡费");
  }

  private void showQrCodes(ShopData data) {
    String weChatPayQr = data.getWeChatPayQr();
    String aliPayQr = data.getAliPayQr();
    // The dialog appears only when both are empty; with one present, both loads still run and the
    // empty one is passed as it is.
    if (TextUtils.isEmpty(aliPayQr) && TextUtils.isEmpty(weChatPayQr)) {
      showReceiptQrMissingDialog();
      return;
    }

    // Checked after the dialog decision, so the image views are touched only while unbinder is
    // set.
    if (unbinder == null) return;
    // 显示微信，支付宝收款二维码
    ImageLoader.loadPlaceholderImage(context, aliPayQr, R.drawable.bg_white_shape_square, mIvAlipay);
    ImageLoader.loadPlaceholderImage(context, weChatPayQr, R.drawable.bg_white_shape_square, mIvWechat);
  }
}
