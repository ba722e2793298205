/*
 * Shows shop orders as four swipeable tabs, each an OrderListFragment created with its own pair of
 * numeric arguments, linked to a sliding tab strip. A bubble popup holds a fixed tip about held
 * orders and is shown under the title's right-hand button. initListeners builds the tabs first and
 * then the popup. onTitleRightClick uses popup and tipText, which exist only after initPopup has
 * run.
 */
package com.zenroza.centurion.fragment.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.kayroc.bubblepopup.BubblePopupWindow;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.base.BaseFragment;

import java.util.ArrayList;

public class ShopOrderFragment extends BaseFragment {

    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * Created once in initPopup and reused on every title click, so the bubble view is inflated
     * only once.
     */
    private BubblePopupWindow popup;
    private TextView tipText;

    private void initPopup() {
        popup = new BubblePopupWindow(context);
        View root = View.inflate(context, R.layout.popup_hold_order_tip, null);
        tipText = root.findViewById(R.id.tv_tip);
        popup.setBubbleView(root);
    }

    /**
     * Fragments and titles are matched by list position, so a new tab needs its fragment and title
     * added at the same index. The child fragment manager is used because the pages are nested
     * inside this fragment.
     */
    private void initTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderListFragment.newInstance(0, -1, false));
        fragments.add(OrderListFragment.newInstance(0, 1, false));
        fragments.add(OrderListFragment.newInstance(1, -1, false));
        fragments.add(OrderListFragment.newInstance(3, -1, false));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("全部订单");
        titles.add("网络订单");
        titles.add("未完成");
        titles.add("退单");
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
    }

    public static ShopOrderFragment newInstance() {
        ShopOrderFragment f = new ShopOrderFragment();
        f.setArguments(null);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    protected void onTitleRightClick(View clickView) {
        super.onTitleRightClick(clickView);
        // The text is reset on each click before the popup is positioned.
        tipText.setText("挂单的卡内扣除和现金补充会实时计算，请\n在结算时仔细核对，避免发生错误");
        // Both values come from the popup's measured width and the clicked view's width. For a
        // popup 300 wide and a view 100 wide, the x offset is -300 + 100 = -200 and the arrow
        // position is 300 - 100 / 2 = 250.
        popup.setXOffset(-popup.getMeasuredWidth() + clickView.getWidth());
        popup.show(clickView, Gravity.BOTTOM, popup.getMeasuredWidth() - clickView.getWidth() / 2);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initTabs();
        initPopup();
    }
}
