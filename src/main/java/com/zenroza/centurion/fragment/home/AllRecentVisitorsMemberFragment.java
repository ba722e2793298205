/*
 * Displays a fixed list of member records from the fragment arguments through a
 * RecentVisitorsAdapter and opens the tapped member's details. newInstance saves the list under
 * "memberList", initData reads it into argMembers, initListeners builds the RecyclerView and
 * copies argMembers in, and initTitleListener attaches the tap handler. The handler relies on the
 * adapter created in initRecycler, so initListeners has to run before it. Rows show only when
 * initData ran before initListeners.
 */
package com.zenroza.centurion.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.RecentVisitorsAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.member.MemberDetailsFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

/**
 * 最近来访
 */
public class AllRecentVisitorsMemberFragment extends BaseFragment {

    /**
     * List taken from the arguments; null when there were no arguments or the list was null.
     */
    private ArrayList<MemberData> argMembers;

    /**
     * Backing list for the adapter; each initRecycler call replaces it with a new one.
     */
    private ArrayList<MemberData> members;
    private RecentVisitorsAdapter adapter;

    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_recent_visitors_member;
    }

    private void initRecycler() {
        members = new ArrayList<>();
        adapter = new RecentVisitorsAdapter(members);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Puts a 1dp color_e9 divider between rows, with dp2px converting the size to pixels.
        RecycleViewDivider itemDecoration =
                new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                        SmartUtil.dp2px(1.0F), getResources().getColor(R.color.color_e9));
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position))
                    return;
                // Reads via the outer typed adapter field so items come back as MemberData rather
                // than untyped objects.
                String id = AllRecentVisitorsMemberFragment.this.adapter.getData().get(position).getId();
                String bizUserCardId = AllRecentVisitorsMemberFragment.this.adapter.getData().get(position).getBizUserCardId();
                // Tablets show the details fragment in fl_content; other devices start
                // MemberDetailsActivity with the id and card id.
                if (DeviceUtils.isTablet((Context) context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fl_content, MemberDetailsFragment.newInstanceWithCard(id, bizUserCardId), true);
                } else {
                    MemberDetailsActivity.startWithCard(context, id, bizUserCardId);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRecycler();
        // With null or empty arguments nothing is copied. The rows are added after the adapter was
        // built, so notifyDataSetChanged is needed to show them.
        if (argMembers != null && !argMembers.isEmpty()) {
            members.clear();
            members.addAll(argMembers);
            adapter.notifyDataSetChanged();
        }
    }

    public static AllRecentVisitorsMemberFragment newInstance(ArrayList<MemberData> members) {
        AllRecentVisitorsMemberFragment fragment = new AllRecentVisitorsMemberFragment();
        Bundle args = new Bundle();
        // Must be an ArrayList since initData casts the stored value back to that type.
        args.putSerializable("memberList", members);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            argMembers = (ArrayList<MemberData>) getArguments().getSerializable("memberList");
        }
    }
}
