/*
 * Binds each card recharge record to a row showing card name, payment type, amount, an optional
 * operator and the creation time.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.CardRechargeRecordData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

public class CardRechargeRecordAdapter extends BaseQuickAdapter<CardRechargeRecordData, BaseViewHolder> {
    public CardRechargeRecordAdapter(@Nullable List<CardRechargeRecordData> data) {
        super(R.layout.item_member_card_recharge_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardRechargeRecordData item) {

        helper.setText(R.id.tv_card_type, item.getCardName());
        // The payment type text is shown exactly as the record holds it.
        helper.setText(R.id.tv_recharge_type, item.getPatType());
        // Money must parse as a double. The number typeface span runs from just after "¥" to the
        // end, so "¥200" styles 1 to 4.
        String stringID = "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getMoney()));
        int indexPrice = stringID.indexOf("¥") + 1;
        int indexPriceBin = stringID.length();
        NumTypefaceHelp.setNumTypefaceSpan(mContext, helper.getView(R.id.tv_recharge_money), stringID, 0, indexPrice, indexPriceBin);

        // Without an operator name, the operator text is cleared.
        if (!TextUtils.isEmpty(item.getBizEmpName())){
            // The label is added only when a name exists, so a record with no operator shows no
            // bare prefix.
            helper.setText(R.id.tv_operator, "操作人:"+item.getBizEmpName());
        } else {
            helper.setText(R.id.tv_operator, "");
        }
        // The creation time uses DATE_TIME_PATTERN and is shown in the number typeface.
        helper.setText(R.id.tv_create_time, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, item.getCreateTime()));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_create_time));
    }
}
