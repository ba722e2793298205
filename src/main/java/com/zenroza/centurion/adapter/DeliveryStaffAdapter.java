/*
 * Shows delivery staff rows with a single-choice marker whose state lives in each
 * DeliveryStaffData item. Tapping a row's marker clears the flag on all items, sets it on that
 * row's item and rebinds every row, so only one marker shows as selected.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.DeliveryStaffData;
import com.zenroza.centurion.tool.ClickUtils;

import java.util.List;

public class DeliveryStaffAdapter extends BaseQuickAdapter<DeliveryStaffData, BaseViewHolder> {
    public DeliveryStaffAdapter(@Nullable List<DeliveryStaffData> data) {
        super(R.layout.item_delivery_staff, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DeliveryStaffData data) {
        String name = data.getName();
        // An empty name or phone clears that view's text, so a reused row does not
        // show an earlier value.
        if (!TextUtils.isEmpty(name)) {
            holder.setText(R.id.tv_name, name);
        } else {
            holder.setText(R.id.tv_name, "");
        }
        String phone = data.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            holder.setText(R.id.tv_phone, phone);
        } else {
            holder.setText(R.id.tv_phone, "");
        }
        if (data.isSelected()) {
            holder.setImageResource(R.id.cb_selector, R.drawable.ic_selected_green);
        } else {
            holder.setImageResource(R.id.cb_selector, R.drawable.ic_unselect);
        }
        holder.getView(R.id.cb_selector).setEnabled(true);
        // 单选：取消其他条目的选中状态
        holder.getView(R.id.cb_selector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isFastClick flags for this view id are ignored.
                if (ClickUtils.isFastClick(v.getId())) {
                    return;
                }
                for (DeliveryStaffData itemData : getData()) {
                    itemData.setSelected(false);
                }
                data.setSelected(true);
                // A full refresh is needed because the previously selected row, wherever it is,
                // must redraw its marker.
                notifyDataSetChanged();
            }
        });
    }
}
