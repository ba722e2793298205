/*
 * Shows a paged list of messages for the stored shop and lets a row be deleted after a prompt.
 * onVisible and pull-to-refresh both empty the shared messages list, reset page to 1 and call
 * onDataReady; load-more raises page first. onDataReady posts the account, token, shop id and page
 * with a fixed size of 100, and its callback appends the returned rows. The adapter reads messages
 * directly, so each change to that list is followed by notifyDataSetChanged. A tap on a row's
 * tvOperate child goes through confirmDelete to deleteMessage, which drops the row once the server
 * accepts.
 */
package com.zenroza.centurion.fragment.set;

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
import com.zenroza.centurion.adapter.SystemMessageAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.MessageData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

/**
 * 系统消息：当前店铺的消息，分页加载，每次可见时从第 1 页重新加载。用户类型 "1" 可左滑删除一条消息
 * (the adapter only lets those rows swipe open).
 */
public class SystemMessageFragment extends BaseFragment {
    /**
     * Set by SystemMessageFragment_ViewBinding and set back to null by its unbind, so they can
     * only be used while bound.
     */
    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * 1-based page sent to the server; back to 1 whenever messages is cleared.
     */
    private int page = 1;

    /**
     * Created in initRecyclerView over the same messages list. initTitleListener, onVisible and
     * every load dereference adapter and messages, so initRecyclerView must have run first.
     */
    private SystemMessageAdapter adapter;
    /**
     * Shared with the adapter; cleared, appended to and removed from in place.
     */
    private ArrayList<MessageData> messages;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    /**
     * Takes no arguments because the shop is read from UserPrefs on each load.
     */
    public static SystemMessageFragment newInstance() {
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(null);
        return fragment;
    }

    /**
     * The empty image and text are set only here. The later showEmpty calls in onFinish and
     * deleteMessage don't set them again.
     */
    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.icon_no_data);
        mLoadingLayout.setEmptyText("暂无消息");
    }

    /**
     * messages is created here and handed to the adapter. From then on both sides work on one
     * list.
     */
    private void initRecyclerView() {
        messages = new ArrayList<>();
        adapter = new SystemMessageAdapter(messages);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        // Draws a 1dp divider in the line colour between rows.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.line));
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both gestures start enabled. The load callback later turns load-more off when every row
        // is held or when the server answers 1001.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        initRecyclerView();
        // The screen shows the empty state until the first response arrives and onFinish chooses
        // content or empty.
        showEmptyState();
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request keeps the new first page from being appended to
                // stale rows. page goes back to 1 so the server returns the first page.
                messages.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                onDataReady();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request and onError lowers it again. A failed page 3
                // leaves page at 2, so the next load-more asks for page 3 again.
                page++;
                onDataReady();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on any row closes a row that was swiped open.
                SystemMessageFragment.this.adapter.closeAllSwipeItems();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick is keyed by the child view's id. When it returns true the tap is
                // dropped before any prompt.
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                if (view.getId() == R.id.tvOperate) {
                    SystemMessageFragment.this.adapter.closeAllSwipeItems();
                    // position indexes messages directly, which matches the rows because the
                    // adapter displays that very list.
                    confirmDelete(messages.get(position));
                }
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the list is rebuilt from page 1, so rows changed
        // elsewhere show up without a manual refresh.
        messages.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // Credentials and shop id are read afresh on each call, so a shop switched in UserPrefs
        // applies to the next load.
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<ArrayList<MessageData>>>post(ApiUrl.withBaseUrl("/auth/biz/message/messageList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("page", page)
                .params("size", 100)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<MessageData>>>() {
                    @Override
                    public void onError(Response<AppResponse<ArrayList<MessageData>>> response) {
                        super.onError(response);
                        // Only pages above 1 are rolled back, so page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        // The code string returned by handleResponseError is checked against 1001
                        // below.
                        String code = handleResponseError(response, true);
                        // 1001: no further page.
                        if ("1001".equals(code) && unbinder != null) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<MessageData>>> response) {
                        // Rows are appended before the unbinder check, so the list changes even
                        // when the view calls are skipped.
                        messages.addAll(response.body().getData());
                        if (unbinder == null) {
                            return;
                        }
                        // Load-more stays on while fewer rows are held than the server's count.
                        // With count 250 and size 100, after page 2 the list holds 200, which is
                        // below 250, so it stays on. After page 3 it holds 250 and load-more turns
                        // off.
                        mRefreshLayout.setEnableLoadMore(messages.size() < response.body().getCount());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the adapter is refreshed
                        // whichever way the request ended.
                        adapter.notifyDataSetChanged();
                        if (unbinder == null) {
                            return;
                        }
                        // An empty result, for example a first load with no messages, falls back
                        // to the empty state.
                        if (!messages.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                        // Both indicators are finished because this one callback serves refresh,
                        // load-more and onVisible loads alike.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * The request is sent only from the confirm listener. Cancelling sends nothing.
     */
    private void confirmDelete(final MessageData message) {
        // getLoadingDialog supplies the PromptDialog. This method only sets its texts and its
        // confirm listener.
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("删除消息");
        promptDialog.setDetail("确定要删除这条消息吗？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                // message is the row captured when the delete child was tapped. It isn't looked up
                // again by position, so rows shifting meanwhile don't change the target.
                deleteMessage(message);
            }
        });
    }

    /**
     * Sends the message id with the stored credentials. The list is changed only in onSuccess,
     * after the server reports success.
     */
    private void deleteMessage(final MessageData message) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/message/delMessage"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("messageId", message.getId())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在删除...") {
                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.showSuccess(SystemMessageFragment.this.context, "删除成功");
                        // The row goes from the shared list; the adapter is told either way.
                        messages.remove(message);
                        adapter.notifyDataSetChanged();
                        // Only the empty-state call needs the views, so only it is skipped when
                        // unbinder is null. ArrayList.remove leaves the list as is if message is
                        // no longer in it, for example after a refresh.
                        if (unbinder != null && messages.isEmpty()) {
                            mLoadingLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        // On failure the row stays in the list.
                        handleResponseError(response, false);
                    }
                });
    }
}
