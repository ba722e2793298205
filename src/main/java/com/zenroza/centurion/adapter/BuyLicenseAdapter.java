/*
 * Fills one row of the license purchase list for each LicenseData. A row shows list and sale
 * prices, shop and staff limits, SMS and QR quotas, duration and remarks. Taps on the buy button
 * go to the adapter's item-child click listener.
 */
package com.zenroza.centurion.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.LicenseData;
import com.zenroza.centurion.tool.DecimalMath;

import java.util.List;

/**
 * 购买对象适配器
 */
public class BuyLicenseAdapter extends BaseQuickAdapter<LicenseData, BaseViewHolder> {
    public BuyLicenseAdapter(@Nullable List<LicenseData> data) {
        super(R.layout.item_shop_buy_license, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LicenseData item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both price strings must parse as doubles, or parseDouble throws while the row binds.
        helper.setText(R.id.tv_price, "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getPrice())));
        ((TextView) helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.tv_buy_price, "¥" + DecimalMath.formatNumber(Double.parseDouble(item.getRealPrice())));

        // A count of 0 or below shows "无限制" instead of a number: a shop count of "3" shows 3 and
        // "0" shows the unlimited text. Both counts must be integer strings.
        if (Integer.valueOf(item.getShopNum()) > 0) {
            helper.setText(R.id.tv_shop_count, item.getShopNum());
        } else {
            helper.setText(R.id.tv_shop_count, "无限制");
        }
        if (Integer.valueOf(item.getEmpNum()) > 0) {
            helper.setText(R.id.tv_staff_count, "x" + item.getEmpNum());
        } else {
            helper.setText(R.id.tv_staff_count, "无限制");
        }

        helper.setText(R.id.tv_sms, item.getSmsNum() + "条");
        helper.setText(R.id.tv_qr, item.getQrNum() + "个");
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_remark, item.getRemarks());
        helper.addOnClickListener(R.id.tv_buy);
    }
}
