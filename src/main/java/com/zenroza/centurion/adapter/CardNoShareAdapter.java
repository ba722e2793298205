/*
 * Binds card templates to plain rows that cannot be swiped. Each row shows a styled header
 * background, the card name, optional remarks, a usage count, a value line chosen by card type and
 * the opening fee. The value and fee text are built the same way as in the shareable card list,
 * and no child click targets are registered.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.DensityUtils;
import com.zenroza.centurion.tool.ImageLoader;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

public class CardNoShareAdapter extends BaseQuickAdapter<CardData, BaseViewHolder> {
    public CardNoShareAdapter(@Nullable List<CardData> data) {
        super(R.layout.item_card_no_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardData item) {
        ImageLoader.loadBackground(mContext, item.getStyleUrl(), helper.getView(R.id.ll_head));

        helper.setText(R.id.tv_card_type, item.getCardName());

        if (!TextUtils.isEmpty(item.getRemarks())) {
            helper.setGone(R.id.tv_remarks, true);
            helper.setText(R.id.tv_remarks, "使用说明：" + item.getRemarks());
        } else {
            helper.setGone(R.id.tv_remarks, false);
        }

        String value = item.getHasUse() + "人使用";
        int indexPerson = value.indexOf("人");
        // The span covers everything before "人": "5人使用" styles index 0 to 1.
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_use_num), value, 0, 0, indexPerson);

        TextView tv_discount = helper.getView(R.id.tv_discount);
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_discount));
        // The card type must be non-null. Type "1" shows the rate times ten with "折", so 0.9
        // becomes 9. Type "4" and any other value show fixed labels.
        switch (item.getCardType()) {
            case "1":
                helper.setText(R.id.tv_discount,
                        DecimalMath.formatNumber(DecimalMath.multiply3(Double.parseDouble(item.getDiscount()), Double.valueOf(10)).doubleValue()) + "折");
                break;
            case "2":
                String value2 = DecimalMath.formatNumber(Double.parseDouble(item.getWorth()));
                String value1 = item.getTotalCount();
                // With worth "80" and count "5" the text is "¥80/5次". It gets 16sp on "¥" (0 to
                // 1), 18sp on "/" (3 to 4) and 16sp on "次" (5 to 6).
                String value3 = "¥" + value2 + "/" + value1 + "次";
                SpannableString s_span2 = new SpannableString(value3);
                s_span2.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext,
                        16)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                s_span2.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext,
                        18)), value2.length() + 1, value2.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                s_span2.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext,
                        16)), value2.length() + 2 + value1.length(), value3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_discount.setText(s_span2);
                break;
            case "4":
                helper.setText(R.id.tv_discount, "一物一价卡");
                break;
            default:
                helper.setText(R.id.tv_discount, "散客卡");
                break;
        }

        // Double.compare against 0.0 treats only an exact zero as no fee. A price of "30" gives
        // "开卡费:30元", with the span from 4 to 6 around the digits.
        if (Double.compare(0.0, Double.parseDouble(item.getSellPrice())) != 0) {
            helper.setGone(R.id.tv_money, true);
            String stringID = "开卡费:" + DecimalMath.formatNumber(Double.parseDouble(item.getSellPrice())) + "元";
            int indexDiscount = stringID.indexOf(":") + 1;
            int indexDiscountBin = stringID.length() - 1;
            NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_money), stringID, 0, indexDiscount, indexDiscountBin);
        } else {
            helper.setText(R.id.tv_money, "开卡费:无");
        }
    }
}
