/*
 * Binds RechargeOperatingFeeFragment's confirm TextView, RecyclerView and real-price TextView from
 * the inflated layout, in the style of Butter Knife generated bindings. Only the confirm view gets
 * a DebouncingOnClickListener, which forwards taps to onViewClicked. unbind nulls the fields and
 * removes that listener, and a second call throws.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class RechargeOperatingFeeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private RechargeOperatingFeeFragment target;
    /**
     * Holds the confirm view only so unbind can detach its click listener.
     */
    private View confirmView;

    @UiThread
    public RechargeOperatingFeeFragment_ViewBinding(final RechargeOperatingFeeFragment target, View source) {
        super(target, source);

        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A missing id or a wrong view type makes this lookup throw IllegalStateException while
        // the binding is being built.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'mTvRealPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeOperatingFeeFragment target = this.target;
        // this.target is nulled at the start of the first unbind, so any repeated call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvConfirm = null;
            target.mRecyclerView = null;
            target.mTvRealPrice = null;

            confirmView.setOnClickListener(null);
            confirmView = null;

            // Called after this subclass's fields and listener are released, so the base class
            // clears its part last.
            super.unbind();
        }
    }
}
