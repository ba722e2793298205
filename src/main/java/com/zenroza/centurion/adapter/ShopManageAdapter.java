/*
 * Binds each ShopData row to its shop name and a logo loaded through ImageLoader, with
 * icon_default_img as the default image.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.ShopData;
import com.zenroza.centurion.tool.ImageLoader;

import java.util.List;

public class ShopManageAdapter extends BaseQuickAdapter<ShopData, BaseViewHolder> {

    public ShopManageAdapter(@Nullable List<ShopData> data) {
        super(R.layout.item_shop_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopData item) {
        // Registering the manage and enter views as child clicks routes taps on them to the
        // adapter's item child click listener instead of handling them here.
        helper.addOnClickListener(R.id.tv_manage);
        helper.addOnClickListener(R.id.tv_enter);
        helper.setText(R.id.tv_shop_name, item.getShopName());
        ImageLoader.loadImage(mContext, item.getShopLogo(), R.drawable.icon_default_img, helper.getView(R.id.iv_shop_logo));
    }
}
