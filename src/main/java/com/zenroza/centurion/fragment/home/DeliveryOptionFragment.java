/*
 * Lets the user choose how an order is delivered, using two tabs: the shop's own staff or a
 * third-party courier. initListeners builds both child pages and links them to the tab strip. The
 * confirm button calls onViewClicked, which checks the current tab's input and shows a toast for
 * the first missing field. When the input is complete, confirmDelivery sets up a prompt whose
 * confirm action returns RESULT_OK with that tab's choice.
 */
package com.zenroza.centurion.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.FragmentTitlePagerAdapter;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.base.BaseFragment;

import java.util.ArrayList;

public class DeliveryOptionFragment extends BaseFragment {


    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    TextView mTvConfirm;
    LinearLayout mLayoutBottom;

    /**
     * Kept so the selections can be read back later. Tab 0 is shopFragment and tab 1 is
     * otherFragment, matching the order of fragmentList and titleList.
     */
    private ShopDeliveryFragment shopFragment;
    private OtherDeliveryFragment otherFragment;

    private void setupViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        shopFragment = ShopDeliveryFragment.newInstance();
        otherFragment = OtherDeliveryFragment.newInstance();
        fragmentList.add(shopFragment);
        fragmentList.add(otherFragment);

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("商家自配");
        titleList.add("第三方配送");

        // The child fragment manager makes both pages children of this fragment.
        FragmentTitlePagerAdapter pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_option;
    }

    public static DeliveryOptionFragment newInstance() {
        DeliveryOptionFragment fragment = new DeliveryOptionFragment();
        fragment.setArguments(null);
        return fragment;
    }

    private void confirmDelivery() {
        // The dialog from getLoadingDialog is given an empty message, a detail text asking to
        // confirm the start of delivery, and cancel and confirm labels.
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("");
        dialog.setDetail("确定开始配送");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                // All three extras are sent whatever tab is active. The unused ones carry whatever
                // that tab currently returns.
                // Only the chosen tab's delivery goes back, so the order gets one delivery.
                Intent intent = new Intent();
                // Tab 0 puts only deliveryPeopleInfo. Tab 1 puts only threeDelivery and threeCode.
                if (mViewPager.getCurrentItem() == 0) {
                    intent.putExtra("deliveryPeopleInfo", shopFragment.getSelectedStaffText());
                } else {
                    intent.putExtra("threeDelivery", otherFragment.getDeliveryNum());
                    intent.putExtra("threeCode", otherFragment.getThirdCompanyCode());
                }
                returnResult(Activity.RESULT_OK, intent);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setupViewPager();
    }

    public void onViewClicked() {
        if (mViewPager.getCurrentItem() == 0) {
            String selectedStaffText = shopFragment.getSelectedStaffText();
            // isEmpty here expects getSelectedStaffText to return a non-null string. The company
            // code below uses TextUtils.isEmpty, which also accepts null.
            if (selectedStaffText.isEmpty()) {
                Toast.makeText(getActivity(), "还未选择配送人", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            String deliveryNum = otherFragment.getDeliveryNum();
            if (deliveryNum.isEmpty()) {
                Toast.makeText(getActivity(), "还未填入运单号", Toast.LENGTH_LONG).show();
                return;
            }

            String thirdCompanyCode = otherFragment.getThirdCompanyCode();
            if (TextUtils.isEmpty(thirdCompanyCode)) {
                Toast.makeText(getActivity(), "还选择运输公司", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Reached only when every required field of the current tab is filled.
        confirmDelivery();
    }
}
