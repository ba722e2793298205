/*
 * Connects CouponManageFragment's view fields to views in the layout by id and routes taps on the
 * add view to onViewClicked. The constructor fills the fields from the source view; unbind clears
 * them and the click listener, then hands on to the base class.
 */
package com.zenroza.centurion.fragment.coupon;

import com.zenroza.centurion.R;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class CouponManageFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CouponManageFragment target;

    private View addView;

    @UiThread
    public CouponManageFragment_ViewBinding(final CouponManageFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has the wrong type,
        // using the given field text in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'mRecyclerView\'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field \'mLoadingLayout\'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field \'mRefreshLayout\'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_add, "field \'mTvAdd\' and method \'onViewClicked\'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field \'mTvAdd\'", TextView.class);
        // Kept so unbind can remove the listener from the same view.
        addView = view;
        // Taps pass through DebouncingOnClickListener before onViewClicked, which applies its own
        // ClickUtils check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field \'mLayoutBottom\'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CouponManageFragment target = this.target;
        // Clearing target first makes any second unbind call fail with IllegalStateException
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;
        target.mTvAdd = null;
        target.mLayoutBottom = null;

        addView.setOnClickListener(null);
        addView = null;

        super.unbind();
    }
}
