/*
 * Shows a paged list of SMS records fetched from the server, with pull-to-refresh and load-more,
 * and opens a record's details when it is tapped. setupRecyclerView, called from initListeners,
 * creates smsList and the adapter. Those must exist before initTitleListener, onVisible or
 * onDataReady touch them. Refresh and onVisible clear the list and restart at page 1, and
 * load-more raises page before requesting. onDataReady posts the stored account, token and shop id
 * with a page size of 100 and appends each reply to smsList. The total count in the reply switches
 * load-more on or off, and loadSerial drops replies from superseded requests.
 */
package com.zenroza.centurion.fragment.sms;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.sms.SmsDetailsActivity;
import com.zenroza.centurion.adapter.SmsPushAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SmsData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class SmsPushFragment extends BaseFragment {
    RecyclerView mRecyclerView;//短信列表
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page number that onDataReady sends. Refresh and onVisible set it to 1, load-more
     * raises it by one, and onError lowers it again if that later page fails.
     */
    private int page = 1;
    /** Counts the list requests sent; a reply to one that a newer request has replaced is dropped. */
    private int loadSerial;

    /**
     * The adapter wraps this same smsList instance, so every change to smsList must be followed by
     * notifyDataSetChanged before the rows on screen match it.
     */
    private SmsPushAdapter adapter;
    private ArrayList<SmsData> smsList;

    /**
     * Initial state shown before any reply arrives; onFinish later switches between content and
     * empty according to smsList.
     */
    private void showEmptyView() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.empty_file);
        mLoadingLayout.setEmptyText("暂无信息");
    }

    /**
     * Must run before anything else touches smsList or adapter, since both are created only here.
     */
    private void setupRecyclerView() {
        smsList = new ArrayList<>();
        adapter = new SmsPushAdapter(smsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    /**
     * The fragment reads nothing from its arguments, so none are passed.
     */
    public static SmsPushFragment newInstance() {
        SmsPushFragment fragment = new SmsPushFragment();
        fragment.setArguments(null);
        return fragment;
    }


    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The list is emptied first because onSuccess appends, so the fresh page 1
                // replaces the old rows instead of following them.
                smsList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is raised before the request, so onDataReady sends the next page; a failure
                // rolls it back in onError.
                page++;
                onDataReady();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils.isFastClick reports for this position are ignored.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // On a tablet the details replace R.id.content in the host's fragment manager;
                // otherwise a separate activity is started for the same record.
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.content, SmsDetailsFragment.newInstance(smsList.get(position), "0"), true);
                } else {
                    SmsDetailsActivity.start(context, smsList.get(position), "0");
                }

            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setupRefreshLayout();
        setupRecyclerView();
        showEmptyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Every time the fragment becomes visible the list restarts from page 1, and rows loaded
        // earlier are discarded.
        smsList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // Both values are captured here so the callbacks can tell later whether a newer request or
        // a change of page has happened since this one was sent.
        final int serial = ++loadSerial;
        final int requestPage = page;
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // NO_CACHE makes each call go to the network. The page sent equals requestPage, because
        // nothing changes page between the two lines.
        OkGo.<AppResponse<ArrayList<SmsData>>>post(ApiUrl.withBaseUrl("/auth/biz/sms/smsList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("page", page)
                .params("size", 100)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<SmsData>>>() {

                    @Override
                    public void onError(Response<AppResponse<ArrayList<SmsData>>> response) {
                        super.onError(response);
                        // Only a failed later page is rolled back, and only if page has not moved
                        // since. For example, load-more moves page from 2 to 3; if that request
                        // fails, page returns to 2 and the next load-more asks for 3 again. A
                        // failed first page leaves page at 1.
                        if (requestPage > 1 && page == requestPage) {
                            page = requestPage - 1;
                        }
                        String code = handleResponseError(response, true);
                        // When handleResponseError returns "1001" and the views are still bound,
                        // load-more is switched off.
                        if ("1001".equals(code) && unbinder != null) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after error alike. The adapter is
                        // notified even without views. Everything after the unbinder check touches
                        // bound views, which unbind sets to null.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }
                        if (!smsList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }

                        // Both indicators are stopped because either a refresh or a load-more may
                        // have started this request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<SmsData>>> response) {
                        // Example: a refresh fires while page 2 is loading, so loadSerial goes
                        // from 2 to 3. The late reply for serial 2 is ignored, so its rows never
                        // join the refreshed list.
                        if (serial != loadSerial) return;

                        // Rows are appended before the unbinder check, so smsList keeps them even
                        // when the views are gone.
                        smsList.addAll(response.body().getData());
                        if (unbinder == null) {
                            return;
                        }
                        // count is compared with the total rows held, not with this page. For
                        // example, with count 250, load-more stays on after 100 or 200 rows and
                        // turns off once all 250 have arrived.
                        int count = response.body().getCount();
                        if (smsList.size() < count) {
                            mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }

                    }

                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_update_fragment;
    }

}
