/*
 * Draws each dining table as a tile whose background, visible fields and price style depend on
 * tableStatus, then fills in name, order price, open time and guest count. Status "1" and "3" also
 * register taps on rlNoPay with the adapter's child click listener.
 */
package com.zenroza.centurion.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.TableData;
import com.zenroza.centurion.tool.DateUtils2;
import com.zenroza.centurion.tool.DecimalMath;
import com.zenroza.centurion.tool.NumTypefaceHelp;

import java.util.List;

public class TableAdapter extends BaseQuickAdapter<TableData, BaseViewHolder> {

    public TableAdapter(@Nullable List<TableData> data) {
        super(R.layout.item_table, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TableData item) {
        String status = item.getTableStatus();

        // tableStatus must be non-null, since a switch on a null String throws; a value other than
        // "0" to "3" leaves background, visibility and price style as they were.
        switch (status) {
            // Idle: only the name stays; price, time, people count and the unpaid tag are removed.
            case "0":
                helper.setBackgroundRes(R.id.rlItem, R.drawable.shape_table_idle);
                helper.setGone(R.id.tvNoPay, false);
                helper.setGone(R.id.tvTotalPrice, false);
                helper.setGone(R.id.tvTime, false);
                helper.setGone(R.id.tvPeopleNumber, false);
                TextView tvTotalPrice1 = helper.getView(R.id.tvTotalPrice);
                // setFlags(0) clears any strike-through left by a status "3" binding of the same
                // reused row view; it also drops anti-aliasing.
                tvTotalPrice1.getPaint().setFlags(0);
                break;
            case "1":
                // Occupied: every field shows, including the unpaid tag.
                helper.setBackgroundRes(R.id.rlItem, R.drawable.shape_table_exist);
                helper.setGone(R.id.tvNoPay, true);
                helper.addOnClickListener(R.id.rlNoPay);
                helper.setGone(R.id.tvTotalPrice, true);
                helper.setGone(R.id.tvTime, true);
                helper.setGone(R.id.tvPeopleNumber, true);
                TextView tvTotalPrice2 = helper.getView(R.id.tvTotalPrice);
                tvTotalPrice2.getPaint().setFlags(0);
                break;
            case "2":
                // Ordering: price, time and people count show, the unpaid tag does not.
                helper.setBackgroundRes(R.id.rlItem, R.drawable.shape_table_ordering);
                helper.setGone(R.id.tvNoPay, false);
                helper.setGone(R.id.tvTotalPrice, true);
                helper.setGone(R.id.tvTime, true);
                helper.setGone(R.id.tvPeopleNumber, true);
                TextView tvTotalPrice3 = helper.getView(R.id.tvTotalPrice);
                tvTotalPrice3.getPaint().setFlags(0);
                break;
            case "3":
                // Disabled: all fields show and the price is struck through; ANTI_ALIAS_FLAG is
                // set again because setFlags replaces all paint flags at once.
                helper.setBackgroundRes(R.id.rlItem, R.drawable.shape_table_disable);
                helper.setGone(R.id.tvNoPay, true);
                helper.setGone(R.id.tvTotalPrice, true);
                helper.setGone(R.id.tvTime, true);
                helper.setGone(R.id.tvPeopleNumber, true);
                helper.addOnClickListener(R.id.rlNoPay);
                TextView tvTotalPrice4 = helper.getView(R.id.tvTotalPrice);
                tvTotalPrice4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                break;
        }

        helper.setText(R.id.tvName, item.getTableName());
        String orderPrice = item.getOrderPrice();
        // E.g. orderPrice "38.5" shows ¥ followed by formatNumber(38.5), empty shows "¥0", and
        // non-numeric text throws from parseDouble.
        if (!TextUtils.isEmpty(orderPrice)) {
            helper.setText(R.id.tvTotalPrice, "¥" + DecimalMath.formatNumber(Double.parseDouble(orderPrice)));
        } else {
            helper.setText(R.id.tvTotalPrice, "¥0");
        }
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tvTotalPrice));
        String openTime = item.getOpenTime();
        if (!TextUtils.isEmpty(openTime)) {
            helper.setText(R.id.tvTime, DateUtils2.formatDate(DateUtils2.DATE_TIME_PATTERN, openTime));
        } else {
            // The empty string clears text a reused row view may still hold.
            helper.setText(R.id.tvTime, "");
        }
        NumTypefaceHelp.setNumTypeface(mContext, helper.getView(R.id.tvTime));
        if (!TextUtils.isEmpty(item.getPeopleNumber())) {
            // The count gets 人 appended, e.g. "4" shows as "4人".
            helper.setText(R.id.tvPeopleNumber, item.getPeopleNumber() + "人");
        } else {
            helper.setText(R.id.tvPeopleNumber, "");
        }
    }
}
