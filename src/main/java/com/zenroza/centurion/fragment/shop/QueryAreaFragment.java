/*
 * Shows a list of city entries supplied by the caller and reports a tapped one through
 * OnAreaSelectedListener. The caller hands over allCities through setCities, which must happen
 * before initData copies them into cities, the list the adapter displays. Later setCities calls
 * refresh that list in place. Refresh and load more are disabled because no request is made here.
 * When nested in a parent fragment, back pops the parent's child back stack instead of leaving.
 */
package com.zenroza.centurion.fragment.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.CityAdapter;
import com.zenroza.centurion.base.BackFragment;
import com.zenroza.centurion.entity.net.CityData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.view.TitleView;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class QueryAreaFragment extends BackFragment {
  TitleView mTitleView;
  RecyclerView mRecyclerView;
  LoadingLayout mLoadingLayout;
  SmartRefreshLayout mRefreshLayout;

  /**
   * Optional; taps do nothing while it is null.
   */
  private OnAreaSelectedListener areaListener;
  private CityAdapter cityAdapter;
  /**
   * Displayed list, held by the adapter; allCities is only the source it is copied from.
   */
  private ArrayList<CityData> cities;
  private ArrayList<CityData> allCities;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_query_area;
  }

  private void initAdapter() {
    cityAdapter = new CityAdapter(cities);
    // With isFirstOnly(true), BaseQuickAdapter plays the item animation only the first time each
    // row appears.
    cityAdapter.isFirstOnly(true);

    // 设置布局管理器
    LinearLayoutManager manager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(manager);
    // 设置 adapter
    mRecyclerView.setAdapter(cityAdapter);
    // 设置分隔线
    RecycleViewDivider divider = new RecycleViewDivider(
        context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1f),
        getResources().getColor(R.color.divider_color)
    );
    mRecyclerView.addItemDecoration(divider);
  }

  private void initRefreshLayout() {
    // No pull-to-refresh, since data arrives only through setCities.
    mRefreshLayout.setEnableRefresh(false);
    mRefreshLayout.setEnableLoadMore(false);
  }

  public static QueryAreaFragment newInstance() {
    QueryAreaFragment fragment = new QueryAreaFragment();
    fragment.setArguments(null);
    return fragment;
  }

  @Override
  protected void initTitleListener() {
    super.initTitleListener();

    cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(position)) return;

        if (areaListener != null) {
          // position indexes cities, the same list the adapter shows.
          areaListener.onAreaSelected(cities.get(position));
        }
      }
    });
  }

  @Override
  protected void initListeners() {
    // The adapter is built here, before initTitleListener attaches its click listener to
    // cityAdapter.
    mTitleView.setTitle("选择区");
    initAdapter();
    initRefreshLayout();
    // Content is shown straight away because the data is already in memory.
    mLoadingLayout.showContent();
  }

  @Override
  protected boolean isBackHandled() {
    // 判断是否拦截返回事件
    Fragment parentFragment = getParentFragment();
    // Whenever a parent exists, back is consumed and true is returned, even when its child stack
    // is empty; only an instance without a parent lets back go on.
    if (parentFragment != null) {
      FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
      int count = fragmentManager.getBackStackEntryCount();
      if (count != 0) {
        FragmentHelper.popBackStack(fragmentManager);
      }
      return true;
    }

    return false;
  }

  @Override
  protected void initData(Bundle bundle) {
    super.initData(bundle);
    // allCities must be set by now; for example, setCities(list) called before the fragment is
    // added leaves list stored, and it is copied here.
    cities = new ArrayList<>();
    cities.addAll(allCities);
  }

  /**
   * Before initData runs, cities is null and only allCities is stored; afterwards the shown list
   * is replaced in place and redrawn if the adapter exists.
   */
  public void setCities(ArrayList<CityData> allCities) {
    this.allCities = allCities;
    if (cities != null) {
      cities.clear();
      cities.addAll(allCities);
      if (cityAdapter != null) {
        cityAdapter.notifyDataSetChanged();
      }
    }
  }

  public void setAreaListener(OnAreaSelectedListener areaListener) {
    this.areaListener = areaListener;
  }

  /**
   * Implemented by the host to receive the chosen CityData.
   */
  public interface OnAreaSelectedListener {
    void onAreaSelected(CityData city);
  }
}
