/*
 * Lists table areas and add-area entries, choosing each row's layout from the item type registered
 * in the constructor. Area rows show the name with selected or unselected colours and expose name,
 * edit and delete as child click views. The add row exposes only ll_add, so every action is left
 * to the adapter's child click listener.
 */
package com.zenroza.centurion.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.TableAreaData;

import java.util.List;

/**
 * 编辑区域的数据适配器
 */

public class EditAreaAdapter extends BaseMultiItemQuickAdapter<TableAreaData, BaseViewHolder> {
    public EditAreaAdapter(Context context, List<TableAreaData> data) {
        super(data);
        addItemType(TableAreaData.TABLE_AREA, R.layout.item_edit_area);
        addItemType(TableAreaData.ADD_AREA, R.layout.item_add_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, TableAreaData item) {
        // The holder's view type is the item type registered above; any other type binds nothing.
        switch (helper.getItemViewType()) {
            case TableAreaData.TABLE_AREA:
                bindAreaItem(helper, item);
                break;
            case TableAreaData.ADD_AREA:
                bindSecondaryItem(helper, item);
                break;
        }
    }

    private void bindSecondaryItem(BaseViewHolder helper, TableAreaData item) {
        helper.addOnClickListener(R.id.ll_add);
    }

    private void bindAreaItem(BaseViewHolder helper, TableAreaData item) {
        helper.setText(R.id.tv_name, item.getAreaName());
        // Background and text colour are both set in each branch, so a recycled row never keeps
        // the other state's look.
        if (item.isSelected()) {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_area_selected);
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.clr_white));
        } else {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_area_unselect);
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.clr_85849A));
        }

        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
