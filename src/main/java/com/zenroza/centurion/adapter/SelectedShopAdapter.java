/*
 * Binds ShopData rows to a shop name and a check icon, and keeps the selection state on the
 * ShopData items themselves. A tap on the icon changes the selected flags and then redraws the
 * whole list, and getSelectedShops later collects the flagged items in list order. The
 * multiSelectMode flag, set through setMultiSelectMode, decides which tap rule applies.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.tool.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择门店列表
 */
public class SelectedShopAdapter extends BaseQuickAdapter<ShopData, BaseViewHolder> {

    /**
     * Read on each tap rather than at bind time, so a change takes effect without rebinding; the
     * default false makes taps toggle.
     */
    private boolean multiSelectMode = false;

    public SelectedShopAdapter(@Nullable List<ShopData> data) {
        super(R.layout.item_shop_check_box_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopData item) {
        helper.setText(R.id.tv_shop_name, item.getShopName());
        // Captured at bind time and used by the tap handler; it matches the item because every tap
        // ends with notifyDataSetChanged, which rebinds all rows.
        final boolean selected = item.isSelected();
        if (selected) {
            helper.setImageResource(R.id.iv_check_box, R.drawable.icon_round_select);
        } else {
            helper.setImageResource(R.id.iv_check_box, R.drawable.icon_no_select);
        }
        helper.getView(R.id.iv_check_box).setEnabled(true);
        helper.getView(R.id.iv_check_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId())) {
                    return;
                }
                // With the flag false, the tap flips only this item, so several can be selected;
                // with it true, every item in mData is cleared first and only the tapped one ends
                // selected.
                if (!multiSelectMode) {
                    if (!selected) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                } else {
                    for (ShopData sData : mData) {
                        sData.setSelected(false);
                    }
                    item.setSelected(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }

    /**
     * Builds a new list on each call, empty when no item is selected.
     */
    public ArrayList<ShopData> getSelectedShops() {
        ArrayList<ShopData> selectedShopList = new ArrayList<>();
        for (ShopData data : mData) {
            if (data.isSelected())      {
                selectedShopList.add(data);
            }
        }
        return selectedShopList;
    }
}
