/*
 * Shows one member's spending summary: total spent, number of orders, average spend, and a
 * non-scrolling list of most frequent purchases. initListeners sets up the list and the number
 * typeface, then fetches once. A successful reply feeds the purchase list and the three totals,
 * and the adapter is refreshed in onFinish after either outcome. Before display, each
 * frequent-purchase item is given the largest cost-times value in the list.
 */
package com.zenroza.centurion.fragment.member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.ConsumptionStatisticsAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.HighCostData;
import com.zenroza.centurion.entity.net.MemberConsumptionData;
import com.zenroza.centurion.entity.net.OrderCountData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 会员消费页面-消费统计
 */
public class ConsumptionStatisticsFragment extends BaseFragment {
  TextView mTvSum;
  TextView mTvFrequency;
  TextView mTvAverage;
  RecyclerView mRecyclerView;

  private String memberId;
  /**
   * Shared with the adapter; showHighCost fills it in place.
   */
  private ArrayList<HighCostData> highCostList;
  private ConsumptionStatisticsAdapter statisticsAdapter;

  public static ConsumptionStatisticsFragment newInstance(String memberId) {
    ConsumptionStatisticsFragment fragment = new ConsumptionStatisticsFragment();
    Bundle args = new Bundle();
    args.putString("memberId", memberId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    if (getArguments() != null) {
      memberId = getArguments().getString("memberId");
    }
  }

  @Override
  protected void initListeners() {
    initRecyclerView();
    initNumTypeface();
    // Data is fetched once here, not on each visibility change.
    onDataReady();
  }

  private void initRecyclerView() {
    highCostList = new ArrayList<>();
    statisticsAdapter = new ConsumptionStatisticsAdapter(highCostList);
    // Vertical scrolling is disabled, so the list never scrolls by itself.
    LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
      @Override
      public boolean canScrollVertically() {
        // 禁止滑动
        return false;
      }
    };
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(statisticsAdapter);
    // Adds 1dp dividers in the background_third colour between rows.
    RecycleViewDivider divider = new RecycleViewDivider(context,
        0, SmartUtil.dp2px(1),
        getResources().getColor(R.color.background_third));
    mRecyclerView.addItemDecoration(divider);
  }

  /**
   * 设置数字字体
   */
  private void initNumTypeface() {
    NumTypefaceHelp.setNumTypeface(context, mTvSum);
    NumTypefaceHelp.setNumTypeface(context, mTvFrequency);
    NumTypefaceHelp.setNumTypeface(context, mTvAverage);
  }

  @Override
  protected void onDataReady() {
    super.onDataReady();
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);

    OkGo.<AppResponse<MemberConsumptionData>>post(ApiUrl.withBaseUrl("/auth/biz/user/userOrderCount"))
        .tag(this)
        .params("accountId", accountId)
        .params("token", token)
        .params("shopId", shopId)
        .params("bizUserId", memberId)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedCallback<AppResponse<MemberConsumptionData>>() {
          @Override
          public void onError(Response<AppResponse<MemberConsumptionData>> response) {
            super.onError(response);
            handleResponseError(response, true);
          }

          @Override
          public void onSuccess(Response<AppResponse<MemberConsumptionData>> response) {
            // showHighCost only updates the backing list, so only showOrderCount, which sets text
            // views, checks unbinder.
            MemberConsumptionData consumptionData = response.body().getData();
            showHighCost(consumptionData.getUserHighCost());  // 高频消费
            showOrderCount(consumptionData.getUserOrderCount());  // 消费累计、消费次数、平均消费
          }

          @Override
          public void onFinish() {
            super.onFinish();
            statisticsAdapter.notifyDataSetChanged();
          }
        });
  }

  private void showOrderCount(OrderCountData orderCountData) {
    // With unbinder null, the text views are not touched.
    if (null == unbinder) {
      return;
    }

    String totalPrice = orderCountData.getTotalPrice();
    String orderCount = orderCountData.getOrderCount();
    String avgPrice = orderCountData.getAvgPrice();

    // Total and average are parsed as doubles and reformatted; the order count is shown as
    // received.
    mTvSum.setText(DecimalMath.formatNumber(Double.parseDouble(totalPrice)));
    mTvFrequency.setText(orderCount);
    mTvAverage.setText(DecimalMath.formatNumber(Double.parseDouble(avgPrice)));
  }

  /**
   * 高频消费
   */
  private void showHighCost(ArrayList<HighCostData> list) {
    // A null or empty list returns early and leaves the previous items in place.
    if (null == list || list.isEmpty()) {
      return;
    }

    // Compares cost times as whole numbers: an empty value counts as 0 and decimals are truncated,
    // so "3.7" ranks as 3 and ties with "3".
    HighCostData maxData = Collections.max(list, new Comparator<HighCostData>() {
      @Override
      public int compare(HighCostData o1, HighCostData o2) {
        int v1 = TextUtils.isEmpty(o1.getCostTimes()) ? 0 : Double.valueOf(Double.parseDouble(o1.getCostTimes())).intValue();
        int v2 = TextUtils.isEmpty(o2.getCostTimes()) ? 0 : Double.valueOf(Double.parseDouble(o2.getCostTimes())).intValue();
        return v1 - v2;
      }
    });

    // The maximum's original string is kept, so "5.0" stays "5.0" rather than becoming 5.
    String maxNum = maxData.getCostTimes();

    for (HighCostData highCostData : list) {
      // Every item carries the same maximum; for cost times 2, 5 and 3, all three get "5".
      highCostData.setMaxNum(maxNum);
    }

    // Replaces the adapter's contents in place; the adapter itself is notified in onFinish.
    highCostList.clear();
    highCostList.addAll(list);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_consumption_statistics;
  }
}
