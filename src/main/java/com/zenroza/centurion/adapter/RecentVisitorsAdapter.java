/*
 * Binds recently visiting members into rows that show the avatar, name, card name, phone, card
 * balance and creation time. The numeric typeface is applied to the phone, the balance amount and
 * the time.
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
 * 最近访客
 */

public class RecentVisitorsAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> {

    public RecentVisitorsAdapter(@Nullable List<MemberData> visitors) {
        super(R.layout.item_recent_visitors, visitors);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberData recentVisitor) {
        ImageView userHead = helper.getView(R.id.iv_user_head);
        ImageLoader.loadImage(mContext, recentVisitor.getAvatar(), R.drawable.head_icon_default, userHead);
        helper.setText(R.id.tv_name, recentVisitor.getName());
        helper.setText(R.id.tv_card_name, recentVisitor.getCardName());
        // 手机号码
        TextView tvPhone = helper.getView(R.id.tv_phone_number);
        tvPhone.setText(recentVisitor.getPhone());
        NumTypefaceHelp.setNumTypeface(mContext, tvPhone);
        // 余额
        if (!TextUtils.isEmpty(recentVisitor.getBalance())) {
            TextView tvBalance = helper.getView(R.id.tv_card_balance);
            String cardBalance = "余额：\u00A5" + DecimalMath.formatNumber(Double.parseDouble(recentVisitor.getBalance()));
            // Only the amount after ¥ gets the numeric span. If formatNumber yields "88", the
            // string is "余额：¥88": the ¥ is at index 3, so start is 4, and end is the full length,
            // which covers "88".
            int start = cardBalance.indexOf("\u00A5") + 1;
            int end = cardBalance.length();
            NumTypefaceHelp.setNumTypefaceSpan(mContext, tvBalance, cardBalance, 0, start, end);
        }
        // 创建时间
        if (!TextUtils.isEmpty(recentVisitor.getCreateTime())) {
            TextView tvRegisterTime = helper.getView(R.id.tv_time);
            tvRegisterTime.setText(DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, recentVisitor.getCreateTime()));
            NumTypefaceHelp.setNumTypeface(mContext, tvRegisterTime);
        } else {
            helper.setText(R.id.tv_time, "");
        }
    }
}
