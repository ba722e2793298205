/*
 * Lists the shops for the account stored in UserPrefs and lets the user switch to, manage or add a
 * shop. onDataReady() posts the shop-list request, refills the shops list that the adapter
 * renders, and in onFinish shows either the list or the empty state; onVisible and pull-to-refresh
 * both call it. Tapping a row writes that shop into UserPrefs and posts an EventBus event before
 * the chosen action runs. Adding a shop goes through a server check, an optional info step and an
 * add step, as fragments in R.id.container on tablets and as activities on phones, with request
 * codes 1 and 2 on both paths. After an add, the next load makes the first shop current and checks
 * its license.
 */
package com.zenroza.centurion.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.set.BuyLicenseActivity;
import com.zenroza.centurion.activity.shop.AddShopActivity;
import com.zenroza.centurion.activity.shop.ImproveInfoActivity;
import com.zenroza.centurion.activity.shop.ShopDetailsActivity;
import com.zenroza.centurion.adapter.ShopManageAdapter;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.base.TargetFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.local.MessageEvent;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SettingData;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.entity.net.ShopManageData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.fragment.set.BuyLicenseFragment;
import com.zenroza.centurion.fragment.shop.AddShopFragment;
import com.zenroza.centurion.fragment.shop.ImproveInfoFragment;
import com.zenroza.centurion.fragment.shop.ShopDetailsFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShopManageFragment extends BaseFragment {

  LoadingLayout mLoadingLayout;
  RecyclerView mRecyclerView;
  SmartRefreshLayout mRefreshLayout;
  TextView mTvAddShop;

  /**
   * Single list instance created in initRecyclerView and handed to the adapter; it is only cleared
   * and refilled in place, never replaced, so the adapter always renders it and click positions
   * index into it.
   */
  private ArrayList<ShopData> shops;

  private ShopManageAdapter adapter;
  /**
   * Set by onActivityResult after a shop was added; reset to false by the next successful list
   * load.
   */
  private boolean selectFirstOnLoad; // 加载第一项

  /**
   * Asks the server whether the current shop has a bought license, using the account, token and
   * shop id stored in UserPrefs, so saveShopInfo must run first for the newly chosen shop to be
   * the one checked.
   */
  private void checkBuyLicense() {
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);

    OkGo.<AppResponse<SettingData>>post(ApiUrl.withBaseUrl("/auth/biz/license/checkBuy"))
      .tag(this)
      .params("accountId", accountId)
      .params("token", token)
      .params("shopId", shopId)
      .cacheMode(CacheMode.NO_CACHE)
      .execute(new TypedCallback<AppResponse<SettingData>>() {
        @Override
        public void onError(Response<AppResponse<SettingData>> response) {
          super.onError(response);
          handleResponseError(response, true);
        }

        @Override
        public void onSuccess(Response<AppResponse<SettingData>> response) {
          SettingData data = response.body().getData();
          String isBuy = data.getIsBuy(); // 是否购买牌照，"0" 时提示购买
          // Only the exact string "0" opens the dialog; any other value, including null, leaves it
          // closed.
          if ("0".equals(isBuy)) {
            showBuyLicenseDialog();
          }
        }
      });
  }

  /**
   * Runs behind a progress dialog. On success it goes straight to the add-shop step with request
   * code 2, while error code "3401" first routes to the info step with request code 1.
   */
  private void checkAddShop() {
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);

    OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/shop/checkAddShop"))
      .tag(this)
      .params("accountId", accountId)
      .params("token", token)
      .cacheMode(CacheMode.NO_CACHE)
      .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在检测能否添加...") {

        @Override
        public void onError(Response<AppResponse<SimpleResponse>> response) {
          super.onError(response);
          // handleResponseError returns the error code compared here; any code other than "3401"
          // ends the flow after that handling.
          String errorCode = handleResponseError(response, true);
          if ("3401".equals(errorCode)) { // 未完善信息
            if (DeviceUtils.isTablet(context)) {
              // On tablets the step is a fragment in R.id.container targeted at this fragment with
              // code 1; on phones it is an activity started for result with the same code.
              TargetFragment fragment = ImproveInfoFragment.newInstance();
              fragment.setTarget(ShopManageFragment.this, 1);
              FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, fragment, true);
            } else {
              ImproveInfoActivity.startForResult(ShopManageFragment.this, context, 1);
            }
          }
        }

        @Override
        public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
          if (DeviceUtils.isTablet(context)) {
            TargetFragment fragment = AddShopFragment.newInstance();
            fragment.setTarget(ShopManageFragment.this, 2);
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, fragment, true);
          } else {
            AddShopActivity.startForResult(ShopManageFragment.this, context, 2);
          }
        }
      });
  }

  /**
   * Starting state is the empty view with the no-shop image; onFinish later swaps in the longer
   * prompt text or the content.
   */
  private void initEmptyView() {
    mLoadingLayout.showEmpty();
    mLoadingLayout.setEmptyImage(R.drawable.no_shop);
    mLoadingLayout.setEmptyText("暂无店铺");
  }

  /**
   * Creates the list instance described on shops and its adapter, then adds a 1dp divider in
   * dividerColor between rows.
   */
  private void initRecyclerView() {
    shops = new ArrayList<>();
    adapter = new ShopManageAdapter(shops);

    LinearLayoutManager manager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.setAdapter(adapter);
    RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
      SmartUtil.dp2px(1), context.getResources().getColor(R.color.dividerColor));
    mRecyclerView.addItemDecoration(divider);
  }

  /**
   * Pull-to-refresh is on and load-more is off; the list request sends no paging parameters, so
   * the whole list comes back at once.
   */
  private void initRefreshLayout() {
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadMore(false);
  }

  public static ShopManageFragment newInstance() {
    ShopManageFragment fragment = new ShopManageFragment();
    fragment.setArguments(null);
    return fragment;
  }

  /**
   * Fills the dialog from getLoadingDialog() with the purchase offer and two labels; confirming
   * opens the license purchase as a fragment on tablets or an activity on phones, and no cancel
   * listener is set here.
   */
  private void showBuyLicenseDialog() {
    PromptDialog dialog = getLoadingDialog();
    dialog.setDetail("当前开通的是免费版，1元即可获得90天超长体验资格，是否支付？");
    dialog.setCancelText("再看一看");
    dialog.setConfirmText("去购买");
    dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
      @Override
      public void onConfirm() {
        if (DeviceUtils.isTablet(context)) {
          FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, BuyLicenseFragment.newInstance(), true);
        } else {
          BuyLicenseActivity.start(context);
        }
      }
    });
  }

  /**
   * Any result other than RESULT_CANCELED counts as success here, including custom result codes.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (resultCode == Activity.RESULT_CANCELED) {
      return;
    }

    // Code 1, back from the info step, chains straight into the add-shop step with code 2; code 2,
    // back from adding, only sets selectFirstOnLoad; other codes are ignored.
    switch (requestCode) {
      case 1:
        if (DeviceUtils.isTablet(context)) {
          TargetFragment fragment = AddShopFragment.newInstance();
          fragment.setTarget(this, 2);
          FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, fragment, true);
        } else {
          AddShopActivity.startForResult(ShopManageFragment.this, context, 2);
        }
        break;

      case 2:
        selectFirstOnLoad = true;
        break;
    }
  }

  /**
   * Starts the add-shop flow, which always begins with the server check.
   */
  public void onViewClicked() {
    checkAddShop();
  }

  /**
   * Loads the shop list; it is called both on each visibility and on pull-to-refresh, and the
   * request is tagged with this fragment.
   */
  @Override
  protected void onDataReady() {
    super.onDataReady();

    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);

    OkGo.<AppResponse<ShopManageData>>post(ApiUrl.withBaseUrl("/auth/biz/shop/shopList"))
      .tag(this)
      .params("accountId", accountId)
      .params("token", token)
      .cacheMode(CacheMode.NO_CACHE)
      .execute(new TypedCallback<AppResponse<ShopManageData>>() {
        @Override
        public void onError(Response<AppResponse<ShopManageData>> response) {
          super.onError(response);
          handleResponseError(response, true);
        }

        @Override
        public void onFinish() {
          super.onFinish();
          // Runs before the unbinder check because it touches only the adapter, not bound views.
          adapter.notifyDataSetChanged();
          if (unbinder == null) {
            return;
          }

          // Example: if all three groups come back empty, the empty view shows the prompt asking
          // the user to complete their info.
          if (!shops.isEmpty()) {
            mLoadingLayout.showContent();
          } else {
            mLoadingLayout.setEmptyText("亲爱的用户，系统检测到您暂时未添加店铺，请您完善信息！");
            mLoadingLayout.showEmpty();
          }

          mRefreshLayout.finishRefresh();
          mRefreshLayout.finishLoadMore();
        }

        @Override
        public void onSuccess(Response<AppResponse<ShopManageData>> response) {
          // Returns early when unbinder is null, leaving shops and selectFirstOnLoad untouched.
          if (unbinder == null) {
            return;
          }

          ShopManageData data = response.body().getData();

          // Merge order is self shops, then other shops, then admin shops, and null or empty
          // groups are skipped. Example: 2 self, none other and 1 admin give 3 rows, with position
          // 0 being the first self shop.
          ArrayList<ShopData> selfShops = data.getSelfShops();
          shops.clear();
          if (selfShops != null && !selfShops.isEmpty()) {
            shops.addAll(selfShops);
          }

          ArrayList<ShopData> otherShops = data.getOtherShops();
          if (otherShops != null && !otherShops.isEmpty()) {
            shops.addAll(otherShops);
          }

          ArrayList<ShopData> adminShops = data.getAdminShops();
          if (adminShops != null && !adminShops.isEmpty()) {
            shops.addAll(adminShops);
          }

          // After an add, row 0 becomes current: it is saved to UserPrefs, the 10001 event is
          // posted, then the license is checked against the newly saved shop id. The flag is
          // cleared even when the list is empty, so the selection is tried only once.
          if (selectFirstOnLoad) {
            selectFirstOnLoad = false;
            if (!shops.isEmpty()) {
              ShopData shop = shops.get(0);
              saveShopInfo(shop);
              EventBus.getDefault().post(new MessageEvent(10001, null));
              checkBuyLicense();
            }
          }
        }
      });
  }

  @Override
  protected void initTitleListener() {
    super.initTitleListener();

    // Pull-to-refresh reloads through onDataReady, whose onFinish ends the refresh.
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onDataReady();
      }
    });

    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores the tap when ClickUtils.isFastClick(position) returns true.
        if (ClickUtils.isFastClick(position)) {
          return;
        }
        // Saving the shop and posting the event happen before the id switch, so they run for any
        // child click the adapter reports, even for ids that match neither case.
        ShopData shop = shops.get(position);
        saveShopInfo(shop);
        EventBus.getDefault().post(new MessageEvent(10001, null));

        switch (view.getId()) {
          default:
            break;

          // The cast requires the host activity to be MainActivity; the menu switches before the
          // server is told about the new shop.
          case R.id.tv_enter:
            ((MainActivity)context).showNormalMenu();
            exchangeShop(shop.getId());
            break;

          // Opens the details for that shop: as a fragment in R.id.container on tablets, or as an
          // activity on phones.
          case R.id.tv_manage:
            if (DeviceUtils.isTablet(context)) {
              FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, ShopDetailsFragment.newInstance(shop), true);
            } else {
              ShopDetailsActivity.start(context, shop);
            }
            break;
        }
      }
    });
  }

  /**
   * When a title view exists, tablets hide its return image and phones make the title visible.
   */
  @Override
  protected void initViews() {
    super.initViews();
    if (mTitleView != null) {
      if (DeviceUtils.isTablet(context)) {
        mTitleView.setShowReturnImg(View.GONE);
      } else {
        mTitleView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * initRecyclerView creates shops and adapter, which the load callbacks and the item listener
   * dereference, so it must run before either is used.
   */
  @Override
  protected void initListeners() {
    super.initListeners();
    initRefreshLayout();
    initRecyclerView();
    initEmptyView();
  }

  /**
   * Back press toggles drawer 0 on MainActivity and returns true to report the press handled.
   */
  @Override
  protected boolean isBackHandled() {
    ((MainActivity)context).toggleDrawer(0);
    return true;
  }

  /**
   * Reloads on every visibility, so a shop added or changed on another screen shows up when this
   * one returns.
   */
  @Override
  protected void onVisible() {
    super.onVisible();
    onDataReady();
    if (SpUtils.getBoolean(context, "wechat_pay_success_flag", false)) {
      SpUtils.putBoolean(context, "wechat_pay_success_flag", false);
    }
  }

  /* 切换门店 */
  private void exchangeShop(String shopId) {
    // Sends the chosen shop id as nowShopId behind a progress dialog; errors go through
    // handleResponseError.
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);

    OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/exchangeShop"))
      .tag(this)
      .params("accountId", accountId)
      .params("token", token)
      .params("nowShopId", shopId)
      .cacheMode(CacheMode.NO_CACHE)
      .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在获取...") {
        @Override
        public void onError(Response<AppResponse<SimpleResponse>> response) {
          super.onError(response);
          handleResponseError(response, true);
        }

        @Override
        public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
        }
      });
  }

  /**
   * Copies eleven shop fields into UserPrefs, replacing the current shop; later requests such as
   * checkBuyLicense read the shop id from there.
   */
  private void saveShopInfo(ShopData shop) {
    UserPrefs.setBizId(context, shop.getBizId()); // 企业id
    UserPrefs.setShopId(context, shop.getId()); // 门店id
    UserPrefs.setShopLogo(context, shop.getShopLogo()); // 门店logo
    UserPrefs.setShopName(context, shop.getShopName()); // 门店名称
    UserPrefs.setLicenseName(context, shop.getLicenseName()); // 营业执照名称
    UserPrefs.setIsManager(context, shop.getIsManager()); // 是否为管理员
    UserPrefs.setBizEmpName(context, shop.getBizEmpName()); // 员工名称
    UserPrefs.setShareUrl(context, shop.getShareUrl()); // 门店分享地址
    UserPrefs.setIsWork(context, shop.getIsWork()); // 是否开工
    UserPrefs.setIsOpenNetworkShop(context, shop.getIsOpenNetworkShop()); // 是否开通网店
    UserPrefs.setIsBoss(context, shop.getIsBoss()); // 是否为老板
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_shop_manage;
  }
}
