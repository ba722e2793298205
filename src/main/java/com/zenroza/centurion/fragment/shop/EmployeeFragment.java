/*
 * Shows a shop's employees in a pull-to-refresh list and lets the user open an employee for
 * editing or change their manager and admin roles. The list is fetched by a POST each time the
 * fragment becomes visible or the user pulls to refresh. The callback refills employeeList, which
 * the adapter reads directly, and then switches the loading layout between content and empty. Role
 * changes go through a prompt dialog whose confirm button sends the request, and a success calls
 * autoRefresh so the list reloads through the same refresh listener. initTitleListener uses the
 * adapter built in initListeners, so it needs that call to have happened first.
 */
package com.zenroza.centurion.fragment.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.shop.EditEmployeeActivity;
import com.zenroza.centurion.adapter.EmployeeAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.EmployeeData;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.DialogCallback;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

/**
 * 员工列表
 */
public class EmployeeFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read from the "shopId" argument and used for the list and the role-change requests. It stays
     * null when there are no arguments.
     */
    private String shopId;
    private EmployeeAdapter adapter;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place rather than
     * reassigned after setup, so the adapter and the position-based click handlers read the same
     * data.
     */
    private ArrayList<EmployeeData> employeeList;

    /**
     * Runs once at setup with the no-staff image and text; later loads call showEmpty again
     * without setting them anew.
     */
    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.no_staff);
        mLoadingLayout.setEmptyText("暂无员工");
    }

    private void initRecyclerView() {
        employeeList = new ArrayList<>();
        adapter = new EmployeeAdapter(employeeList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The divider size is 1 dp converted to pixels by SmartUtil, drawn in the divider color.
        RecycleViewDivider divider = new RecycleViewDivider(context,
                LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F),
                getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is the only gesture, because the list request carries no paging
        // parameters and returns the whole list.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_list;
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();

        initRefreshLayout();
        initRecyclerView();

        // The empty state is the first screen shown; the first load replaces it with content when
        // employees come back.
        showEmptyState();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the list is fetched again.
        onDataReady();
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);

        // Tagging the request with this fragment lets OkGo cancel it by tag. With caching off,
        // every load goes to the server.
        OkGo.<AppResponse<ArrayList<EmployeeData>>>post(ApiUrl.withBaseUrl("/auth/biz/emp/empList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedCallback<AppResponse<ArrayList<EmployeeData>>>() {

                    @Override
                    public void onError(Response<AppResponse<ArrayList<EmployeeData>>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }

                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<EmployeeData>>> response) {
                        // Only the list is copied here; the adapter is notified in onFinish, which
                        // runs after both success and error.
                        ArrayList<EmployeeData> data = response.body().getData();
                        employeeList.clear();
                        employeeList.addAll(data);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // This runs before the unbind check because the adapter and its list are
                        // fragment fields, not bound views.
                        adapter.notifyDataSetChanged();

                        // Views are already unbound
                        if (unbinder == null) return;

                        // After an error the list keeps its previous contents, so the layout shows
                        // what was last loaded, or the empty state if nothing was loaded.
                        if (!employeeList.isEmpty()) {
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showEmpty();
                        }

                        // Stops the refresh header whether the load came from a pull, an
                        // autoRefresh or onVisible.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        // The autoRefresh calls in the role-change callbacks arrive here, so a successful change
        // reloads the list.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
            }
        });

        // The position indexes employeeList directly, which matches the rows because the adapter
        // was built on that same list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils reports as fast repeats for this position are ignored.
                if (ClickUtils.isFastClick(position)) return;

                EmployeeData employeeData = employeeList.get(position);
                // On tablets the editor is shown in the host activity's tablet_detail pane; on
                // phones it opens as a separate activity. Both receive the same EmployeeData
                // object.
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.tablet_detail, EditEmployeeFragment.newInstance(employeeData), true);
                } else {
                    EditEmployeeActivity.start(context, employeeData);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) return;

                // The two ids are checked separately, but a view has only one id, so at most one
                // branch runs. Other child views are ignored.
                if (view.getId() == R.id.cb_manager) {
                    confirmSetManager(employeeList.get(position).getId());
                }
                if (view.getId() == R.id.cb_boss) {
                    // Selected button means the employee is already an admin
                    View adminButton = view;
                    if (!adminButton.isSelected()) {
                        confirmSetAdmin(employeeList.get(position).getId());
                    } else {
                        confirmRemoveAdmin(employeeList.get(position).getId());
                    }
                }
            }
        });
    }

    /**
     * shopId goes into the arguments bundle under the key that initData reads back.
     */
    public static EmployeeFragment newInstance(String shopId) {

        EmployeeFragment fragment = new EmployeeFragment();

        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sends the manager change for one employee of this shop. The callback is built with a
     * processing message for the request.
     */
    private void requestSetManager(String bizEmpId) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);

        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/emp/setManager"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizEmpId", bizEmpId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在处理...") {

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        // The toast needs no bound views, so it is shown before the unbinder
                        // check. autoRefresh does need them, so it is skipped once the views are
                        // gone.
                        ToastUtils.show(context, "设置成功");

                        if (unbinder == null) return;

                        mRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        // Errors go to handleResponseError with the same flag as the list load.
                        handleResponseError(response, true);
                    }
                });
    }

    /**
     * Only the confirm listener sends the request; cancelling sends nothing and leaves the role
     * unchanged.
     */
    private void confirmSetManager(final String bizEmpId) {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("设置店长");
        promptDialog.setDetail("确定将该员工提升为店长？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                requestSetManager(bizEmpId);
            }
        });
    }

    /**
     * Same request shape as requestSetManager, sent to the business-admin endpoint. It is chosen
     * when the cb_boss button is not selected.
     */
    private void requestSetAdmin(String bizEmpId) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);

        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/emp/setBusinessAdmin"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizEmpId", bizEmpId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在处理...") {

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.show(context, "设置成功");

                        if (unbinder == null) return;

                        mRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }
                });
    }

    private void confirmSetAdmin(final String bizEmpId) {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("设置管理员");
        promptDialog.setDetail("确定将该员工提升为管理员？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                requestSetAdmin(bizEmpId);
            }
        });
    }

    /**
     * The reverse of requestSetAdmin, chosen when cb_boss is already selected. Its success toast
     * differs from the two set requests.
     */
    private void requestRemoveAdmin(String bizEmpId) {
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);

        OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/emp/delBusinessAdmin"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .params("bizEmpId", bizEmpId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<AppResponse<SimpleResponse>>(context, "正在处理...") {

                    @Override
                    public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                        ToastUtils.show(context, "操作成功");

                        if (unbinder == null) return;

                        mRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(Response<AppResponse<SimpleResponse>> response) {
                        super.onError(response);
                        handleResponseError(response, true);
                    }
                });
    }

    /**
     * bizEmpId is final because the anonymous confirm listener captures it and uses it later, when
     * the user confirms.
     */
    private void confirmRemoveAdmin(final String bizEmpId) {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("取消管理员权限");
        promptDialog.setDetail("确定取消该员工管理员权限？");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                requestRemoveAdmin(bizEmpId);
            }
        });
    }
}
