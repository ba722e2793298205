/*
 * Shows one card's one-price details as three swipeable tabs, with a bubble tip opened from the
 * title's right button. Each tab is an OnePriceGoodsFragment with its own query type. newInstance
 * stores the card id in the arguments, and initData reads it back. initListeners then builds the
 * tabs and the popup, so initData has to run first, or each tab gets a null card id. The tab strip
 * and pager fields are filled by the matching view binding.
 */
package com.zenroza.centurion.fragment.card;

import android.os.Bundle;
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

public class OnePriceDetailsFragment extends BaseFragment {

    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;

    private String cardId;

    private BubblePopupWindow popup;
    private TextView tipText;

    /**
     * Stores the card id under "cardId", the same key initData reads.
     */
    public static OnePriceDetailsFragment newInstance(String cardId) {
        OnePriceDetailsFragment fragment = new OnePriceDetailsFragment();
        Bundle args = new Bundle();
        args.putString("cardId", cardId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * tipText is kept so onTitleRightClick can set the tip later; both fields stay null until this
     * runs.
     */
    private void initPopup() {
        popup = new BubblePopupWindow(context);
        View view = View.inflate(context, R.layout.layout_bubble_popup, null);
        tipText = view.findViewById(R.id.tv_tip);
        popup.setBubbleView(view);
    }

    private void initTabs() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The query types go in the order 0, 2, 1 so each page lines up with its title at the same
        // index: page 0 shows every row, page 1 type 2, page 2 type 1.
        fragmentList.add(OnePriceGoodsFragment.newInstance(cardId, 0));
        fragmentList.add(OnePriceGoodsFragment.newInstance(cardId, 2));
        fragmentList.add(OnePriceGoodsFragment.newInstance(cardId, 1));

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("服务");
        titleList.add("商品");

        // The child fragment manager is used because the pages live inside this fragment.
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            cardId = getArguments().getString("cardId");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initTabs();
        initPopup();
    }

    @Override
    protected void onTitleRightClick(View view) {
        super.onTitleRightClick(view);
        tipText.setText("点击会员价格即可进行修改操作");
        // 气泡在视图下方弹出，按视图宽度调整偏移
        popup.setXOffset(-popup.getMeasuredWidth() + view.getWidth());
        // For a popup 300 px wide and a view 80 px wide, the x offset above is -220, and the last
        // argument here is 300 - 40 = 260; the half width uses integer division.
        popup.show(view, Gravity.BOTTOM, popup.getMeasuredWidth() - view.getWidth() / 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_price_details;
    }

}
