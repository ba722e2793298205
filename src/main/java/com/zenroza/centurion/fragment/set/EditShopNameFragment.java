/*
 * Edits the shop name. newInstanceWithName passes the current name as the "shopName" argument, and
 * initData places it in the input. The confirm button checks that the input is not empty, then
 * submitName posts it to the change-name endpoint. The post carries the account id, token and shop
 * id read from UserPrefs. A DialogCallback shows a wait message during the request. On success a
 * toast shows and the screen goes back, and on error the response goes to handleResponseError.
 */
package com.zenroza.centurion.fragment.set;

import android.os.Bundle;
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
import com.zenroza.centurion.view.ClearEditText;

public class EditShopNameFragment extends BaseFragment {

    ClearEditText mEtShopName;
    TextView mTvConfirm;

    /**
     * Bound only to the confirm button, so tv_confirm is the one case handled.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Empty input never reaches submitName. A warning toast shows and the screen stays
                // open.
                if (TextUtils.isEmpty(getTrimmedText(mEtShopName))) {
                    ToastUtils.showWarning(context, "请输入商户名称");
                    return;
                }
                submitName();
                break;
        }
    }

    /**
     * Reads the credentials from UserPrefs on each call instead of caching them on the fragment.
     */
    protected void submitName() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        String name = getTrimmedText(mEtShopName);
        // Sent as form parameters with NO_CACHE, so each submit goes to the server. The request is
        // tagged with this fragment.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/license/changeName"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("name", name)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "请稍后...") {
                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(context, "修改成功");
                        goBack();
                    }
                });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * The name is stored in the argument bundle, which Android restores when the fragment is
     * recreated.
     */
    public static EditShopNameFragment newInstanceWithName(String shopName) {
        EditShopNameFragment fragment = new EditShopNameFragment();
        Bundle args = new Bundle();
        args.putString("shopName", shopName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A fragment built through newInstance-style code with null arguments keeps the input as
        // laid out.
        if (getArguments() != null) {
            String shopName = getArguments().getString("shopName");
            mEtShopName.setText(shopName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_shop_name;
    }
}
