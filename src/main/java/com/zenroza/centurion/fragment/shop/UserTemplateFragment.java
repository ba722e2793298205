/*
 * Keeps the list of template strings for one shop, given by shopId, in step with a server. Loading
 * posts to getUserTemplate, splits the returned comma-joined tmpl string into UserTemplateBean
 * rows, and refreshes the RecyclerView and the loading layout; this runs when the fragment becomes
 * visible and on pull-to-refresh. addTemplate and a confirmed delete first change templateList
 * locally and then post the whole list, joined by commas, to editUserTemplate. templateList and
 * adapter are built in initListeners, which has to run before initTitleListener and before any add
 * or load.
 */
package com.zenroza.centurion.fragment.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.UserTemplateAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.entity.local.UserTemplateBean;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.SimpleResponse;
import com.zenroza.centurion.entity.net.UserTemplateData;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.UserPrefs;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class UserTemplateFragment extends BaseFragment {
    
    
    RecyclerView mRecyclerView;
    
    LoadingLayout mLoadingLayout;
    
    SmartRefreshLayout mRefreshLayout;
    
    /**
     * Read from the "shopId" argument in initData; stays null if the fragment was built without
     * arguments, and is sent as-is in both requests.
     */
    private String shopId;
    
    /**
     * Backing list shared with the adapter; every change here must be followed by an adapter
     * notify call for the rows to update.
     */
    private ArrayList<UserTemplateBean> templateList;
    private UserTemplateAdapter adapter;
    
    /**
     * 上传模板信息
     */
    private void uploadTemplate(){
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
    
        PostRequest<AppResponse<SimpleResponse>> request = OkGo.<AppResponse<SimpleResponse>>post(ApiUrl.withBaseUrl("/auth/biz/user/editUserTemplate"))
        .tag(this)
        .params("accountId", accountId)
        .params("token", token)
        .params("shopId", shopId)
        .cacheMode(CacheMode.NO_CACHE);
        // When the list is empty the joined string is empty and the template parameter is left off
        // the request altogether, as after deleting the last template.
        String template = joinTemplates();
        if(!TextUtils.isEmpty(template)){
            request.params("template", template);
        }
        // The local list was already edited before this request and is not rolled back on error;
        // the next load replaces it with the server's copy.
        request.execute(new TypedCallback<AppResponse<SimpleResponse>>(){
            @Override
            public void onError(Response<AppResponse<SimpleResponse>> response) {
                super.onError(response);
                handleResponseError(response, false);
            }
    
            @Override
            public void onSuccess(Response<AppResponse<SimpleResponse>> response) {
                if(unbinder == null){
                    return;
                }
                if(!templateList.isEmpty()){
                    mLoadingLayout.showContent();
                } else {
                    mLoadingLayout.showEmpty();
                }
            }
        });
    }
    
    /**
     * Joins each template's text with commas and no spaces, e.g. ["a","b","c"] gives "a,b,c" and
     * an empty list gives ""; trim only strips the ends. Templates must not contain commas, since
     * parseTemplates splits on them.
     */
    private String joinTemplates(){
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < templateList.size(); i ++){
            String tmpl = templateList.get(i).getTmpl();
            if(i == 0){
                builder.append(tmpl);
            } else {
                builder.append(",").append(tmpl);
            }
        }
        return builder.toString().trim();
    }
    
    private void showEmpty(){
        mLoadingLayout.showEmpty();
        mLoadingLayout.setEmptyImage(R.drawable.default_error_network);
        mLoadingLayout.setEmptyText("暂无数据");
    }
    
    private void initRecyclerView(){
        templateList = new ArrayList<>();
        adapter = new UserTemplateAdapter(templateList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        
        // A divider one dp high in the listDivider color between rows.
        RecycleViewDivider divider = new RecycleViewDivider(context, 0,
        SmartUtil.dp2px(1.0F), getResources().getColor(R.color.listDivider));
        mRecyclerView.addItemDecoration(divider);
    }
    
    private void initRefreshLayout(){
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }
    
    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Pull-to-refresh repeats the full load; load-more is switched off in initRefreshLayout.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onDataReady();
            }
        });
    
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(ClickUtils.isFastClick(position)){
                    return;
                }
                // Only taps on the row's tvArrow view act, and they open the delete prompt for
                // that row.
                switch (view.getId()){
                    case R.id.tvArrow:
                        deleteTemplate(position);
                        break;
                }
            }
        });
    }
    
    @Override
    protected void initListeners() {
        initRefreshLayout();
        initRecyclerView();
        showEmpty();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_template;
    }
    
    @Override
    protected void onVisible() {
        super.onVisible();
        onDataReady();
    }
    
    @Override
    protected void onDataReady() {
        super.onDataReady();
        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        OkGo.<AppResponse<UserTemplateData>>post(ApiUrl.withBaseUrl("/auth/biz/user/getUserTemplate"))
        .tag(this)
        .params("accountId", accountId)
        .params("token", token)
        .params("shopId", shopId)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedCallback<AppResponse<UserTemplateData>>(){
            @Override
            public void onError(Response<AppResponse<UserTemplateData>> response) {
                super.onError(response);
                handleResponseError(response, true);
            }
    
            @Override
            public void onFinish() {
                super.onFinish();
                // View state is settled here rather than in onSuccess so that a failed load still
                // ends the refresh animation and shows content or empty for whatever the list
                // holds.
                adapter.notifyDataSetChanged();
                if(unbinder == null){
                    return;
                }
                if(!templateList.isEmpty()){
                    mLoadingLayout.showContent();
                } else {
                    mLoadingLayout.showEmpty();
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
    
            @Override
            public void onSuccess(Response<AppResponse<UserTemplateData>> response) {
                parseTemplates(response.body().getData());
            }
        });
    }
    
    public static UserTemplateFragment newInstance(String shopId){
        UserTemplateFragment instance = new UserTemplateFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        instance.setArguments(args);
        return instance;
    }
    
    /**
     * Appends without checking for duplicates, then uploads the whole list, not just the new
     * entry; an empty string is kept as a row here, though e.g. ["a",""] is sent as "a," and comes
     * back after a reload as just "a".
     */
    public void addTemplate(String template){
        templateList.add(new UserTemplateBean(template));
        adapter.notifyDataSetChanged();
        uploadTemplate();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(getArguments() != null){
            this.shopId = getArguments().getString("shopId");
        }
    }
    
    private void parseTemplates(UserTemplateData data){
        // split drops trailing empty pieces and the loop skips the inner ones, so "a,,b," yields
        // the rows a and b; clearing first makes the server copy replace the local list.
        String[] temps = data.getTmpl().split(",");
        templateList.clear();
        for(String t : temps){
            if(TextUtils.isEmpty(t)){
                continue;
            }
            templateList.add(new UserTemplateBean(t));
        }
    }
    
    /**
     * The list is changed only inside onConfirm; the prompt text warns that removing a template
     * discards it for all members.
     */
    private void deleteTemplate(int position){
        PromptDialog promptDialog = getLoadingDialog();
        promptDialog.setMessage("注意");
        promptDialog.setDetail("删除模板，所有会员都不会有此模板信息，已添加的信息会丢失，请谨慎操作！！！");
        promptDialog.setCancelText("取消");
        promptDialog.setConfirmText("确定");
        promptDialog.setConfirmListener(new PromptDialog.PromptConfirmListener(){
            @Override
            public void onConfirm() {
                templateList.remove(position);
                adapter.notifyItemRemoved(position);
                // Rows after the removed one shift down, so they are rebound with their new
                // positions; e.g. removing position 2 from five rows leaves four and rebinds
                // positions 2 and 3. Removing the last row needs no rebind.
                if (position != templateList.size()) {
                    adapter.notifyItemRangeChanged(position, templateList.size() - position);
                }
                uploadTemplate();
            }
        });
    }
}
