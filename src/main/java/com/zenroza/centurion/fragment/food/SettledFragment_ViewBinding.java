/*
 * Binds SettledFragment's views from its layout and routes print clicks to the fragment. The
 * constructor finds each required view by id and assigns it to the matching fragment field. It
 * then attaches a debouncing listener to the print view that calls onViewClicked. unbind clears
 * those fields, detaches the listener and then lets the base class unbind.
 */
package com.zenroza.centurion.fragment.food;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class SettledFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private SettledFragment target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View printView;

    @UiThread
    public SettledFragment_ViewBinding(final SettledFragment target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup fails when the id is missing or has another type, and the quoted text
        // names the field in that error.
        target.mTvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'mTvOrderTitle'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'mTvTable'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
        target.mTvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
        target.mTvBalanceSubtraction = Utils.findRequiredViewAsType(source, R.id.tv_balance_subtraction, "field 'mTvBalanceSubtraction'", TextView.class);
        target.mTvAddMoney = Utils.findRequiredViewAsType(source, R.id.tv_add_money, "field 'mTvAddMoney'", TextView.class);
        target.mTvTotalOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_original_price, "field 'mTvTotalOriginalPrice'", TextView.class);
        target.mTvTotalDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_discount_price, "field 'mTvTotalDiscountPrice'", TextView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);

        // The print view is both assigned to a field and wired to onViewClicked, so it is looked
        // up once and cast separately.
        View tvPrint = Utils.findRequiredView(source, R.id.tv_print, "field 'mTvPrint' and method 'onViewClicked'");
        target.mTvPrint = Utils.castView(tvPrint, R.id.tv_print, "field 'mTvPrint'", TextView.class);
        printView = tvPrint;
        // The debouncing listener filters repeated clicks before onViewClicked, which also applies
        // its own fast-click check.
        tvPrint.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettledFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so that a repeated call reaches the check above.
        this.target = null;

        target.mTvOrderTitle = null;
        target.mTvOrderNum = null;
        target.mTvNum = null;
        target.mTvTable = null;
        target.mTvTime = null;
        target.mTvOrderStatus = null;
        target.mRecyclerView = null;
        target.mTvCardName = null;
        target.mTvCouponName = null;
        target.mTvBalanceSubtraction = null;
        target.mTvAddMoney = null;
        target.mTvTotalOriginalPrice = null;
        target.mTvTotalDiscountPrice = null;
        target.mLayoutBottom = null;
        target.mTvPrint = null;
        // Removing the listener stops clicks reaching the fragment after its fields are cleared.
        printView.setOnClickListener(null);
        printView = null;

        super.unbind();
    }
}
