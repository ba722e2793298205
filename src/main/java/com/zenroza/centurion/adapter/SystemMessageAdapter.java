/*
 * Shows system messages with content, month and time, and lets rows swipe open only for user type
 * "1". Each bound row gets a delegate that keeps swipeLayouts in step with open rows: starting or
 * finishing an open closes all tracked rows, a finished open adds the row, and a close removes it.
 * hasOpenSwipeItems and closeAllSwipeItems let outside code check and collapse that state.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.MessageData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<MessageData, BaseViewHolder> {

    /**
     * Layouts now open; because each open clears the list before adding, it holds at most one
     * entry after any open.
     */
    private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();

    public SystemMessageAdapter(@Nullable List<MessageData> data) {
        super(R.layout.item_system_message, data);
    }

    public boolean hasOpenSwipeItems() {
        return !swipeLayouts.isEmpty();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageData item) {
        helper.setText(R.id.tvContent, item.getContent());
        TextView tvDate = helper.getView(R.id.tvDate);
        // The month gets 月 appended and the span below covers only the part before it, e.g. "12月"
        // has 月 at index 2, so characters 0 to 2 get the number typeface.
        String dateStr = DateUtils2.formatMonth(item.getCreateTime()) + "月";
        int index = dateStr.indexOf("月");
        NumTypefaceHelp.setNumTypefaceSpan(mContext, tvDate, dateStr, 0, 0, index);
        helper.setText(R.id.tvMessageTime, DateUtils2.formatTime(item.getCreateTime()));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tvMessageTime));
        helper.addOnClickListener(R.id.tvOperate);

        BGASwipeItemLayout swipeLayout = helper.getView(R.id.swipeLayout);
        String userType = UserPrefs.getUserType(mContext);
        // Any other user type, including null, turns swiping off.
        if ("1".equals(userType)) {
            swipeLayout.setSwipeAble(true);
        } else {
            swipeLayout.setSwipeAble(false);
        }
        // only one item may stay swiped open at a time
        swipeLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                swipeLayouts.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                closeAllSwipeItems();
                swipeLayouts.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Other rows start closing as soon as a drag begins, before this row finishes
                // opening.
                closeAllSwipeItems();
            }
        });
    }

    /**
     * Calls closeWithAnim() on every tracked layout, then empties the list, so hasOpenSwipeItems returns false
     * afterward.
     */
    public void closeAllSwipeItems() {
        for (BGASwipeItemLayout layout : swipeLayouts) {
            layout.closeWithAnim();
        }
        swipeLayouts.clear();
    }
}
