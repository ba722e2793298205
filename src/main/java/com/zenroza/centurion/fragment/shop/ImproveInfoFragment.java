/*
 * Collects the area, industry and shop name a merchant must fill in, submits them in one POST, and
 * reports RESULT_OK through returnResult. Area and industry come from pickers opened with request
 * codes 1 and 2. On tablets each picker is a target fragment in the tablet_detail pane; on phones
 * it is an activity started for result. Results for those codes are handled in onActivityResult,
 * which stores the picked id and shows its name. The confirm button checks that region, industry
 * and name are all filled before submitting.
 */
package com.zenroza.centurion.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.shop.AddressActivity;
import com.zenroza.centurion.activity.shop.IndustryActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.CityData;
import com.zenroza.centurion.entity.net.IndustryData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

/**
 * 完善入住商户信息
 */
public class ImproveInfoFragment extends BaseFragment {

    GlobalClickView mItemArea;
    GlobalClickView mItemIndustry;
    GlobalEditView mItemShopName;
    TextView mTvConfirm;

    /**
     * Id of the most specific area picked, or null until an area is chosen. It is the only area
     * value sent on submit.
     */
    private String regionId;
    @Nullable
    private String industryId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_improve_info;
    }

    public static ImproveInfoFragment newInstance() {

        ImproveInfoFragment fragment = new ImproveInfoFragment();

        // No arguments are needed, since all input comes from the pickers and the name field.
        fragment.setArguments(null);

        return fragment;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The codes match those passed when the pickers are opened in onViewClicked: 1 for area, 2
        // for industry. Any other code is ignored.
        switch (requestCode) {
            case 1:
                handleAreaResult(resultCode, data);
                break;
            case 2:
                handleIndustryResult(resultCode, data);
                break;
        }
    }

    private void handleAreaResult(int resultCode, Intent data) {
        // A cancelled or failed pick leaves the previous label and regionId unchanged.
        if (resultCode == Activity.RESULT_OK) {
            CityData cityData = (CityData) data.getSerializableExtra("address");
            String provinceName = cityData.getProvinceName();
            String cityName = cityData.getCityName();
            String regionName = cityData.getRegionName();

            // The label is chosen from the names and regionId from the ids, in separate checks.
            // For example, province Guangdong, city Shenzhen and an empty region name give the
            // label Guangdong/Shenzhen; if the region id is also empty, regionId takes the city
            // id.
            if (!TextUtils.isEmpty(regionName)) {
                mItemArea.setRightText(provinceName + "/" + cityName + "/" + regionName);
            } else {
                if (!TextUtils.isEmpty(cityName)) {
                    mItemArea.setRightText(provinceName + "/" + cityName);
                } else {
                    mItemArea.setRightText(provinceName);
                }
            }
            // Use the most specific area that was chosen
            if (!TextUtils.isEmpty(cityData.getRegionId())) {
                regionId = cityData.getRegionId();
            } else {
                if (!TextUtils.isEmpty(cityData.getCityId())) {
                    regionId = cityData.getCityId();
                } else {
                    regionId = cityData.getProvinceId();
                }
            }
        }
    }

    private void handleIndustryResult(int resultCode, Intent data) {
        // Only RESULT_OK updates the stored industry id and the trade name shown.
        if (resultCode == Activity.RESULT_OK) {
            IndustryData industryData = (IndustryData) data.getSerializableExtra("industry");
            industryId = industryData.getId();
            mItemIndustry.setRightText(industryData.getTradeName());
        }
    }

    private void submitInfo() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);

        // bizName is read from the field at send time, after onViewClicked has checked that it is
        // not empty.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/completeInfo"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("regionId", regionId)
                .params("industryId", industryId)
                .params("bizName", mItemShopName.getRightText())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // A success reports RESULT_OK with no data through returnResult.
                        returnResult(Activity.RESULT_OK, null);
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, false);
                    }
                });
    }

    public void onViewClicked(View view) {
        // Taps that ClickUtils reports as fast repeats of the same view id are dropped, on top of
        // the binding's own debouncing.
        if (ClickUtils.isFastClick(view.getId())) return;

        switch (view.getId()) {
            case R.id.item_area:
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment addressFragment = AddressSelectFragment.newInstance();
                    // The picker fragment is told to send its result to this fragment with the
                    // same request code that the phone activity uses.
                    addressFragment.setTarget(this, 1);
                    FragmentHelper.showFragment(getActivityFragmentManager(), addressFragment, R.id.tablet_detail, false, true);
                } else {
                    AddressActivity.startForResult(this, context, 1);
                }
                break;
            case R.id.item_industry:
                if (DeviceUtils.isTablet(context)) {
                    TargetFragment industryFragment = IndustryFragment.newInstance();
                    industryFragment.setTarget(this, 2);
                    FragmentHelper.showFragment(getActivityFragmentManager(), industryFragment, R.id.tablet_detail, false, true);
                } else {
                    IndustryActivity.startForResult(this, context, 2);
                }
                break;
            case R.id.tv_confirm:
                // The checks run in order: region, industry, then name. The first missing value
                // shows its warning, and nothing is sent.
                if (TextUtils.isEmpty(regionId)) {
                    ToastUtils.showWarning(context, "请选择区域");
                    return;
                }
                if (TextUtils.isEmpty(industryId)) {
                    ToastUtils.showWarning(context, "请选择行业");
                    return;
                }
                if (TextUtils.isEmpty(mItemShopName.getRightText())) {
                    ToastUtils.showWarning(context, "请输入商户名称");
                    return;
                }
                submitInfo();
                break;
        }
    }
}
