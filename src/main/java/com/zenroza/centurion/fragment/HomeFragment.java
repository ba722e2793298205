/*
 * Runs the shop home tab. It posts three requests with the stored account id, token and shop id:
 * summary figures, daily chart series and a pending-order list. Their results fill text views, a
 * line chart, a red-dot badge and a pager of four member-list pages. initListeners builds the
 * colors, fonts, chart and pager, and onVisible and pull-to-refresh reissue all three requests,
 * whose view-writing callbacks first check unbinder for null. Chart state lives in chartBeans and
 * xLabels, which updateChartData refills in place before refreshChart rebuilds the datasets from
 * them. While the tab is visible, a hardware scanner callback is registered with ZKCServiceHelper
 * when its service is bound; hardware or camera scans open billing with the scanned code.
 */
package com.zenroza.centurion.fragment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import scanner.service.aidl.ScanCallback;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.home.BillingActivity;
import com.zenroza.centurion.activity.home.BusinessDataActivity;
import com.zenroza.centurion.activity.home.MemberDataActivity;
import com.zenroza.centurion.activity.home.ShopOrderActivity;
import com.zenroza.centurion.activity.member.AddMemberActivity;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.dialog.QrCodeDialog;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.device.zkc.ZKCServiceHelper;
import com.zenroza.centurion.entity.local.ChartBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.HomeChartData;
import com.zenroza.centurion.entity.net.HomeData;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.ShopOrderData;
import com.zenroza.centurion.fragment.home.BillingFragment;
import com.zenroza.centurion.fragment.home.BusinessDataFragment;
import com.zenroza.centurion.fragment.home.HighConsumeMemberFragment;
import com.zenroza.centurion.fragment.home.HighStoredMemberFragment;
import com.zenroza.centurion.fragment.home.MemberDataFragment;
import com.zenroza.centurion.fragment.home.NewMemberFragment;
import com.zenroza.centurion.fragment.home.RecentVisitorsMemberFragment;
import com.zenroza.centurion.fragment.home.ShopOrderFragment;
import com.zenroza.centurion.fragment.member.AddMemberFragment;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.tool.CustomXAxisRenderer;
import com.zenroza.centurion.tool.LabelAxisFormatter;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.view.ChartMarkerView;
import com.zenroza.centurion.view.VpScrollView;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * View references written by the response handlers; those handlers return first when unbinder
     * is null, so a response that arrives late does not write to them.
     */
    ImageView mImgMenu1;
    FrameLayout mLayoutReturn;
    ImageView mIvReturn;
    ImageView mImgMenu2;
    LinearLayout mLayoutWeekPrice;
    TextView mTvMonthlyIncome;
    TextView mTvWeekPrice;
    ImageView mIvScan;
    TextView mTvBilling;
    TextView mTvDailyIncome;
    TextView mTvDailyExploration;
    TextView mTvActualIncome;
    TextView mTvOnlineShopIncome;
    ImageView mIvDailyIncome;
    ImageView mIvDailyExploration;
    ImageView mIvActualIncome;
    ImageView mIvOnlineShopIncome;
    TextView mTvMemberData;
    TextView mTvActive;
    TextView mTvNoActive;
    TextView mTvMonthlyActive;
    TextView mTvLowActive;
    RelativeLayout mLayoutMemberData;
    LineChart mLineChart;
    LinearLayout mLlWeek;
    ImageView mIvRedDot;
    FrameLayout mLayoutOrder;
    LinearLayout mLayoutPointGroup;
    WrapContentHeightViewPager mViewPager;
    SmartRefreshLayout mRefreshLayout;
    VpScrollView mScrollView;
    
    /**
     * Index of the highlighted pager dot. onPageSelected reads it as the previous page before
     * overwriting it, so it must stay within the four pages built in initViewPager.
     */
    protected int currentPage = 0;     // 当前显示fragment页
    
    private FragmentTitlePagerAdapter pagerAdapter;
    /**
     * Member-list pages in a fixed order; updateHomeData casts entries 0 to 3 to specific fragment
     * types, so the order here and there must match.
     */
    private ArrayList<Fragment> fragments;

    /**
     * These colors are shared by the four summary icons (applyDrawableColors) and the four chart
     * series (initChart), so each icon matches its line.
     */
    int dailyIncomeBgColor;
    int dailyExplorationBgColor;
    int actualIncomeBgColor;
    int onLineShopIncomeBgColor;

    /**
     * Rebuilds the chart from chartBeans and xLabels after updateChartData has refilled them. It
     * makes one bezier dataset per series, then fits the x range to a seven-slot window before
     * setting the data. It returns early when views are unbound or the chart is missing.
     */
    private void refreshChart() {
        if (unbinder == null || mLineChart == null) {
            return;
        }
        mLineChart.clear();
        
        List<ILineDataSet> dataSets = new ArrayList<>();
        
        // Walks the series from last to first, so the dataset list holds them in reverse of the
        // chartBeans order.
        for (int i = chartBeans.size() - 1; i >= 0; i--) {
            ChartBean chartBean = chartBeans.get(i);
            ArrayList<Float> yValues = chartBean.getValue();
            
            List<Entry> entries1 = new ArrayList<>();
            // Each series must hold at least as many values as there are labels, or get(index)
            // throws IndexOutOfBoundsException.
            for (int index = 0; index < xLabels.size(); index ++) {
                entries1.add(new Entry(index, yValues.get(index)));
            }
            
            LineDataSet dataSet1 = new LineDataSet(entries1, chartBean.getLabel());
            dataSet1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet1.setColor(chartBean.getColor());  // 数据线颜色
            dataSet1.setCircleColor(chartBean.getColor());
            dataSet1.setHighLightColor(chartBean.getColor());
            dataSet1.setDrawHighlightIndicators(false);
            dataSet1.setDrawValues(false);  // 不显示每个数值
            dataSet1.setLineWidth(2f);  // 数据线宽
            dataSet1.setCircleRadius(3f);  // 圆点半径
            
            dataSets.add(dataSet1);
        }
        
        // 判断item数量是否和刻度项对应
        if (xLabels.size() > 7) {
            // 根据item的数量和刻度数量计算x轴缩放比例
            Matrix m = new Matrix();
            // With 14 labels the scale is 14 / 7 = 2, so about seven points fit the width and
            // moveViewToX scrolls to index 13, the newest day.
            float scaleX = ((float) xLabels.size()) / 7;  // x轴放大的倍数
            m.postScale(scaleX, 1f);
            mLineChart.getViewPortHandler().refresh(m, mLineChart, false);
            mLineChart.moveViewToX(xLabels.size() - 1);
        } else {
            AxisBase xAxis = mLineChart.getXAxis();
            // Pads the axis end so fewer points still span seven slots: 5 labels give spaceMax 2,
            // so the axis runs from 0 to 6.
            xAxis.setSpaceMax(7 - xLabels.size());
            xAxis.setSpaceMin(0);
            Matrix m = new Matrix();
            // An identity scale clears any zoom left from an earlier load that had more than seven
            // labels.
            m.postScale(1f, 1f);
            mLineChart.getViewPortHandler().refresh(m, mLineChart, false);
            mLineChart.moveViewToX(xLabels.size() - 1);
        }
        
        LineData data = new LineData(dataSets);
        mLineChart.setData(data);
        // Markers are off during the gray preview from initChart and are enabled only here, once
        // real series are set.
        mLineChart.setDrawMarkers(true); // 启用标记
        mLineChart.animateX(1000); // 从左到右渐入动画
    }

    /**
     * Applies the number typeface to every text view that shows an amount or a count.
     */
    private void applyNumberTypeface() {
        NumTypefaceHelp.setNumTypeface(context, mTvMonthlyIncome);
        NumTypefaceHelp.setNumTypeface(context, mTvWeekPrice);
        NumTypefaceHelp.setNumTypeface(context, mTvDailyIncome);
        NumTypefaceHelp.setNumTypeface(context, mTvDailyExploration);
        NumTypefaceHelp.setNumTypeface(context, mTvActualIncome);
        NumTypefaceHelp.setNumTypeface(context, mTvOnlineShopIncome);
        NumTypefaceHelp.setNumTypeface(context, mTvMemberData);
        NumTypefaceHelp.setNumTypeface(context, mTvActive);
        NumTypefaceHelp.setNumTypeface(context, mTvNoActive);
        NumTypefaceHelp.setNumTypeface(context, mTvMonthlyActive);
        NumTypefaceHelp.setNumTypeface(context, mTvLowActive);
    }

    /**
     * Tints the four icon backgrounds with the series colors. Each background must be a
     * GradientDrawable, or the cast throws ClassCastException.
     */
    private void applyDrawableColors() {
        GradientDrawable bgDailyIncome = (GradientDrawable) mIvDailyIncome.getBackground();
        bgDailyIncome.setColor(dailyIncomeBgColor);
        GradientDrawable bgDailyExploration = (GradientDrawable) mIvDailyExploration.getBackground();
        bgDailyExploration.setColor(dailyExplorationBgColor);
        GradientDrawable bgActualIncome = (GradientDrawable) mIvActualIncome.getBackground();
        bgActualIncome.setColor(actualIncomeBgColor);
        GradientDrawable bgOnlineShopIncome = (GradientDrawable) mIvOnlineShopIncome.getBackground();
        bgOnlineShopIncome.setColor(onLineShopIncomeBgColor);
    }
    
    /**
     * Fetches the daily chart series without cache. tag(this) groups the request under this
     * fragment in OkGo. A success with views still bound goes to updateChartData, and an error
     * goes to handleResponseError.
     */
    private void requestPriceCharts() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<HomeChartData>>post(ApiUrl.withBaseUrl("/auth/biz/order/dayPriceCharts"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<HomeChartData>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<HomeChartData>> response) {
                        if (unbinder == null) {
                            return;
                        }
                        // updateChartData keeps the current chart when the returned date list is
                        // null or empty.
                        HomeChartData mHomeChartData = response.body().getData();
                        updateChartData(mHomeChartData);
                    }

                    @Override
                    public void onError(Response<AppResponse<HomeChartData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                });
    }

    /**
     * Asks for the first page of up to 100 orders with status 4. Only whether the list is empty is
     * used: it decides the red dot on the order entry.
     */
    private void requestOrderList() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<ArrayList<ShopOrderData>>>post(ApiUrl.withBaseUrl("/auth/biz/order/orderList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("page", 1)
                .params("size", 100)
                .params("status", 4)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<ShopOrderData>>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<ShopOrderData>>> response) {
                        ArrayList<ShopOrderData> shopOrderData = response.body().getData();
                        if (unbinder == null) {
                            return;
                        }

                        if (shopOrderData == null || shopOrderData.isEmpty()) {
                            mIvRedDot.setVisibility(View.GONE);
                        } else {
                            mIvRedDot.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<ShopOrderData>>> response) {
                        super.onError(response);
                        String errCode = handleResponseError(response, true);
                        if (unbinder == null) {
                            return;
                        }
                        // An error code of 1001 also turns off load-more on the refresh layout.
                        // Any error hides the red dot.
                        if ("1001".equals(errCode)) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                        mIvRedDot.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Builds the configuration for the camera scanner. onViewClicked uses it when the ZKC scan
     * service is not bound. It shows a title and a prompt for member-card barcodes, with no light,
     * album or zoom controls.
     */
    private cn.bertsir.zbar.QrConfig buildScanConfig() {
        cn.bertsir.zbar.QrConfig.Builder builder = new cn.bertsir.zbar.QrConfig.Builder();
        builder.setDesText("将条形码对入取景框，即可自动扫描");
        builder.setShowDes(true);
        builder.setShowLight(false);
        builder.setShowTitle(true);
        builder.setShowAlbum(false);
        builder.setCornerColor(ContextCompat.getColor(context, R.color.color_101010));
        builder.setLineColor(ContextCompat.getColor(context, R.color.color_101010));
        builder.setLineSpeed(3000);
        builder.setScanType(2);
        builder.setScanViewType(1);
        builder.setPlaySound(true);
        builder.setBackImageRes(R.mipmap.ic_nav_back);
        builder.setIsOnlyCenter(true);
        builder.setTitleText("会员卡条形码");
        builder.setTitleBackgroudColor(ContextCompat.getColor(context, R.color.app_font_black));
        builder.setTitleTextColor(Color.WHITE);
        builder.setShowZoom(false);
        builder.setAutoZoom(false);
        builder.setScreenOrientation(3);
        return builder.create();
    }

    /**
     * Chart state shared by initChart, updateChartData and refreshChart. Both lists are created
     * once in initChart and later cleared and refilled rather than replaced.
     */
    private ArrayList<ChartBean> chartBeans;
    private ArrayList<String> xLabels;
    
    /**
     * Sets up the chart once. It creates four empty series, the date labels, a tap marker, a
     * random gray preview, a hidden legend and left axis, and a bottom x axis with a custom
     * renderer. It must run before any chart response arrives, since updateChartData indexes
     * chartBeans and clears xLabels.
     */
    private void initChart() {
        chartBeans = new ArrayList<>();
        ArrayList<Float> dailyIncomeValues = new ArrayList<>();
        ArrayList<Float> dailyExplorationValues = new ArrayList<>();
        ArrayList<Float> dailyOfflineValues = new ArrayList<>();
        ArrayList<Float> dailyOnlineValues = new ArrayList<>();
        
        // Series order is fixed: updateChartData fills index 0 from dayPrice, 1 from dayRecPrice,
        // 2 from dayAddPrice and 3 from networkDayAddPrice.
        chartBeans.add(new ChartBean("日收入", dailyIncomeBgColor, dailyIncomeValues));
        chartBeans.add(new ChartBean("日储值", dailyExplorationBgColor, dailyExplorationValues));
        chartBeans.add(new ChartBean("日线下收入", actualIncomeBgColor, dailyOfflineValues));
        chartBeans.add(new ChartBean("日线上收入", onLineShopIncomeBgColor, dailyOnlineValues));

        // Initial labels, which size the preview series until a response replaces them.
        xLabels = DateUtils2.getDateLabels();

        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(Color.BLACK);

        mLineChart.getDescription().setEnabled(false); // 禁用描述
        mLineChart.setDrawGridBackground(false);
        
        mLineChart.getAxisRight().setEnabled(false);

        mLineChart.setTouchEnabled(true);
        mLineChart.setScaleXEnabled(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setDragXEnabled(true);
        
        // 点击显示标记
        MarkerView markerView = new ChartMarkerView(context, chartBeans, xLabels, 1);
        markerView.setChartView(mLineChart);  // For bounds control
        mLineChart.setMarker(markerView);
        // Markers stay disabled until refreshChart, so tapping the random preview shows nothing.
        mLineChart.setDrawMarkers(false); // 禁用标记

        // Gray placeholder with a random value from 0 up to 10 for each label, shown until the
        // first chart response replaces the data.
        List<Entry> entries1 = new ArrayList<>();
        for (int i = 0; i < xLabels.size(); i++) {
            entries1.add(new Entry(i, (float) Math.random() * 10f));
        }
        LineDataSet dataSet1 = new LineDataSet(entries1, "预览");
        dataSet1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet1.setColor(Color.GRAY);  // 数据线颜色
        dataSet1.setCircleColor(Color.GRAY);
        dataSet1.setHighLightColor(Color.GRAY);
        dataSet1.setDrawHighlightIndicators(false);
        dataSet1.setDrawValues(false);  // 不显示每个数值
        dataSet1.setLineWidth(2f);  // 数据线宽
        dataSet1.setCircleRadius(3f);  // 圆点半径

        LineData data = new LineData(dataSet1);
        mLineChart.setData(data);

        Legend legend = mLineChart.getLegend();  // 设置图例
        // The legend is disabled, so the settings below only matter if it is enabled again.
        legend.setEnabled(false); // 不显示图例
        legend.setTextSize(11f); // 字体大小
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP); // 垂直对齐
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT); // 水平对齐
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL); // 图例项排列方向
        legend.setForm(Legend.LegendForm.CIRCLE);  // 图示样式:可以是线,圆等
        legend.setDrawInside(false); // 是否在坐标系里面

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true); // 显示X轴
        xAxis.setDrawLabels(true);  // 显示item标签
        xAxis.setDrawAxisLine(true);  // 绘制x轴
        xAxis.setDrawGridLines(true);  // 绘制网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The formatter receives this xLabels list object, the same one updateChartData later
        // clears and refills.
        xAxis.setValueFormatter(new LabelAxisFormatter(xLabels));
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(9f);
        xAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF"));

        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setEnabled(false); // 不显示左侧的坐标轴
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        // The y range starts at 0 even though the axis is hidden, so lines are scaled from zero
        // rather than from their lowest value.
        axisLeft.setAxisMinimum(0f);

        mLineChart.animateX(1000); // 从左到右渐入动画
        
        mLineChart.setXAxisRenderer(new CustomXAxisRenderer(mLineChart.getViewPortHandler(), mLineChart.getXAxis(), mLineChart.getTransformer(YAxis.AxisDependency.LEFT)));
        // Extra bottom room under the axis, where the first label of each year carries the year on
        // a separate line after a newline.
        mLineChart.setExtraBottomOffset(18);
    }

    /**
     * Pull-to-refresh is on and load-more is off; requestOrderList's error path may also turn
     * load-more off.
     */
    private void setupRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }
    
    /**
     * Creates the four member pages and one indicator dot per page, so dot index and page index
     * line up for onPageSelected.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(NewMemberFragment.newInstance());
        fragments.add(HighStoredMemberFragment.newInstance());
        fragments.add(HighConsumeMemberFragment.newInstance());
        fragments.add(RecentVisitorsMemberFragment.newInstance());
        
        for (Fragment fragment : fragments) {
            // 循环创建点
            ImageView img = new ImageView(context);
            //默认是包裹父类。  记得一定要用父类的
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 6);
            // Each dot is 25 by 6 pixels, with a right margin of 20 and a bottom margin of 10.
            params.rightMargin = 20;
            params.bottomMargin = 10;
            img.setLayoutParams(params); //宽高为25*6 px
            img.setBackgroundResource(R.drawable.selector_dot_view);
            // Only the dot at currentPage (0 at first) starts focused and enabled; the rest use
            // the selector and start disabled.
            if (fragment.equals(fragments.get(currentPage))) {
                img.setBackgroundResource(R.drawable.dot_focused);
                img.setEnabled(true);
            } else {
                img.setEnabled(false);
            }
            mLayoutPointGroup.addView(img);
        }
        
        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Arguments are set to null; the fragment takes no parameters.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = null;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the ZKC service is bound, registers scanCallback under the home billing key and
     * registers the screen receiver. A RemoteException is only logged. onVisible calls this last,
     * after starting the requests.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                ZKCServiceHelper.getInstance().getService().registerCallback("首页扫码开单", scanCallback);
                ZKCServiceHelper.getInstance().registerScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "首页扫码开单 注册回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "首页扫码开单 注册回调失败 " + e.getMessage());
            }
        }
    }

    /**
     * Undoes onContentReady by unregistering the same key and the screen receiver when the service
     * is bound. onInvisible calls it, so the callback is registered only while the tab is visible.
     */
    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        
        if (ZKCServiceHelper.getInstance().isBound()) {
            try {
                ZKCServiceHelper.getInstance().getService().unregisterCallback("首页扫码开单", scanCallback);
                ZKCServiceHelper.getInstance().unregisterScreenReceiver(context);
                LogUtils.debug("ZKC扫码枪", "首页扫码开单 解除回调成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.debug("ZKC扫码枪", "首页扫码开单 解除回调失败 " + e.getMessage());
            }
        }
    }

    /**
     * Adds the pager dot switching and the pull-to-refresh handler.
     */
    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // 把上一个高亮的设置默认-暗色
                mLayoutPointGroup.getChildAt(currentPage).setEnabled(false);
                mLayoutPointGroup.getChildAt(currentPage).setBackgroundResource(R.drawable.selector_dot_view);

                // 根据索引设置那个图标亮-高亮
                mLayoutPointGroup.getChildAt(position).setEnabled(true);
                mLayoutPointGroup.getChildAt(position).setBackgroundResource(R.drawable.dot_focused);

                // 记录上一次的位置
                currentPage = position;
                // The selected index is also passed to the height-wrapping pager.
                mViewPager.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        
        // All three requests are reissued. Only onDataReady's onFinish calls finishRefresh, so the
        // spinner stops when the summary request ends, whatever the other two do.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
                requestPriceCharts();
                requestOrderList();
            }
        });

    }

    /**
     * On tablets the return entry, which opens the QR code dialog in onViewClicked, is hidden.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (DeviceUtils.isTablet(context)) {
            mLayoutReturn.setVisibility(View.GONE);
        } else {
            mLayoutReturn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: colors and fonts first, then the chart, then the pager, whose fragments
     * updateHomeData later indexes.
     */
    @Override
    protected void initListeners() {
        applyDrawableColors();
        applyNumberTypeface();
        setupRefreshLayout();
        initChart();

        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    /**
     * Leaving the tab unregisters the hardware scanner callback through onLayoutReady.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        onLayoutReady();
    }

    /**
     * Click handler for the home entries. On tablets each target is shown as a fragment in
     * layout_fragment_container; on phones the matching activity is started. Rapid repeat clicks
     * on the same view id are dropped first.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_return:
                String qrCodeUrl = UserPrefs.getQrCodeUrl(context);
                // Shows the stored QR code URL in a centered dialog.
                new QrCodeDialog(context, qrCodeUrl, true).showCentered();
                break;
            case R.id.img_menu1:
            if (DeviceUtils.isTablet(context)) {
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_fragment_container, AddMemberFragment.newInstance(), true);
            } else {
                AddMemberActivity.start(context);
            }
            break;
            case R.id.layout_order:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_fragment_container, ShopOrderFragment.newInstance(), true);
                } else {
                    ShopOrderActivity.start(context);
                }
                break;
            // Casts context to MainActivity, so this entry only works when hosted there.
            case R.id.img_menu2:
                ((MainActivity) context).toggleDrawer(0);
                break;
            case R.id.layout_member_data:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_fragment_container, MemberDataFragment.newInstance(), true);
                } else {
                    MemberDataActivity.start(context);
                }
                break;
            case R.id.layout_week_price:
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_fragment_container, BusinessDataFragment.newInstance(), true);
                } else {
                    BusinessDataActivity.start(context);
                }
                break;
            case R.id.tv_billing:
                if (DeviceUtils.isTablet(context)) {
                    // Opens billing with first argument 1 and no code, unlike scans, which pass 3
                    // and the code.
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_fragment_container, BillingFragment.newInstance(1, null, null), true);
                } else {
                    BillingActivity.start(context, 1, null, null);
                }
                break;
            case R.id.iv_scan:
                // 如果 ZKC 扫码服务未绑定
                if (!ZKCServiceHelper.getInstance().isBound()) {
                    cn.bertsir.zbar.QrManager builder = cn.bertsir.zbar.QrManager.getInstance();
                    builder.init(buildScanConfig());
                    builder.startScan(getActivity(), new cn.bertsir.zbar.QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String result) {
                            handleScanResult(result);
                        }
                    });
                } else {
                    // Clearing the screen-on flag first matters: scanCallback drops any result
                    // that arrives while the flag is set.
                    ZKCServiceHelper.getInstance().setScreenOn(false);
                    try {
                        ZKCServiceHelper.getInstance().setMode(4);
                        // Device models 3503 and 3504 start the scan through startScanCompat; all
                        // others use startScan.
                        if (ZKCServiceHelper.getInstance().getDeviceModel() == 3503 || ZKCServiceHelper.getInstance().getDeviceModel() == 3504) {
                            ZKCServiceHelper.getInstance().getService().startScanCompat();
                        } else {
                            ZKCServiceHelper.getInstance().getService(). startScan();
                        }
                    } catch (RemoteException e) {
                        // A failed remote call is only printed; no scan starts and nothing is
                        // shown.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Each time the tab becomes visible, it shows the week block only when the online-shop flag is
     * "1", reissues all three requests and then registers the hardware scanner.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        if ("1".equals(UserPrefs.getOnlineShopOpened(context))) {
            mLlWeek.setVisibility(View.VISIBLE);
        } else {
            mLlWeek.setVisibility(View.GONE);
        }

        onDataReady();
        requestPriceCharts();
        requestOrderList();
        
        onContentReady();
    }

    /**
     * Fetches the summary figures and member lists without cache and passes them to
     * updateHomeData. onFinish ends the pull-to-refresh animation.
     */
    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<HomeData>>post(ApiUrl.withBaseUrl("/auth/biz/order/index"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<HomeData>>() {
                    @Override
                    public void onSuccess(Response<AppResponse<HomeData>> response) {
                        HomeData result = response.body().getData();
                        updateHomeData(result);
                    }

                    @Override
                    public void onError(Response<AppResponse<HomeData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (unbinder == null) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Opens billing with first argument 3 and the scanned code, as a fragment on tablets or as an
     * activity on phones. Both scanners call it.
     */
    private void handleScanResult(String result) {
        if (DeviceUtils.isTablet(context)) {
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_fragment_container, BillingFragment.newInstance(3, null, result), true);
        } else {
            BillingActivity.start(context, 3, null, result);
        }
    }

    /**
     * Receives hardware scanner results. When the screen-on flag is set, the scan is consumed by
     * clearing the flag and is otherwise ignored. Only numeric codes open billing. That work is
     * posted to the UI thread because it changes fragments or starts activities, which requires
     * context to be a BaseActivity.
     */
    protected ScanCallback.Stub scanCallback = new ScanCallback.Stub() {
        @Override
        public void onScanResult(byte[] data, int length) {
            if (ZKCServiceHelper.getInstance().isScreenOn()) {
                ZKCServiceHelper.getInstance().setScreenOn(false);
                return;
            }
            // Only the first length bytes are decoded, using the platform default charset;
            // non-numeric codes are ignored below.
            String codeStr = new String(data, 0, length);
            if (ZKCServiceHelper.isNumeric(codeStr)) {
                LogUtils.debug("ZKC扫码枪", "codeStr = " + codeStr);
                ((BaseActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleScanResult(codeStr);
                    }
                });
            }
        }
    };

    /**
     * Turns the chart response into labels and four float series, then calls refreshChart. Each
     * series list must be non-null, with numeric strings at least as many as the dates. A null
     * list throws NullPointerException, and a non-numeric value throws NumberFormatException.
     */
    private void updateChartData(HomeChartData result) {
        ArrayList<String> date = result.getDate();
        if (date == null || date.isEmpty()) {
            return;
        }

        ArrayList<String> dayAddPrice = result.getDayAddPrice(); // 线下收入
        ArrayList<String> dayPrice = result.getDayPrice();
        ArrayList<String> dayRecPrice = result.getDayRecPrice();
        ArrayList<String> networkDayAddPrice = result.getNetworkDayAddPrice(); // 线上收入

        // Cleared and refilled in place, so the list object given to the marker and the axis
        // formatter stays the same.
        xLabels.clear();
        String temp = "";
        // The year goes on its own line only for the first date and whenever the year changes. For
        // yyyy-MM-dd strings crossing a year end, the labels are "yyyy\nMM-dd" for the first date
        // of each year and "MM-dd" for the rest. Each string needs at least five characters.
        for (String dateStr: date) {
            String year = dateStr.substring(0,4);
            if (year.equals(temp)) {
                xLabels.add(dateStr.substring(5));
            } else {
                xLabels.add(dateStr.substring(0,4) + "\n" + dateStr.substring(5));
                temp = year;
            }
        }

        // Series 0, the daily income line, comes from dayPrice; the other three follow the order
        // set in initChart.
        chartBeans.get(0).getValue().clear();
        for (String yValue: dayPrice) {
            chartBeans.get(0).getValue().add(Float.parseFloat(yValue));
        }
        
        chartBeans.get(1).getValue().clear();
        for (String yValue: dayRecPrice) {
            chartBeans.get(1).getValue().add(Float.parseFloat(yValue));
        }
        
        chartBeans.get(2).getValue().clear();
        for (String yValue: dayAddPrice) {
            chartBeans.get(2).getValue().add(Float.parseFloat(yValue));
        }
        
        chartBeans.get(3).getValue().clear();
        for (String yValue: networkDayAddPrice) {
            chartBeans.get(3).getValue().add(Float.parseFloat(yValue));
        }

        refreshChart();
    }

    /**
     * Writes the summary response into the text views and member pages, returning first when views
     * are unbound.
     */
    private void updateHomeData(HomeData result) {
        if (unbinder == null) {
            return;
        }
        // These amount fields go through Double.parseDouble, so a null or non-numeric string
        // throws before anything after it is set.
        mTvMonthlyIncome.setText(DecimalMath.formatNumber(Double.parseDouble(result.getMonthPrice())));
        mTvWeekPrice.setText(DecimalMath.formatNumber(Double.parseDouble(result.getWeekPrice())));
        mTvDailyIncome.setText(DecimalMath.formatNumber(Double.parseDouble(result.getDayPrice())));
        mTvDailyExploration.setText(DecimalMath.formatNumber(Double.parseDouble(result.getDayRecPrice())));
        mTvActualIncome.setText(DecimalMath.formatNumber(Double.parseDouble(result.getDayAddPrice()))); // 日线下收入
        mTvOnlineShopIncome.setText(DecimalMath.formatNumber(Double.parseDouble(result.getNetworkDayAddPrice()))); // 日线上收入

        // Member counts are shown as the raw strings from the response; only the monthly figure is
        // parsed and formatted.
        mTvMemberData.setText(result.getTotalUsers());
        mTvActive.setText(result.getLiveUsers());
        mTvNoActive.setText(result.getLazyUsers());
        mTvMonthlyActive.setText(DecimalMath.formatNumber(Double.parseDouble(result.getMonthNum())));
        mTvLowActive.setText(result.getMonthZeroUsers());

        ArrayList<MemberData> newMember = result.getMonthAddUsers();
        // Pages are read by index and cast, relying on the order built in initViewPager. The pager
        // is passed along with each list.
        NewMemberFragment newMemberFragment = (NewMemberFragment) fragments.get(0);
        newMemberFragment.bindMemberData(newMember, mViewPager);

        ArrayList<MemberData> highBalance = result.getHighBalanceUsers();
        HighStoredMemberFragment highStoredMemberFragment = (HighStoredMemberFragment) fragments.get(1);
        highStoredMemberFragment.setData(highBalance, mViewPager);

        //会员消费
        ArrayList<MemberData> highCost = result.getHighCostUsers();
        HighConsumeMemberFragment highConsumeMemberFragment = (HighConsumeMemberFragment) fragments.get(2);
        highConsumeMemberFragment.setData(highCost, mViewPager);

        //即将到店会员
        ArrayList<MemberData> soonVisitors = result.getSoonCostUsers();
        RecentVisitorsMemberFragment recentVisitorsFragment = (RecentVisitorsMemberFragment) fragments.get(3);
        recentVisitorsFragment.setData(soonVisitors, mViewPager);
        
        // Tells the adapter the pages changed after all four got new data.
        pagerAdapter.notifyDataSetChanged();
    }
}
