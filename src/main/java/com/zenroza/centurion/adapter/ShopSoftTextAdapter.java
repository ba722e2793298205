/*
 * Shows each ShopSoftTextData as a plain row holding only its title; this adapter binds no other
 * field and registers no click handling.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.ShopSoftTextData;

import java.util.List;

public class ShopSoftTextAdapter extends BaseQuickAdapter<ShopSoftTextData, BaseViewHolder> {

    public ShopSoftTextAdapter( @Nullable List<ShopSoftTextData> data) {
        super(R.layout.item_shop_soft_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSoftTextData item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
