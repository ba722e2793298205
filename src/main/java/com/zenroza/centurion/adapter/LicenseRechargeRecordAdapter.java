/*
 * Fills license recharge rows with the version name, the amount (digits styled with the numeric
 * typeface), a payment-method label and the formatted payment time.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.LicenseRechargeRecordData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

public class LicenseRechargeRecordAdapter extends BaseQuickAdapter<LicenseRechargeRecordData, BaseViewHolder> {
    public LicenseRechargeRecordAdapter(@Nullable List<LicenseRechargeRecordData> data) {
        super(R.layout.item_license_recharge_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LicenseRechargeRecordData item) {
        helper.setText(R.id.tv_version_name, item.getVersionName());
        TextView tvMoney = helper.getView(R.id.tv_money);
        // The amount must parse as a double or this throws. With "¥" at index 0, the styled span
        // covers index 1 to the end.
        String money = "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getMoney()));
        NumTypefaceHelp.setNumTypefaceSpan(mContext, tvMoney, money, 0, money.indexOf("¥") + 1, money.length());
        // Codes "1", "2" and "3" map to WeChat, Alipay and cash labels. An empty or unrecognised
        // code leaves the pay-type text unchanged.
        if (!TextUtils.isEmpty(item.getPayType())) {
            switch (item.getPayType()) {
                case "1":
                    helper.setText(R.id.tv_pay_type, "微信支付");
                    break;
                case "2":
                    helper.setText(R.id.tv_pay_type, "支付宝支付");
                    break;
                case "3":
                    helper.setText(R.id.tv_pay_type, "现金支付");
                    break;
            }
        }
        // The payment time uses the date-and-time pattern, and unlike the member adapters there is
        // no empty check before formatting.
        helper.setText(R.id.tv_create_time, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, item.getPayTime()));
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tv_create_time));
    }
}
