/*
 * Lists the scan records of one channel, passed in through newInstance, page by page with
 * pull-to-refresh and load-more. pageNum is the shared cursor: onVisible and refresh reset it to 1
 * and clear recordList, load-more increments it, and a failed load steps it back. Each request
 * asks for 100 records for channelData's id and appends the result. Load-more stays on only while
 * the list holds fewer records than the response's count. Tapping a record opens that member's
 * details.
 */
package com.zenroza.centurion.fragment.channel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.ChannelCodeRecordAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.ChannelCodeRecordData;
import com.zenroza.centurion.entity.net.ChannelData;
import com.zenroza.centurion.fragment.member.MemberDetailsFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class ChannelCodeRecordFragment extends BaseFragment {

    RecyclerView mRecyclerView;

    LoadingLayout mLoadingLayout;

    SmartRefreshLayout mRefreshLayout;

    private ArrayList<ChannelCodeRecordData> recordList;

    /**
     * The page number is 1-based and is sent as the "page" parameter.
     */
    private int pageNum = 1;

    private ChannelCodeRecordAdapter adapter;

    /**
     * Read back from the arguments in initData. It must be set before onDataReady runs, because
     * its id is sent with each request.
     */
    private ChannelData channelData;

    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.img_empty_recordrv);
        mLoadingLayout.setEmptyText("暂无记录");
    }

    private void initRecyclerView() {
        recordList = new ArrayList<>();
        adapter = new ChannelCodeRecordAdapter(recordList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_code_record;
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared and the page reset before the request, so the refreshed list
                // starts again from page 1.
                recordList.clear();
                pageNum = 1;
                adapter.notifyDataSetChanged();
                onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                adapter.notifyDataSetChanged();
                // The page is advanced before the request; onError steps it back if the load
                // fails.
                pageNum++;
                onDataReady();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (ClickUtils.isFastClick(position)) {
                    return;
                }

                // The tapped record's bizUserId selects whose member details are shown.
                String bizUserId = recordList.get(position).getBizUserId();
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.home_right_fragment, MemberDetailsFragment.newInstance(bizUserId), true);
                } else {
                    MemberDetailsActivity.start(context, bizUserId);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        initRefreshLayout();
        initRecyclerView();

        showEmptyState();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Restarts from page 1 with an empty list each time the fragment becomes visible.
        recordList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);

        // The page size is fixed at 100 records.
        PostRequest<AppResponse<ArrayList<ChannelCodeRecordData>>> request =
                OkGo.<AppResponse<ArrayList<ChannelCodeRecordData>>>post(ApiUrl.withBaseUrl("/auth/biz/channel/channelScanList"))
                        .tag(this)
                        .params("accountId", accountId)
                        .params("token", token)
                        .params("shopId", shopId)
                        .params("page", pageNum)
                        .params("size", 100)
                        .params("channelId", channelData.getId())
                        .cacheMode(CacheMode.NO_CACHE);
        request.execute(new TypedCallback<AppResponse<ArrayList<ChannelCodeRecordData>>>() {
            @Override
            public void onError(Response<AppResponse<ArrayList<ChannelCodeRecordData>>> response) {
                super.onError(response);

                // The failed page was not loaded, so the next load-more asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
                String responseCode = handleResponseError(response, true);
                // When handleResponseError returns "1001", load-more is switched off, but only
                // while the views are still bound.
                if ("1001".equals(responseCode)) {
                    if (unbinder == null) {
                        return;
                    }
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                adapter.notifyDataSetChanged();

                if (unbinder == null) {
                    return;
                }

                if (!recordList.isEmpty()) {
                    mLoadingLayout.showContent();
                } else {
                    mLoadingLayout.showEmpty();
                }

                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response<AppResponse<ArrayList<ChannelCodeRecordData>>> response) {
                // Records are appended before the unbinder check, so the data is kept even when
                // the views are gone.
                recordList.addAll(response.body().getData());

                if (unbinder == null) {
                    return;
                }

                // For example, with count 250: page 1 leaves 100 < 250, page 2 leaves 200 < 250,
                // and page 3 reaches 250, which turns load-more off.
                int count = response.body().getCount();

                // keep loading more only while fewer records than the total are loaded
                if (recordList.size() < count) {
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * The ChannelData is stored as a Serializable under "channelData", which is the key initData
     * reads.
     */
    public static ChannelCodeRecordFragment newInstance(ChannelData channelData) {
        ChannelCodeRecordFragment fragment = new ChannelCodeRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable("channelData", channelData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, channelData stays null.
        if (getArguments() != null) {
            channelData = (ChannelData) getArguments().getSerializable("channelData");
        }
    }

}
