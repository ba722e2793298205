/*
 * Shows two member statistics charts and a three-page pager. One is a stacked bar chart of newly
 * added members split into male and female. The other is a line chart of average consumption
 * frequency per month, quarter and year. initListeners builds both charts with random grey preview
 * data and links the tabs to the pager. Each time onVisible fires, two POST requests go out, and
 * their success callbacks turn the returned string arrays into floats held in shared ChartBean and
 * label lists before rebuilding the chart data. Those lists are created once in setup and
 * afterwards only cleared and refilled in place.
 */
package com.zenroza.centurion.fragment.home;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.local.ChartBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.MemberStatisticsData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.CustomXAxisRenderer;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.LabelAxisFormatter;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.ChartMarkerView;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员数据
 */
public class MemberDataFragment extends BaseFragment {

    /**
     * Assigned by MemberDataFragment_ViewBinding and set back to null by its unbind, which is why
     * both refresh methods check their chart for null.
     */
    BarChart mAddMemberChart;
    RelativeLayout mLayoutAddMember;
    LineChart mConsumptionFrequencyChart;
    RelativeLayout mLayoutConsumptionFrequency;
    SlidingTabLayout mTabLayout;
    WrapContentHeightViewPager mViewPager;

    /**
     * Color ints filled by the binding from color resources and read only when the setup methods
     * build the ChartBeans, so binding must have run before initListeners.
     */
    int cl_60a1f7;
    int cl_e65555;
    int cl_1e7fff;
    int cl_921eff;
    int cl_ffa81e;

    /**
     * Index 0 holds the male series and index 1 the female series; the fill and refresh methods
     * rely on this order.
     */
    private ArrayList<ChartBean> addMemberBeans;//新增会员数据
    private ArrayList<String> xLabels;// 新增会员X轴标签
    private ArrayList<String> frequencyLabels;// 消费频次X轴标签
    /**
     * Index 0 is the month series, 1 the quarter series and 2 the year series, matching the
     * pager's page order.
     */
    private ArrayList<ChartBean> frequencyBeans;//平均消费频次集合

    public static MemberDataFragment newInstance() {
        MemberDataFragment fragment = new MemberDataFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_data;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Tab taps move the pager; the link from pager swipes back to the tabs is made by
        // setViewPager in setupViewPager.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentPosition(position);
            }
        });

    }

    /**
     * The fill methods call get(0) and get(1) on bean lists that only these setup calls create, so
     * they must run before any response is handled.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        setupAddMemberChart();
        setupConsumptionChart();
        setupViewPager();
    }

    /**
     * Receives clicks from both chart layouts through the binding and returns early when
     * ClickUtils reports a repeated fast click on the same view id.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
        }
    }

    /**
     * Both requests are sent again every time the fragment becomes visible; NO_CACHE makes each
     * one go to the network.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        loadAddMemberData();
        loadCostRateData();
    }

    /**
     * 加载新增会员数据
     */
    private void loadAddMemberData() {
        // The account id, token and shop id from UserPrefs are sent as form parameters on every
        // request.
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<MemberStatisticsData>>post(ApiUrl.withBaseUrl("/auth/biz/user/currentAddUsersCharts"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<MemberStatisticsData>>() {

                    @Override
                    public void onError(Response<AppResponse<MemberStatisticsData>> response) {
                        super.onError(response);
                        // Failures go to the shared BaseFragment handler, and the chart keeps
                        // whatever data it already shows.
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<MemberStatisticsData>> response) {
                        // The payload is passed on directly; all parsing happens in
                        // fillAddMemberData.
                        MemberStatisticsData data = response.body().getData();
                        fillAddMemberData(data);
                    }
                });
    }

    /**
     * 加载消费数据
     */
    private void loadCostRateData() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<MemberStatisticsData>>post(ApiUrl.withBaseUrl("/auth/biz/user/costRateCharts"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<MemberStatisticsData>>() {

                    @Override
                    public void onError(Response<AppResponse<MemberStatisticsData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<MemberStatisticsData>> response) {
                        // Same flow as the new-member request, but the payload carries three
                        // average-order series instead of male and female counts.
                        MemberStatisticsData data = response.body().getData();
                        fillConsumptionData(data);
                    }
                });
    }

    /**
     * 填充新增会员数据
     */
    private void fillAddMemberData(MemberStatisticsData data) {
        // The three arrays are read as parallel lists by index, so each count list needs at least
        // as many entries as there are dates. A count that is not numeric makes Float.parseFloat
        // throw a NumberFormatException out of the callback.
        ArrayList<String> dateLabels = data.getDate();
        ArrayList<String> maleCounts = data.getMaleNums();
        ArrayList<String> femaleCounts = data.getFemaleNums();
        // The lists are cleared rather than replaced, so the marker view and axis formatter built
        // in setup still hold the objects being refilled.
        xLabels.clear();
        addMemberBeans.get(0).getValue().clear();
        addMemberBeans.get(1).getValue().clear();
        // Starts as a value that no four-character year can equal, so the first label always
        // carries its year.
        String lastYear = "";
        for (int i = 0; i < dateLabels.size(); i++) {
            // Each date is read as a four-character year, one separator character, then the rest.
            // For example, the labels Y1-03, Y1-04 and Y2-01 become "Y1\n03", "04" and "Y2\n01".
            String currentYear = dateLabels.get(i).substring(0, 4);
            if (currentYear.equals(lastYear)) {// 和上一次循环年份相同
                xLabels.add(dateLabels.get(i).substring(5));
            } else {
                xLabels.add(dateLabels.get(i).substring(0, 4) + "\n" + dateLabels.get(i).substring(5));
                lastYear = currentYear;
            }
            String maleCount = maleCounts.get(i);
            addMemberBeans.get(0).getValue().add(Float.parseFloat(maleCount));
            String femaleCount = femaleCounts.get(i);
            addMemberBeans.get(1).getValue().add(Float.parseFloat(femaleCount));
        }
        // The rebuild happens only after every series has been refilled, because refresh indexes
        // each series by label position.
        refreshAddMemberChart();
    }

    /**
     * 填充消费数据
     */
    private void fillConsumptionData(MemberStatisticsData data) {
        ArrayList<String> dateLabels = data.getDate();
        // A missing or empty date list leaves the previous labels, series and chart untouched.
        if (dateLabels == null || dateLabels.isEmpty()) {
            return;
        }
        ArrayList<String> monthCounts = data.getAvgMonthOrders();
        ArrayList<String> seasonCounts = data.getAvgSeasonOrders();
        ArrayList<String> yearCounts = data.getAvgYearOrders();
        frequencyLabels.clear();
        for (String dateLabel : dateLabels) {
            frequencyLabels.add(dateLabel);
        }
        frequencyBeans.get(0).getValue().clear();
        // Each series is cleared and parsed on its own. refresh reads values.get(j) for every
        // label index, so each series must be at least as long as the label list.
        for (String monthCount : monthCounts) {
            frequencyBeans.get(0).getValue().add(Float.parseFloat(monthCount));
        }
        frequencyBeans.get(1).getValue().clear();
        for (String seasonCount : seasonCounts) {
            frequencyBeans.get(1).getValue().add(Float.parseFloat(seasonCount));
        }
        frequencyBeans.get(2).getValue().clear();
        for (String yearCount : yearCounts) {
            frequencyBeans.get(2).getValue().add(Float.parseFloat(yearCount));
        }
        refreshConsumptionChart();
    }

    /**
     * 配置新增会员图表
     */
    private void setupAddMemberChart() {
        addMemberBeans = new ArrayList<>();
        ArrayList<Float> maleCounts = new ArrayList<>();
        ArrayList<Float> femaleCounts = new ArrayList<>();
        addMemberBeans.add(new ChartBean("男", cl_60a1f7, maleCounts));
        addMemberBeans.add(new ChartBean("女", cl_e65555, femaleCounts));
        xLabels = DateUtils2.getDateLabels();

        mAddMemberChart.setNoDataText("暂无数据");
        mAddMemberChart.setNoDataTextColor(Color.BLACK);
        mAddMemberChart.getDescription().setEnabled(false);
        mAddMemberChart.setDrawGridBackground(false);
        //关闭右边Y轴
        mAddMemberChart.getAxisRight().setEnabled(false);
        mAddMemberChart.setTouchEnabled(true);
        mAddMemberChart.setScaleXEnabled(false);
        mAddMemberChart.setScaleYEnabled(false);
        mAddMemberChart.setDragXEnabled(true);

        // 设置标记视图
        ChartMarkerView mv = new ChartMarkerView(context, addMemberBeans, xLabels, 2);
        mv.setChartView(mAddMemberChart);
        mAddMemberChart.setMarker(mv);
        // 设置数据显示标记
        mAddMemberChart.setDrawMarkers(false);

        // 设置图例
        Legend legend = mAddMemberChart.getLegend();
        legend.setEnabled(true);//是否生效
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//设置显示在表格上方
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//设置显示在右方
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.CIRCLE);//图例“○”的形状
        legend.setDrawInside(false); //是否绘制在图标里面

        // 设置X轴
        XAxis xAxis = mAddMemberChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);//图表纵向表格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位置
        xAxis.setValueFormatter(new LabelAxisFormatter(xLabels));
        // Seven labels are requested, and a granularity of 1 keeps labels on whole indexes, so
        // each bar position maps to one entry of xLabels.
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(9f);
        xAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF"));

        // 设置Y轴
        YAxis axisLeft = mAddMemberChart.getAxisLeft();//得到Y轴
        axisLeft.setEnabled(true);
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0);

        // Placeholder bars, one per default label, with random heights in [0, 10), drawn in dark
        // grey until real data replaces them.
        ArrayList<BarEntry> yValues = new ArrayList<>();
        for (int i = 0; i < xLabels.size(); i++) {
            yValues.add(new BarEntry(i, (float) Math.random() * 10));
        }
        BarDataSet set = new BarDataSet(yValues, "预览");
        set.setColor(Color.DKGRAY);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData data = new BarData(set);
        // A bar width of 0.25 means each bar spans index ±0.125. The ±0.25 axis padding keeps the
        // first and last bars fully inside the chart; with n labels the axis runs from -0.25 to n
        // - 0.75.
        data.setBarWidth(0.25f);

        mAddMemberChart.setData(data);
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);
        xAxis.setAxisMinimum(data.getXMin() - 0.25f);
        mAddMemberChart.animateY(1000);
        // 设置自定义X轴渲染器
        mAddMemberChart.setXAxisRenderer(new CustomXAxisRenderer(
                mAddMemberChart.getViewPortHandler(),
                mAddMemberChart.getXAxis(),
                mAddMemberChart.getTransformer(YAxis.AxisDependency.LEFT)));
        // 底部留出额外空间
        mAddMemberChart.setExtraBottomOffset(18f);
    }

    /**
     * 配置消费频次图表
     */
    private void setupConsumptionChart() {
        frequencyBeans = new ArrayList<>();
        ArrayList<Float> monthCounts = new ArrayList<>();
        ArrayList<Float> seasonCounts = new ArrayList<>();
        ArrayList<Float> yearCounts = new ArrayList<>();
        frequencyBeans.add(new ChartBean("月", cl_1e7fff, monthCounts));
        frequencyBeans.add(new ChartBean("季度", cl_921eff, seasonCounts));
        frequencyBeans.add(new ChartBean("年", cl_ffa81e, yearCounts));
        frequencyLabels = DateUtils2.getDateLabels();

        mConsumptionFrequencyChart.setNoDataText("暂无数据");
        mConsumptionFrequencyChart.setNoDataTextColor(Color.BLACK);
        mConsumptionFrequencyChart.getDescription().setEnabled(false);
        mConsumptionFrequencyChart.setDrawGridBackground(false);
        mConsumptionFrequencyChart.getAxisRight().setEnabled(false);
        mConsumptionFrequencyChart.setTouchEnabled(true);
        mConsumptionFrequencyChart.setScaleXEnabled(false);
        mConsumptionFrequencyChart.setScaleYEnabled(false);

        // 设置标记视图
        ChartMarkerView mv = new ChartMarkerView(context, frequencyBeans, frequencyLabels, 0);
        mv.setChartView(mConsumptionFrequencyChart);
        mConsumptionFrequencyChart.setMarker(mv);
        // 设置数据显示标记
        mConsumptionFrequencyChart.setDrawMarkers(false);

        // 人为设置的初始数据
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < frequencyLabels.size(); i++) {
            values.add(new Entry(i, (float) Math.random() * 10));
        }
        LineDataSet set = new LineDataSet(values, "预览");
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setColor(Color.GRAY);
        set.setCircleColor(Color.GRAY);
        set.setHighLightColor(Color.GRAY);
        set.setDrawHighlightIndicators(false);
        set.setDrawValues(false);
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        LineData data = new LineData(set);
        mConsumptionFrequencyChart.setData(data);
        // 设置图例
        Legend legend = mConsumptionFrequencyChart.getLegend();
        legend.setEnabled(true);//是否生效
        legend.setTextSize(11);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//设置显示在表格上方
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//设置显示在右方
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.CIRCLE);//图例“○”的形状
        legend.setDrawInside(false); //是否绘制在图标里面
        // 设置X轴
        XAxis xAxis = mConsumptionFrequencyChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);//图表纵向表格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位置
        xAxis.setValueFormatter(new LabelAxisFormatter(frequencyLabels));
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(9f);
        xAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "GEO706M.TTF"));

        // 设置Y轴
        YAxis axisLeft = mConsumptionFrequencyChart.getAxisLeft();//得到Y轴
        axisLeft.setEnabled(false);
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0);
        mConsumptionFrequencyChart.animateX(1000);
    }

    /**
     * 配置ViewPager和TabLayout
     */
    private void setupViewPager() {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        ConsumptionFrequencyFragment monthFragment = ConsumptionFrequencyFragment.newInstance(0, 1);
        fragments.add(monthFragment);
        final ConsumptionFrequencyFragment seasonFragment = ConsumptionFrequencyFragment.newInstance(1, 2);
        fragments.add(seasonFragment);
        final ConsumptionFrequencyFragment yearFragment = ConsumptionFrequencyFragment.newInstance(2, 3);
        fragments.add(yearFragment);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("消费月频次");
        titles.add("消费季频次");
        titles.add("消费年频次");

        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getActivityFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        monthFragment.setViewPager(mViewPager);
        seasonFragment.setViewPager(mViewPager);
        yearFragment.setViewPager(mViewPager);
    }

    /**
     * 刷新新增会员图表
     */
    private void refreshAddMemberChart() {
        if (mAddMemberChart == null) {
            return;
        }
        mAddMemberChart.clear();
        ArrayList<BarEntry> values = new ArrayList<>();
        ChartBean maleBean = addMemberBeans.get(0);
        ChartBean femaleBean = addMemberBeans.get(1);
        // Each label index gets one BarEntry whose stack is [male, female]; the stack labels and
        // colors below follow the same order, giving the legend two entries.
        for (int i = 0; i < xLabels.size(); i++) {
            float[] value = new float[]{maleBean.getValue().get(i),
                    femaleBean.getValue().get(i)};
            values.add(new BarEntry(i, value));
        }
        BarDataSet set = new BarDataSet(values, "");
        set.setStackLabels(new String[]{maleBean.getLabel(), femaleBean.getLabel()});
        set.setColors(new int[]{maleBean.getColor(), femaleBean.getColor()});
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);

        BarData data = new BarData(set);
        data.setBarWidth(0.25f);
        mAddMemberChart.setData(data);

        // With more than seven labels, the X scale is count / 7 so about seven bars fit the width.
        // For example, 14 labels give a scale of 2, and moveViewToX scrolls to index 13, the
        // newest date.
        if (xLabels.size() > 7) {
            // 设置缩放
            Matrix matrix = new Matrix();
            matrix.postScale(xLabels.size() / 7f, 1f);
            mAddMemberChart.getViewPortHandler().refresh(matrix, mAddMemberChart, false);
            mAddMemberChart.moveViewToX(xLabels.size() - 1);
            // 设置x轴
            AxisBase xAxis = mAddMemberChart.getXAxis();
            xAxis.setAxisMaximum(data.getXMax() + 0.25f);
            xAxis.setAxisMinimum(data.getXMin() - 0.25f);
        } else {
            // With seven or fewer labels, the requested space after the last bar is 7 minus the
            // count; for example, 4 labels ask for 3 extra units.
            AxisBase xAxis = mAddMemberChart.getXAxis();
            xAxis.setSpaceMax(7 - xLabels.size());
            xAxis.setSpaceMin(0f);
            // 设置缩放
            Matrix matrix = new Matrix();
            matrix.postScale(1f, 1f);
            mAddMemberChart.getViewPortHandler().refresh(matrix, mAddMemberChart, false);
            mAddMemberChart.moveViewToX(xLabels.size() - 1);
        }
        // Markers are turned on only now, once the series lists hold the real values the marker
        // reads.
        mAddMemberChart.setDrawMarkers(true);
        mAddMemberChart.animateY(1000);
    }

    /**
     * 刷新消费频次图表
     */
    private void refreshConsumptionChart() {
        if (mConsumptionFrequencyChart == null) {
            return;
        }
        mConsumptionFrequencyChart.clear();
        List<ILineDataSet> oneDataSets = new ArrayList<>();
        for (int i = 0; i < frequencyBeans.size(); i++) {
            ChartBean bean = frequencyBeans.get(i);
            ArrayList<Float> values = bean.getValue();
            List<Entry> entries = new ArrayList<>();
            // Each series is read for every label index, so a series shorter than frequencyLabels
            // throws IndexOutOfBoundsException.
            for (int j = 0; j < frequencyLabels.size(); j++) {
                entries.add(new Entry(j, values.get(j)));
            }
            LineDataSet set = new LineDataSet(entries, bean.getLabel());
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set.setColor(bean.getColor());
            set.setCircleColor(bean.getColor());
            set.setHighLightColor(bean.getColor());
            set.setDrawHighlightIndicators(false);
            set.setDrawValues(false);
            set.setLineWidth(2f);
            set.setCircleRadius(3f);
            oneDataSets.add(set);
        }
        if (frequencyLabels.size() > 7) {
            // 设置缩放
            Matrix matrix = new Matrix();
            matrix.postScale(frequencyLabels.size() / 7f, 1f);
            mConsumptionFrequencyChart.getViewPortHandler().refresh(matrix, mConsumptionFrequencyChart, false);
            mConsumptionFrequencyChart.moveViewToX(frequencyLabels.size() - 1);
        } else {
            AxisBase xAxis = mConsumptionFrequencyChart.getXAxis();
            xAxis.setSpaceMax(7 - frequencyLabels.size());
            xAxis.setSpaceMin(0f);
            // 设置缩放
            Matrix matrix = new Matrix();
            matrix.postScale(1f, 1f);
            mConsumptionFrequencyChart.getViewPortHandler().refresh(matrix, mConsumptionFrequencyChart, false);
            mConsumptionFrequencyChart.moveViewToX(frequencyLabels.size() - 1);
        }
        LineData data = new LineData(oneDataSets);
        mConsumptionFrequencyChart.setData(data);
        mConsumptionFrequencyChart.setDrawMarkers(true);
        mConsumptionFrequencyChart.animateY(1000, Easing.EasingOption.EaseInCubic);
    }
}
