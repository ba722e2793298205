/*
 * Builds the goods screen: a tab strip over a pager of three goods lists, an add button, and
 * title-bar actions. On tablets these actions open a fragment in the home screen's right-hand
 * frame; on phones they open a separate activity. initViews adjusts the title bar, initListeners
 * builds the pages, and the binding class assigns the view fields and routes the add button to
 * onViewClicked. The tab that is selected when the add button is pressed decides which number is
 * passed to the add screen.
 */
package com.zenroza.centurion.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.activity.goods.AddGoodsActivity;
import com.zenroza.centurion.activity.goods.TypeManageActivity;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.fragment.goods.AddGoodsFragment;
import com.zenroza.centurion.fragment.goods.GoodsListFragment;
import com.zenroza.centurion.fragment.goods.TypeManageFragment;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;

public class GoodsFragment extends BaseFragment {

    /**
     * Assigned by the binding class when the view is bound and reset to null on unbind, so they
     * are usable only between those two points.
     */
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    TextView mTvAdd;
    LinearLayout mLayoutBottom;

    /**
     * Creates the fragment with no arguments, and nothing here reads any.
     */
    public static GoodsFragment newInstance() {
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_goods;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title bar is adjusted only if the base class supplied one. The return image is
        // hidden on tablets and shown on phones. The menu text shows only when the stored user
        // type is exactly "1", so a missing type hides it.
        if (mTitleView != null) {
            if (DeviceUtils.isTablet(context)) {
                mTitleView.setShowReturnImg(View.GONE);
            } else {
                mTitleView.setShowReturnImg(View.VISIBLE);
            }
            if ("1".equals(UserPrefs.getUserType(context))) {
                mTitleView.setShowMenuText(View.VISIBLE);
            } else {
                mTitleView.setShowMenuText(View.GONE);
            }

        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initTabs();
    }

    /**
     * Page order and title order must match index for index, and the list numbers run 0, 2, 1, so
     * the second tab uses list type 2 and the third uses type 1. The pages are child fragments of
     * this one. The adapter is set before the tab layout is attached because the tab layout builds
     * its tabs from the pager's adapter.
     */
    private void initTabs() {
        ArrayList<Fragment> al = new ArrayList<>();
        al.add(GoodsListFragment.newInstance(0));
        al.add(GoodsListFragment.newInstance(2));
        al.add(GoodsListFragment.newInstance(1));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("服务");
        titles.add("商品");
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), al, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
    }


    /**
     * Maps the current tab to the add-screen type: on the second tab (index 1, list type 2) it
     * passes 2, and on the first or third tab it passes 1.
     */
    public void onViewClicked() {
        if (mTabLayout.getCurrentTab() == 1) {
            openAddGoods(2);
        } else {
            openAddGoods(1);
        }
    }

    /**
     * Consumes the back press and calls toggleDrawer(0) instead; the host context must be a
     * MainActivity or the cast throws.
     */
    @Override
    protected boolean isBackHandled() {
        ((MainActivity) context).toggleDrawer(0);
        return true;
    }

    /**
     * Tablets show the add screen inside home_right_frameLayout through the activity's fragment
     * manager; phones start AddGoodsActivity with the same type.
     */
    private void openAddGoods(int showType) {
        if (DeviceUtils.isTablet(context)) {
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.home_right_frameLayout, AddGoodsFragment.newInstance(showType), true);
        } else {
            AddGoodsActivity.start(context, showType);
        }
    }

    /**
     * Uses the same tablet/phone split as openAddGoods, here for the type-management screen.
     */
    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        if (DeviceUtils.isTablet(context)) {
            FragmentHelper.showFragment(getActivityFragmentManager(), R.id.home_right_frameLayout, TypeManageFragment.newInstance(), true);
        } else {
            TypeManageActivity.start(context);
        }
    }
}
