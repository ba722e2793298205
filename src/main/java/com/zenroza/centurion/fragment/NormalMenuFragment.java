/*
 * Side menu for a regular account that keeps one instance of each page fragment and swaps the
 * chosen page into the activity's layout_container when a menu row is tapped. initListeners
 * registers the menu with EventBus and builds the pages; onVisible and events of type 10001 redraw
 * the header from values stored in UserPrefs; onDestroy unregisters it. The online-shop switch
 * posts the open or resting state to the server, saves it to UserPrefs on success, and flips
 * itself back on failure or when the account has no permission. The drawer and the add-store tip
 * are reached by casting context to MainActivity, so the menu needs that activity as its host.
 */
package com.zenroza.centurion.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.local.MessageEvent;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.GlobalClickView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 普通账号菜单
public class NormalMenuFragment extends BaseFragment {

    RelativeLayout mLayoutMenuHead;
    GlobalClickView mItemHome;
    GlobalClickView mItemMarket;
    GlobalClickView mItemCustomerManage;
    GlobalClickView mItemCustomerManagement;
    GlobalClickView mItemServiceManage;
    LinearLayout mLayoutDashboard;
    GlobalClickView mItemSmartDevice;
    GlobalClickView mItemSetting;
    GlobalClickView mItemDashboard;

    TextView mTvShopVersion;
    SwitchButton mSwitchButton;
    ImageView mIvShopLogo;
    TextView mTvShopName;
    LinearLayout mLayoutOnlineShop;
    TextView mTvOnlineShopStatus;

    /**
     * Each page is created once here and reused on every menu tap, so switching back to a page
     * shows the same fragment instance.
     */
    private ShopManageFragment shopManageFragment;
    private HomeFragment homeFragment;
    private MemberManageFragment memberManageFragment;
    private ShopMarketingFragment shopMarketingFragment;
    private GoodsFragment goodsFragment;
    private SmsManageFragment smsManageFragment;
    private SmartDeviceFragment smartDeviceFragment;
    private SetFragment setFragment;
    private DashboardFragment dashboardFragment;

    /**
     * Creates every page. An initial page is shown only when the container holds no fragment yet,
     * so a page the activity already shows is not replaced.
     */
    private void initFragments() {
        shopManageFragment = ShopManageFragment.newInstance();
        homeFragment = HomeFragment.newInstance();
        shopMarketingFragment = ShopMarketingFragment.newInstance();
        memberManageFragment = MemberManageFragment.newInstance();
        goodsFragment = GoodsFragment.newInstance();
        smsManageFragment = SmsManageFragment.newInstance();
        smartDeviceFragment = SmartDeviceFragment.newInstance();
        setFragment = SetFragment.newInstance();
        dashboardFragment = DashboardFragment.newInstance();
        // Example: on the first launch with no stored shop id the container is empty, so shop
        // management is shown; with a stored shop id the home page is shown instead.
        if (getActivityFragmentManager().findFragmentById(R.id.layout_container) == null) {
            // 未添加店铺时显示店铺管理 否则显示首页
            if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, shopManageFragment, false);
            } else {
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, homeFragment, false);
            }
        }
    }

    /**
     * Takes no arguments; all the menu's data comes from UserPrefs.
     */
    public static NormalMenuFragment newInstance() {
        NormalMenuFragment fragment = new NormalMenuFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_normal;
    }

    /**
     * Elsewhere the switch is set through setCheckedNoEvent, which skips this listener, so only a
     * tap by the user sends a request.
     */
    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // 处理营业按钮点击
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The checked state maps to 1 and unchecked to 0, and that value is sent to
                    // the server as isWork.
                    updateWorkStatus(1);
                } else {
                    updateWorkStatus(0);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // Fast taps are filtered per view id before any navigation happens.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        // The online-shop row is handled before the back stack is popped. Tapping it leaves the
        // current page and the drawer as they are.
        if (view.getId() == R.id.layout_online_shop) {
            if (!"1".equals(UserPrefs.getOnlineShopOpened(context))) {
                ToastUtils.show(context, "开通线上店铺后，会员可以在微信公众号下单，更多惊喜请添加微信：example_wx");
            }
            return;
        }
        // Clearing the back stack first makes the chosen page the root of the container rather
        // than a page stacked on top of an older one.
        FragmentHelper.popAllBackStack(getActivityFragmentManager());

        // Home, marketing, customer, goods and SMS pages require a stored shop id. When it is
        // missing they return before toggleDrawer, so the drawer stays open while the add-store
        // tip shows, even though the back stack has already been cleared.
        switch (view.getId()) {
            case R.id.item_home:
                // 未添加店铺时不切换页面
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, homeFragment, false);
                break;
            case R.id.item_market:
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, shopMarketingFragment, false);
                break;
            case R.id.item_customer_manage:
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, memberManageFragment, false);
                break;
            case R.id.item_customer_management:
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                FragmentHelper
                        .showFragment(getActivityFragmentManager(), R.id.layout_container, goodsFragment, false);
                break;
            case R.id.item_service_manage:
                if (TextUtils.isEmpty(UserPrefs.getShopId(context))) {
                    ((MainActivity) context).showAddStoreTip();
                    return;
                }
                FragmentHelper
                        .showFragment(getActivityFragmentManager(), R.id.layout_container, smsManageFragment, false);
                break;
            case R.id.item_setting:
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, setFragment, false);
                break;
            case R.id.layout_menu_head:
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, shopManageFragment, false);
                break;
            case R.id.item_dashboard:
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, dashboardFragment, false);
                break;
            case R.id.item_smart_device:
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_container, smartDeviceFragment, false);
                break;
            default:
                break;
        }
        ((MainActivity) context).toggleDrawer(2);
    }

    @Override
    protected void initListeners() {
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        setRetainInstance(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.initFragments();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The handler is called directly with a synthetic event, so only this menu refreshes and
        // no event is posted to other subscribers.
        refreshShopInfo(new MessageEvent<>(10001, null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShopInfo(MessageEvent event) {
        // The menu subscribes to every MessageEvent but acts only on type 10001.
        if (event.getType() != 10001) {
            return;
        }
        // 视图已解绑时不处理
        if (unbinder == null) {
            return;
        }
        // The dashboard row appears only when the stored boss permission is "1".
        if ("1".equals(UserPrefs.getBossPermission(context))) {
            mLayoutDashboard.setVisibility(View.VISIBLE);
        } else {
            mLayoutDashboard.setVisibility(View.GONE);
        }
        String url = UserPrefs.getShopLogo(context);
        // ImageLoader is given a default shop drawable, presumably for an empty or failed logo
        // URL.
        ImageLoader.loadImage(context, url, R.drawable.ic_shop_default, mIvShopLogo);
        // 刷新店铺名称
        String shopName = UserPrefs.getShopName(context);
        if (!TextUtils.isEmpty(shopName)) {
            mTvShopName.setText(shopName);
        } else {
            mTvShopName.setText("暂无店铺");
        }
        // 版本信息
        String version = UserPrefs.getShopVersion(context);
        if (!TextUtils.isEmpty(version)) {
            mTvShopVersion.setText(version);
        } else {
            mTvShopVersion.setText("未购买版本");
        }

        // 如果开通了线上店铺 可以执行开关操作
        // 否则开关不可用
        if ("1".equals(UserPrefs.getOnlineShopOpened(context))) {
            // The setCheckedNoEvent calls below show the stored status without firing the switch
            // listener, so a refresh never sends a request.
            mLayoutOnlineShop.setEnabled(false);
            mSwitchButton.setEnabled(true);
            // 刷新店铺是否开启
            if ("1".equals(UserPrefs.getWorkStatus(context))) {
                mSwitchButton.setCheckedNoEvent(true);
                mTvOnlineShopStatus.setText("营业中");
            } else {
                mSwitchButton.setCheckedNoEvent(false);
                mTvOnlineShopStatus.setText("休息中");
            }
        } else {
            mTvOnlineShopStatus.setText("暂未开通");
            mLayoutOnlineShop.setEnabled(true);
            mSwitchButton.setEnabled(false);
        }
    }

    /**
     * Creates the page on first use in case initFragments has not run yet, then returns the same
     * instance every time after that.
     */
    public Fragment getHomeFragment() {
        if (null == homeFragment) {
            homeFragment = HomeFragment.newInstance();
        }
        return homeFragment;
    }

    public Fragment getShopManageFragment() {
        if (shopManageFragment == null) {
            shopManageFragment = ShopManageFragment.newInstance();
        }
        return shopManageFragment;
    }

    /**
     * isWork is 0 or 1, as passed in from the switch listener.
     */
    private void updateWorkStatus(final int isWork) {
        // 无操作权限时还原开关
        if ("0".equals(UserPrefs.getUserType(context))) {
            // The listener fires after the switch has already flipped, so toggling it back without
            // events restores the previous state.
            mSwitchButton.setCheckedNoEvent(!mSwitchButton.isChecked());
            return;
        }
        // The request is tagged with this fragment, which lets OkGo cancel it by that tag; all
        // parameters come from UserPrefs apart from isWork.
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl
                .withBaseUrl("/auth/biz/license/operaWork"))
                .tag(this)
                .params("accountId", UserPrefs.getAccountId(context))
                .params("token", UserPrefs.getToken(context))
                .params("shopId", UserPrefs.getShopId(context))
                .params("isWork", isWork)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<SimpleResponse>>() {

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        // handleResponseError runs even after the view is gone. Only the switch revert
                        // below depends on bound views.
                        NormalMenuFragment.this.handleResponseError(response, true);
                        // fragment 已销毁 不处理
                        if (unbinder == null) {
                            return;
                        }
                        // 错误还原开关操作
                        mSwitchButton.setCheckedNoEvent(!mSwitchButton.isChecked());
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // Stored first, so the next header refresh shows the new state.
                        UserPrefs.setIsWork(context, String.valueOf(isWork));
                        // fragment 已销毁 不处理
                        if (unbinder == null) {
                            return;
                        }
                        // Only the status label is updated here, because the switch itself already
                        // shows the new state after the user's tap.
                        if (isWork == 0) {
                            mTvOnlineShopStatus.setText("休息中");
                        } else {
                            mTvOnlineShopStatus.setText("营业中");
                        }
                    }
                });
    }

}
