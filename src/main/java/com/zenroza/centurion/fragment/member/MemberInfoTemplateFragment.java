/*
 * Edits a list of user template entries and saves it to the server. The starting list comes in
 * through the fragment arguments and is copied into the working list templates, which the adapter
 * shows and which the add and delete dialogs change in place. Pressing the title's right button
 * joins the list with commas and posts it to the editUserTemplate endpoint, and on success the
 * same list goes back to the caller with RESULT_OK. initData must run before initListeners so the
 * copy sees the arguments. initListeners must build templateAdapter before initTitleListener
 * registers its child-click listener on it.
 */
package com.zenroza.centurion.fragment.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.UserTemplateAdapter;
import com.zenroza.centurion.dialog.InputDialog;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.local.UserTemplateBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class MemberInfoTemplateFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    LoadingLayout mLoadingLayout;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvAdd;

    /**
     * initialTemplates is only read once to seed templates; every later add or delete changes
     * templates and must be followed by an adapter notify call.
     */
    private ArrayList<UserTemplateBean> initialTemplates,  templates;
    private UserTemplateAdapter templateAdapter;

    /**
     * The key "UserTemplateList" is shared by the argument bundle, initData and the result intent
     * built after a successful save.
     */
    public static MemberInfoTemplateFragment newInstance(ArrayList<UserTemplateBean> templates) {
        MemberInfoTemplateFragment fragment = new MemberInfoTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("UserTemplateList", templates);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_info_template;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments initialTemplates stays null and the list simply starts empty.
        if (getArguments() != null) {
            // 接收初始标签数据
            initialTemplates = (ArrayList<UserTemplateBean>) getArguments().getSerializable("UserTemplateList");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Because refresh is turned off here, pulling down does not fire the refresh listener
        // registered in initTitleListener.
        disableRefreshAndLoadMore();
        // The empty view is shown first; initRecyclerView switches to content when the seeded list
        // has items.
        showEmptyState();
        initRecyclerView();
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // 注册刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
            }
        });
        // 注册删除点击事件监听
        templateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps are filtered by ClickUtils.isFastClick, keyed on the row position.
                if(ClickUtils.isFastClick(position)) {
                    return;
                }
                // Only the tvArrow child of a row starts a delete; clicks on other child views are
                // ignored.
                if (view.getId() == R.id.tvArrow) {
                    deleteTemplate(position);
                }
            }
        });
    }

    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        submitTemplates();
    }

    /**
     * 禁用顶部下拉刷新和底部上拉加载
     */
    private void disableRefreshAndLoadMore() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 初始化默认空状态页面
     */
    private void showEmptyState() {
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.no_message);
        mLoadingLayout.setEmptyText("\u6682\u65e0\u6570\u636e");
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // 添加原始标签数据
        templates = new ArrayList<>();
        // addAll puts the references into a new list, so adding or removing rows leaves the
        // initialTemplates list itself unchanged.
        if (initialTemplates != null && !initialTemplates.isEmpty()) {
            templates.addAll(initialTemplates);
        }

        templateAdapter = new UserTemplateAdapter(templates);
        // canScrollVertically always returns true, so the list keeps vertical scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(templateAdapter);
        // Each row is separated by a 1dp divider in the daffdede color.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                SmartUtil.dp2px(1), getResources().getColor(R.color.daffdede));
        mRecyclerView.addItemDecoration(divider);
        if (!templates.isEmpty()) {
            mLoadingLayout.showContent();
        } else {
            mLoadingLayout.showEmpty();
        }
    }

    /**
     * 添加标签
     */
    private void addTemplate() {
        // The dialog is only set up here. Whatever text onSubmit receives is appended as a new
        // entry at the end, with no check here for empty or repeated names.
        InputDialog inputDialog = getProgressDialog();
        inputDialog.setMessage("\u65b0\u589e\u63cf\u8ff0\u9879");
        inputDialog.setHint("\u8bf7\u8f93\u5165\u63cf\u8ff0\u9879\u540d\u79f0");
        inputDialog.setInputText("");
        inputDialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onSubmit(String input) {
                templates.add(new UserTemplateBean(input));
                // The list now holds at least one entry, so the content view replaces the empty
                // view.
                templateAdapter.notifyDataSetChanged();
                mLoadingLayout.showContent();
            }
        });
    }

    /**
     * 删除编写的标签
     * @param position 位置
     */
    private void deleteTemplate(final int position) {
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("\u6ce8\u610f");
        promptDialog.setDetail("\u5220\u9664\u6a21\u677f\uff0c\u6240\u6709\u4f1a\u5458\u90fd\u4e0d\u4f1a\u6709\u6b64\u6a21\u677f\u4fe1\u606f\uff0c\u5df2\u6dfb\u52a0\u7684\u4fe1\u606f\u4f1a\u4e22\u5931\uff0c\u8bf7\u8c28\u614e\u64cd\u4f5c\uff01\uff01\uff01");
        promptDialog.setCancelText("\u53d6\u6d88");
        promptDialog.setConfirmText("\u786e\u5b9a");
        // The position is the one captured when the delete was requested, and it is removed only
        // after the user confirms.
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                // 删除选中标签
                templates.remove(position);
                // notifyItemRemoved animates the removed row. Rows after it shift up, so their
                // bound positions are refreshed too. Example: five entries with position 1 deleted
                // leaves four, so positions 1 to 3 (count 3) are rebound. Deleting the last row
                // needs no range update.
                templateAdapter.notifyItemRemoved(position);
                if (position != templates.size()) {
                    templateAdapter.notifyItemRangeChanged(position, templates.size() - position);
                }
                // Deleting the final entry brings the empty view back.
                if (!templates.isEmpty()) {
                    mLoadingLayout.showContent();
                } else {
                    mLoadingLayout.showEmpty();
                }
            }
        });
    }

    /**
     * 构建新增标签参数，多个标签以","分隔依次添加
     * @return  标签参数String
     */
    private String buildTemplateParam() {
        // Joins the entries in list order, e.g. ["a","b","c"] gives "a,b,c" and an empty list
        // gives "". trim strips only the whole string's ends, so spaces inside entries or next to
        // commas stay.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < templates.size(); i++) {
            String template = templates.get(i).getTmpl();
            if (i == 0) {
                builder.append(template);
            } else {
                builder.append(",");
                builder.append(template);
            }
        }
        return builder.toString().trim();
    }

    /**
     * 提交标签
     * /auth/biz/user/editUserTemplate
     */
    private void submitTemplates() {
        // The account id, token and shop id stored in UserPrefs identify the caller for the
        // request.
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);
        // The request is tagged with this fragment so OkGo can cancel it by tag, and caching is
        // off so every save reaches the server.
        PostRequest postRequest = OkGo.post(ApiUrl.withBaseUrl("/auth/biz/user/editUserTemplate"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.NO_CACHE);
        String template = buildTemplateParam();
        // When every entry has been deleted the template parameter is left out entirely, so the
        // request carries only the account fields.
        if (!TextUtils.isEmpty(template)) {
            postRequest.params("template", template);
        }
        postRequest.execute(new TypedCallback<AppResponse<SimpleResponse>>() {
            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }

            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                // No result is returned when the base class's unbinder is null.
                if (unbinder == null) {
                    return;
                }
                Intent intent = new Intent();
                // The list sent back is the edited working list, under the same key used for the
                // arguments.
                intent.putExtra("UserTemplateList", templates);
                returnResult(Activity.RESULT_OK, intent);
            }
        });
    }

    /**
     * Called through the view binding for the tv_add click. Fast repeats are filtered by view id
     * before the switch.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // 选择添加标签
            case R.id.tv_add:
                addTemplate();
                break;
            default:
                break;
        }
    }

}
