/*
 * Binds the delivery fragment's recycler view, loading layout and refresh layout from the inflated
 * root into the fragment's package-private fields, after the base binding has done its own part.
 * unbind() nulls those fields and this binding's target reference, so a second call throws
 * IllegalStateException. Each lookup is required, so a layout without one of the three ids fails
 * in the constructor instead of leaving a field null.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class ShopDeliveryFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ShopDeliveryFragment target;

    @UiThread
    public ShopDeliveryFragment_ViewBinding(ShopDeliveryFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShopDeliveryFragment target = this.target;
        // The null target marks an earlier unbind, which is how a second call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;

        super.unbind();
    }
}
