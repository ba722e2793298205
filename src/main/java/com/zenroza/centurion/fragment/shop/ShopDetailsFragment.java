/*
 * Shows one shop's logo, name, phone and address, a QR code of its share link, and a two-tab area
 * that swaps an employee list and a user-info template list in a child container. The shop comes
 * from the "shopData" argument read in initData, and both initListeners and the network request
 * need it. Each time the fragment becomes visible, onVisible calls onDataReady, which fetches the
 * shop info again and redraws the header through showShop. The bottom button adds an employee or a
 * template item depending on the selected tab. Tablets open sub-screens as fragments in
 * layout_root, while phones start activities.
 */
package com.zenroza.centurion.fragment.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bertsir.zbar.utils.QRUtils;

import com.flyco.tablayout.SegmentTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.shop.AddEmployeeActivity;
import com.zenroza.centurion.activity.shop.ShopInfoActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.dialog.QrCodeDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ShopDetailsFragment extends BaseFragment {

    ImageView mIvShopLogo;
    TextView mTvShopName;
    TextView mTvPhone;
    TextView mTvAddress;
    LinearLayout mLayoutShopDetails;
    ImageView mIvShopUrl;
    LinearLayout mLayoutBottom;
    SegmentTabLayout mTabLayout;
    // fragment的容器
    FrameLayout mLayoutTabFragment;
    TextView mTvConfirm;

    /**
     * Starts as the argument's copy and is replaced by each fetched ShopData in showShop, so later
     * clicks and requests use the latest server data.
     */
    private ShopData shop;
    /**
     * Created in initTabs and used by the add-description dialog, whether or not its tab has been
     * shown yet.
     */
    private UserTemplateFragment templateFragment;

    /**
     * Returns early when unbinder is null, meaning the view fields are not bound. A reply that
     * arrives then changes nothing, not even the stored shop.
     */
    private void showShop(ShopData shop) {
        if (unbinder == null) {
            return;
        }
        this.shop = shop;

        ImageLoader.loadImage(context, shop.getShopLogo(), R.mipmap.ic_default_shop, mIvShopLogo);
        String shopName = shop.getShopName();
        mTvShopName.setText(shopName);
        mTvPhone.setText(shop.getShopPhone());
        mTvAddress.setText(shop.getAddress());
    }

    private void addEmployee() {
        // Tablets push AddEmployeeFragment into the activity's layout_root with the true flag
        // passed to showFragment; phones start AddEmployeeActivity instead.
        if (DeviceUtils.isTablet(context)) {
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_root,
                    AddEmployeeFragment.newInstance(), true);
        } else {
            AddEmployeeActivity.start(context);
        }
    }


    /**
     * The submitted text goes to templateFragment.addTemplate, so the template fragment must
     * exist, which initTabs ensures.
     */
    private void showAddDescriptionDialog() {
        InputDialog inputDialog = getProgressDialog();
        //设置消息
        inputDialog.setMessage("新增描述项");
        //设置hint
        inputDialog.setHint("请输入描述项名称");
        //输入内容
        inputDialog.setInputText("");
        //设置监听
        inputDialog.setListener(new InputDialog.InputListener() {

            @Override
            public void onSubmit(String text) {
                templateFragment.addTemplate(text);
            }
        });
    }

    private void initTabs() {
        // Tab positions follow this array: 0 is employees and 1 is templates. The switch in
        // onTabSelect and the getCurrentTab check in onViewClicked both rely on this order.
        final String[] tabTitles = {"员工", "用户信息模板"};
        mTabLayout.setTabData(tabTitles);
        // 员工界面
        final EmployeeFragment employeeFragment = EmployeeFragment.newInstance(shop.getId());

        // The employee tab is shown first, so the container has content before any tab is tapped.
        FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_tabFragment,
                employeeFragment, false);
        // 自定义描述项
        templateFragment = UserTemplateFragment.newInstance(shop.getId());

        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                // onTabReselect forwards to onTabSelect, so both callbacks switch tabs the same way.
                onTabSelect(position);
            }

            @Override
            public void onTabSelect(int position) {
                // Each case also relabels the bottom button to match the action onViewClicked will
                // take. Positions other than 0 and 1 do nothing.
                switch (position) {
                    case 0:
                        FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_tabFragment,
                                employeeFragment, false);
                        mTvConfirm.setText("新增员工");
                        break;
                    case 1:
                        // 自定义描述项切换
                        FragmentHelper.showFragment(getChildFragmentManager(), R.id.layout_tabFragment,
                                templateFragment, false);
                        mTvConfirm.setText("新增自定义描述项");
                        break;
                }
            }
        });

    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // initTabs reads shop.getId(), so shop must already be set from the arguments when this
        // runs.
        initTabs();
        NumTypefaceHelp.setNumTypeface(context, mTvPhone);

        String isManager = shop.getIsManager();
        // Only an isManager value of exactly "0" hides the bottom bar and disables the details
        // row. Any other value, including null, shows and enables both.
        if ("0".equals(isManager)) {
            mLayoutBottom.setVisibility(View.GONE);
            mLayoutShopDetails.setEnabled(false);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
            mLayoutShopDetails.setEnabled(true);
        }
        String shareUrl = shop.getShareUrl();
        // With no share link, the QR image keeps what the layout gives it. With a link, an 80dp by
        // 80dp code is drawn.
        if (!TextUtils.isEmpty(shareUrl)) {
            mIvShopUrl.setImageBitmap(
                    QRUtils
                            .getInstance()
                            .createQRCode(
                                    shareUrl,
                                    SmartUtil.dp2px(80.0F),
                                    SmartUtil.dp2px(80.0F)
                            )
            );
        }
    }

    public void onViewClicked(View view) {
        // Clicks that ClickUtils.isFastClick rejects for this view id are ignored.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_shop_details:
                //这个界面判断pad还是手机类型
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_root,
                            ShopInfoFragment.newInstance(shop), true);
                } else {
                    ShopInfoActivity.start(context, shop);
                }

                break;
            case R.id.tv_confirm:
                // Chooses by tab index, not by button text: tab 0 adds an employee, and any other
                // tab opens the description dialog.
                if (mTabLayout.getCurrentTab() == 0) {
                    addEmployee();
                } else {
                    showAddDescriptionDialog();
                }
                break;
            case R.id.iv_shop_url:
                // Opens the current shop's share link in a QR code dialog.
                new QrCodeDialog(context, shop.getShareUrl(), false).showCentered();
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Fetches the shop info again on every visibility change, so the header reflects the
        // server each time the fragment is shown.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        // 进来请求刷新门店信息
        OkGo.<AppResponse<ShopData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/shopInfo"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shop.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<ShopData>>(context, "正在获取...") {
                    @Override
                    public void onError(Response<AppResponse<ShopData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ShopData>> response) {
                        // This local variable shadows the field; showShop is what stores it in the
                        // field.
                        ShopData shop = response.body().getData();
                        showShop(shop);
                    }
                });
    }

    public static ShopDetailsFragment newInstance(ShopData shop) {
        ShopDetailsFragment fragment = new ShopDetailsFragment();
        Bundle bundle = new Bundle();
        // Stored as Serializable under "shopData", the key initData reads back.
        bundle.putSerializable("shopData", shop);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Without arguments, shop stays null, and initListeners would then fail when it reads the
        // shop.
        if (getArguments() != null) {
            shop = (ShopData) getArguments().getSerializable("shopData");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_details;
    }
}
