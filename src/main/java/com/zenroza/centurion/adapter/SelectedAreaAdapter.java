/*
 * Shows table areas as name chips whose background and text colour follow each area's selected
 * flag. The flag is held on TableAreaData, so the style changes only when the row is rebound.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.TableAreaData;

import java.util.List;

/**
 * 已选择的区域
 */

public class SelectedAreaAdapter extends BaseQuickAdapter<TableAreaData, BaseViewHolder> {

    public SelectedAreaAdapter(@Nullable List<TableAreaData> tableAreas) {
        super(R.layout.item_selected_area, tableAreas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TableAreaData tableAreaData) {
        helper.setText(R.id.tv_name, tableAreaData.getAreaName());
        // Selected chips use shape_col_area_3cr with ItemViewBg2 text, and unselected chips use
        // shape_col_area with area_text_normal.
        if (tableAreaData.isSelected()) {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_col_area_3cr);
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.ItemViewBg2));
        } else {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_col_area);
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.area_text_normal));
        }
    }
}
