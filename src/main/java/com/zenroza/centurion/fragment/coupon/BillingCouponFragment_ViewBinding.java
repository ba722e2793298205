/*
 * Binds the refresh layout, the not-use item and the two coupon lists with their section
 * containers to BillingCouponFragment's fields, and sends clicks on the not-use item to its
 * onViewClicked. Lookups go through ButterKnife's Utils, which fail with an exception naming the
 * field when a view is missing or has the wrong type.
 */
package com.zenroza.centurion.fragment.coupon;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;

public class BillingCouponFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BillingCouponFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's field has been nulled.
     */
    private View viewItemNotUse;

    @UiThread
    public BillingCouponFragment_ViewBinding(final BillingCouponFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.item_not_use, "field 'mItemNotUse' and method 'onViewClicked'");
        target.mItemNotUse = Utils.castView(view, R.id.item_not_use, "field 'mItemNotUse'", GlobalClickView.class);
        viewItemNotUse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCanUseRecycler = Utils.findRequiredViewAsType(source, R.id.can_use_recycler, "field 'mCanUseRecycler'", RecyclerView.class);
        target.mLayoutCanUse = Utils.findRequiredViewAsType(source, R.id.layout_can_use, "field 'mLayoutCanUse'", LinearLayout.class);
        target.mNotCanUseRecycler = Utils.findRequiredViewAsType(source, R.id.not_can_use_recycler, "field 'mNotCanUseRecycler'", RecyclerView.class);
        target.mLayoutNotCanUse = Utils.findRequiredViewAsType(source, R.id.layout_not_can_use, "field 'mLayoutNotCanUse'", LinearLayout.class);
    }

    /**
     * Throws on a second call; otherwise it nulls the six fragment fields, detaches the listener,
     * and then releases the base binding.
     */
    @Override
    public void unbind() {
        BillingCouponFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mItemNotUse = null;
        target.mCanUseRecycler = null;
        target.mLayoutCanUse = null;
        target.mNotCanUseRecycler = null;
        target.mLayoutNotCanUse = null;

        viewItemNotUse.setOnClickListener(null);
        viewItemNotUse = null;

        super.unbind();
    }
}
