/*
 * Lists tables and add-table entries, picking each row's layout from the item type registered in
 * the constructor. Table rows show the name and expose delete and edit as child click views, while
 * the add row exposes only ll_add.
 */
package com.zenroza.centurion.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.TableData;

import java.util.List;

/**
 * 编辑桌位的数据适配器
 */

public class EditTableAdapter extends BaseMultiItemQuickAdapter<TableData, BaseViewHolder> {
    public EditTableAdapter(Context context, List<TableData> data) {
        super(data);
        addItemType(TableData.TABLE, R.layout.item_edit_table);
        addItemType(TableData.ADD_TABLE, R.layout.item_add_table);
    }

    @Override
    protected void convert(BaseViewHolder helper, TableData item) {
        // Item types other than TABLE and ADD_TABLE bind nothing.
        switch (helper.getItemViewType()) {
            case TableData.TABLE:
                bindTableItem(helper, item);
                break;
            case TableData.ADD_TABLE:
                bindSecondaryItem(helper, item);
                break;
        }
    }

    private void bindSecondaryItem(BaseViewHolder helper, TableData item) {
        helper.addOnClickListener(R.id.ll_add);
    }

    private void bindTableItem(BaseViewHolder helper, TableData item) {
        helper.setText(R.id.tv_name, item.getTableName());

        // Both buttons report through the adapter's child click listener, which tells them apart
        // by view id.
        helper.addOnClickListener(R.id.iv_table_delete);
        helper.addOnClickListener(R.id.iv_table_edit);
    }
}
