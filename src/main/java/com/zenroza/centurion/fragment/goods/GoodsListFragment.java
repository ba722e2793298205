/*
 * Lists the shop's goods and services from the server, optionally filtered by a type passed in at
 * creation. Tapping a row opens the matching detail screen. Type "1" opens goods details and type
 * "2" opens service info. On a tablet the detail is shown as a fragment in R.id.fragmentDetails;
 * otherwise an activity is started. Loading follows the same pattern as the type list: visibility
 * or pull-to-refresh calls onDataReady, which refills goodsList and picks content or empty state.
 */
package com.zenroza.centurion.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.goods.GoodsDetailsActivity;
import com.zenroza.centurion.activity.goods.ServiceInfoActivity;
import com.zenroza.centurion.adapter.GoodsListAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.ClickUtils;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class GoodsListFragment extends BaseFragment {
  RecyclerView mRecyclerView;
  LoadingLayout mLoadingLayout;
  SmartRefreshLayout mRefreshLayout;

  private GoodsListAdapter adapter;
  private ArrayList<GoodsData> goodsList;
  /**
   * Filter sent to the server. 0 means no filter, and it is also the value when there are no
   * arguments.
   */
  private int queryType;

  /**
   * The type is stored in the arguments, so it is restored with the fragment. Passing 0 lists
   * everything.
   */
  public static GoodsListFragment newInstance(int type) {
    GoodsListFragment fragment = new GoodsListFragment();
    Bundle args = new Bundle();
    args.putInt("queryType", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_goods_list;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    if (getArguments() != null) {
      // queryType stays at 0 when arguments are missing.
      queryType = getArguments().getInt("queryType");
    }
  }

  @Override
  protected void initTitleListener() {
    super.initTitleListener();

    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        onDataReady();
      }
    });

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Fast-click detection is keyed by the row position.
        if (ClickUtils.isFastClick(position)) {
          return;
        }
        GoodsData data = goodsList.get(position);
        // Rows whose type is neither "1" nor "2" do nothing when tapped. A null type would throw,
        // because switch on a String dereferences it.
        switch (goodsList.get(position).getType()) {
          case "1":
            // The tablet check decides between showing the detail inline in the activity's detail
            // container and opening a separate screen.
            if (DeviceUtils.isTablet((Context) context)) {
              FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragmentDetails,
                GoodsDetailsFragment.newInstance(data), true);
            } else {
              GoodsDetailsActivity.start(context, data);
            }
            break;

          case "2":
            if (DeviceUtils.isTablet((Context) context)) {
              FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragmentDetails,
                ServiceInfoFragment.newInstance(data), true);
            } else {
              ServiceInfoActivity.start(context, data);
            }
            break;
        }
      }
    });
  }

  private void setupEmptyView() {
    mLoadingLayout.showEmpty();
    mLoadingLayout.setEmptyImage(R.drawable.icon_no_data);
    mLoadingLayout.setEmptyText("暂无服务类型");
  }

  private void setupRecyclerView() {
    goodsList = new ArrayList<>();
    adapter = new GoodsListAdapter(goodsList);
    LinearLayoutManager manager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.setAdapter(adapter);
    RecycleViewDivider divider =
      new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
        SmartUtil.dp2px(1), getResources().getColor(R.color.divider));
    mRecyclerView.addItemDecoration(divider);
  }

  private void setupRefreshLayout() {
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadMore(false);
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    setupRefreshLayout();
    setupRecyclerView();
    setupEmptyView();
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    onDataReady();
  }

  @Override
  protected void onDataReady() {
    super.onDataReady();
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    // NO_CACHE makes every load go to the network, so a refresh never shows stale cached data.
    PostRequest request = OkGo.<AppResponse<ArrayList<GoodsData>>>post(ApiUrl.withBaseUrl("/auth/biz/shop/serviceList")).tag(this)
      .params("accountId", accountId)
      .params("token", token)
      .params("shopId", shopId)
      .cacheMode(CacheMode.NO_CACHE);
    // Example: newInstance(2) adds type=2 to the request. newInstance(0), or a fragment with no
    // arguments, adds no type parameter, and the server applies its own default.
    if (queryType != 0) {
      request.params("type", queryType);
    }
    request.execute(new TypedCallback<AppResponse<ArrayList<GoodsData>>>() {
      @Override
      public void onError(Response<AppResponse<ArrayList<GoodsData>>> response) {
        super.onError(response);
        handleResponseError(response, true);
      }

      @Override
      public void onFinish() {
        super.onFinish();
        // The adapter is notified before the unbinder check. The steps that touch bound views are
        // skipped when unbinder is null.
        adapter.notifyDataSetChanged();
        if (unbinder == null) {
          return;
        }
        if (!goodsList.isEmpty()) {
          mLoadingLayout.showContent();
        } else {
          mLoadingLayout.showEmpty();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
      }

      @Override
      public void onSuccess(Response<AppResponse<ArrayList<GoodsData>>> response) {
        // The response data is logged for debugging before the list is replaced in place.
        ArrayList<GoodsData> data = response.body().getData();
        LogUtils.debug(data.toString());
        goodsList.clear();
        goodsList.addAll(data);
      }
    });
  }
}
