/*
 * Lists user templates by name and shows a tappable arrow only to user type "1", reporting its
 * taps through the adapter's child click listener.
 */
package com.zenroza.centurion.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.local.UserTemplateBean;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.List;

public class UserTemplateAdapter extends BaseQuickAdapter<UserTemplateBean, BaseViewHolder> {

    public UserTemplateAdapter(List<UserTemplateBean> data) {
        super(R.layout.item_user_template, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTemplateBean item) {
        // An empty template name sets no text, so tvName keeps its current text.
        if (!TextUtils.isEmpty(item.getTmpl())) {
            helper.setText(R.id.tvName, item.getTmpl());
        }
        String userType = UserPrefs.getUserType(mContext);
        // getUserType must not return null here, since a switch on a null String throws; type "0"
        // and any unknown value hide the arrow.
        switch (userType) {
            case "0":
                helper.setGone(R.id.tvArrow, false);
                break;
            case "1":
                helper.setGone(R.id.tvArrow, true);
                helper.addOnClickListener(R.id.tvArrow);
                break;
            default:
                helper.setGone(R.id.tvArrow, false);
                break;
        }
    }
}
