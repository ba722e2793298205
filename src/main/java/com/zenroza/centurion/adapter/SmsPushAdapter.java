/*
 * Shows one SMS push record per row: recipients' avatar and name, messages used, send time and
 * send status. Rows with no users show the default avatar and the fixed anonymous label.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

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

public class SmsPushAdapter extends BaseQuickAdapter<SmsData, BaseViewHolder> {

    public SmsPushAdapter(@Nullable List<SmsData> data) {
        super(R.layout.item_sms_push, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsData item) {
        ArrayList<MemberData> users = item.getUsers();
        if (users != null && !users.isEmpty()) {
            // The first user stands for the whole group; only its avatar is loaded.
            MemberData userData = users.get(0);
            String avatar = userData.getAvatar();
            ImageLoader.loadImage(mContext, avatar, R.mipmap.img_default_user, helper.getView(R.id.imgHead));
            if (users.size() <= 1) {
                helper.setText(R.id.tvName, users.get(0).getUserName());
            } else {
                // With more than one user the first name gets 等 and the user count appended, e.g.
                // three users give the name followed by "等3人".
                helper.setText(R.id.tvName, users.get(0).getUserName() + "等" + users.size() + "人");
            }
        } else {
            helper.setImageResource(R.id.imgHead, R.mipmap.img_default_user);
            helper.setText(R.id.tvName, "匿名");
        }
        String text = "(本次消耗" + item.getUseCount() + "条)";
        // the number sits between "耗" and the trailing "条)"
        int startIndex = text.indexOf("耗") + 1;
        int endIndex = text.length() - 2;
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tvCount), text, 0, startIndex, endIndex);
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tvTime));
        helper.setText(R.id.tvTime, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, item.getCreateTime()));
        // Any status other than "0", "1" or "2" sets no text, so the label keeps what it showed
        // before; a null status throws, as any switch on a null String does.
        switch (item.getStatus()) {
            case "0":
                helper.setText(R.id.tvPushState, "待发送");
                break;
            case "1":
                helper.setText(R.id.tvPushState, "已发送");
                break;
            case "2":
                helper.setText(R.id.tvPushState, "发送失败");
                break;
        }
    }
}
