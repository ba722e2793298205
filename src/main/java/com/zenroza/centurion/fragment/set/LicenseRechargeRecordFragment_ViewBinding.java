/*
 * Binds LicenseRechargeRecordFragment's list, loading layout and refresh layout from the layout by
 * looking up each required view and casting it to its field type. No click listeners are attached,
 * so unbind only nulls the three fields before delegating to the superclass. A second unbind
 * throws because target is cleared on the first.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class LicenseRechargeRecordFragment_ViewBinding extends BaseFragment_ViewBinding {

    private LicenseRechargeRecordFragment target;

    @UiThread
    public LicenseRechargeRecordFragment_ViewBinding(LicenseRechargeRecordFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails with an error that names the field when its id is missing or the view
        // is of another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LicenseRechargeRecordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields, so a repeated unbind stops at the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;

        super.unbind();
    }
}
