/*
 * Connects CouponHolderFragment's view fields to views in the given source view and sends clicks
 * on the instructions text to onViewClicked. Each lookup is a required one and fails when its id
 * is absent from the layout. unbind reverses everything, and it can be called only once per
 * binding.
 */
package com.zenroza.centurion.fragment.coupon;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

/**
 * 卡券持有者
 */
public class CouponHolderFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CouponHolderFragment target;

    /**
     * Kept so that unbind can remove the click listener from the instructions view.
     */
    private View useInstructionsView;

    @UiThread
    public CouponHolderFragment_ViewBinding(final CouponHolderFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
        target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.mTvUnit, "field 'mTvUnit'", TextView.class);
        target.mRecyclerCondition = Utils.findRequiredViewAsType(source, R.id.mRecyclerCondition, "field 'mRecyclerCondition'", RecyclerView.class);
        target.mLayoutCoupon = Utils.findRequiredViewAsType(source, R.id.mLayoutCoupon, "field 'mLayoutCoupon'", LinearLayout.class);
        target.mTvAllowReceive = Utils.findRequiredViewAsType(source, R.id.mTvAllowReceive, "field 'mTvAllowReceive'", TextView.class);
        target.mTvPlatformUse = Utils.findRequiredViewAsType(source, R.id.mTvPlatformUse, "field 'mTvPlatformUse'", TextView.class);

        // One lookup serves both the field and the click handler, so the view is fetched untyped
        // and then cast.
        View view = Utils.findRequiredView(source, R.id.mTvUseInstructions, "field 'mTvUseInstructions' and method 'onViewClicked'");
        target.mTvUseInstructions = Utils.castView(view, R.id.mTvUseInstructions, "field 'mTvUseInstructions'", TextView.class);

        useInstructionsView = view;
        // DebouncingOnClickListener drops rapid repeat taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CouponHolderFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPrice = null;
        target.mTvUnit = null;
        target.mRecyclerCondition = null;
        target.mLayoutCoupon = null;
        target.mTvAllowReceive = null;
        target.mTvPlatformUse = null;
        target.mTvUseInstructions = null;
        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;

        // Detaches the listener so the view no longer calls into the fragment.
        useInstructionsView.setOnClickListener(null);
        useInstructionsView = null;

        // The superclass cleanup runs after this class has cleared its own fields.
        super.unbind();
    }
}
