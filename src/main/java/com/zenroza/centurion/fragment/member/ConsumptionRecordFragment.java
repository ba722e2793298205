/*
 * Lists a member's past orders page by page, 100 records per request, with pull-up load-more and
 * no pull-to-refresh. initListeners builds the list and adapter, resets to page 1 and fetches;
 * each load-more raises pageNo and appends the next page. After each success, every record's goods
 * get a card type, an original price and a formatted discount price. Load-more stays on only while
 * fewer records are held than the server's total. Tapping an order image opens a full-size viewer,
 * as a fragment on tablets or an activity elsewhere.
 */
package com.zenroza.centurion.fragment.member;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.ShowBigPhotoActivity;
import com.zenroza.centurion.adapter.ExpensesRecordAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ExpensesRecordData;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.fragment.ShowBigPhotoFragment;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;

/**
 * 会员消费页面-消费记录
 */
public class ConsumptionRecordFragment extends BaseFragment {
  RecyclerView mRecyclerView;
  SmartRefreshLayout mRefreshLayout;

  private String memberId;
  private ArrayList<ExpensesRecordData> expensesList;
  private ExpensesRecordAdapter expensesAdapter;
  /**
   * 1-based page that onDataReady requests; raised before a load-more fetch and lowered again if
   * that fetch fails.
   */
  private int pageNo = 1;

  public static ConsumptionRecordFragment newInstance(String memberId) {
    ConsumptionRecordFragment fragment = new ConsumptionRecordFragment();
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
  protected void initTitleListener() {
    super.initTitleListener();

    // Increments first so that onDataReady sends the next page number, e.g. 1 to 2 for records 101
    // to 200.
    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNo++;
        onDataReady();
      }
    });

    // Needs expensesAdapter to exist already, which initRecyclerView provides.
    expensesAdapter.setListener(new ExpensesRecordAdapter.OnImageClickListener() {
      @Override
      public void onImageClick(ArrayList<String> photos, int index) {
        // Tablets place ShowBigPhotoFragment in parent_layout, opened at the tapped index; other
        // devices start ShowBigPhotoActivity with the same photos and index.
        if (DeviceUtils.isTablet((Context) context)) {
          FragmentHelper.showFragment(getActivityFragmentManager(),
              R.id.parent_layout,
              ShowBigPhotoFragment.newInstanceWithIndex(photos, index),
              true);
        } else {
          ShowBigPhotoActivity.start(context, photos, index);
        }
      }
    });
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    initRecyclerView();
    initRefreshLayout();

    // Starts from page 1 with an empty list, so the first fetch is not appended to older data.
    pageNo = 1;
    expensesList.clear();
    onDataReady();
  }

  private void initRefreshLayout() {
    // 刷新控件的初始开关设置
    mRefreshLayout.setEnableRefresh(false);
    // Load-more starts enabled; onSuccess and onError later switch it off based on the total count
    // or the error code.
    mRefreshLayout.setEnableLoadMore(true);
    mRefreshLayout.setEnableOverScrollDrag(false);
    mRefreshLayout.setEnableOverScrollBounce(false);
  }

  private void initRecyclerView() {
    expensesList = new ArrayList<>();
    expensesAdapter = new ExpensesRecordAdapter(expensesList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(expensesAdapter);
    // Adds a 10dp gap in the background_third colour between records.
    RecycleViewDivider divider = new RecycleViewDivider(context,
        0, SmartUtil.dp2px(10),
        getResources().getColor(R.color.background_third));
    mRecyclerView.addItemDecoration(divider);
  }

  @Override
  protected void onDataReady() {
    super.onDataReady();
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);

    OkGo.<AppResponse<ArrayList<ExpensesRecordData>>>post(ApiUrl.withBaseUrl("/auth/biz/user/userOrderLogs"))
        .tag(this)
        .params("accountId", accountId)
        .params("token", token)
        .params("shopId", shopId)
        .params("bizUserId", memberId)
        .params("page", pageNo)
        .params("size", 100)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedCallback<AppResponse<ArrayList<ExpensesRecordData>>>() {
          @Override
          public void onError(Response<AppResponse<ArrayList<ExpensesRecordData>>> response) {
            super.onError(response);
            // Rolling back a failed load-more makes the next attempt ask for the same page again:
            // if page 3 fails, pageNo returns to 2 and the retry sends 3. Page 1 is never lowered.
            if (pageNo > 1) {
              pageNo--;
            }
            String code = handleResponseError(response, true);
            // When the error handler returns code "1001" and unbinder is still set, load-more is
            // switched off.
            if ("1001".equals(code) && null != unbinder) {
              mRefreshLayout.setEnableLoadMore(false);
            }
          }

          @Override
          public void onSuccess(Response<AppResponse<ArrayList<ExpensesRecordData>>> response) {
            // Appends rather than replaces, since each reply is one more page; fillGoodsFields
            // then runs over the whole list.
            expensesList.addAll(response.body().getData());
            fillGoodsFields();

            // With unbinder null, the data is stored but the refresh layout is not touched.
            if (null == unbinder) {
              return;
            }

            // Load-more stays enabled while the records held are fewer than the server count. With
            // a count of 150, page 1 leaves 100 and keeps it on; page 2 reaches 150 and turns it
            // off.
            int totalCount = response.body().getCount();
            if (expensesList.size() < totalCount) {
              mRefreshLayout.setEnableLoadMore(true);
            } else {
              mRefreshLayout.setEnableLoadMore(false);
            }
          }

          @Override
          public void onFinish() {
            super.onFinish();
            // Runs after success or error; both finish calls end whichever indicator is showing,
            // but only while unbinder is set.
            expensesAdapter.notifyDataSetChanged();

            if (null != unbinder) {
              mRefreshLayout.finishRefresh();
              mRefreshLayout.finishLoadMore();
            }
          }
        });
  }

  /**
   * 填充商品卡券类型、商品原价、商品折扣价
   */
  private void fillGoodsFields() {
    if (null == unbinder) {
      return;
    }

    // Every record in the list is processed on each call, so records from earlier pages are
    // annotated again with the same values.
    for (ExpensesRecordData recordData : expensesList) {
      String cardType = recordData.getCardType();
      ArrayList<GoodsData> goodsList = recordData.getCosts();
      for (GoodsData goodsData : goodsList) {
        // Each goods item takes its record's card type, or "3" when the record has none.
        if (!TextUtils.isEmpty(cardType)) {
          goodsData.setCardType(cardType);
        } else {
          goodsData.setCardType("3");
        }

        String price = goodsData.getPrice();
        String num = goodsData.getNum();
        // Original price is unit price times quantity: price "12.5" and num "2" give 25, formatted
        // by DecimalMath.
        goodsData.setOriginalPrice(calcOriginalPrice(price, num));

        String afterDiscountPrice = goodsData.getAfterDiscountPrice();
        // The discount price is set only when the after-discount value is non-empty; otherwise the
        // item keeps whatever it already had.
        if (!TextUtils.isEmpty(afterDiscountPrice)) {
          goodsData.setDiscountPrice(DecimalMath.formatNumber(Double.parseDouble(afterDiscountPrice)));
        }
      }
    }
  }

  /**
   * Both strings must parse as numbers; Double.parseDouble throws on null or non-numeric text,
   * which would stop the annotation loop.
   */
  private String calcOriginalPrice(String price, String num) {
    double originalPrice = DecimalMath.multiply3(
        Double.parseDouble(price),
        Double.parseDouble(num));
    return DecimalMath.formatNumber(originalPrice);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_consumption_record;
  }
}
