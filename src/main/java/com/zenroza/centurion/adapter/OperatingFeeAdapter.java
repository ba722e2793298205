/*
 * Binds operating-fee log rows that expand and collapse like an accordion. The summary of each row
 * shows the create time and the deduction charge. The detail block shows the order count, order
 * income, commission rate, and the original and remaining charges. Each entry's isShow flag drives
 * its detail block, and a tap on the top area closes an open row, or opens it after closing all
 * others, then rebinds the list.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.OperatingFeeLogData;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.view.GlobalClickView;

import java.util.List;

/**
 * 运营费记录Adapter
 */
public class OperatingFeeAdapter extends BaseQuickAdapter<OperatingFeeLogData, BaseViewHolder> {

    public OperatingFeeAdapter(@Nullable List<OperatingFeeLogData> data) {
        super(R.layout.item_operating_fee, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OperatingFeeLogData data) {
        String createTime = data.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // This field and each one below are bound only when non-empty.
            helper.setText(R.id.tv1, DateUtils2.formatTime(createTime));
            helper.setText(R.id.tv2, DateUtils2.formatDate(createTime));
        }

        String deductionServiceCharge = data.getDeductionServiceCharge();
        if (!TextUtils.isEmpty(deductionServiceCharge)) {
            // Amounts are shown as "¥" plus the formatNumber text; the deduction goes to both the
            // summary text and gcv3.
            deductionServiceCharge = "¥" + DecimalMath.formatNumber(Double.parseDouble(deductionServiceCharge));
            helper.setText(R.id.tvRight3, deductionServiceCharge);
            GlobalClickView globalClickView = helper.getView(R.id.gcv3);
            globalClickView.setRightText(deductionServiceCharge);
        }

        // setGone shows llContent for true and hides it for false, and the line background changes
        // along with it.
        if (data.isShow()) {
            helper.setGone(R.id.llContent, true);
            helper.setBackgroundRes(R.id.line, R.drawable.shape_corner_eight_99d3d3d3);
        } else {
            helper.setGone(R.id.llContent, false);
            helper.setBackgroundRes(R.id.line, R.drawable.shape_corner_eight_eeeeee);
        }


        String networkOrderTotal = data.getNetworkOrderTotal();
        if (!TextUtils.isEmpty(networkOrderTotal)) {
            final GlobalClickView gcv1 = helper.getView(R.id.gcv1);
            // The order total is shown as received, without number formatting.
            gcv1.setRightText(networkOrderTotal);
        }

        String networkOrderIncome = data.getNetworkOrderIncome();
        if (!TextUtils.isEmpty(networkOrderIncome)) {
            networkOrderIncome = "¥" + DecimalMath.formatNumber(Double.valueOf(Double.parseDouble(networkOrderIncome)));
            GlobalClickView gcv2 = helper.getView(R.id.gcv2);
            gcv2.setRightText(networkOrderIncome);
        }

        String commission = data.getCommission();
        if (!TextUtils.isEmpty(commission)) {
            GlobalClickView gcv4 = helper.getView(R.id.gcv4);
            // The commission is shown as a percentage by appending "%", so "5" becomes "5%".
            gcv4.setRightText(commission + "%");
        }

        String originalServiceCharge = data.getOriginalServiceCharge();
        if (!TextUtils.isEmpty(originalServiceCharge)) {
            originalServiceCharge = "¥" + DecimalMath.formatNumber(Double.valueOf(Double.parseDouble(originalServiceCharge)));
            GlobalClickView gcv5 = helper.getView(R.id.gcv5);
            gcv5.setRightText(originalServiceCharge);
        }

        String surplusServiceCharge = data.getSurplusServiceCharge();
        if (!TextUtils.isEmpty(surplusServiceCharge)) {
            surplusServiceCharge = "¥" + DecimalMath.formatNumber(Double.valueOf(Double.parseDouble(surplusServiceCharge)));
            GlobalClickView gcv6 = helper.getView(R.id.gcv6);
            gcv6.setRightText(surplusServiceCharge);
        }

        LinearLayout topContent = helper.getView(R.id.llTop);
        topContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that ClickUtils judges too fast for this view id are ignored.
                if (ClickUtils.isFastClick(v.getId())) {
                    return;
                }

                // Opening first clears isShow on every entry so only the tapped row stays
                // expanded; notifyDataSetChanged then rebinds all rows so the collapsed ones
                // update too.
                if (data.isShow()) {
                    data.setShow(false);
                } else {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setShow(false);
                    }

                    data.setShow(true);
                }

                notifyDataSetChanged();
            }
        });
    }
}
