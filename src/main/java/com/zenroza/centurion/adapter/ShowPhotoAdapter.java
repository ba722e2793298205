/*
 * Shows a list of image strings, loading each one into iv_photo through ImageLoader with
 * icon_person_remark as the placeholder.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ImageLoader;

import java.util.List;

public class ShowPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShowPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.item_show_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty or null entry skips the ImageLoader call entirely, so nothing is loaded for
        // that row.
        if (!TextUtils.isEmpty(item)) {
            ImageLoader.loadPlaceholderImage(mContext, item, R.drawable.icon_person_remark, helper.getView(R.id.iv_photo));
        }
    }
}
