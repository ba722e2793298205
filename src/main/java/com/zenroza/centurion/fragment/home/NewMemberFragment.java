/*
 * Shows a short member list on the home screen: a count of distinct members and up to five member
 * rows. Tapping a row opens that member's details, and tapping the member header opens the full
 * list. bindMemberData supplies the full list and the pager. Each time the fragment becomes
 * visible, onVisible copies at most the first five entries into the list the adapter shows and
 * recounts the distinct ids. On a tablet, details and the full list appear as fragments in the
 * activity's fragment_container; on other devices an activity is started.
 */
package com.zenroza.centurion.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.home.AllNewMemberActivity;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.NewMemberAdapter;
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

/**
 * 主页-会员fragment
 */
public class NewMemberFragment extends BaseFragment {
    TextView mTvMember;
    RelativeLayout mLayoutMember;
    RecyclerView mRecyclerView;
    /**
     * The full list supplied through bindMemberData; it stays null until that call.
     */
    private ArrayList<MemberData> memberList;
    /**
     * The rows actually shown, at most five. The adapter is built on this same list, so it is
     * refilled in place rather than replaced.
     */
    private ArrayList<MemberData> members;
    private NewMemberAdapter adapter;

    private WrapContentHeightViewPager viewPager;

    private void initRecyclerView() {
        members = new ArrayList<>();
        adapter = new NewMemberAdapter(members);
        // Vertical scrolling is turned off, so the list never scrolls by itself.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        RecycleViewDivider divider = new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, SmartUtil.dp2px(1),
                getResources().getColor(R.color.grey_400));
        mRecyclerView.addItemDecoration(divider);
    }

    /**
     * Counts distinct member ids, so a member listed more than once counts only once; for ids a,
     * b, a, c the result is "3". It is called only when memberList is non-null and non-empty.
     */
    private String countDistinctMembers() {
        ArrayList<String> ids = new ArrayList<>();
        for (MemberData order : memberList) {
            ids.add(order.getId());
        }
        // 去除重复后的list
        HashSet<String> newIds = new HashSet<>(ids);
        ids.clear();
        ids.addAll(newIds);
        return String.valueOf(ids.size());
    }

    public static NewMemberFragment newInstance() {
        NewMemberFragment fragment = new NewMemberFragment();
        fragment.setArguments(null);
        return fragment;
    }

    private void applyTypeface() {
        NumTypefaceHelp.setNumTypeface(context, mTvMember);
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Relies on adapter already having been created by initRecyclerView.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps are filtered per position by ClickUtils.isFastClick.
                if (ClickUtils.isFastClick(position)) {
                    return;
                }
                // Reads from the adapter's own data, which is the members list, so position
                // matches the row that was tapped.
                String id = NewMemberFragment.this.adapter.getData().get(position).getId();
                String bizUserCardId = NewMemberFragment.this.adapter.getData().get(position).getBizUserCardId();
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragment_container,
                            MemberDetailsFragment.newInstanceWithCard(id, bizUserCardId), true);
                } else {
                    MemberDetailsActivity.startWithCard(context, id, bizUserCardId);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        applyTypeface();
        initRecyclerView();
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_member:
                if (DeviceUtils.isTablet(context)) {
                    // The full memberList is passed on, not only the five rows shown; it is still
                    // null if bindMemberData has not been called.
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragment_container,
                            AllNewMemberFragment.newInstance(memberList), true);
                } else {
                    AllNewMemberActivity.start(context, memberList);
                }
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The refresh is skipped until initRecyclerView has created members and unbinder is set.
        if (members != null && unbinder != null) {
            members.clear();
            // With no data the total shows "0" and the row list stays empty after the clear above.
            if (memberList == null || memberList.isEmpty()) {
                mTvMember.setText("0");
            } else {
                // Example: with 8 entries, members gets entries 0 to 4, and the total shows the
                // distinct id count of all 8.
                if (memberList.size() > 5) {
                    members.addAll(memberList.subList(0, 5));
                } else {
                    members.addAll(memberList);
                }
                mTvMember.setText(countDistinctMembers());
            }
            adapter.notifyDataSetChanged();
        }

        // The root view is registered again as page 0 on each showing, guarded against a null
        // pager or root view.
        if (viewPager != null && rootView != null) {
            viewPager.putPageView(rootView, 0);
        }
    }

    public void bindMemberData(ArrayList<MemberData> memberList, WrapContentHeightViewPager viewPager) {
        this.memberList = memberList;
        this.viewPager = viewPager;
        // This does not refresh the rows itself; the new list is displayed on the next onVisible.
        this.viewPager.putPageView(this.rootView, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_member;
    }
}
