/*
 * Binds pushed messages into rows that show the recipient avatar and name, the send time and the
 * delivery status. The recipient list decides the avatar and the name text, and the status code
 * decides the label.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.entity.net.SmsData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号推送
 */

public class PublicNumberPushAdapter extends BaseQuickAdapter<SmsData, BaseViewHolder> {

    public PublicNumberPushAdapter(@Nullable List<SmsData> datas) {
        super(R.layout.item_public_number_push, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsData smsData) {
        ArrayList<MemberData> recipients = smsData.getUsers();
        // With no recipients, null or empty, the row shows the default head and "匿名". Otherwise it
        // shows the first recipient's avatar. With two or more recipients the name becomes a
        // summary: a first user "A" among 3 recipients gives "A等3人".
        if (recipients == null || recipients.isEmpty()) {
            helper.setImageResource(R.id.iv_user_head, R.drawable.head_icon_default);
            helper.setText(R.id.tv_name, "匿名");
        } else {
            ImageView userheadIv = helper.getView(R.id.iv_user_head);
            ImageLoader.loadImage(mContext, recipients.get(0).getAvatar(), R.drawable.head_icon_default, userheadIv);
            if (recipients.size() <= 1) {
                helper.setText(R.id.tv_name, recipients.get(0).getUserName());
            } else {
                helper.setText(R.id.tv_name, recipients.get(0).getUserName() + "等" + recipients.size() + "人");
            }
        }
        // 推送时间
        TextView pushTimeTv = helper.getView(R.id.tv_time);
        NumTypefaceHelp.setNumTypeface(mContext, pushTimeTv);
        helper.setText(R.id.tv_time, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, smsData.getCreateTime()));
        // 状态
        String status = smsData.getStatus();
        // A null status throws NullPointerException from the String switch. Codes outside "0", "1"
        // and "2" leave the label text unset in this bind.
        switch (status) {
            case "0":
                helper.setText(R.id.tv_status_info, "待发送");
                break;
            case "1":
                helper.setText(R.id.tv_status_info, "已发送");
                break;
            case "2":
                helper.setText(R.id.tv_status_info, "发送失败");
                break;
        }
    }
}
