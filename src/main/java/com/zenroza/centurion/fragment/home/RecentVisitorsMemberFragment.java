/*
 * Shows a home card with the visitor count and up to five recent visitors, using a list handed in
 * through setData. onVisible refills the five-item list in place, counts the distinct member IDs
 * and passes the root view to the shared WrapContentHeightViewPager. Tapping a row opens that
 * member's details. Tapping the card opens the full visitor list. On tablets each opens as a
 * fragment in fragment_container, and on phones as an activity. setupRecyclerView must run before
 * initTitleListener, because the item listener is attached to the adapter it creates.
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
import com.zenroza.centurion.activity.home.AllRecentVisitorsActivity;
import com.zenroza.centurion.activity.member.MemberDetailsActivity;
import com.zenroza.centurion.adapter.RecentVisitorsAdapter;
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

public class RecentVisitorsMemberFragment extends BaseFragment {
    TextView mTvMember;
    RelativeLayout mLayoutMember;
    RecyclerView mRecyclerView;

    private ArrayList<MemberData> allVisitors;
    private ArrayList<MemberData> recentVisitors;
    private RecentVisitorsAdapter visitorAdapter;
    private WrapContentHeightViewPager viewPager;

    /**
     * 计算访客人数，相同ID算一个访客
     */
    private String countUniqueMembers() {
        // Collects every ID, drops duplicates through a HashSet and returns the size as text; the
        // IDs a, b, a give "2". It expects allVisitors to be non-null, which onVisible checks
        // before calling.
        ArrayList<String> ids = new ArrayList<>();
        for (MemberData item : allVisitors) {
            ids.add(item.getId());
        }
        HashSet<String> idSet = new HashSet<>(ids);
        ids.clear();
        ids.addAll(idSet);
        return String.valueOf(ids.size());
    }

    /**
     * 配置最近访客列表；禁用滑动
     * */
    private void setupRecyclerView() {
        // This list object is handed to the adapter. onVisible clears and refills it rather than
        // replacing it, then notifies the adapter.
        recentVisitors = new ArrayList<>();
        visitorAdapter = new RecentVisitorsAdapter(recentVisitors);
        // Vertical scrolling is turned off so the list does not scroll by itself inside the page.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(visitorAdapter);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                SmartUtil.dp2px(1.0F), getResources().getColor(R.color.divider));
        mRecyclerView.addItemDecoration(divider);
    }

    public static RecentVisitorsMemberFragment newInstance() {
        RecentVisitorsMemberFragment fragment = new RecentVisitorsMemberFragment();
        fragment.setArguments(null);
        return fragment;
    }

    /**
     * 重新设置字体
     */
    private void applyTypeface() {
        NumTypefaceHelp.setNumTypeface(context, mTvMember);
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        visitorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position is passed as the key to the fast-click check.
                if (ClickUtils.isFastClick(position)) return;//防止多次点击
                String id = visitorAdapter.getData().get(position).getId();
                String cardId = visitorAdapter.getData().get(position).getBizUserCardId();
                // Both paths pass the member ID and that member's card ID.
                if (DeviceUtils.isTablet(context)) {
                    FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragment_container,
                            MemberDetailsFragment.newInstanceWithCard(id, cardId), true);
                } else {
                    MemberDetailsActivity.startWithCard(context, id, cardId);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        applyTypeface();
        setupRecyclerView();
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) return;
        int id = view.getId();
        if (id == R.id.layout_home_member) {//所有访客
            if (DeviceUtils.isTablet(context)) {// 大屏
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.fragment_container,
                        AllRecentVisitorsMemberFragment.newInstance(allVisitors), true);
            } else {
                AllRecentVisitorsActivity.start(context, allVisitors);
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Skips the refill until setupRecyclerView has created recentVisitors and unbinder is set.
        if (recentVisitors != null && unbinder != null ) {
            recentVisitors.clear();
            if (allVisitors == null || allVisitors.isEmpty()) {
                mTvMember.setText("0");
            } else {//设置访客人数
                // Only the first five visitors are listed. With eight visitors, indices 0 to 4 go
                // into the list, while the count still covers all eight.
                if (allVisitors.size() > 5) {
                    recentVisitors.addAll(allVisitors.subList(0, 5));
                } else {
                    recentVisitors.addAll(allVisitors);
                }
                // The count is of distinct IDs, so it can be lower than allVisitors.size().
                mTvMember.setText(countUniqueMembers());
            }
            visitorAdapter.notifyDataSetChanged();
        }
        // This runs even when the refill above was skipped.
        if (viewPager != null && rootView != null) {
            viewPager.putPageView(rootView, 3);
        }
    }

    /**
     * Keeps the caller's list by reference, so the caller's later changes appear on the next
     * onVisible. viewPager must be non-null, because it is used straight away.
     */
    public void setData(ArrayList<MemberData> allVisitors, WrapContentHeightViewPager viewPager) {
        this.allVisitors = allVisitors;
        this.viewPager = viewPager;
        viewPager.putPageView(rootView, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_visitors_member;
    }
}
