/*
 * Shows the home page's high-stored-member card: a count of distinct member ids and a
 * non-scrolling list of up to five members, both taken from a list the host passes to setData. The
 * fragment registers its root view with the host's view pager as page 1, both in setData and each
 * time it becomes visible. onVisible rebuilds the shown rows from the stored list. Tapping a row
 * or the header opens the member's details or the full list, as a fragment on tablets and as an
 * activity on phones.
 */
package com.zenroza.centurion.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.home.AllHighStoredMemberActivity;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.HighStoredMemberAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.member.MemberDetailsFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashSet;

public class HighStoredMemberFragment extends BaseFragment {
    TextView mTvMember;
    RelativeLayout mLayoutMember;
    RecyclerView mRecyclerView;
    /**
     * The adapter wraps this same list and onVisible refills it in place, so it must not be
     * replaced after initRecyclerView.
     */
    private ArrayList<MemberData> displayedMembers;
    private ArrayList<MemberData> storedMembers;
    private HighStoredMemberAdapter memberAdapter;
    private WrapContentHeightViewPager viewPager;


    /**
     * Counts distinct ids by passing them through a HashSet, so each duplicate counts once: ids a,
     * b, a give "2". The result is returned as text for the counter.
     */
    private String countUniqueMembers() {
        int size;
        ArrayList<String> memberList = new ArrayList<>();
        for (MemberData member : storedMembers) {
            memberList.add(member.getId());
        }
        HashSet hs = new HashSet<>(memberList);
        memberList.clear();
        memberList.addAll(hs);
        size = memberList.size();

        return String.valueOf(size);
    }

    private void initRecyclerView() {
        displayedMembers = new ArrayList<>();
        memberAdapter = new HighStoredMemberAdapter(displayedMembers);

        // Turning off vertical scrolling keeps the list from scrolling on its own inside the pager
        // page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(memberAdapter);
        // Draws a 1 dp line in color_dfe5eb between rows.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1.0F), getResources().getColor(R.color.color_dfe5eb));
        mRecyclerView.addItemDecoration(divider);
    }

    public static HighStoredMemberFragment newInstance() {
        HighStoredMemberFragment fragment = new HighStoredMemberFragment();
        // No arguments are passed, because the data arrives later through setData.
        Bundle args = null;
        fragment.setArguments(args);
        return fragment;
    }

    private void applyNumberTypeface() {
        NumTypefaceHelp.setNumTypeface(context, mTvMember);
    }

    @Override
    protected void initTitleListener(){
        super.initTitleListener();
        // This reads memberAdapter, so initRecyclerView must have run first.
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils reports as too fast for this position are dropped.
                if (ClickUtils.isFastClick(position)){
                    return;
                }
                String id = memberAdapter.getData().get(position).getId();
                String buCardId = memberAdapter.getData().get(position).getBizUserCardId();
                // Tablets show a detail fragment in fragment_container, and phones start an
                // activity; both receive the member id and card id.
                if (DeviceUtils.isTablet(context)) {
                  FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragment_container, MemberDetailsFragment.newInstanceWithCard(id, buCardId), true);
                } else {
                    MemberDetailsActivity.startWithCard(context, id, buCardId);}
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        applyNumberTypeface();
        initRecyclerView();
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_member:
                if (DeviceUtils.isTablet(context)) {
                    // Passes the full stored list, not just the five rows shown.
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragment_container, AllHighStoredMemberFragment.newInstance(storedMembers), true);
                } else {
                    AllHighStoredMemberActivity.start(context, storedMembers);
                }
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Leaves the list alone until initRecyclerView has built it and the views are bound.
        if (displayedMembers != null && unbinder != null) {
            displayedMembers.clear();
            if (storedMembers != null && !storedMembers.isEmpty()) {
                // Caps the rows at five. With eight stored members, rows 0 to 4 show, while the
                // counter still counts distinct ids across all eight.
                if (storedMembers.size() > 5) {
                    displayedMembers.addAll(storedMembers.subList(0, 5));
                        } else {
                    displayedMembers.addAll(storedMembers);
                    }
                mTvMember.setText(countUniqueMembers());
            } else {
                //暂无数据
                mTvMember.setText("0");
            }
            // The adapter holds displayedMembers itself, so a full refresh is enough after
            // refilling it.
            memberAdapter.notifyDataSetChanged();
        }
        if (viewPager != null && rootView != null) {
            viewPager.putPageView(rootView, 1);
        }
    }

    /**
     * Keeps both references; the list appears only on the next onVisible. viewPager must not be
     * null, because it is used at once.
     */
    public void setData(ArrayList<MemberData> storedMembers, WrapContentHeightViewPager viewPager) {
        this.storedMembers = storedMembers;
        this.viewPager = viewPager;
        viewPager.putPageView(rootView, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_high_stored_member;
    }
}
