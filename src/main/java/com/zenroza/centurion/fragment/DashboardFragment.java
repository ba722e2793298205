/*
 * Drives a dashboard screen of shop business figures: it lays out four charts with random gray
 * preview lines, then fills them and several text fields from five POST requests sent each time
 * the fragment becomes visible. Each request sends the stored accountId, token and shopId and
 * hands its body to one update method. Each update method rebuilds a label list and refills a set
 * of ChartBean value lists in place, then calls the matching refresh method. The refresh method
 * turns those lists into chart data and sets zoom and scroll for the label count. The setup
 * methods create every list the update and refresh methods read, so they must run before any
 * response is handled.
 */
package com.zenroza.centurion.fragment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.dashboard.BizOrderActivity;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.local.ChartBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.BusinessData;
import com.zenroza.centurion.entity.net.HomeChartData;
import com.zenroza.centurion.fragment.dashboard.BizOrderFragment;
import com.zenroza.centurion.fragment.dashboard.GoodsRankingFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.CustomXAxisRenderer;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DensityUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.LabelAxisFormatter;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ChartMarkerView;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapping the order summary opens the order screen through onViewClicked. A tab strip switches
 * between two category-ranking pages held in a pager below the charts.
 */
public class DashboardFragment extends BaseFragment {

  /**
   * Linked to mViewPager in setupViewPager; the listener in initTitleListener moves the pager when
   * a tab is chosen.
   */
  SlidingTabLayout mTabLayout;
  WrapContentHeightViewPager mViewPager;

  // 营业概况
  TextView mTvTotalAmount;
  TextView mTvDetectingBalance;
  TextView mTvExploring;
  TextView mTvSaturated;
  TextView mTvTotalDiscount;
  TextView mTvDiscountBalance;

  // 订单概况
  TextView mTvRenewalRate;
  TextView mTvRepurchaseRate;
  TextView mTvTotalOrder;
  CombinedChart mTotalPassengersChart;
  TextView mTvTotalPassengers;
  TextView mTvTotalOrderDesc;

  // 营业额
  TextView mTvTotalTurnover;
  LineChart mTurnoverChart;

  // 客单价
  TextView mTvWeekPrice;
  LineChart mCustomerPriceChart;

  // 营收详情
  LineChart mLineChart;
  TextView mTvDailyIncome;
  ImageView mIvDailyIncome;
  TextView mTvDailyExploration;
  ImageView mIvDailyExploration;
  TextView mTvActualIncome;
  ImageView mIvActualIncome;
  TextView mTvOnlineShopIncome;
  ImageView mIvOnlineShopIncome;
  TextView mTvMonthlyIncome;
  LinearLayout mLlWeek;

  LinearLayout mLayoutCustomerPrice;
  LinearLayout mLayoutWeekPrice;
  // 营业额
  RelativeLayout mLayoutTotalTurnover;
  // 客数
  RelativeLayout mLayoutTotalPassengers;
  // 财务详情
  RelativeLayout mLayoutTotalOrder;

  /**
   * Each ChartBean list pairs with a label list; a bean's value list must hold at least one value
   * per label, because the refresh methods read value.get(i) for every label index i.
   */
  private ArrayList<ChartBean> passengersData;
  private ArrayList<String> passengersLabels;
  private ArrayList<ChartBean> priceData;
  private ArrayList<String> priceLabels;
  private ArrayList<ChartBean> turnoverData;
  private ArrayList<String> turnoverLabels;

  /**
   * Built in setupLineChart with four series whose order fixes which response field fills which
   * index in updateLineChartData.
   */
  private ArrayList<ChartBean> lineChartData;
  private ArrayList<String> lineChartLabels;

  /**
   * Colors given to the ChartBean series and, for the four daily-income ones, to the icon swatches
   * in applyIconColors, so a swatch and its line share a color.
   */
  int dailyIncomeBgColor;
  int dailyExplorationBgColor;
  int actualIncomeBgColor;
  int onLineShopIncomeBgColor;
  int weeklyAverageBgColor;
  int monthlyAverageBgColor;
  int newUserBgColor;
  int repurchaseUserBgColor;
  int turnoverBgColor;
  int couponIncomeBgColor;
  int detectBgColor;
  int networkActualIncomeBgColor;
  int dayOrderBgColor;
  int weekOrderBgColor;
  int monthOrderBgColor;

  // 高亮文字色
  int cl_ab;
  int cl_47;

  /**
   * Passes null arguments, so the fragment reads nothing from getArguments.
   */
  public static DashboardFragment newInstance() {
    Bundle args = null;
    DashboardFragment fragment = new DashboardFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_dashboard;
  }

  /**
   * Reselecting a tab does nothing; only a new selection moves the pager.
   */
  @Override
  protected void initTitleListener() {
    super.initTitleListener();
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabReselect(int position) {

      }

      @Override
      public void onTabSelect(int position) {
        // Keeps the pager in step when the user taps a tab instead of swiping.
        mViewPager.setCurrentPosition(position);
      }
    });
  }

  @Override
  protected void initViews() {
    super.initViews();

    // Tablets keep the title bar but hide its return image; phones just make the title bar
    // visible.
    if (mTitleView != null) {
      if (DeviceUtils.isTablet(context)) {
        mTitleView.setShowReturnImg(View.GONE);
      } else {
        mTitleView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Order matters: the setup calls create the data and label lists that every later update and
   * refresh method reads, so they must run before any response arrives.
   */
  @Override
  protected void initListeners() {
    super.initListeners();

    // Typefaces and icon colors are applied once here, not on each data load.
    applyNumberTypeface();
    applyIconColors();
    setupLineChart();
    setupTurnoverChart();
    setupPassengersChart();
    setupPriceChart();
    setupViewPager();
    setOrderCountTitle();
  }

  public void onViewClicked(View view) {
    // Repeated taps on the same view id in quick succession are dropped, so one fast double tap
    // opens the order screen only once.
    if (ClickUtils.isFastClick(view.getId())) {
      return;
    }

    switch (view.getId()) {
      // 财务详情
      case R.id.layout_total_order:
        // On a tablet the order list is shown as a fragment inside the activity's content
        // container; on a phone it opens as its own activity.
        if (DeviceUtils.isTablet(context)) {
          FragmentHelper.showFragment(getActivityFragmentManager(),
              R.id.layout_content_container,
              BizOrderFragment.newInstance(), true);
        } else {
          BizOrderActivity.start(context);
        }
        break;
      default:
    }
  }

  /**
   * Every time the fragment becomes visible all five requests go out again; they answer
   * independently and in any order, and each one updates only its own section of the screen.
   */
  @Override
  protected void onVisible() {
    super.onVisible();
    loadOpenData();
    loadDayPriceCharts();
    loadOpenDataCharts();
    loadOrderCharts();
    loadAvgOrderMoney();
  }

  /**
   * Back is always consumed here: the host must be a MainActivity, since context is cast to it,
   * and back toggles its drawer instead of leaving the screen.
   */
  @Override
  protected boolean isBackHandled() {
    ((MainActivity) context).toggleDrawer(View.VISIBLE);
    return true;
  }

  /**
   * 请求概况数据
   */
  protected void loadOpenData() {
    // Tagging with this groups all five dashboard requests under one OkGo tag, so they can be
    // cancelled together by that tag; NO_CACHE makes each visit ask the server.
    PostRequest<AppResponse<BusinessData>> request =
        OkGo.<AppResponse<BusinessData>>post(ApiUrl.withBaseUrl("/auth/biz/open/businessOpenData"))
            .tag(this)
            .params("accountId", UserPrefs.getAccountId(context))
            .params("token", UserPrefs.getToken(context))
            .params("shopId", UserPrefs.getShopId(context))
            .cacheMode(CacheMode.NO_CACHE);

    // Errors go to the shared handler with true; success passes the body's data straight to
    // updateOpenData, which writes the overview texts.
    request.execute(new TypedCallback<AppResponse<BusinessData>>() {
      @Override
      public void onError(Response<AppResponse<BusinessData>> response) {
        super.onError(response);
        handleResponseError(response, true);
      }

      @Override
      public void onSuccess(Response<AppResponse<BusinessData>> response) {
        // The data must carry a numeric string in every field updateOpenData parses, or
        // Double.parseDouble throws inside this callback.
        updateOpenData(response.body().getData());
      }
    });
  }

  /**
   * 日客单价折线图
   */
  private void loadAvgOrderMoney() {
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    // Same request shape as the other loaders; the reply carries dates plus day, week and month
    // average order price lists for the customer-price chart.
    PostRequest<AppResponse<BusinessData>> request =
        OkGo.<AppResponse<BusinessData>>post(ApiUrl.withBaseUrl("/auth/biz/open/businessAvgOrderMoneyCharts"))
            .tag(this)
            .params("accountId", accountId)
            .params("token", token)
            .params("shopId", shopId)
            .cacheMode(CacheMode.NO_CACHE);

    request.execute(new TypedCallback<AppResponse<BusinessData>>() {
      @Override
      public void onError(Response<AppResponse<BusinessData>> response) {
        super.onError(response);
        handleResponseError(response, true);
      }

      @Override
      public void onSuccess(Response<AppResponse<BusinessData>> response) {
        updatePriceData(response.body().getData());
      }
    });
  }

  /**
   * 营收详情折线图
   */
  private void loadDayPriceCharts() {
    // The only loader that uses HomeChartData; its reply feeds the four-line income detail chart.
    PostRequest<AppResponse<HomeChartData>> request =
        OkGo.<AppResponse<HomeChartData>>post(ApiUrl.withBaseUrl("/auth/biz/order/businessDayPriceCharts"))
            .tag(this)
            .params("accountId", UserPrefs.getAccountId(context))
            .params("token", UserPrefs.getToken(context))
            .params("shopId", UserPrefs.getShopId(context))
            .cacheMode(CacheMode.NO_CACHE);

    request.execute(new TypedCallback<AppResponse<HomeChartData>>() {
      @Override
      public void onError(Response<AppResponse<HomeChartData>> response) {
        super.onError(response);
        handleResponseError(response, true);
      }

      @Override
      public void onSuccess(Response<AppResponse<HomeChartData>> response) {
        // updateLineChartData has no view check of its own, so the check is made here before it
        // runs.
        if (unbinder == null) {
          return;
        }

        updateLineChartData(response.body().getData());
      }
    });
  }

  /**
   * 客数
   */
  private void loadOrderCharts() {
    String accountId = UserPrefs.getAccountId(context);
    String token = UserPrefs.getToken(context);
    String shopId = UserPrefs.getShopId(context);
    // The reply carries a total order count, week and month average lines, and new and old user
    // order counts per date.
    PostRequest<AppResponse<BusinessData>> request =
        OkGo.<AppResponse<BusinessData>>post(ApiUrl.withBaseUrl("/auth/biz/open/businessOrderCharts"))
            .tag(this)
            .params("accountId", accountId)
            .params("token", token)
            .params("shopId", shopId)
            .cacheMode(CacheMode.NO_CACHE);

    request.execute(new TypedCallback<AppResponse<BusinessData>>() {
      @Override
      public void onError(Response<AppResponse<BusinessData>> response) {
        super.onError(response);
        handleResponseError(response, true);
      }

      @Override
      public void onSuccess(Response<AppResponse<BusinessData>> response) {
        // updatePassengersData sets the total text first, then rebuilds the chart only when dates
        // are present.
        updatePassengersData(response.body().getData());
      }
    });
  }

  /**
   * 营业额
   */
  private void loadOpenDataCharts() {
    // The reply carries a total turnover and five daily money series for the turnover chart.
    PostRequest<AppResponse<BusinessData>> request =
        OkGo.<AppResponse<BusinessData>>post(ApiUrl.withBaseUrl("/auth/biz/open/businessOpenDataCharts"))
            .tag(this)
            .params("accountId", UserPrefs.getAccountId(context))
            .params("token", UserPrefs.getToken(context))
            .params("shopId", UserPrefs.getShopId(context))
            .cacheMode(CacheMode.NO_CACHE);

    request.execute(new TypedCallback<AppResponse<BusinessData>>() {
      @Override
      public void onError(Response<AppResponse<BusinessData>> response) {
        super.onError(response);
        handleResponseError(response, true);
      }

      @Override
      public void onSuccess(Response<AppResponse<BusinessData>> response) {
        // updateTurnoverData needs countOpenMoney to be a numeric string even when the date list
        // is empty, since it parses that before checking dates.
        updateTurnoverData(response.body().getData());
      }
    });
  }

  /**
   * The title list order must match the fragment list order, since the adapter pairs them by
   * index.
   */
  private void setupViewPager() {
    ArrayList<Fragment> fragments = new ArrayList<>();
    // Two GoodsRankingFragment pages are built with different arguments; the first is titled
    // monthly category ranking, the second overall category ranking.
    GoodsRankingFragment fragment1 = GoodsRankingFragment.newInstance(0, 0);
    fragments.add(fragment1);
    GoodsRankingFragment fragment2 = GoodsRankingFragment.newInstance(1, 1);
    fragments.add(fragment2);
    ArrayList<String> titles = new ArrayList<>();
    titles.add("品类月排行");
    titles.add("品类总排行");
    FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(
        getChildFragmentManager(), fragments, titles);
    // The adapter uses the child fragment manager, so both pages belong to this fragment and not
    // to the activity.
    mViewPager.setAdapter(adapter);
    mTabLayout.setViewPager(mViewPager);

    // Each page receives the same pager instance after the adapter is set.
    fragment1.setViewPager(mViewPager);
    fragment2.setViewPager(mViewPager);
  }

  /**
   * Three series, day, week and month, in this index order; updatePriceData fills indexes 0, 1 and
   * 2 in the same order.
   */
  private void setupPriceChart() {
    priceData = new ArrayList<>();
    ArrayList<Float> dayOrderList = new ArrayList<>();
    ArrayList<Float> weekOrderList = new ArrayList<>();
    ArrayList<Float> monthOrderList = new ArrayList<>();
    priceData.add(new ChartBean("日", dayOrderBgColor, dayOrderList));
    priceData.add(new ChartBean("周", weekOrderBgColor, weekOrderList));
    priceData.add(new ChartBean("月", monthOrderBgColor, monthOrderList));

    // 横坐标数据
    priceLabels = DateUtils2.getDateLabels();

    mCustomerPriceChart.setNoDataText("暂无数据");
    mCustomerPriceChart.setNoDataTextColor(Color.BLACK);
    mCustomerPriceChart.getDescription().setEnabled(false);
    mCustomerPriceChart.setDrawGridBackground(false);
    mCustomerPriceChart.getAxisRight().setEnabled(false);
    mCustomerPriceChart.setTouchEnabled(true);
    mCustomerPriceChart.setScaleXEnabled(false);
    mCustomerPriceChart.setScaleYEnabled(false);

    // The marker gets the same priceData and priceLabels objects that the update method later
    // clears and refills in place rather than replacing.
    ChartMarkerView mv = new ChartMarkerView(context, priceData, priceLabels, 1);
    mv.setChartView(mCustomerPriceChart);
    mCustomerPriceChart.setMarker(mv);
    // Markers stay off while the chart shows the random preview, and refreshPriceChart turns them
    // on once real data is drawn.
    mCustomerPriceChart.setDrawMarkers(false);

    // Preview line: one random value in [0, 10) per label, drawn in gray until a response replaces
    // it.
    List<Entry> entries = new ArrayList<>();
    for (int i = 0; i < priceLabels.size(); i ++) {
      entries.add(new Entry(i, (float) Math.random() * 10F));
    }
    LineDataSet dataSet = new LineDataSet(entries, "预览");
    dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    dataSet.setColor(Color.GRAY);
    dataSet.setCircleColor(Color.GRAY);
    dataSet.setHighLightColor(Color.GRAY);
    dataSet.setDrawHighlightIndicators(false);
    dataSet.setDrawValues(false);
    dataSet.setLineWidth(2);
    dataSet.setCircleRadius(3f);

    LineData data = new LineData(dataSet);
    mCustomerPriceChart.setData(data);

    Legend legend = mCustomerPriceChart.getLegend();
    legend.setEnabled(true);
    legend.setTextSize(11);
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    legend.setForm(Legend.LegendForm.CIRCLE);
    legend.setDrawInside(false);

    XAxis xAxis = mCustomerPriceChart.getXAxis();
    xAxis.setEnabled(true);
    xAxis.setDrawLabels(true);
    xAxis.setDrawAxisLine(true);
    xAxis.setDrawGridLines(true);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setValueFormatter(new LabelAxisFormatter(priceLabels));
    // With granularity on and the default step of 1, axis labels fall on whole indexes, which
    // LabelAxisFormatter maps to entries of priceLabels.
    xAxis.setGranularityEnabled(true);
    xAxis.setTextSize(9f);
    xAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF"));

    YAxis axisLeft = mCustomerPriceChart.getAxisLeft();
    // The left axis is hidden but still sets the range; a minimum of 0 keeps the value baseline at
    // zero.
    axisLeft.setEnabled(false);
    axisLeft.setDrawLabels(false);
    axisLeft.setDrawAxisLine(false);
    axisLeft.setDrawGridLines(false);
    axisLeft.setAxisMinimum(0);

    mCustomerPriceChart.animateX(1000);
    // This chart gets the custom axis renderer and extra bottom offset already during setup; the
    // other charts get them only in their refresh methods.
    mCustomerPriceChart.setXAxisRenderer(new CustomXAxisRenderer(mCustomerPriceChart.getViewPortHandler(),
        mCustomerPriceChart.getXAxis(),
        mCustomerPriceChart.getTransformer(YAxis.AxisDependency.LEFT)));
    // Leaves 18 units below the axis; labels built from server dates can hold a second line with
    // the year.
    mCustomerPriceChart.setExtraBottomOffset(18);
  }

  /**
   * Four income series in index order day income, day stored value, day offline income and day
   * online income; updateLineChartData fills them in that order.
   */
  private void setupLineChart() {
    lineChartData = new ArrayList<>();
    ArrayList<Float> dailyIncomeList = new ArrayList<>();
    ArrayList<Float> dailyExplorationList = new ArrayList<>();
    ArrayList<Float> actualIncomeList = new ArrayList<>();
    ArrayList<Float> onLineShopIncomeList = new ArrayList<>();
    lineChartData.add(new ChartBean("日收入", dailyIncomeBgColor, dailyIncomeList));
    lineChartData.add(new ChartBean("日储值", dailyExplorationBgColor, dailyExplorationList));
    lineChartData.add(new ChartBean("日线下收入", actualIncomeBgColor, actualIncomeList));
    lineChartData.add(new ChartBean("日线上收入", onLineShopIncomeBgColor, onLineShopIncomeList));

    // 横坐标数据
    lineChartLabels = DateUtils2.getDateLabels();

    mLineChart.setNoDataText("暂无数据");
    mLineChart.setNoDataTextColor(Color.BLACK);
    mLineChart.getDescription().setEnabled(false);
    mLineChart.setDrawGridBackground(false);
    mLineChart.getAxisRight().setEnabled(false);
    mLineChart.setTouchEnabled(true);
    mLineChart.setScaleXEnabled(false);
    mLineChart.setScaleYEnabled(false);
    // Scaling is off but horizontal drag stays on, so once refreshLineChart zooms in for more than
    // seven labels the user can scroll along the dates.
    mLineChart.setDragXEnabled(true);

    // Built on lineChartData and lineChartLabels, which updateLineChartData refills in place.
    ChartMarkerView mv = new ChartMarkerView(context, lineChartData, lineChartLabels, 1);
    mv.setChartView(mLineChart);
    mLineChart.setMarker(mv);
    mLineChart.setDrawMarkers(false);

    List<Entry> entries = new ArrayList<>();
    for (int i = 0; i < lineChartLabels.size(); i ++) {
      entries.add(new Entry(i, (float) Math.random() * 10F));
    }
    LineDataSet dataSet = new LineDataSet(entries, "预览");
    dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    dataSet.setColor(Color.GRAY);
    dataSet.setCircleColor(Color.GRAY);
    dataSet.setHighLightColor(Color.GRAY);
    dataSet.setDrawHighlightIndicators(false);
    dataSet.setDrawValues(false);
    dataSet.setLineWidth(2);
    dataSet.setCircleRadius(3f);

    LineData data = new LineData(dataSet);
    mLineChart.setData(data);

    Legend legend = mLineChart.getLegend();
    // The legend is off for this chart; the colored icons set in applyIconColors stand in for it
    // beside the daily figures.
    legend.setEnabled(false);
    legend.setTextSize(11);
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    legend.setForm(Legend.LegendForm.CIRCLE);
    legend.setDrawInside(false);

    XAxis xAxis = mLineChart.getXAxis();
    xAxis.setEnabled(true);
    xAxis.setDrawLabels(true);
    xAxis.setDrawAxisLine(true);
    xAxis.setDrawGridLines(true);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setValueFormatter(new LabelAxisFormatter(lineChartLabels));
    xAxis.setGranularityEnabled(true);
    xAxis.setTextSize(9f);
    xAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF"));

    YAxis axisLeft = mLineChart.getAxisLeft();
    axisLeft.setEnabled(false);
    axisLeft.setDrawLabels(false);
    axisLeft.setDrawAxisLine(false);
    axisLeft.setDrawGridLines(false);
    axisLeft.setAxisMinimum(0);

    // No custom axis renderer is set here; refreshLineChart sets it once real data arrives.
    mLineChart.animateX(1000);
  }

  /**
   * Index order fixes the drawing: indexes 0 and 1 become lines and 2 and 3 become the two parts
   * of each stacked bar in refreshPassengersChart.
   */
  private void setupPassengersChart() {
    passengersData = new ArrayList<>();
    ArrayList<Float> weeklyAverageList = new ArrayList<>();
    ArrayList<Float> monthlyAverageList = new ArrayList<>();
    ArrayList<Float> newUserList = new ArrayList<>();
    ArrayList<Float> repurchaseUserList = new ArrayList<>();
    passengersData.add(new ChartBean("周均线", weeklyAverageBgColor, weeklyAverageList));
    passengersData.add(new ChartBean("月均线", monthlyAverageBgColor, monthlyAverageList));
    passengersData.add(new ChartBean("新用户", newUserBgColor, newUserList));
    passengersData.add(new ChartBean("复购用户", repurchaseUserBgColor, repurchaseUserList));

    // 横坐标数据
    passengersLabels = DateUtils2.getDateLabels();

    mTotalPassengersChart.setNoDataText("暂无数据");
    mTotalPassengersChart.setNoDataTextColor(Color.BLACK);
    mTotalPassengersChart.getDescription().setEnabled(false);
    mTotalPassengersChart.setDrawGridBackground(false);
    mTotalPassengersChart.getAxisRight().setEnabled(false);
    mTotalPassengersChart.setTouchEnabled(true);
    mTotalPassengersChart.setScaleXEnabled(false);
    mTotalPassengersChart.setScaleYEnabled(false);

    // Passes 0 where the other charts pass 1 in the same marker constructor position.
    ChartMarkerView mv = new ChartMarkerView(context, passengersData, passengersLabels, 0);
    mv.setChartView(mTotalPassengersChart);
    mTotalPassengersChart.setMarker(mv);
    mTotalPassengersChart.setDrawMarkers(false);

    Legend legend = mTotalPassengersChart.getLegend();
    legend.setEnabled(true);
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    legend.setForm(Legend.LegendForm.CIRCLE);
    legend.setDrawInside(false);

    XAxis xAxis = mTotalPassengersChart.getXAxis();
    xAxis.setEnabled(true);
    xAxis.setDrawLabels(true);
    xAxis.setDrawAxisLine(true);
    xAxis.setDrawGridLines(true);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setValueFormatter(new LabelAxisFormatter(passengersLabels));
    xAxis.setGranularityEnabled(true);
    xAxis.setTextSize(9f);
    xAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF"));

    YAxis axisLeft = mTotalPassengersChart.getAxisLeft();
    axisLeft.setEnabled(false);
    axisLeft.setDrawLabels(false);
    axisLeft.setDrawAxisLine(false);
    axisLeft.setDrawGridLines(false);
    axisLeft.setAxisMinimum(0);

    // A CombinedChart takes a line layer and a bar layer in one CombinedData; the preview fills
    // both with random gray values.
    CombinedData combinedData = new CombinedData();

    List<Entry> entries = new ArrayList<>();
    for (int i = 0; i < passengersLabels.size(); i ++) {
      entries.add(new Entry(i, (float) Math.random() * 10F));
    }
    LineDataSet dataSet = new LineDataSet(entries, "预览");
    dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    dataSet.setColor(Color.GRAY);
    dataSet.setCircleColor(Color.GRAY);
    dataSet.setHighLightColor(Color.GRAY);
    dataSet.setDrawHighlightIndicators(false);
    dataSet.setDrawValues(false);
    dataSet.setLineWidth(2);
    dataSet.setCircleRadius(3f);

    LineData lineData = new LineData(dataSet);
    combinedData.setData(lineData);

    // One random preview bar per label, in dark gray, tied to the left axis like the line.
    List<BarEntry> entries2 = new ArrayList<>();
    for (int i = 0; i < passengersLabels.size(); i ++) {
      entries2.add(new BarEntry(i, (float) Math.random() * 10F));
    }
    BarDataSet dataSet2 = new BarDataSet(entries2, "预览");
    dataSet2.setColor(Color.DKGRAY);
    dataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);

    BarData barData = new BarData(dataSet2);
    // Bars are 0.25 of an x unit wide.
    float barWidth = 0.25f;
    barData.setBarWidth(barWidth);
    combinedData.setData(barData);

    mTotalPassengersChart.setData(combinedData);
    // Pads the x range by one bar width on each side so the first and last bars are not cut in
    // half; with 7 labels the axis runs from -0.25 to 6.25.
    xAxis.setAxisMaximum(combinedData.getXMax() + barWidth);
    xAxis.setAxisMinimum(combinedData.getXMin() - barWidth);

    // This chart animates on the y axis, so bars and lines grow upward.
    mTotalPassengersChart.animateY(1000);
  }

  /**
   * 营业额图表
   */
  private void setupTurnoverChart() {
    // Five series in index order turnover, coupon income, actual income, stored-value sales and
    // online income; updateTurnoverData fills indexes 0 to 4 in that order.
    turnoverData = new ArrayList<>();
    ArrayList<Float> dailyOpenList = new ArrayList<>();
    ArrayList<Float> couponIncome = new ArrayList<>();
    ArrayList<Float> actualIncome = new ArrayList<>();
    ArrayList<Float> detectBalanceList = new ArrayList<>();
    ArrayList<Float> networkActualIncomeList = new ArrayList<>();
    turnoverData.add(new ChartBean("营业额", turnoverBgColor, dailyOpenList));
    turnoverData.add(new ChartBean("优惠券收入", couponIncomeBgColor, couponIncome));
    turnoverData.add(new ChartBean("实际收入", actualIncomeBgColor, actualIncome));
    turnoverData.add(new ChartBean("储值实销", detectBgColor, detectBalanceList));
    turnoverData.add(new ChartBean("线上收入", networkActualIncomeBgColor, networkActualIncomeList));

    // 横坐标数据
    turnoverLabels = DateUtils2.getDateLabels();

    mTurnoverChart.setNoDataText("暂无数据");
    mTurnoverChart.setNoDataTextColor(Color.BLACK);
    mTurnoverChart.getDescription().setEnabled(false);
    mTurnoverChart.setDrawGridBackground(false);
    mTurnoverChart.getAxisRight().setEnabled(false);
    mTurnoverChart.setTouchEnabled(true);
    mTurnoverChart.setScaleXEnabled(false);
    mTurnoverChart.setScaleYEnabled(false);

    // Built on turnoverData and turnoverLabels, the same objects later refilled by
    // updateTurnoverData.
    ChartMarkerView mv = new ChartMarkerView(context, turnoverData, turnoverLabels, 1);
    mv.setChartView(mTurnoverChart);
    mTurnoverChart.setMarker(mv);
    mTurnoverChart.setDrawMarkers(false);

    List<Entry> entries = new ArrayList<>();
    for (int i = 0; i < turnoverLabels.size(); i ++) {
      entries.add(new Entry(i, (float) Math.random() * 10F));
    }
    LineDataSet dataSet = new LineDataSet(entries, "预览");
    dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    dataSet.setColor(Color.GRAY);
    dataSet.setCircleColor(Color.GRAY);
    dataSet.setHighLightColor(Color.GRAY);
    dataSet.setDrawHighlightIndicators(false);
    dataSet.setDrawValues(false);
    dataSet.setLineWidth(2);
    dataSet.setCircleRadius(3f);

    LineData data = new LineData(dataSet);
    mTurnoverChart.setData(data);

    Legend legend = mTurnoverChart.getLegend();
    legend.setEnabled(true);
    legend.setTextSize(11);
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    legend.setForm(Legend.LegendForm.CIRCLE);
    legend.setDrawInside(false);

    XAxis xAxis = mTurnoverChart.getXAxis();
    xAxis.setEnabled(true);
    xAxis.setDrawLabels(true);
    xAxis.setDrawAxisLine(true);
    xAxis.setDrawGridLines(true);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setValueFormatter(new LabelAxisFormatter(turnoverLabels));
    xAxis.setGranularityEnabled(true);
    xAxis.setTextSize(9f);
    xAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF"));

    YAxis axisLeft = mTurnoverChart.getAxisLeft();
    axisLeft.setEnabled(false);
    axisLeft.setDrawLabels(false);
    axisLeft.setDrawAxisLine(false);
    axisLeft.setDrawGridLines(false);
    axisLeft.setAxisMinimum(0);

    // The preview sweeps in along x; the real data in refreshTurnoverChart animates along y with
    // cubic easing.
    mTurnoverChart.animateX(1000);
  }

  /**
   * 刷新营收详情图表
   */
  private void refreshLineChart() {
    // Returns early when the view is gone or the chart field is null, so a late response draws
    // nothing.
    if (unbinder == null || mLineChart == null) {
      return;
    }

    // clear() drops the preview or previous data before the new sets are built.
    mLineChart.clear();
    List<ILineDataSet> set = new ArrayList<>();
    // Walks the series from last to first, so the first series, day income, is added last and
    // drawn over the others.
    for (int lineIndex = lineChartData.size() - 1; lineIndex >= 0; lineIndex --) {
      ChartBean bean = lineChartData.get(lineIndex);
      ArrayList<Float> value = bean.getValue();
      List<Entry> entries = new ArrayList<>();
      // Loops over labels, not values: each series must hold at least as many values as there are
      // labels, and extra values are ignored.
      for (int i = 0; i < lineChartLabels.size(); i ++) {
        entries.add(new Entry(i, value.get(i)));
      }
      LineDataSet dataSet = new LineDataSet(entries, bean.getLabel());
      dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
      dataSet.setColor(bean.getColor());
      dataSet.setCircleColor(bean.getColor());
      dataSet.setHighLightColor(bean.getColor());
      dataSet.setDrawHighlightIndicators(false);
      dataSet.setDrawValues(false);
      dataSet.setLineWidth(2);
      dataSet.setCircleRadius(3f);
      set.add(dataSet);
    }

    // More than seven labels: the view is scaled so about seven fit on screen and scrolled to the
    // newest; for 14 labels the x scale is 14 / 7 = 2, showing half the range ending at index 13.
    if (lineChartLabels.size() > 7) {
      // No extra space after the last point when the chart scrolls.
      mLineChart.getXAxis().setSpaceMax(0);
      Matrix matrix = new Matrix();
      matrix.postScale(lineChartLabels.size() / 7f, 1);
      mLineChart.getViewPortHandler().refresh(matrix, mLineChart, false);
      mLineChart.moveViewToX(lineChartLabels.size() - 1);
    } else {
      XAxis xAxis = mLineChart.getXAxis();
      // Seven or fewer labels: the spare space keeps one slot per seven positions; for 4 labels
      // spaceMax is 3, so the axis ends at index 3 + 3 = 6 and the points fill the left part.
      xAxis.setSpaceMax(7 - lineChartLabels.size());
      xAxis.setSpaceMin(0);
      Matrix matrix = new Matrix();
      // A unit scale resets any zoom left from an earlier load that had more than seven labels.
      matrix.postScale(1, 1);
      mLineChart.getViewPortHandler().refresh(matrix, mLineChart, false);
      mLineChart.moveViewToX(lineChartLabels.size() - 1);
    }

    // The chart is rebuilt from the new sets, and markers are turned on only now that real values
    // are present.
    LineData data = new LineData(set);
    mLineChart.setData(data);
    mLineChart.setDrawMarkers(true);

    mLineChart.animateX(1000);
    // The renderer is rebuilt after setData and gets the chart's current viewport handler, axis
    // and left transformer.
    mLineChart.setXAxisRenderer(new CustomXAxisRenderer(mLineChart.getViewPortHandler(),
        mLineChart.getXAxis(),
        mLineChart.getTransformer(YAxis.AxisDependency.LEFT)));
    // Extra bottom room for labels that carry the year on a second line.
    mLineChart.setExtraBottomOffset(18);

  }

  /**
   * 刷新客单价图表
   */
  private void refreshPriceChart() {
    // Unlike refreshLineChart, this checks only the chart field; updatePriceData has already
    // checked unbinder before calling.
    if (mCustomerPriceChart == null) {
      return;
    }

    mCustomerPriceChart.clear();
    List<ILineDataSet> set = new ArrayList<>();
    // Series go in forward order, so the month line is drawn over week and day.
    for (int lineIndex = 0; lineIndex < priceData.size(); lineIndex ++) {
      ChartBean bean = priceData.get(lineIndex);
      ArrayList<Float> value = bean.getValue();
      List<Entry> entries = new ArrayList<>();
      for (int i = 0; i < priceLabels.size(); i ++) {
        entries.add(new Entry(i, value.get(i)));
      }
      LineDataSet dataSet = new LineDataSet(entries, bean.getLabel());
      dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
      dataSet.setColor(bean.getColor());
      dataSet.setCircleColor(bean.getColor());
      dataSet.setHighLightColor(bean.getColor());
      dataSet.setDrawHighlightIndicators(false);
      dataSet.setDrawValues(false);
      dataSet.setLineWidth(2);
      dataSet.setCircleRadius(3f);
      set.add(dataSet);
    }

    // Same seven-label viewport rule as refreshLineChart: more labels zoom by size / 7 and scroll
    // to the end, fewer pad the axis out to seven slots.
    if (priceLabels.size() > 7) {
      mCustomerPriceChart.getXAxis().setSpaceMax(0);
      Matrix matrix = new Matrix();
      matrix.postScale(priceLabels.size() / 7f, 1);
      mCustomerPriceChart.getViewPortHandler().refresh(matrix, mCustomerPriceChart, false);
      mCustomerPriceChart.moveViewToX(priceLabels.size() - 1);
    } else {
      XAxis xAxis = mCustomerPriceChart.getXAxis();
      xAxis.setSpaceMax(7 - priceLabels.size());
      xAxis.setSpaceMin(0);
      Matrix matrix = new Matrix();
      matrix.postScale(1, 1);
      mCustomerPriceChart.getViewPortHandler().refresh(matrix, mCustomerPriceChart, false);
      mCustomerPriceChart.moveViewToX(priceLabels.size() - 1);
    }

    LineData data = new LineData(set);
    mCustomerPriceChart.setData(data);
    // Markers turn on only after real data replaces the preview.
    mCustomerPriceChart.setDrawMarkers(true);

    mCustomerPriceChart.animateX(1000);
    mCustomerPriceChart.setXAxisRenderer(new CustomXAxisRenderer(mCustomerPriceChart.getViewPortHandler(),
        mCustomerPriceChart.getXAxis(),
        mCustomerPriceChart.getTransformer(YAxis.AxisDependency.LEFT)));
    mCustomerPriceChart.setExtraBottomOffset(18);
  }

  /**
   * 刷新客数图表
   */
  private void refreshPassengersChart() {
    // Only the chart field is checked here; updatePassengersData checks unbinder first.
    if (mTotalPassengersChart == null) {
      return;
    }

    mTotalPassengersChart.clear();
    CombinedData combinedData = new CombinedData();
    List<ILineDataSet> list = new ArrayList<>();
    // Only the first two series, the week and month averages, become lines; the other two go into
    // the stacked bars below.
    for (int listIndex = 0; listIndex < 2; listIndex ++) {
      ChartBean bean = passengersData.get(listIndex);
      ArrayList<Float> value = bean.getValue();
      List<Entry> entries = new ArrayList<>();
      for (int i = 0; i < passengersLabels.size(); i ++) {
        entries.add(new Entry(i, value.get(i)));
      }
      LineDataSet dataSet = new LineDataSet(entries, bean.getLabel());
      dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
      dataSet.setColor(bean.getColor());
      dataSet.setCircleColor(bean.getColor());
      dataSet.setHighLightColor(bean.getColor());
      dataSet.setDrawHighlightIndicators(false);
      dataSet.setDrawValues(false);
      dataSet.setLineWidth(2);
      dataSet.setCircleRadius(3f);
      list.add(dataSet);
    }
    LineData lineData = new LineData(list);
    combinedData.setData(lineData);

    List<BarEntry> entries2 = new ArrayList<>();
    // Index 2 is new users and index 3 repurchase users, as set up in setupPassengersChart.
    ChartBean bean = passengersData.get(2);
    ChartBean bean2 = passengersData.get(3);
    for (int i = 0; i < passengersLabels.size(); i ++) {
      // A float array makes a stacked bar: for a label with 5 new and 3 repurchase users the bar
      // is 8 tall, with the new-user part at the bottom.
      entries2.add(new BarEntry(i, new float[] {
          bean.getValue().get(i),
          bean2.getValue().get(i),
      }));
    }
    // The set label is empty because the legend uses the per-stack labels set next.
    BarDataSet dataSet2 = new BarDataSet(entries2, "");
    dataSet2.setStackLabels(new String[] {
        bean.getLabel(),
        bean2.getLabel(),
    });
    // Colors pair with stack positions in the same order as the stack labels.
    dataSet2.setColors(new int[] {
        bean.getColor(), bean2.getColor()
    });
    dataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
    dataSet2.setDrawValues(false);

    BarData barData = new BarData(dataSet2);
    // Keeps the 0.25 bar width used in the preview, so the axis padding below stays one bar width.
    float barWidth = 0.25f;
    barData.setBarWidth(barWidth);
    combinedData.setData(barData);

    mTotalPassengersChart.setData(combinedData);

    // Zoom and scroll are applied after setData here, unlike the line charts, and the x range is
    // then padded by one bar width around the bar data.
    if (passengersLabels.size() > 7) {
      Matrix matrix = new Matrix();
      matrix.postScale(passengersLabels.size() / 7f, 1);
      mTotalPassengersChart.getViewPortHandler().refresh(matrix,
          mTotalPassengersChart, false);
      mTotalPassengersChart.moveViewToX(passengersLabels.size() - 1);
      XAxis xAxis = mTotalPassengersChart.getXAxis();
      xAxis.setAxisMaximum(barData.getXMax() + barWidth);
      xAxis.setAxisMinimum(barData.getXMin() - barWidth);
    } else {
      // Seven or fewer labels: only the spacing and a unit scale are set; the explicit axis limits
      // already on the axis stay as they were.
      XAxis xAxis = mTotalPassengersChart.getXAxis();
      xAxis.setSpaceMax(7 - passengersLabels.size());
      xAxis.setSpaceMin(0);
      Matrix matrix = new Matrix();
      matrix.postScale(1, 1);
      mTotalPassengersChart.getViewPortHandler().refresh(matrix,
          mTotalPassengersChart, false);
      mTotalPassengersChart.moveViewToX(passengersLabels.size() - 1);
    }
    // Markers come on only once real passenger data is in the chart.
    mTotalPassengersChart.setDrawMarkers(true);

    mTotalPassengersChart.animateY(1000);
    mTotalPassengersChart.setXAxisRenderer(new CustomXAxisRenderer(mTotalPassengersChart.getViewPortHandler(),
        mTotalPassengersChart.getXAxis(),
        mTotalPassengersChart.getTransformer(YAxis.AxisDependency.LEFT)));
    mTotalPassengersChart.setExtraBottomOffset(18);
  }

  /**
   * 刷新营业额图表
   */
  private void refreshTurnoverChart() {
    // Only the chart field is checked; updateTurnoverData has already checked unbinder.
    if (mTurnoverChart == null) {
      return;
    }

    mTurnoverChart.clear();
    List<ILineDataSet> set = new ArrayList<>();
    for (int listIndex = 0; listIndex < turnoverData.size(); listIndex ++) {
      ChartBean bean = turnoverData.get(listIndex);
      ArrayList<Float> value = bean.getValue();
      List<Entry> entries = new ArrayList<>();
      for (int i = 0; i < turnoverLabels.size(); i ++) {
        entries.add(new Entry(i, value.get(i)));
      }
      LineDataSet dataSet = new LineDataSet(entries, bean.getLabel());
      dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
      dataSet.setColor(bean.getColor());
      dataSet.setCircleColor(bean.getColor());
      dataSet.setHighLightColor(bean.getColor());
      dataSet.setDrawHighlightIndicators(false);
      dataSet.setDrawValues(false);
      dataSet.setLineWidth(2);
      dataSet.setCircleRadius(3f);
      set.add(dataSet);
    }

    // Same seven-label viewport rule as the other line charts, zooming by size / 7 when there are
    // more labels.
    if (turnoverLabels.size() > 7) {
      mTurnoverChart.getXAxis().setSpaceMax(0);
      Matrix matrix = new Matrix();
      matrix.postScale(turnoverLabels.size() / 7f, 1);
      mTurnoverChart.getViewPortHandler().refresh(matrix, mTurnoverChart, false);
      mTurnoverChart.moveViewToX(turnoverLabels.size() - 1);
    } else {
      XAxis xAxis = mTurnoverChart.getXAxis();
      xAxis.setSpaceMax(7 - turnoverLabels.size());
      xAxis.setSpaceMin(0);
      Matrix matrix = new Matrix();
      matrix.postScale(1, 1);
      mTurnoverChart.getViewPortHandler().refresh(matrix, mTurnoverChart, false);
      mTurnoverChart.moveViewToX(turnoverLabels.size() - 1);
    }

    LineData data = new LineData(set);
    mTurnoverChart.setData(data);
    mTurnoverChart.setDrawMarkers(true);
    // Turnover is the only chart that uses eased y animation, with EaseInCubic over 1000 ms.
    mTurnoverChart.animateY(1000, Easing.EasingOption.EaseInCubic);
    mTurnoverChart.setXAxisRenderer(new CustomXAxisRenderer(mTurnoverChart.getViewPortHandler(),
        mTurnoverChart.getXAxis(),
        mTurnoverChart.getTransformer(YAxis.AxisDependency.LEFT)));
    mTurnoverChart.setExtraBottomOffset(18);
  }

  /**
   * Applies the number typeface once to each figure text, so later setText calls keep the face.
   */
  private void applyNumberTypeface() {
    // 营业概况
    NumTypefaceHelp.setNumTypeface(context, mTvTotalAmount);
    NumTypefaceHelp.setNumTypeface(context, mTvDetectingBalance);
    NumTypefaceHelp.setNumTypeface(context, mTvExploring);
    NumTypefaceHelp.setNumTypeface(context, mTvSaturated);
    NumTypefaceHelp.setNumTypeface(context, mTvTotalDiscount);
    NumTypefaceHelp.setNumTypeface(context, mTvDiscountBalance);
    // 营业额
    NumTypefaceHelp.setNumTypeface(context, mTvTotalTurnover);
    // 客数
    NumTypefaceHelp.setNumTypeface(context, mTvTotalPassengers);
    // 客单价
    NumTypefaceHelp.setNumTypeface(context, mTvMonthlyIncome);
    NumTypefaceHelp.setNumTypeface(context, mTvWeekPrice);
    // 营收详情
    NumTypefaceHelp.setNumTypeface(context, mTvDailyIncome);
    NumTypefaceHelp.setNumTypeface(context, mTvDailyExploration);
    NumTypefaceHelp.setNumTypeface(context, mTvActualIncome);
    NumTypefaceHelp.setNumTypeface(context, mTvOnlineShopIncome);
  }

  /**
   * Each icon background must be a GradientDrawable, or the cast throws; the colors match the four
   * income series in the line chart.
   */
  private void applyIconColors() {
    // 日收入
    ((GradientDrawable) mIvDailyIncome.getBackground()).setColor(dailyIncomeBgColor);
    // 日储值
    ((GradientDrawable) mIvDailyExploration.getBackground()).setColor(dailyExplorationBgColor);
    // 日线下收入
    ((GradientDrawable) mIvActualIncome.getBackground()).setColor(actualIncomeBgColor);
    // 日线上收入
    ((GradientDrawable) mIvOnlineShopIncome.getBackground()).setColor(onLineShopIncomeBgColor);
  }

  /**
   * 更新客单价数据
   */
  private void updatePriceData(BusinessData data) {
    // A response can arrive after the view is gone; a null unbinder means there is nothing to
    // draw into. An empty or missing date list leaves the chart as it was.
    if (unbinder == null) {
      return;
    }

    // The date list alone decides the label count; the three price lists are read without a null
    // check and must have at least one entry per date.
    ArrayList<String> dates = data.getDate();
    if (dates == null || dates.isEmpty()) {
      return;
    }

    // Each list holds numeric strings; Float.parseFloat throws on any entry that is not a number.
    ArrayList<String> avgDayOrderPrices = data.getAvgDayOrderPrices();
    ArrayList<String> avgWeekOrdrPrices = data.getAvgWeekOrderPrices();
    ArrayList<String> avgMonthOrderPrices = data.getAvgMonthOrderPrices();

    // Labels are rebuilt in place: the year, the first four characters, is shown on its own line
    // only where it changes, followed by the text from index 5 on.
    priceLabels.clear();
    String lastYear = "";
    for (String item : dates) {
      // For two dates in the same year the first label gets the year plus a line break and the
      // rest, and the second only the rest; each date needs at least five characters.
      String year = item.substring(0, 4);
      if (year.equals(lastYear)) {
        priceLabels.add(item.substring(5));
      } else {
        priceLabels.add(item.substring(0, 4) + "\n" + item.substring(5));
        lastYear = year;
      }
    }

    // Each value list is cleared and refilled in place, keeping the same objects the chart setup
    // and marker hold.
    priceData.get(0).getValue().clear();
    for (String item : avgDayOrderPrices) {
      priceData.get(0).getValue().add(Float.parseFloat(item));
    }

    priceData.get(1).getValue().clear();
    for (String item : avgWeekOrdrPrices) {
      priceData.get(1).getValue().add(Float.parseFloat(item));
    }

    priceData.get(2).getValue().clear();
    for (String item : avgMonthOrderPrices) {
      priceData.get(2).getValue().add(Float.parseFloat(item));
    }

    refreshPriceChart();
  }

  /**
   * 更新营业概况数据
   */
  private void updateOpenData(BusinessData data) {
    // Every overview field is parsed with Double.parseDouble, so each must be a numeric string for
    // this method to finish.
    if (unbinder == null) {
      return;
    }

    // 营业概况
    mTvTotalAmount.setText(DecimalMath.formatNumber(Double.parseDouble(data.getCountRechMoney())));
    // Each card pairs one response field with one text and formats it through
    // DecimalMath.formatNumber.
    mTvDetectingBalance.setText(DecimalMath.formatNumber(Double.parseDouble(data.getCountBalanceMoney())));
    mTvExploring.setText(DecimalMath.formatNumber(Double.parseDouble(data.getExpect())));
    mTvSaturated.setText(DecimalMath.formatNumber(Double.parseDouble(data.getExpectBalance())));
    mTvTotalDiscount.setText(DecimalMath.formatNumber(Double.parseDouble(data.getCountCouponMoney())));
    mTvDiscountBalance.setText(DecimalMath.formatNumber(Double.parseDouble(data.getNoUsedMoney())));

    // 订单概况
    String renewRate = data.getRenewRate();
    // The typeface span covers indexes 0 to length - 1, leaving the last character of the rate
    // out; an empty rate gives an end of -1.
    NumTypefaceHelp.setNumTypefaceSpan(context, mTvRenewalRate, renewRate, 0,
        0, renewRate.length() - 1);
    // Same span rule as the renewal rate, applied to the repurchase rate text.
    String repeatRate = data.getRepeatRate();
    NumTypefaceHelp.setNumTypefaceSpan(context, mTvRepurchaseRate, repeatRate, 0,
        0, repeatRate.length() - 1);

    // 营收详情
    // 月收入总额
    mTvMonthlyIncome.setText(DecimalMath.formatNumber(Double.parseDouble(data.getMonthPrice())));
    // 周均价
    mTvWeekPrice.setText(DecimalMath.formatNumber(Double.parseDouble(data.getWeekPrice())));
    // 日收入
    mTvDailyIncome.setText(DecimalMath.formatNumber(Double.parseDouble(data.getDayPrice())));
    // 日储值
    mTvDailyExploration.setText(DecimalMath.formatNumber(Double.parseDouble(data.getDayRecPrice())));
    // 日线下收入
    mTvActualIncome.setText(DecimalMath.formatNumber(Double.parseDouble(data.getDayAddPrice())));
    // 日线上收入
    mTvOnlineShopIncome.setText(DecimalMath.formatNumber(Double.parseDouble(data.getNetworkDayAddPrice())));

    // 财务详情
    String orderCount = data.getOrderCount();
    // An empty or null order count shows "0" instead of being parsed.
    if (!TextUtils.isEmpty(orderCount)) {
      mTvTotalOrder.setText(DecimalMath.formatNumber(Double.parseDouble(orderCount)));
    } else {
      mTvTotalOrder.setText("0");
    }
  }

  /**
   * 更新营业额数据
   */
  private void updateTurnoverData(BusinessData data) {
    // Checked before any text is touched so a late reply writes nothing.
    if (unbinder == null) {
      return;
    }

    // The total is set before the date check, so it updates even when the chart data is empty.
    double countOpenMoney = Double.parseDouble(data.getCountOpenMoney());
    mTvTotalTurnover.setText(DecimalMath.formatNumber(countOpenMoney));

    // With no dates the chart keeps its preview or earlier data.
    ArrayList<String> dates = data.getDate();
    if (dates == null || dates.isEmpty()) {
      return;
    }
    ArrayList<String> dayOpenMoneys = data.getDayOpenMoneys();
    ArrayList<String> dayCouponMoneys = data.getDayCouponMoneys();
    ArrayList<String> dayRealMoneys = data.getDayRealMoneys();
    ArrayList<String> daySubMoneys = data.getDaySubMoneys();
    ArrayList<String> dayNetworkRealMoneys = data.getDayNetworkRealMoneys();

    // Same label rule as the other update methods: the year is added on a new line only where it
    // changes.
    turnoverLabels.clear();
    String lastYear = "";
    for (String item : dates) {
      String year = item.substring(0, 4);
      if (year.equals(lastYear)) {
        turnoverLabels.add(item.substring(5));
      } else {
        turnoverLabels.add(item.substring(0, 4) + "\n" + item.substring(5));
        lastYear = year;
      }
    }

    // Indexes 0 to 4 must match the series order set in setupTurnoverChart.
    turnoverData.get(0).getValue().clear();
    for (String item : dayOpenMoneys) {
      turnoverData.get(0).getValue().add(Float.parseFloat(item));
    }

    turnoverData.get(1).getValue().clear();
    for (String item : dayCouponMoneys) {
      turnoverData.get(1).getValue().add(Float.parseFloat(item));
    }

    turnoverData.get(2).getValue().clear();
    for (String item : dayRealMoneys) {
      turnoverData.get(2).getValue().add(Float.parseFloat(item));
    }

    turnoverData.get(3).getValue().clear();
    for (String item : daySubMoneys) {
      turnoverData.get(3).getValue().add(Float.parseFloat(item));
    }

    turnoverData.get(4).getValue().clear();
    for (String item : dayNetworkRealMoneys) {
      turnoverData.get(4).getValue().add(Float.parseFloat(item));
    }

    // Redraws from the refilled lists; each list must now hold at least one value per label.
    refreshTurnoverChart();
  }

  /**
   * 更新折线图数据
   */
  private void updateLineChartData(HomeChartData data) {
    // This method has no unbinder check; loadDayPriceCharts makes it before calling. An empty
    // or missing date list leaves the chart as it was.
    ArrayList<String> dates = data.getDate();
    // Returns when dates are missing or empty, leaving the chart unchanged.
    if (dates == null || dates.isEmpty()) {
      return;
    }
    // Read in a different order than filled; the fill below follows the index order set in
    // setupLineChart, so index 0 gets dayPrice, not dayAddPrice.
    ArrayList<String> dayAddPrice = data.getDayAddPrice();
    ArrayList<String> dayPrice = data.getDayPrice();
    ArrayList<String> dayRecPrice = data.getDayRecPrice();
    ArrayList<String> networkDayAddPrice = data.getNetworkDayAddPrice();

    // Labels are cleared and rebuilt with the year shown only where it changes.
    lineChartLabels.clear();
    String lastYear = "";
    for (String item : dates) {
      String year = item.substring(0, 4);
      if (year.equals(lastYear)) {
        lineChartLabels.add(item.substring(5));
      } else {
        lineChartLabels.add(item.substring(0, 4) + "\n" + item.substring(5));
        lastYear = year;
      }
    }

    // Index 0 day income, 1 day stored value, 2 day offline income, 3 day online income.
    lineChartData.get(0).getValue().clear();
    for (String item : dayPrice) {
      lineChartData.get(0).getValue().add(Float.parseFloat(item));
    }

    lineChartData.get(1).getValue().clear();
    for (String item : dayRecPrice) {
      lineChartData.get(1).getValue().add(Float.parseFloat(item));
    }

    lineChartData.get(2).getValue().clear();
    for (String item : dayAddPrice) {
      lineChartData.get(2).getValue().add(Float.parseFloat(item));
    }

    lineChartData.get(3).getValue().clear();
    for (String item : networkDayAddPrice) {
      lineChartData.get(3).getValue().add(Float.parseFloat(item));
    }

    // The refresh reads one value per label from each of these four lists.
    refreshLineChart();
  }

  /**
   * 更新客数图表数据
   */
  private void updatePassengersData(BusinessData data) {
    // Checked before any text is touched so a late reply writes nothing.
    if (unbinder == null) {
      return;
    }

    // The total count is shown even when no dates come back.
    double businessOrders = Double.parseDouble(data.getBusinessOrders());
    mTvTotalPassengers.setText(DecimalMath.formatNumber(businessOrders));

    ArrayList<String> dates = data.getDate();
    if (dates == null || dates.isEmpty()) {
      return;
    }
    // Weekly and monthly averages feed the lines; new and old user order counts feed the stacked
    // bars.
    ArrayList<String> weekLineList = data.getAvgWeekLine();
    ArrayList<String> monthLineList = data.getAvgMonthLine();
    ArrayList<String> newUserOrdersList = data.getNewUserOrders();
    ArrayList<String> oldUserOrdersList = data.getOldUserOrders();

    // Same label rule: the year is shown on its own line only where it changes.
    passengersLabels.clear();
    String lastYear = "";
    for (String item : dates) {
      String year = item.substring(0, 4);
      if (year.equals(lastYear)) {
        passengersLabels.add(item.substring(5));
      } else {
        passengersLabels.add(item.substring(0, 4) + "\n" + item.substring(5));
        lastYear = year;
      }
    }

    // Indexes 0 and 1 are lines, 2 and 3 the bar stack parts, as refreshPassengersChart expects.
    passengersData.get(0).getValue().clear();
    for (String item : weekLineList) {
      passengersData.get(0).getValue().add(Float.parseFloat(item));
    }

    passengersData.get(1).getValue().clear();
    for (String item : monthLineList) {
      passengersData.get(1).getValue().add(Float.parseFloat(item));
    }

    passengersData.get(2).getValue().clear();
    for (String item : newUserOrdersList) {
      passengersData.get(2).getValue().add(Float.parseFloat(item));
    }

    passengersData.get(3).getValue().clear();
    for (String item : oldUserOrdersList) {
      passengersData.get(3).getValue().add(Float.parseFloat(item));
    }

    // Rebuilds the combined chart from the four refilled lists.
    refreshPassengersChart();
  }

  /**
   * The title has seven characters: the first four, indexes 0 to 3, are the label and indexes 4 to
   * 6 hold the parenthesized unit.
   */
  private void setOrderCountTitle() {
    SpannableString spannableString = new SpannableString("订单总量（笔）");
    // Both spans cover indexes 4 up to 7, the unit part only, giving it a 14 sp size and the cl_ab
    // color while the label keeps the text view's own style.
    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context,
        14)), 4, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(cl_ab),
        4, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    mTvTotalOrderDesc.setText(spannableString);
  }
}
