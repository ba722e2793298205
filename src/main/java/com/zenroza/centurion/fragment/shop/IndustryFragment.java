/*
 * Shows a refreshable list of industry entries fetched from the server and hands the tapped entry
 * back to the caller as a result. initListeners builds the refresh layout, the list with its
 * adapter, and the empty view. initTitleListener uses that adapter, so it needs initListeners to
 * have run first. Each time the fragment becomes visible, and on every pull, the list is cleared
 * and onDataReady posts the account id and token. onSuccess fills the shared industryList, and
 * onFinish redraws the adapter and picks the content or empty state.
 */
package com.zenroza.centurion.fragment.shop;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.IndustryAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.IndustryData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;

public class IndustryFragment extends BaseFragment {
  /**
   * Assigned by IndustryFragment_ViewBinding and set back to null when it unbinds.
   */
  RecyclerView mRecyclerView;
  LoadingLayout mLoadingLayout;
  SmartRefreshLayout mRefreshLayout;

  /**
   * Backing list shared with the adapter; it is only cleared and refilled in place, never
   * replaced, so the adapter always sees the same object.
   */
  private ArrayList<IndustryData> industryList;
  private IndustryAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_industry;
  }

  /**
   * Starts in the empty state; onFinish switches to content once rows arrive.
   */
  private void showEmptyView() {
    mLoadingLayout.showEmpty();
    mLoadingLayout.setEmptyImage(R.drawable.ic_empty_package);
    mLoadingLayout.setEmptyText("暂无服务类型");
  }

  /**
   * Creates industryList and the adapter around it; onVisible, the click listener and the request
   * callbacks all dereference these two fields.
   */
  private void initRecyclerView() {
    industryList = new ArrayList<>();
    adapter = new IndustryAdapter(industryList);

    // 设置布局管理器
    LinearLayoutManager manager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(manager);
    // 设置 adapter
    mRecyclerView.setAdapter(adapter);
    // 设置分隔线
    RecycleViewDivider divider = new RecycleViewDivider(
        context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1f),
        getResources().getColor(R.color.divider_color)
    );
    // addItemDecoration adds rather than replaces, so each call of this method stacks one more 1
    // dp divider.
    mRecyclerView.addItemDecoration(divider);
  }

  private void setupRefreshLayout() {
    // Only pull-to-refresh is on; the request sends no paging parameters, so there is nothing
    // further to load.
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadMore(false);
  }

  /**
   * No arguments are needed; everything shown comes from the request.
   */
  public static IndustryFragment newInstance() {
    IndustryFragment fragment = new IndustryFragment();
    fragment.setArguments(null);
    return fragment;
  }

  @Override
  protected void initTitleListener() {
    super.initTitleListener();
    // A pull reruns the same request that onVisible starts.
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The old rows go at once; onSuccess then replaces the list with the reply's rows.
        industryList.clear();
        adapter.notifyDataSetChanged();
        onDataReady();
      }
    });

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when ClickUtils.isFastClick reports a repeat tap on this position.
        if (ClickUtils.isFastClick(position)) return;

        Intent intent = new Intent();
        // The entry goes back as a Serializable extra under "industry"; the cast throws
        // ClassCastException if IndustryData does not implement Serializable.
        intent.putExtra("industry", (Serializable) industryList.get(position));
        // -1 is the value of Activity.RESULT_OK.
        returnResult(-1, intent);
      }
    });
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    // Order matters: the refresh layout, list and adapter must exist before onVisible or
    // initTitleListener touch them.
    setupRefreshLayout();
    initRecyclerView();
    showEmptyView();
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Clearing first removes stale rows while the request runs; if nothing comes back, onFinish
    // shows the empty view.
    industryList.clear();
    adapter.notifyDataSetChanged();
    onDataReady();
  }

  @Override
  protected void onDataReady() {
    super.onDataReady();
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);

    // NO_CACHE forces a network round trip each time; tagging with the fragment lets its requests
    // be cancelled by that tag.
    OkGo.<AppResponse<ArrayList<IndustryData>>>post(ApiUrl.withBaseUrl("/auth/industry/list"))
        .tag(this)
        .params("accountId", accountId)
        .params("token", token)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedCallback<AppResponse<ArrayList<IndustryData>>>() {
          @Override
          public void onError(Response<AppResponse<ArrayList<IndustryData>>> response) {
            super.onError(response);
            // OkGo still calls onFinish after an error, so the cleared list ends in the empty view
            // and the refresh animation stops.
            handleResponseError(response, true);
          }

          @Override
          public void onSuccess(Response<AppResponse<ArrayList<IndustryData>>> response) {
            industryList.clear();
            // Replacing rather than appending means two overlapping requests, say from onVisible
            // and a pull, cannot double the rows.
            industryList.addAll(response.body().getData());
          }

          @Override
          public void onFinish() {
            super.onFinish();
            // Runs after both success and error, so the adapter is redrawn either way.
            adapter.notifyDataSetChanged();

            // Stops here when unbinder is null, before the bound layout views are used.
            if (unbinder == null) return;

            if (!industryList.isEmpty()) {
              mLoadingLayout.showContent();
            } else {
              mLoadingLayout.showEmpty();
            }

            // Both finish calls are made even though load more is disabled; together they end
            // whichever indicator is running.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
          }
        });
  }
}
