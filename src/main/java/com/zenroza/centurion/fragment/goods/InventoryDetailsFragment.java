/*
 * Shows one goods record passed in through the fragment arguments and lets the user post an
 * inbound or outbound quantity for it. newInstance stores the GoodsData in a Bundle, initData
 * reads it back into goodsData, and initListeners hands it to bindGoods to fill the image, name,
 * price and stock views. A click on the inbound text or on the outbound layout reaches
 * onViewClicked, which requires a non-empty count before it calls submitInbound or submitOutbound.
 * Both submit methods post the same parameters to different endpoints and call goBack after a
 * successful response.
 */
package com.zenroza.centurion.fragment.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

/**
 * Its view fields are assigned by InventoryDetailsFragment_ViewBinding and set back to null on
 * unbind, so they may be used only while that binding is live.
 */
public class InventoryDetailsFragment extends BaseFragment {

    ImageView mIvGoods;
    TextView mTvGoodsName;
    TextView mTvPrice;
    GlobalClickView mItemInventory;
    GlobalEditView mItemCount;
    LinearLayout mLayoutOutbound;
    TextView mTvInbound;
    LinearLayout mLayoutBottom;

    /**
     * Read from the arguments in initData; it stays null when no arguments are present, and
     * bindGoods then leaves the views untouched.
     */
    private GoodsData goodsData;


    /**
     * Posts the typed count as the num parameter for goodsData's id, together with the account id,
     * token and shop id read from UserPrefs; the count text is sent exactly as typed, since
     * onViewClicked only checks that it is not empty.
     */
    private void submitInbound() {

        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);

        // NO_CACHE sends every call to the network, and the tag ties the request to this fragment
        // instance.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/inPriceLib"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("id", goodsData.getId())
                .params("num", mItemCount.getRightText())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在入库...") {
                    // On success a toast is shown and goBack leaves this screen, so the user
                    // cannot submit the same record twice from it.
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "入库成功");
                        goBack();
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }
                });
    }

    /**
     * Same request as submitInbound, sent to the outbound endpoint with its own dialog text and
     * success toast; the two methods are kept parallel, so a parameter change belongs in both.
     */
    private void submitOutbound() {

        final String accountId = UserPrefs.getAccountId(context);
        final String token = UserPrefs.getToken(context);
        final String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/outPriceLib"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("id", goodsData.getId())
                .params("num", mItemCount.getRightText())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在出库...") {
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "出库成功");
                        goBack();
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }
                });
    }


    /**
     * bindGoods reads goodsData, so the field must already have been set from the arguments before
     * this runs; otherwise bindGoods returns at its null check.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        bindGoods(goodsData);
    }

// ================================================================================
// User Callback
// ================================================================================


    public void onViewClicked(View view) {
        // Repeat clicks that ClickUtils judges too fast for the same view id are dropped before
        // any check or request is made.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_inbound:
                // Only an empty count is rejected here; any other text goes to the server
                // unchanged.
                if (TextUtils.isEmpty(mItemCount.getRightText())) {
                    ToastUtils.showWarning(context, "请填写入库数量");
                    return;
                }
                submitInbound();
                break;
            case R.id.layout_outbound:
                if (TextUtils.isEmpty(mItemCount.getRightText())) {
                    ToastUtils.showWarning(context, "请填写出库数量");
                    return;
                }
                submitOutbound();
                break;
        }
    }


// ================================================================================
// factory
// ================================================================================

    public static InventoryDetailsFragment newInstance(GoodsData goodsData) {
        // The GoodsData travels in the fragment arguments through putSerializable, so it is kept
        // when the system recreates the fragment; initData reads it back under the same
        // "goodsData" key.
        InventoryDetailsFragment fragment = new InventoryDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("goodsData", goodsData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the header views from goodsData; the price and stock numbers are reformatted through
     * DecimalMath and drawn with the numeric typeface.
     */
    private void bindGoods(GoodsData goodsData) {
        // Views are only available while bound
        if (unbinder == null || goodsData == null) {
            return;
        }
        ImageLoader.loadPlaceholderImage(context, goodsData.getImgUrl(), R.drawable.img_thumbnail, mIvGoods);
        mTvGoodsName.setText(goodsData.getPriceName());

        // getPrice must hold a numeric string, because Double.parseDouble throws
        // NumberFormatException on other text and NullPointerException on null; the same holds for
        // getProdNum below.
        String priceString = "¥" + DecimalMath.formatNumber(Double.parseDouble(goodsData.getPrice()));
        // The currency sign is always the first character, so priceLength is 1; for a formatted
        // price of 12.5 the string is ¥12.5, and 0, 1 and totalLength 5 go to setNumTypefaceSpan.
        int priceLength = priceString.indexOf("¥") + 1;
        int totalLength = priceString.length();
        NumTypefaceHelp.setNumTypefaceSpan(context, mTvPrice, priceString, 0, priceLength, totalLength);
        mItemInventory.setRightText(DecimalMath.formatNumber(Double.parseDouble(goodsData.getProdNum())));
        NumTypefaceHelp.setNumTypeface(context, mItemInventory.getmTvRight());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getSerializable returns null when the key is absent, so a Bundle without goodsData
        // leaves the field null.
        if (getArguments() != null) {
            goodsData = (GoodsData) getArguments().getSerializable("goodsData");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inventory_details;
    }
}
