/*
 * Hosts three tabs, table, order and set, each backed by its own child fragment shown in
 * R.id.container through the activity's fragment manager. initListeners creates the three
 * children, shows the shop logo and user name from UserPrefs, then selects currentTab, which
 * starts at 1. Taps on the three tab layouts reach onViewClicked, which maps the view id to a tab
 * number for selectTab; refresh re-reads the user data and calls onVisible on the child of the
 * current tab. The child fragments must exist before selectTab runs, since it passes them to
 * FragmentHelper.showFragment.
 */
package com.zenroza.centurion.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.fragment.food.FoodOrderFragment;
import com.zenroza.centurion.fragment.food.FoodSetFragment;
import com.zenroza.centurion.fragment.food.TableFragment;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.FragmentHelper;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.UserPrefs;

public class FoodMenuFragment extends BaseFragment {

    ImageView mIvAvatar;
    TextView mTvName;
    ImageView mIvTable;
    TextView mTvTable;
    FrameLayout mLayoutTable;
    ImageView mIvOrder;
    TextView mTvOrder;
    FrameLayout mLayoutOrder;
    ImageView mIvSet;
    TextView mTvSet;
    FrameLayout mLayoutSet;

    /**
     * 1 is the table tab, 2 the order tab and 3 the set tab; refresh uses this value to pick the
     * child to notify.
     */
    private int currentTab = 1;

    /**
     * Every tab is reset to its normal style before one is highlighted, so only one stays marked;
     * selectTab(2) leaves table and set in normal style, highlights the order tab and shows
     * foodOrderFragment. A value other than 1 to 3 is still stored but leaves all tabs normal and
     * shows no child.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        mIvTable.setImageResource(R.drawable.icon_table_unselected);
        mTvTable.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
        mLayoutTable.setBackgroundColor(ContextCompat.getColor(context, R.color.app_font_black));
        mIvOrder.setImageResource(R.drawable.icon_order_unselected);
        mTvOrder.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
        mLayoutOrder.setBackgroundColor(ContextCompat.getColor(context, R.color.app_font_black));
        mIvSet.setImageResource(R.drawable.set_up1);
        mTvSet.setTextColor(ContextCompat.getColor(context, R.color.tab_normal_text));
        mLayoutSet.setBackgroundColor(ContextCompat.getColor(context, R.color.app_font_black));
        switch (tab) {
            case 1:
                mIvTable.setImageResource(R.drawable.icon_table_selected);
                mTvTable.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                mLayoutTable.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_selected));
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, tableFragment, false);
                break;
            case 2:
                mIvOrder.setImageResource(R.drawable.icon_order_selected);
                mTvOrder.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                mLayoutOrder.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_selected));
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, foodOrderFragment, false);
                break;
            case 3:
                mIvSet.setImageResource(R.drawable.set_up);
                mTvSet.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                mLayoutSet.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_selected));
                FragmentHelper.showFragment(getActivityFragmentManager(), R.id.container, foodSetFragment, false);
                break;
        }
    }

    private TableFragment tableFragment;
    private FoodOrderFragment foodOrderFragment;
    private FoodSetFragment foodSetFragment;

    /**
     * Each call makes three new child instances and drops the references to the ones before.
     */
    private void initFragments() {
        tableFragment = TableFragment.newInstance();
        foodOrderFragment = FoodOrderFragment.newInstance();
        foodSetFragment = FoodSetFragment.newInstance();
    }

    public static FoodMenuFragment newInstance() {
        FoodMenuFragment fragment = new FoodMenuFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_menu;
    }

    // 用户信息操作
    private void initUserInfo() {
        // The logo source comes from UserPrefs and is passed with R.drawable.img_avatar to
        // ImageLoader for the avatar view.
        ImageLoader.loadImage(context, UserPrefs.getShopLogo(context), R.drawable.img_avatar, mIvAvatar);
        String name = UserPrefs.getUserName(context);
        // An empty or missing name keeps the text already in mTvName, so refresh never blanks a
        // shown name.
        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initFragments();
        initUserInfo();
        // Runs after initFragments so selectTab has non-null children to show.
        selectTab(currentTab);
    }

    public void onViewClicked(View v) {
        // When ClickUtils.isFastClick reports true for this view id, the tap is dropped before any
        // tab change.
        if (ClickUtils.isFastClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.layout_table:
                selectTab(1);
                break;
            case R.id.layout_order:
                selectTab(2);
                break;
            case R.id.layout_set:
                selectTab(3);
                break;
        }
    }

    /**
     * The null checks let refresh run before initListeners has created the children, in which case
     * only the user data is reloaded.
     */
    public void refresh() {
        initUserInfo();
        switch (currentTab) {
            case 1:
                if (tableFragment != null)
                    tableFragment.onVisible();
                break;
            case 2:
                if (foodOrderFragment != null)
                    foodOrderFragment.onVisible();
                break;
            case 3:
                if (foodSetFragment != null)
                    foodSetFragment.onVisible();
                break;
        }
    }
}
