/*
 * Shows the members whose ids were passed in as a divided vertical list under the given title, and
 * opens a member's details on tap. newInstance packs the title and id list into the arguments,
 * initData reads them back, and initListeners builds the list and starts the request. The request
 * fetches the shop's whole member list and keeps only the members whose id is in the passed list.
 * The adapter shares the members list, so filling it and calling notifyDataSetChanged in onFinish
 * is what refreshes the screen. On tablets details open as a fragment in the page container; on
 * phones they open as a separate activity.
 */
package com.zenroza.centurion.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.FrequencyMemberAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.net.ApiUrl;
import com.zenroza.centurion.net.TypedCallback;
import com.zenroza.centurion.entity.net.AppResponse;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.member.MemberDetailsFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;

public class FrequencyMemberFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private String title;//标题
    private ArrayList<MemberData> members;//会员列表
    private ArrayList<String> memberIdList;//待展示的会员ID列表
    private FrequencyMemberAdapter adapter;
    /**
     * Creates the members list that the adapter displays; the response callbacks refill this same
     * list, so it must not be replaced afterwards.
     */
    private void initRecycler() {
        members = new ArrayList<>();
        adapter = new FrequencyMemberAdapter(members);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Draws a 1 dp line in color bg_4 between rows.
        RecycleViewDivider divider = new RecycleViewDivider(context,
                LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1), getResources().getColor(R.color.bg_4));
        mRecyclerView.addItemDecoration(divider);
    }

    public static FrequencyMemberFragment newInstance(String title, ArrayList<String> memberIdList) {
        FrequencyMemberFragment fragment = new FrequencyMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // The id list travels as a Serializable, so initData casts it back to ArrayList<String>.
        bundle.putSerializable("memberIdList", memberIdList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            memberIdList = (ArrayList<String>) getArguments().getSerializable("memberIdList");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frequency_member;
    }


    @Override
    protected void initTitleListener() {
        super.initTitleListener();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns without opening anything when ClickUtils reports a fast click for this
                // position.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // Reads the row through the fragment's adapter field, which is the same adapter
                // this listener is set on.
                String id = FrequencyMemberFragment.this.adapter.getData().get(position).getId();
                String bizUserCardId = FrequencyMemberFragment.this.adapter.getData().get(position).getBizUserCardId();
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_open_page, MemberDetailsFragment.newInstanceWithCard(id, bizUserCardId), true);
                } else {
                    MemberDetailsActivity.startWithCard(context, id, bizUserCardId);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title is applied only when the base class supplied a title view.
        if (mTitleView != null) {
            mTitleView.setTitle(title);
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // initRecycler must run before onDataReady, since the request callbacks write into members
        // and notify adapter.
        initRecycler();
        onDataReady();
    }

    //请求会员列表
    @Override
    protected void onDataReady() {
        super.onDataReady();

        String accountId = UserPrefs.getAccountId(context);
        String token = UserPrefs.getToken(context);
        String shopId = UserPrefs.getShopId(context);


        // Credentials and shop id come from UserPrefs; the tag ties the request to this fragment.
        OkGo.<AppResponse<ArrayList<MemberData>>>post(ApiUrl.withBaseUrl("/auth/biz/user/userList"))
                .tag(this)
                .params("accountId", accountId)
                .params("token", token)
                .params("shopId", shopId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedCallback<AppResponse<ArrayList<MemberData>>>() {
                    //cache数据
                    @Override
                    public void onCacheSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {
                        // With FIRST_CACHE_THEN_REQUEST, a stored response is delivered here first
                        // and the network response arrives later; both go through onSuccess, and
                        // the list is redrawn only in onFinish.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<AppResponse<ArrayList<MemberData>>> response) {
                        super.onError(response);

                        handleResponseError(response, true);
                    }

                    //请求结束，刷新列表
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        adapter.notifyDataSetChanged();
                    }

                    //所有数据
                    @Override
                    public void onSuccess(Response<AppResponse<ArrayList<MemberData>>> response) {

                        //清空数据并筛选显示
                        members.clear();
                        // Keeps the server's order, not the order of memberIdList: with server
                        // members A, B, C and ids [C, A], members becomes [A, C]. The clear before
                        // this loop keeps the cached pass and the network pass from adding members
                        // twice.
                        for (MemberData memberData : response.body().getData()) {
                            String memberId = memberData.getId();
                            for (String id : memberIdList) {
                                if (memberId.equals(id)) {
                                    members.add(memberData);
                                }
                            }
                        }

                    }
                });
    }

}
