/*
 * Takes a shop's name, phone and address, checks that all three are filled, and posts them under
 * the stored account. onViewClicked handles only the confirm button, which it reaches through the
 * binding's listener. submitShop sends the request and, on success, passes RESULT_OK with no data
 * back through returnResult.
 */
package com.zenroza.centurion.fragment.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalEditView;

/**
 * 新增店铺：店铺名称、电话与地址。成功后以 RESULT_OK 返回给调用方（ShopManageFragment 的请求码 2）。
 */
public class AddShopFragment extends BaseFragment {
    /**
     * Bound by AddShopFragment_ViewBinding and nulled by its unbind.
     */
    GlobalEditView mItemName;
    GlobalEditView mItemPhone;
    GlobalEditView mItemAddress;
    TextView mTvConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_shop;
    }

    /**
     * No arguments: the new shop belongs to the logged-in account.
     */
    public static AddShopFragment newInstance() {
        AddShopFragment fragment = new AddShopFragment();
        fragment.setArguments(null);
        return fragment;
    }

    public void onViewClicked(View view) {
        // isFastClick is keyed by view id. When it returns true the tap is dropped before any
        // check or request.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The same three required fields as the shop edit form, checked in order.
                if (TextUtils.isEmpty(mItemName.getRightText())) {
                    ToastUtils.showWarning(context, "请输入店铺名称");
                    return;
                }
                if (TextUtils.isEmpty(mItemPhone.getRightText())) {
                    ToastUtils.showWarning(context, "请输入店铺电话");
                    return;
                }
                // The address is checked last. submitShop runs only when all three fields are
                // non-empty.
                if (TextUtils.isEmpty(mItemAddress.getRightText())) {
                    ToastUtils.showWarning(context, "请输入店铺地址");
                    return;
                }
                submitShop();
                break;
        }
    }

    /**
     * 新增店铺。The caller reloads its shop list on RESULT_OK and selects the first shop.
     */
    private void submitShop() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        // No shopId is sent here, unlike the employee forms. The shop is posted under accountId.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/addShop"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopName", mItemName.getRightText())
                .params("shopPhone", mItemPhone.getRightText())
                .params("address", mItemAddress.getRightText())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在添加...") {
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(AddShopFragment.this.context, "添加成功");
                        // Only the result code matters to the caller, so no Intent data is
                        // attached.
                        returnResult(Activity.RESULT_OK, null);
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        // On failure the form stays open with its input, so confirm can be pressed
                        // again.
                        handleResponseError(response, false);
                    }
                });
    }
}
