/*
 * Shows a shop's business figures on one screen: money and rate totals, a five-line turnover
 * chart, a combined line and stacked-bar customer-flow chart, a three-line average order value
 * chart, and a two-tab ranking pager. The setup methods run from initListeners. They give each
 * chart a gray random placeholder and create the shared series and label lists. Each time the
 * fragment becomes visible, four independent POST requests send the account id, token and shop id
 * from UserPrefs. Each success handler parses BusinessData's numeric strings into the text views,
 * or refills its own shared lists in place and calls the matching draw method. Every response
 * touches only its own views and lists, so the four may arrive in any order, but the setup methods
 * must have run first.
 */
package com.zenroza.centurion.fragment.home;

import com.zenroza.centurion.R;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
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
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.local.ChartBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.BusinessData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.CustomXAxisRenderer;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.LabelAxisFormatter;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ChartMarkerView;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营数据片段
 *
 */
public class BusinessDataFragment extends BaseFragment {

    /**
     * 实例化片段
     *
     * @return 实例
     */
    public static BusinessDataFragment newInstance() {
        // Passes no arguments; everything shown comes from UserPrefs and the network at run time.
        BusinessDataFragment fragment = new BusinessDataFragment();
        fragment.setArguments(null);
        return fragment;
    }

    /**
     * View references used by the setup, apply and draw methods; each apply method returns early
     * while unbinder is null, and each draw method returns when its chart is null.
     */
    RelativeLayout mLayoutTotalTurnover;
    TextView mTvTotalTurnover;
    LineChart mTurnoverChart;
    TextView mTvTotalAmount;
    TextView mTvDetectingBalance;
    TextView mTvExploring;
    TextView mTvSaturated;
    TextView mTvTotalDiscount;
    TextView mTvDiscountBalance;
    RelativeLayout mLayoutTotalPassengers;
    TextView mTvTotalPassengers;
    CombinedChart mTotalPassengersChart;
    LinearLayout mLayoutCustomerPrice;
    LineChart mCustomerPriceChart;
    TextView mTvRenewalRate;
    TextView mTvRepurchaseRate;
    SlidingTabLayout mTabLayout;
    WrapContentHeightViewPager mViewPager;

    /**
     * Colors of the five turnover series, in the order setupTurnoverChart adds them.
     */
    int turnoverBgColor;
    int couponIncomeBgColor;
    int actualIncomeBgColor;
    int detectBgColor;
    int networkActualIncomeBgColor;

    /**
     * Colors of the four customer-flow series: two average lines, then the two stacked bar parts.
     */
    int weeklyAverageBgColor;
    int monthlyAverageBgColor;
    int newUserBgColor;
    int repurchaseUserBgColor;

    /**
     * Colors of the day, week and month average order value lines.
     */
    int dayOrderBgColor;
    int weekOrderBgColor;
    int monthOrderBgColor;

    /**
     * Created in setupTurnoverChart, cleared and refilled by applyTurnoverData, read by
     * drawTurnoverChart; mutating them keeps the instances given to the marker view and axis
     * formatter identical to the ones holding the data.
     */
    private ArrayList<ChartBean> turnoverSeries;
    private ArrayList<String> turnoverLabels;

    /**
     * Same lifecycle as the turnover lists, for the combined customer-flow chart; the list order
     * is fixed by setupTotalPassengersChart and indexed directly elsewhere.
     */
    private ArrayList<ChartBean> passengerSeries;
    private ArrayList<String> passengerLabels;

    /**
     * Same lifecycle again, for the average order value chart with three series.
     */
    private ArrayList<ChartBean> customerPriceSeries;
    private ArrayList<String> customerPriceLabels;

    @Override
    protected int getLayoutId() {
        // layout resource of this fragment
        return R.layout.fragment_business_data;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // onTabSelect moves the pager to the tapped tab's position; onTabReselect is left
                // empty.
                mViewPager.setCurrentPosition(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Builds the three charts with placeholder data, sets the number typeface and creates the
     * ranking tabs; the chart setup calls create the series and label lists that every apply and
     * draw method later dereferences.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        setupTurnoverChart();
        setupTotalPassengersChart();
        setupCustomerPriceChart();
        applyNumTypefaces();
        setupRankingTabs();
    }

    /**
     * Ignores a click when ClickUtils reports a fast repeat for the same view id, then switches on
     * that id, where only the default branch exists.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {

            default:
                break;
        }
    }

    /**
     * Refetches all four data sets every time the fragment reports itself visible; the requests do
     * not depend on each other, so each result is applied on its own as it arrives.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        requestOpenData();
        requestOpenDataCharts(); // 营业数据图表
        requestOrderCharts(); // 累计客流图表
        requestCustomerPriceCharts(); // 客单价图表
    }

    /**
     * Fetches the summary totals and the renewal and repurchase rates. Credentials are read from
     * UserPrefs on every call, the OkGo cache is bypassed, and the fragment is the request tag so
     * pending requests can be cancelled by that tag. Failures go to handleResponseError with true.
     */
    protected void requestOpenData() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<BusinessData>>post(ApiUrl.withBaseUrl("/auth/biz/open/openData"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<BusinessData>>() {
                    @Override
                    public void onError(Response<AppResponse<BusinessData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<BusinessData>> response) {
                        // OkGo delivers onSuccess on the main thread, which the view updates rely
                        // on; the body and its data must be non-null, as they are used without
                        // checks.
                        applyOpenDataSummary(response.body().getData());
                    }
                });
    }

    /**
     * Same request shape as requestOpenData, for the turnover chart series; the result goes to
     * applyTurnoverData.
     */
    private void requestOpenDataCharts() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<BusinessData>>post(ApiUrl.withBaseUrl("/auth/biz/open/openDataCharts"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<BusinessData>>() {
                    @Override
                    public void onError(Response<AppResponse<BusinessData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<BusinessData>> response) {
                        applyTurnoverData(response.body().getData());
                    }
                });
    }

    /**
     * Same request shape, for the order counts behind the customer-flow chart; the result goes to
     * applyOrderData.
     */
    private void requestOrderCharts() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<BusinessData>>post(ApiUrl.withBaseUrl("/auth/biz/open/orderCharts"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<BusinessData>>() {
                    @Override
                    public void onError(Response<AppResponse<BusinessData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<BusinessData>> response) {
                        applyOrderData(response.body().getData());
                    }
                });
    }

    /**
     * Same request shape, for the average order value series; the result goes to
     * applyCustomerPriceData.
     */
    private void requestCustomerPriceCharts() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        OkGo.<AppResponse<BusinessData>>post(ApiUrl.withBaseUrl("/auth/biz/open/avgOrderMoneyCharts"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<BusinessData>>() {
                    @Override
                    public void onError(Response<AppResponse<BusinessData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<BusinessData>> response) {
                        applyCustomerPriceData(response.body().getData());
                    }
                });
    }

    /**
     * Writes six money totals and two rates into their views. Each money field is a numeric string
     * parsed with Double.parseDouble and then formatted by DecimalMath.formatNumber; a null field
     * throws NullPointerException and a non-numeric one NumberFormatException, so all six must
     * arrive as numbers.
     */
    private void applyOpenDataSummary(BusinessData data) {
        // Does nothing while unbinder is null, so a late response leaves the views alone.
        if (unbinder == null) {
            return;
        }
        mTvTotalAmount.setText(DecimalMath.formatNumber(Double.parseDouble(data.getCountRechMoney())));
        mTvDetectingBalance.setText(DecimalMath.formatNumber(Double.parseDouble(data.getCountBalanceMoney())));

        mTvExploring.setText(DecimalMath.formatNumber(Double.parseDouble(data.getExpect())));
        mTvSaturated.setText(DecimalMath.formatNumber(Double.parseDouble(data.getExpectBalance())));

        mTvTotalDiscount.setText(DecimalMath.formatNumber(Double.parseDouble((data.getCountCouponMoney()))));
        mTvDiscountBalance.setText(DecimalMath.formatNumber(Double.parseDouble(data.getNoUsedMoney())));

        // The rate text is shown as received, styled through a number typeface span whose last
        // argument is the length minus one; a five-character rate passes 4, and a null rate throws
        // on length().
        String renewRate = data.getRenewRate();
        NumTypefaceHelp.setNumTypefaceSpan(context, mTvRenewalRate, renewRate, 0, 0, renewRate.length() - 1);

        String repeatRate = data.getRepeatRate();
        NumTypefaceHelp.setNumTypefaceSpan(context, mTvRepurchaseRate, repeatRate, 0, 0, repeatRate.length() - 1);
    }

    /**
     * Sets the total order count, then rebuilds the customer-flow labels and four series and
     * redraws. The total is written before the date check, so it updates even when no dates
     * arrive; with null or empty dates the chart keeps its previous content.
     */
    private void applyOrderData(BusinessData data) {
        if (unbinder == null) {
            return;
        }
        mTvTotalPassengers.setText(DecimalMath.formatNumber(Double.parseDouble(data.getShopOrders())));

        ArrayList<String> dates = data.getDate();
        if (dates == null || dates.isEmpty()) {
            return;
        }
        ArrayList<String> avgWeekLineList = data.getAvgWeekLine();
        ArrayList<String> avgMonthLineList = data.getAvgMonthLine();
        ArrayList<String> newUserOrdersList = data.getNewUserOrders();
        ArrayList<String> oldUserOrdersList = data.getOldUserOrders();

        // One x-axis label per date, assuming a four-digit year and one separator character up
        // front. lastYear starts empty so the first date always gets the full form. That form,
        // also used at every change of year, is the year, a newline and the rest; other dates keep
        // only the part after the separator. For yyyy-MM-dd strings, the first date of each year
        // becomes yyyy, a newline and MM-dd, and the other dates become MM-dd. A date shorter than
        // five characters throws StringIndexOutOfBoundsException.
        String lastYear = "";
        passengerLabels.clear();
        for (String date : dates) {
            String yearStr = date.substring(0, 4);
            if (yearStr.equals(lastYear)) {
                passengerLabels.add(date.substring(5));
            } else {
                lastYear = yearStr;
                String currentLabel = date.substring(0, 4) + "\n" + date.substring(5);
                passengerLabels.add(currentLabel);
            }
        }

        // Index order follows setupTotalPassengersChart: 0 weekly average, 1 monthly average, 2
        // new users, 3 repurchase users. A null list throws in its loop and Float.valueOf throws
        // on a null or non-numeric entry. Every list needs at least as many values as there are
        // dates, because drawing reads one value per label.
        passengerSeries.get(0).getValue().clear();
        for (String avgWeekLine : avgWeekLineList) {
            passengerSeries.get(0).getValue().add(Float.valueOf(avgWeekLine));
        }
        passengerSeries.get(1).getValue().clear();
        for (String avgMonthLine : avgMonthLineList) {
            passengerSeries.get(1).getValue().add(Float.valueOf(avgMonthLine));
        }
        passengerSeries.get(2).getValue().clear();
        for (String newUserOrder : newUserOrdersList) {
            passengerSeries.get(2).getValue().add(Float.valueOf(newUserOrder));
        }
        passengerSeries.get(3).getValue().clear();
        for (String oldUserOrder : oldUserOrdersList) {
            passengerSeries.get(3).getValue().add(Float.valueOf(oldUserOrder));
        }

        drawTotalPassengersChart();
    }

    /**
     * Same flow as applyOrderData for the three order value series; there is no total text here,
     * so a response with null or empty dates changes nothing.
     */
    private void applyCustomerPriceData(BusinessData data) {
        if (unbinder == null) {
            return;
        }
        ArrayList<String> dates = data.getDate();
        if (dates == null || dates.isEmpty()) {
            return;
        }
        ArrayList<String> avgDayOrderPricesList = data.getAvgDayOrderPrices();
        ArrayList<String> avgWeekOrderPricesList = data.getAvgWeekOrderPrices();
        ArrayList<String> avgMonthOrderPricesList = data.getAvgMonthOrderPrices();

        String lastYear = "";
        customerPriceLabels.clear();
        for (String date : dates) {
            String yearStr = date.substring(0, 4);
            if (yearStr.equals(lastYear)) {
                customerPriceLabels.add(date.substring(5));
            } else {
                lastYear = yearStr;
                String currentLabel = date.substring(0, 4) + "\n" + date.substring(5);
                customerPriceLabels.add(currentLabel);
            }
        }

        // Indexes 0, 1 and 2 are the day, week and month series; each must end with at least one
        // value per label for drawCustomerPriceChart.
        customerPriceSeries.get(0).getValue().clear();
        for (String avgDayOrderPrice : avgDayOrderPricesList) {
            customerPriceSeries.get(0).getValue().add(Float.valueOf(avgDayOrderPrice));
        }
        customerPriceSeries.get(1).getValue().clear();
        for (String avgWeekOrderPrice : avgWeekOrderPricesList) {
            customerPriceSeries.get(1).getValue().add(Float.valueOf(avgWeekOrderPrice));
        }
        customerPriceSeries.get(2).getValue().clear();
        for (String avgMonthOrderPrice : avgMonthOrderPricesList) {
            customerPriceSeries.get(2).getValue().add(Float.valueOf(avgMonthOrderPrice));
        }

        drawCustomerPriceChart();
    }

    /**
     * Sets the total turnover, then rebuilds the turnover labels and five series and redraws; as
     * in applyOrderData, the total updates even when dates are missing.
     */
    private void applyTurnoverData(BusinessData data) {
        if (unbinder == null) {
            return;
        }
        mTvTotalTurnover.setText(DecimalMath.formatNumber(Double.parseDouble(data.getCountOpenMoney())));

        ArrayList<String> dates = data.getDate();
        if (dates == null || dates.isEmpty()) {
            return;
        }
        ArrayList<String> dayOpenMoneysList = data.getDayOpenMoneys();
        ArrayList<String> dayCouponMoneysList = data.getDayCouponMoneys();
        ArrayList<String> dayRealMoneysList = data.getDayRealMoneys();
        ArrayList<String> daySubMoneysList = data.getDaySubMoneys();
        ArrayList<String> dayNetworkRealMoneysList = data.getDayNetworkRealMoneys();

        String lastYear = "";
        turnoverLabels.clear();
        for (String date : dates) {
            String yearStr = date.substring(0, 4);
            if (yearStr.equals(lastYear)) {
                turnoverLabels.add(date.substring(5));
            } else {
                lastYear = yearStr;
                String currentLabel = date.substring(0, 4) + "\n" + date.substring(5);
                turnoverLabels.add(currentLabel);
            }
        }

        // Index order follows setupTurnoverChart: turnover, coupon income, actual income,
        // stored-value sales, online income; each list needs at least one value per date.
        turnoverSeries.get(0).getValue().clear();
        for (String dayOpenMoney : dayOpenMoneysList) {
            turnoverSeries.get(0).getValue().add(Float.valueOf(dayOpenMoney));
        }
        turnoverSeries.get(1).getValue().clear();
        for (String dayCouponMoney : dayCouponMoneysList) {
            turnoverSeries.get(1).getValue().add(Float.valueOf(dayCouponMoney));
        }
        turnoverSeries.get(2).getValue().clear();
        for (String dayRealMoney : dayRealMoneysList) {
            turnoverSeries.get(2).getValue().add(Float.valueOf(dayRealMoney));
        }
        turnoverSeries.get(3).getValue().clear();
        for (String daySubMoney : daySubMoneysList) {
            turnoverSeries.get(3).getValue().add(Float.valueOf(daySubMoney));
        }
        turnoverSeries.get(4).getValue().clear();
        for (String dayNetworkRealMoney : dayNetworkRealMoneysList) {
            turnoverSeries.get(4).getValue().add(Float.valueOf(dayNetworkRealMoney));
        }

        drawTurnoverChart();
    }

    /**
     * Hosts two GoodsRankingFragment pages, a monthly and an overall category ranking, through the
     * child fragment manager so they are nested in this fragment. SlidingTabLayout.setViewPager
     * needs the pager to already have an adapter, so the adapter is set first. Both pages then
     * receive the pager itself.
     */
    private void setupRankingTabs() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        GoodsRankingFragment oneRankingFragment = GoodsRankingFragment.newInstance(0, 0);
        fragments.add(oneRankingFragment);
        GoodsRankingFragment allRankingFragment = GoodsRankingFragment.newInstance(1, 1);
        fragments.add(allRankingFragment);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("品类月排行");
        titles.add("品类总排行");

        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);

        oneRankingFragment.setViewPager(mViewPager);
        allRankingFragment.setViewPager(mViewPager);
    }

    /**
     * 营业额图
     */
    private void setupTurnoverChart() {
        // Creates the five empty turnover series with legend names and colors, takes the initial
        // labels from DateUtils2.getDateLabels, and configures the line chart. It has no
        // description and no right axis, a hidden left axis from zero, a legend at the top right
        // and labels along the bottom.
        turnoverSeries = new ArrayList<>();
        ArrayList<Float> openMoneys = new ArrayList<>();
        ArrayList<Float> couponMoneys = new ArrayList<>();
        ArrayList<Float> realMoneys = new ArrayList<>();
        ArrayList<Float> subMoneys = new ArrayList<>();
        ArrayList<Float> networkRealMoneys = new ArrayList<>();
        turnoverSeries.add(new ChartBean("营业额", turnoverBgColor, openMoneys));
        turnoverSeries.add(new ChartBean("优惠券收入", couponIncomeBgColor, couponMoneys));
        turnoverSeries.add(new ChartBean("实际收入", actualIncomeBgColor, realMoneys));
        turnoverSeries.add(new ChartBean("储值实销", detectBgColor, subMoneys));
        turnoverSeries.add(new ChartBean("线上收入", networkActualIncomeBgColor, networkRealMoneys));

        turnoverLabels = DateUtils2.getDateLabels();

        mTurnoverChart.setNoDataText("暂无数据");
        mTurnoverChart.setNoDataTextColor(Color.BLACK);
        mTurnoverChart.getDescription().setEnabled(false);
        mTurnoverChart.setDrawGridBackground(false);
        mTurnoverChart.getAxisRight().setEnabled(false);
        mTurnoverChart.setTouchEnabled(true);
        // Touch stays on so highlighting and the marker react to taps, while pinch scaling on both
        // axes is off; the only zoom applied is the one drawTurnoverChart sets.
        mTurnoverChart.setScaleXEnabled(false);
        mTurnoverChart.setScaleYEnabled(false);

        // The marker receives the same series and label lists that later updates refill; markers
        // stay off over the placeholder and drawTurnoverChart turns them on.
        MarkerView mv = new ChartMarkerView(context, turnoverSeries, turnoverLabels, 1);
        mv.setChartView(mTurnoverChart);
        mTurnoverChart.setMarker(mv);
        mTurnoverChart.setDrawMarkers(false);

        List<Entry> entries = new ArrayList<>();
        // Placeholder: one gray point per label with a random value from 0 up to but not including
        // 10, so the chart draws a line instead of the no-data text until the response arrives.
        for (int i = 0; i < turnoverLabels.size(); i++) {
            Entry entry = new Entry(i, (float) Math.random() * 10);
            entries.add(entry);
        }

        LineDataSet dataSet = new LineDataSet(entries, "预览");
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setColor(Color.GRAY);
        dataSet.setCircleColor(Color.GRAY);
        dataSet.setHighLightColor(Color.GRAY);
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(2.0f);
        dataSet.setCircleRadius(3.0f);
        LineData lineData = new LineData(dataSet);
        mTurnoverChart.setData(lineData);

        Legend l = mTurnoverChart.getLegend();
        l.setEnabled(true);
        l.setTextSize(11);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);

        XAxis xAxis = mTurnoverChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are read through the shared turnoverLabels list; granularity holds the axis to
        // whole steps so each step maps to one label index.
        xAxis.setValueFormatter(new LabelAxisFormatter(turnoverLabels));
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(9f);
        // Loaded from app assets on each setup call; createFromAsset throws if the file is absent.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF");
        xAxis.setTypeface(typeface);

        YAxis leftAxis = mTurnoverChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        // The hidden left axis still fixes the minimum at zero, so lines are scaled from zero, not
        // from the lowest value.
        leftAxis.setAxisMinimum(0f);
        mTurnoverChart.animateX(1000);

        // Replaces the default x-axis renderer and adds 18 dp below the chart, room for the labels
        // that start a new year and so take two lines.
        mTurnoverChart.setXAxisRenderer(new CustomXAxisRenderer(mTurnoverChart.getViewPortHandler(), mTurnoverChart.getXAxis(), mTurnoverChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mTurnoverChart.setExtraBottomOffset(18f);
    }

    /**
     * 累计客流图
     */
    private void setupTotalPassengersChart() {
        // Creates the four customer-flow series and configures a combined chart much like the
        // turnover one, leaving the legend text size at its default. Its placeholder has a gray
        // random line and dark gray random bars 0.25 wide, one of each per label.
        passengerSeries = new ArrayList<>();
        ArrayList<Float> averageWeek = new ArrayList<>();
        ArrayList<Float> averageMonth = new ArrayList<>();
        ArrayList<Float> newUser = new ArrayList<>();
        ArrayList<Float> repurchase = new ArrayList<>();
        passengerSeries.add(new ChartBean("周均线", weeklyAverageBgColor, averageWeek));
        passengerSeries.add(new ChartBean("月均线", monthlyAverageBgColor, averageMonth));
        passengerSeries.add(new ChartBean("新用户", newUserBgColor, newUser));
        passengerSeries.add(new ChartBean("复购用户", repurchaseUserBgColor, repurchase));

        passengerLabels = DateUtils2.getDateLabels();

        mTotalPassengersChart.setNoDataText("暂无数据");
        mTotalPassengersChart.setNoDataTextColor(Color.BLACK);
        mTotalPassengersChart.getDescription().setEnabled(false);
        mTotalPassengersChart.setDrawGridBackground(false);
        mTotalPassengersChart.getAxisRight().setEnabled(false);
        mTotalPassengersChart.setTouchEnabled(true);
        mTotalPassengersChart.setScaleXEnabled(false);
        mTotalPassengersChart.setScaleYEnabled(false);

        MarkerView mv = new ChartMarkerView(context, passengerSeries, passengerLabels, 0);
        mv.setChartView(mTotalPassengersChart);
        mTotalPassengersChart.setMarker(mv);
        mTotalPassengersChart.setDrawMarkers(false);

        Legend l = mTotalPassengersChart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);

        XAxis xAxis = mTotalPassengersChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new LabelAxisFormatter(passengerLabels));
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(9f);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF");
        xAxis.setTypeface(typeface);

        YAxis leftAxis = mTotalPassengersChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        CombinedData data = new CombinedData();

        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < passengerLabels.size(); i++) {
            Entry entry = new Entry(i, (float) Math.random() * 10);
            entries.add(entry);
        }
        LineDataSet dataSet = new LineDataSet(entries, "预览");
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setColor(Color.GRAY);
        dataSet.setCircleColor(Color.GRAY);
        dataSet.setHighLightColor(Color.GRAY);
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(2.0f);
        dataSet.setCircleRadius(3.0f);
        LineData lineData = new LineData(dataSet);
        data.setData(lineData);

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < passengerLabels.size(); i++) {
            BarEntry entry = new BarEntry(i, (float) Math.random() * 10);
            barEntries.add(entry);
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "预览");
        barDataSet.setColor(Color.DKGRAY);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.25f);
        data.setData(barData);

        mTotalPassengersChart.setData(data);

        // Pads the x range by 0.25 past the first and last x values. With seven labels the
        // placeholder spans x 0 to 6, so the axis runs from -0.25 to 6.25 and the outer bars,
        // centered on their x, stay fully inside.
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);
        xAxis.setAxisMinimum(data.getXMin() - 0.25f);

        mTotalPassengersChart.animateY(1000);

        mTotalPassengersChart.setXAxisRenderer(new CustomXAxisRenderer(mTotalPassengersChart.getViewPortHandler(), mTotalPassengersChart.getXAxis(), mTotalPassengersChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mTotalPassengersChart.setExtraBottomOffset(18f);
    }

    /**
     * Rebuilds the chart from turnoverSeries and turnoverLabels: one colored bezier line per
     * series, one entry per label index, values hidden. It then sets the visible window and
     * replaces the data. Each series must hold at least turnoverLabels.size() values, or
     * values.get(j) throws IndexOutOfBoundsException.
     */
    private void drawTurnoverChart() {
        if (mTurnoverChart == null) {
            return;
        }
        // Drops the placeholder or previous data before the new sets are built.
        mTurnoverChart.clear();

        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < turnoverSeries.size(); i++) {
            ChartBean chartBean = turnoverSeries.get(i);
            ArrayList<Float> values = chartBean.getValue();
            List<Entry> entries = new ArrayList<>();
            for (int j = 0; j < turnoverLabels.size(); j++) {
                Entry entry = new Entry(j, values.get(j));
                entries.add(entry);
            }
            LineDataSet dataSet = new LineDataSet(entries, chartBean.getLabel());
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setColor(chartBean.getColor());
            dataSet.setCircleColor(chartBean.getColor());
            dataSet.setHighLightColor(chartBean.getColor());
            dataSet.setDrawHighlightIndicators(false);
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(2.0f);
            dataSet.setCircleRadius(3.0f);
            dataSets.add(dataSet);
        }
        // Keeps about seven points in view. Above seven labels the x axis is zoomed by labels
        // divided by 7, so 14 labels give a 2x zoom, and the view then moves so the last label is
        // shown.
        if (turnoverLabels.size() > 7) {
            Matrix zoom = new Matrix();
            zoom.postScale((float) turnoverLabels.size() / 7, 1f);
            mTurnoverChart.getViewPortHandler().refresh(zoom, mTurnoverChart, false);
            mTurnoverChart.moveViewToX(turnoverLabels.size() - 1);
        } else {
            // With seven or fewer labels the axis gets 7 minus size units of empty space after the
            // last point, so 4 labels leave 3 units and keep the spacing of a seven-wide window.
            // The identity matrix resets any zoom left from an earlier, longer data set.
            XAxis xAxis = mTurnoverChart.getXAxis();
            xAxis.setSpaceMax(7 - turnoverLabels.size());
            xAxis.setSpaceMin(0f);

            Matrix matrix = new Matrix();
            matrix.postScale(1f, 1f);
            mTurnoverChart.getViewPortHandler().refresh(matrix, mTurnoverChart, false);
            mTurnoverChart.moveViewToX(turnoverLabels.size() - 1);
        }

        // The new data replaces the cleared chart, markers are enabled now that the series match
        // the marker's lists, and the lines grow vertically over 1000 ms with cubic ease-in.
        LineData lineData = new LineData(dataSets);
        mTurnoverChart.setData(lineData);
        mTurnoverChart.setDrawMarkers(true);
        mTurnoverChart.animateY(1000, Easing.EasingOption.EaseInCubic);
    }

    /**
     * Rebuilds the combined chart: series 0 and 1 become lines, and series 2 and 3 become one
     * stacked bar per label, new users at the bottom and repurchase users on top, each part
     * colored and named from its ChartBean. All four value lists need at least
     * passengerLabels.size() entries.
     */
    private void drawTotalPassengersChart() {
        if (mTotalPassengersChart == null) {
            return;
        }
        mTotalPassengersChart.clear();

        CombinedData combinedData = new CombinedData();

        List<ILineDataSet> lineDataSets = new ArrayList<>();
        // Only the first two series are lines; the fixed bound of 2 ties this loop to the series
        // order from setup.
        for (int i = 0; i < 2; i++) {
            ChartBean chartBean = passengerSeries.get(i);
            ArrayList<Float> values = chartBean.getValue();
            List<Entry> entries = new ArrayList<>();
            for (int j = 0; j < passengerLabels.size(); j++) {
                Entry entry = new Entry(j, values.get(j));
                entries.add(entry);
            }
            LineDataSet dataSet = new LineDataSet(entries, chartBean.getLabel());
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setColor(chartBean.getColor());
            dataSet.setCircleColor(chartBean.getColor());
            dataSet.setHighLightColor(chartBean.getColor());
            dataSet.setDrawHighlightIndicators(false);
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(2.0f);
            dataSet.setCircleRadius(3.0f);
            lineDataSets.add(dataSet);
        }
        LineData lineData = new LineData(lineDataSets);
        combinedData.setData(lineData);

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ChartBean chartBean0 = passengerSeries.get(2);
        ChartBean chartBean1 = passengerSeries.get(3);
        for (int i = 0; i < passengerLabels.size(); i++) {
            BarEntry entry = new BarEntry(i, new float[]{chartBean0.getValue().get(i), chartBean1.getValue().get(i)});
            barEntries.add(entry);
        }
        // The bar set's own label is empty; the stack labels give the legend one named entry per
        // stacked part.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setStackLabels(new String[]{chartBean0.getLabel(), chartBean1.getLabel()});
        barDataSet.setColors(new int[]{chartBean0.getColor(), chartBean1.getColor()});
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setDrawValues(false);
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.25f);
        combinedData.setData(barData);

        // Data is set before the viewport change here. In the zoomed branch the axis is re-padded
        // from barData's x range: with 13 labels the bars sit at 0 to 12 and the axis spans -0.25
        // to 12.25.
        mTotalPassengersChart.setData(combinedData);
        if (passengerLabels.size() > 7) {
            Matrix zoom = new Matrix();
            zoom.postScale((float) passengerLabels.size() / 7, 1f);
            mTotalPassengersChart.getViewPortHandler().refresh(zoom, mTotalPassengersChart, false);
            mTotalPassengersChart.moveViewToX(passengerLabels.size() - 1);
            XAxis xAxis = mTotalPassengersChart.getXAxis();
            xAxis.setAxisMaximum(barData.getXMax() + 0.25f);
            xAxis.setAxisMinimum(barData.getXMin() - 0.25f);
        } else {
            XAxis xAxis = mTotalPassengersChart.getXAxis();
            xAxis.setSpaceMax(7 - passengerLabels.size());
            xAxis.setSpaceMin(0f);

            Matrix matrix = new Matrix();
            matrix.postScale(1f, 1f);
            mTotalPassengersChart.getViewPortHandler().refresh(matrix, mTotalPassengersChart, false);
            mTotalPassengersChart.moveViewToX(passengerLabels.size() - 1);
        }
        mTotalPassengersChart.setDrawMarkers(true);
        mTotalPassengersChart.animateY(1000);
    }

    /**
     * Creates the day, week and month series and configures the line chart like
     * setupTurnoverChart. That includes the random gray placeholder, the legend text size of 11,
     * the number-font axis labels and the custom x-axis renderer with its extra bottom room.
     */
    private void setupCustomerPriceChart() {
        customerPriceSeries = new ArrayList<>();
        ArrayList<Float> dayList = new ArrayList<>();
        ArrayList<Float> weekList = new ArrayList<>();
        ArrayList<Float> monthList = new ArrayList<>();
        customerPriceSeries.add(new ChartBean("日", dayOrderBgColor, dayList));
        customerPriceSeries.add(new ChartBean("周", weekOrderBgColor, weekList));
        customerPriceSeries.add(new ChartBean("月", monthOrderBgColor, monthList));

        customerPriceLabels = DateUtils2.getDateLabels();

        mCustomerPriceChart.setNoDataText("暂无数据");
        mCustomerPriceChart.setNoDataTextColor(Color.BLACK);
        mCustomerPriceChart.getDescription().setEnabled(false);
        mCustomerPriceChart.setDrawGridBackground(false);
        mCustomerPriceChart.getAxisRight().setEnabled(false);
        mCustomerPriceChart.setTouchEnabled(true);
        mCustomerPriceChart.setScaleXEnabled(false);
        mCustomerPriceChart.setScaleYEnabled(false);

        MarkerView mv = new ChartMarkerView(context, customerPriceSeries, customerPriceLabels, 1);
        mv.setChartView(mCustomerPriceChart);
        mCustomerPriceChart.setMarker(mv);
        mCustomerPriceChart.setDrawMarkers(false);

        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < customerPriceLabels.size(); i++) {
            Entry entry = new Entry(i, (float) Math.random() * 10);
            entries.add(entry);
        }

        LineDataSet dataSet = new LineDataSet(entries, "预览");
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setColor(Color.GRAY);
        dataSet.setCircleColor(Color.GRAY);
        dataSet.setHighLightColor(Color.GRAY);
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(2.0f);
        dataSet.setCircleRadius(3.0f);
        LineData lineData = new LineData(dataSet);
        mCustomerPriceChart.setData(lineData);

        Legend l = mCustomerPriceChart.getLegend();
        l.setEnabled(true);
        l.setTextSize(11);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);

        XAxis xAxis = mCustomerPriceChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new LabelAxisFormatter(customerPriceLabels));
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(9f);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF");
        xAxis.setTypeface(typeface);

        YAxis leftAxis = mCustomerPriceChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        mCustomerPriceChart.animateX(1000);

        mCustomerPriceChart.setXAxisRenderer(new CustomXAxisRenderer(mCustomerPriceChart.getViewPortHandler(), mCustomerPriceChart.getXAxis(), mCustomerPriceChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mCustomerPriceChart.setExtraBottomOffset(18f);
    }

    /**
     * Same rebuild as drawTurnoverChart for the three order value series, including the
     * seven-point window, but animated along x with default easing.
     */
    private void drawCustomerPriceChart() {
        if (mCustomerPriceChart == null) {
            return;
        }
        mCustomerPriceChart.clear();

        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < customerPriceSeries.size(); i++) {
            ChartBean chartBean = customerPriceSeries.get(i);
            ArrayList<Float> values = chartBean.getValue();
            List<Entry> entries = new ArrayList<>();
            for (int j = 0; j < customerPriceLabels.size(); j++) {
                Entry entry = new Entry(j, values.get(j));
                entries.add(entry);
            }
            LineDataSet dataSet = new LineDataSet(entries, chartBean.getLabel());
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setColor(chartBean.getColor());
            dataSet.setCircleColor(chartBean.getColor());
            dataSet.setHighLightColor(chartBean.getColor());
            dataSet.setDrawHighlightIndicators(false);
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(2.0f);
            dataSet.setCircleRadius(3.0f);
            dataSets.add(dataSet);
        }
        if (customerPriceLabels.size() > 7) {
            Matrix zoom = new Matrix();
            zoom.postScale((float) customerPriceLabels.size() / 7, 1f);
            mCustomerPriceChart.getViewPortHandler().refresh(zoom, mCustomerPriceChart, false);
            mCustomerPriceChart.moveViewToX(customerPriceLabels.size() - 1);
        } else {
            XAxis xAxis = mCustomerPriceChart.getXAxis();
            xAxis.setSpaceMax(7 - customerPriceLabels.size());
            xAxis.setSpaceMin(0f);

            Matrix matrix = new Matrix();
            matrix.postScale(1f, 1f);
            mCustomerPriceChart.getViewPortHandler().refresh(matrix, mCustomerPriceChart, false);
            mCustomerPriceChart.moveViewToX(customerPriceLabels.size() - 1);
        }

        LineData lineData = new LineData(dataSets);
        mCustomerPriceChart.setData(lineData);
        mCustomerPriceChart.setDrawMarkers(true);
        mCustomerPriceChart.animateX(1000);
    }

    /**
     * Sets the number typeface on the eight numeric text views once at setup; the two rate views
     * get it through spans when applyOpenDataSummary sets their text.
     */
    private void applyNumTypefaces() {
        NumTypefaceHelp.setNumTypeface(context, mTvTotalAmount);
        NumTypefaceHelp.setNumTypeface(context, mTvDetectingBalance);
        NumTypefaceHelp.setNumTypeface(context, mTvExploring);
        NumTypefaceHelp.setNumTypeface(context, mTvSaturated);
        NumTypefaceHelp.setNumTypeface(context, mTvTotalDiscount);
        NumTypefaceHelp.setNumTypeface(context, mTvDiscountBalance);
        NumTypefaceHelp.setNumTypeface(context, mTvTotalTurnover);
        NumTypefaceHelp.setNumTypeface(context, mTvTotalPassengers);
    }
}
