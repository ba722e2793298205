/*
 * Shows a count of distinct high-consumption members and a non-scrolling list of at most the first
 * five, with a tap target that opens the full list. setData hands over the full member list and
 * the pager. The displayed rows and count are rebuilt from that list in onVisible, not in setData.
 * Tapping a row opens that member's details, and tapping layout_member opens all members; each
 * opens as a fragment on tablets and as an activity on phones. The fragment reports its root view
 * to the pager at the fixed page 2.
 */
package com.zenroza.centurion.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.home.AllHighConsumeMemberActivity;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.HighConsumeMemberAdapter;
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
import java.util.List;
import java.util.Set;

public class HighConsumeMemberFragment extends BaseFragment {

    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.layout_member)
    RelativeLayout mLayoutMember;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ArrayList<MemberData> memberList;

    //全部高消耗成员
    private ArrayList<MemberData> allMembers;

    private HighConsumeMemberAdapter adapter;
    private WrapContentHeightViewPager viewPager;

    //计算会员有多少个
    private String countUniqueMembers() {
        List<String> memberIdList = new ArrayList<>();
        for (MemberData memberData : allMembers) {
            memberIdList.add(memberData.getId());
        }
        Set<String> hs = new HashSet<>(memberIdList);
        memberIdList.clear();
        memberIdList.addAll(hs);
        return String.valueOf(memberIdList.size());
    }

    private void initRecycler() {
        // memberList holds the at most five rows the adapter displays; onVisible refills it in
        // place.
        memberList = new ArrayList<>();
        adapter = new HighConsumeMemberAdapter(memberList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(context,
                LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1),
                getResources().getColor(R.color.bg_4));
        mRecyclerView.addItemDecoration(divider);
    }

    public static HighConsumeMemberFragment newInstance() {
        HighConsumeMemberFragment fragment = new HighConsumeMemberFragment();
        // No arguments are set here; the data arrives later through setData.
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_high_consume_member;
    }

    private void applyNumTypeface() {
        NumTypefaceHelp.setNumTypeface(context, mTvMember);
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // Reads from the fragment's adapter field, which is the adapter this listener is
                // set on.
                String id = HighConsumeMemberFragment.this.adapter.getData().get(position).getId();
                String bizUserCardId = HighConsumeMemberFragment.this.adapter.getData().get(position).getBizUserCardId();
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_open_page, MemberDetailsFragment.newInstanceWithCard(id, bizUserCardId), true);
                } else {
                    MemberDetailsActivity.startWithCard(context, id, bizUserCardId);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Runs before initRecycler, which creates memberList and adapter; onVisible checks
        // memberList, so it skips the row refresh before this point.
        applyNumTypeface();
        initRecycler();
    }


    @OnClick({R.id.layout_member})
    public void onViewClicked(View view) {

        // Ignores the click when ClickUtils reports a fast click for this view id.
        if (ClickUtils.isFastClick(view.getId())) return;

        switch (view.getId()) {


            case R.id.layout_member:

                //查看全部会员
                if (DeviceUtils.isTablet(context)) {
                    // Passes the full allMembers list, not just the five rows shown.
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.layout_open_page, AllHighConsumeMemberFragment.newInstance(allMembers), true);
                } else {
                    AllHighConsumeMemberActivity.start(context, allMembers);
                }
                break;
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        //获取会员前5个
        if (memberList != null && unbinder != null) {
            memberList.clear();
            if (allMembers != null && !allMembers.isEmpty()) {
                if (allMembers.size() > 5) {
                    memberList.addAll(allMembers.subList(0, 5));
                } else {
                    memberList.addAll(allMembers);
                }
                //不重复的会员数
                mTvMember.setText(countUniqueMembers());
            } else {
                // With no members, or before setData is called, the count shows zero and the list
                // stays empty.
                mTvMember.setText("0");
            }

            adapter.notifyDataSetChanged();
        }

        // Reported on every visit so the pager gets the current root view; 2 is this fragment's
        // fixed page.
        if (viewPager != null && rootView != null) {
            //通知指定索引的View已加载完毕
            viewPager.putPageView(rootView, 2);
        }
    }

    /**
     * Only stores the list and pager and reports rootView at page 2; the rows and count refresh at
     * the next onVisible.
     */
    public void setData(ArrayList<MemberData> allMembers, WrapContentHeightViewPager viewPager) {
        this.allMembers = allMembers;
        this.viewPager = viewPager;

        //通知指定索引的View已加载完毕
        viewPager.putPageView(rootView, 2);

    }
}
