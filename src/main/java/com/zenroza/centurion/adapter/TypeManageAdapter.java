package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.FoodTypeData;

import java.util.List;

/**
 * Food type list with drag support; mode decides which icon each row shows.
 */
public class TypeManageAdapter extends BaseItemDraggableAdapter<FoodTypeData, BaseViewHolder> {

    // 0: normal, 1: sorting, 2: deleting
    private int mode = 0;

    public TypeManageAdapter(@Nullable List<FoodTypeData> data) {
        super(R.layout.item_type_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodTypeData item) {
        helper.setText(R.id.tvName, item.getName());
        // Mode 1 (delete) shows the delete icon, mode 2 (drag sort) the sort handle; any other
        // value hides both.
        if (mode == 1) {
            helper.setGone(R.id.imgSort, false);
            helper.setGone(R.id.imgDelete, true);
        } else if (mode == 2) {
            helper.setGone(R.id.imgSort, true);
            helper.setGone(R.id.imgDelete, false);
        } else {
            helper.setGone(R.id.imgSort, false);
            helper.setGone(R.id.imgDelete, false);
        }
        // The word laid over the delete icon shows with it, in mode 1.
        helper.setGone(R.id.tvDeleteWord, mode == 1);
        helper.addOnClickListener(R.id.imgDelete);
    }

    /**
     * Rebinds every row so the icons switch at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }
}
