/*
 * Displays remark photos, one image source string per item, each loaded by ImageLoader into the
 * row's image view with photo_default as the placeholder.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ImageLoader;

import java.util.List;

/**
 * 备注图片
 */

public class RemarkPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RemarkPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.item_remark_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String remarkPhoto) {
        ImageView imageView = helper.getView(R.id.iv_describe_photo);
        // The string goes straight to ImageLoader, and no empty check is made here.
        ImageLoader.loadPlaceholderImage(mContext, remarkPhoto, R.drawable.photo_default, imageView);
    }
}
