/*
 * Binds one row per member in a new-member list: avatar with a default image, name, card name,
 * phone, balance and create time. The phone, the balance amount and the time are drawn with the
 * number typeface from NumTypefaceHelp.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

/**
 * 新会员列表适配器
 */
public class NewMemberAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> {

    public NewMemberAdapter(@Nullable List<MemberData> data) {
        super(R.layout.item_new_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MemberData item) {
        ImageView img = helper.getView(R.id.imgApplets);
        ImageLoader.loadImage(mContext, item.getAvatar(), R.drawable.icon_default_no_account, img);
        helper.setText(R.id.tvName1, item.getName());
        helper.setText(R.id.tvCardName, item.getCardName());

        TextView tvPhone = helper.getView(R.id.tvPhone);
        tvPhone.setText(item.getPhone());
        NumTypefaceHelp.setNumTypeface(mContext, tvPhone);

        //余额
        if (!TextUtils.isEmpty(item.getBalance())) {
            TextView tvCount = helper.getView(R.id.tvCount);
            // Example: balance "12.5" gives "余额：¥" followed by its formatNumber text. "¥" sits at
            // index 3, so firstIndex is 4 and the span covers the amount from there to the end.
            String moneyText = "余额：¥" + DecimalMath.formatNumber(Double.parseDouble(item.getBalance()));
            int firstIndex = moneyText.indexOf("¥") + 1;
            int lastIndex = moneyText.length();
            NumTypefaceHelp.setNumTypefaceSpan(mContext, tvCount, moneyText, 0, firstIndex, lastIndex);
        }

        //创建时间
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            TextView tvTime = helper.getView(R.id.tvTime);
            tvTime.setText(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, item.getCreateTime()));
            NumTypefaceHelp.setNumTypeface(mContext, tvTime);
        } else {
            // An empty create time clears the text so a reused row does not keep an earlier value.
            helper.setText(R.id.tvTime, "");
        }
    }
}
