/*
 * Lists SMS packages for purchase, showing name, price with a yuan sign and message count, and
 * reports recharge button taps through the adapter's child click listener.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.SmsVersionData;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

public class SmsVersionAdapter extends BaseQuickAdapter<SmsVersionData, BaseViewHolder> {

    public SmsVersionAdapter(@Nullable List<SmsVersionData> data) {
        super(R.layout.item_sms_version, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsVersionData item) {
        helper.setText(R.id.tvName, item.getName());
        // getPrice must be numeric text, since Double.parseDouble throws on null or non-numeric
        // input; e.g. "12.5" shows as ¥ followed by formatNumber(12.5).
        String priceStr = "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getPrice()));
        helper.setText(R.id.tvPrice, priceStr);
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tvPrice));
        helper.setText(R.id.tvCount, item.getSmsNum());
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tvCount));
        helper.addOnClickListener(R.id.btnRecharge);
    }
}
