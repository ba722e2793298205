/*
 * Shows one page of a consumption-frequency chart: a list that does not scroll on its own, filled
 * from the server for one time unit and placed inside a WrapContentHeightViewPager. newInstance
 * stores the page index and queryType, and initData reads them back. initListeners builds the list
 * with a hidden header, then sends the request. On success, bindData turns the response into rows,
 * adds an average-line row where the values cross the average, and gives every row the largest
 * head count. onFinish refreshes the adapter, registers the root view with the pager under index,
 * and sets the header's visibility.
 */
package com.zenroza.centurion.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.home.FrequencyMemberActivity;
import com.zenroza.centurion.adapter.ConsumptionFrequencyAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.local.ConsumptionFrequencyBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ConsumptionFrequencyData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class ConsumptionFrequencyFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    private ArrayList<ConsumptionFrequencyBean> items;
    private ConsumptionFrequencyAdapter adapter;
    private View headerView;
    /**
     * Key under which onFinish registers this page's root view with viewPager; it comes from the
     * "index" argument and is 0 when there are no arguments.
     */
    private int index;
    /**
     * Sent as timeUnit. The click listener turns 1, 2 and 3 into month, quarter and year titles
     * and any other value into a generic title.
     */
    private int queryType = 1;//默认按月查询
    /**
     * Must be set through setViewPager before a request finishes, because onFinish calls
     * putPageView on it.
     */
    private WrapContentHeightViewPager viewPager;

    public void setViewPager(WrapContentHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consumption_frequency;
    }

    private void setupRecyclerView() {
        items = new ArrayList<>();
        adapter = new ConsumptionFrequencyAdapter(context, items);
        // Returning false stops the list from scrolling vertically by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //屏蔽滚动事件
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // The header starts GONE. After the first response it becomes VISIBLE when rows exist and
        // INVISIBLE otherwise, so from then on it keeps its space even when empty.
        headerView = View.inflate(context, R.layout.view_consumption_frequency_header, null);
        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setupRecyclerView();
        // The request is sent only after items and adapter exist, because onFinish and bindData
        // write into them.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // Posts account, token, shop and timeUnit with caching off; tag(this) ties the request to
        // this fragment.
        OkGo.<AppResponse<ConsumptionFrequencyData>>post(ApiUrl.withBaseUrl("/auth/biz/user/userOrderCharts"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("timeUnit", queryType)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ConsumptionFrequencyData>>() {

                    @Override
                    public void onError(Response<AppResponse<ConsumptionFrequencyData>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the list is redrawn from items
                        // whether or not bindData changed them.
                        adapter.notifyDataSetChanged();
                        // A null unbinder or rootView means the views are gone, so the pager and
                        // header are left alone.
                        if (unbinder == null || rootView == null) {
                            return;
                        }
                        viewPager.putPageView(rootView, index);

                        if (!items.isEmpty()) {
                            headerView.setVisibility(View.VISIBLE);
                        } else {
                            headerView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ConsumptionFrequencyData>> response) {
                        // getData is passed straight to bindData, which reads getRate from it at
                        // once.
                        ConsumptionFrequencyData data = response.body().getData();
                        bindData(data);
                    }
                });
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }

                if (view.getId()==R.id.numberbar1) {
                    ConsumptionFrequencyBean frequencyBean = items.get(position);
                    String frequency = frequencyBean.getFrequency();
                    ArrayList<String> ids = frequencyBean.getIds();
                    String title;
                    // For example, queryType 2 with frequency "3" gives the title "季消费3单".
                    if (queryType==1) {
                        title = "月消费" + frequency + "单";
                    } else if (queryType==2) {
                        title = "季消费" + frequency + "单";
                    } else if (queryType==3) {
                        title = "年消费" + frequency + "单";
                    } else {
                        title = "消费频次会员列表";
                    }

                    // On tablets the member list replaces the content of fl_frame as a fragment;
                    // on phones it opens as an activity. Both get the same title and ids.
                    if (DeviceUtils.isTablet(context)) {
                        FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_frame, FrequencyMemberFragment.newInstance(title, ids), true);
                    } else {
                        FrequencyMemberActivity.start(context, title, ids);
                    }

                }
            }
        });
    }

    public static ConsumptionFrequencyFragment newInstance(int index, int queryType) {
        ConsumptionFrequencyFragment fragment = new ConsumptionFrequencyFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("queryType", queryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Without arguments, index stays 0 and queryType keeps its default of 1.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            queryType = getArguments().getInt("queryType");
        }
    }

    /**
     * Each map in rate becomes one CHART row. The "ids" entry holds comma-separated member ids;
     * each other entry's key is the frequency and its value the number of people. A null or empty
     * rate returns before items is cleared, so earlier rows stay.
     */
    private void bindData(ConsumptionFrequencyData data) {
        ArrayList<Map<String, String>> frequencyList = data.getRate();
        if (frequencyList==null || frequencyList.isEmpty()) {
            return;
        }
        items.clear();
        for (int i = 0; i < frequencyList.size(); i++) {
            Map<String, String> map = frequencyList.get(i);
            ConsumptionFrequencyBean bean = new ConsumptionFrequencyBean();
            String avgLine = data.getAvgLine();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bean.setAvgLine(avgLine);
                bean.setItemType(ConsumptionFrequencyBean.CHART);
                String frequency = entry.getKey();
                String numberOfPeople = entry.getValue();
                if ("ids".equals(frequency)) {
                    String idsStr = numberOfPeople;
                    // For example, "7,9" becomes the list ["7", "9"].
                    String[] idsArray = idsStr.split(",");
                    ArrayList<String> ids = new ArrayList(Arrays.asList(idsArray));
                    bean.setIds(ids);
                }
                if ("ids".equals(frequency)) {
                    continue;
                }
                bean.setFrequency(frequency);
                bean.setNumberOfPeople(numberOfPeople);
                // The first row has no row before it, so there is no average-line check for it.
                if (items.isEmpty()) {
                    continue;
                }
                String preFrequency = items.get(items.size() - 1).getFrequency();
                //上项大于平均线，本项小于平均线，则加入横向平均线
                double avg = Double.parseDouble(avgLine);
                double currentValue = Double.parseDouble(frequency);
                double lastValue = Double.parseDouble(preFrequency);
                // For non-negative values the long bit patterns order the same way as the numbers.
                // With avg 2.5, a previous frequency of 4 and a current one of 2, an AVG_LINE row
                // is added here, before the current bean.
                if (Double.doubleToLongBits(avg) < Double.doubleToLongBits(lastValue) && Double.doubleToLongBits(avg) > Double.doubleToLongBits(currentValue)) {
                    ConsumptionFrequencyBean panoramaBean = new ConsumptionFrequencyBean();
                    panoramaBean.setItemType(ConsumptionFrequencyBean.AVG_LINE);
                    panoramaBean.setAvgLine(avgLine);
                    items.add(panoramaBean);
                }
            }
            // The bean is added only after all of its map's entries are read, so any average-line
            // row ends up between the previous row and this one.
            items.add(bean);
        }

        Comparator<ConsumptionFrequencyBean> comparator = new Comparator<ConsumptionFrequencyBean>() {
            @Override
            public int compare(ConsumptionFrequencyBean bean1,ConsumptionFrequencyBean bean2) {
                // An empty head count counts as 0; this includes average-line rows, which never
                // get one.
                int count1 = TextUtils.isEmpty(bean1.getNumberOfPeople())? 0 : Integer.parseInt(bean1.getNumberOfPeople());
                int count2 = TextUtils.isEmpty(bean2.getNumberOfPeople())? 0 : Integer.parseInt(bean2.getNumberOfPeople());
                return count1 - count2;
            }
        };
        // items holds at least one bean here because rate was not empty. The largest head count is
        // copied into every row, average-line rows included.
        ConsumptionFrequencyBean maxBean = Collections.max(items, comparator);
        String maxSum = maxBean.getNumberOfPeople();
        for (ConsumptionFrequencyBean bean : items) {
            bean.setMaxSum(maxSum);
        }
    }
}
