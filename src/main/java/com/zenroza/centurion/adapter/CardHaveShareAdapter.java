/*
 * Binds card templates to swipeable rows. Each row gets a card-style background, a value line
 * chosen by card type, an opening fee and a usage count. A row can swipe open only when the user
 * type is "1" and no one uses the card. Open rows are tracked in swipedLayouts so callers can
 * query them with hasSwipedLayouts or close them with closeSwipedLayouts. Edit, share and content
 * taps go to the item-child click listener.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DensityUtils;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;
import com.zenroza.centurion.tool.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class CardHaveShareAdapter extends BaseItemDraggableAdapter<CardData, BaseViewHolder> {
    /**
     * Holds the rows that are currently open. The opened callback adds to it, the closed callback
     * removes from it and closeSwipedLayouts empties it.
     */
    private List<BGASwipeItemLayout> swipedLayouts = new ArrayList<>();

    public CardHaveShareAdapter(@Nullable List<CardData> data) {
        super(R.layout.item_card_have_share, data);
    }

    public boolean hasSwipedLayouts() {
        return !swipedLayouts.isEmpty();
    }

    @Override
    protected void convert(BaseViewHolder helper, CardData item) {
        ImageLoader.loadBackground(mContext, item.getStyleUrl(), helper.getView(R.id.ll_content));

        helper.setText(R.id.tv_card_type, item.getCardName());

        if (!TextUtils.isEmpty(item.getRemarks())) {
            // With setGone, true keeps the remarks visible and false hides them, so a recycled row
            // always gets a fresh state.
            helper.setGone(R.id.tv_remarks, true);
            helper.setText(R.id.tv_remarks, "使用说明：" + item.getRemarks());
        } else {
            helper.setGone(R.id.tv_remarks, false);
        }

        TextView tv_discount = helper.getView(R.id.tv_discount);
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_discount));
        // The card type must be non-null, because a String switch throws on null. Type "1" shows
        // the discount rate times ten: 0.85 becomes 8.5 before formatting and is followed by "折".
        switch (item.getCardType()) {
            case "1":
                helper.setText(R.id.tv_discount,
                        DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(item.getDiscount()), Double.valueOf(10)).doubleValue()) + "折");
                break;
            case "2":
                String value = DecimalMath.formatNumber(Double.parseDouble(item.getWorth()));
                String value1 = item.getTotalCount();
                // For worth "100" and total count "10" the text is "¥100/10次", 8 characters long.
                // "¥" at 0 gets 16sp, "/" at 4 gets 18sp and "次" from 7 to 8 gets 16sp. The
                // offsets depend on the length of the formatted worth.
                String value2 = "¥" + value + "/" + value1 + "次";
                SpannableString s_span2 = new SpannableString(value2);
                s_span2.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext,
                        16)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                s_span2.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext,
                        18)), value.length() + 1, value.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                s_span2.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext,
                        16)), value.length() + 2 + value1.length(), value2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_discount.setText(s_span2);
                break;
            case "4":
                helper.setText(R.id.tv_discount, "一物一价卡");
                break;
            default:
                helper.setText(R.id.tv_discount, "散客卡");
                break;
        }

        // Only a non-zero price gets the fee text. For "50" the text is "开卡费:50元", and the span
        // runs from 4 (after ":") to 6 (before "元"), covering the digits.
        if (Double.compare(0.0, Double.parseDouble(item.getSellPrice())) != 0) {
            String value = "开卡费:" + DecimalMath.formatNumber(Double.parseDouble(item.getSellPrice())) + "元";
            int indexMoney = value.indexOf(":") + 1;
            int indexMoneyBis = value.length() - 1;
            NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_money), value, 0, indexMoney, indexMoneyBis);
        } else {
            helper.setText(R.id.tv_money, "开卡费:无");
        }

        if (!TextUtils.isEmpty(item.getHasUse())) {
            // indexPerson marks where the count ends, so "12人使用" gets the number typeface from 0
            // to 2.
            String value = item.getHasUse() + "人使用";
            int indexPerson = value.indexOf("人");
            NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_use_num), value, 0, 0, indexPerson);
        }

        BGASwipeItemLayout swipeLayout = helper.getView(R.id.swipeLayout);
        // Every path through these checks sets swipeability, so a recycled row never keeps the
        // previous card's setting.
        if (!"1".equals(UserPrefs.getUserType(mContext))) {
            swipeLayout.setSwipeAble(false);
        } else {
            if(!TextUtils.isEmpty(item.getHasUse()) && Integer.parseInt(item.getHasUse()) > 0){
                swipeLayout.setSwipeAble(false);
            }else {
                swipeLayout.setSwipeAble(true);
            }
        }

        // A new delegate is set on each bind and replaces the one left from the row's earlier
        // data.
        swipeLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Other rows are closed and the list is cleared before this row is added, so at
                // most one row is tracked as open.
                closeSwipedLayouts();
                swipedLayouts.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                closeSwipedLayouts();
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                swipedLayouts.remove(swipeItemLayout);
            }

        });

        // Delete, send-card and content taps go to the item-child click listener.
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.ll_content);
    }

    /**
     * Closes each tracked row with animation, then clears the list.
     */
    public void closeSwipedLayouts() {
        for (BGASwipeItemLayout layout : swipedLayouts) {
            layout.closeWithAnim();
        }
        swipedLayouts.clear();
    }
}
