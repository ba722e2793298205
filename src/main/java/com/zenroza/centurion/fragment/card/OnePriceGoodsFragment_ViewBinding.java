/*
 * Binds the recycler view, loading layout and refresh layout of the price list into
 * OnePriceGoodsFragment's fields, and nulls them on unbind after clearing its own target
 * reference. The fragment's callbacks check its unbinder before using these views, because they
 * are null once unbind has run.
 */
package com.zenroza.centurion.fragment.card;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class OnePriceGoodsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private OnePriceGoodsFragment target;

    @UiThread
    public OnePriceGoodsFragment_ViewBinding(OnePriceGoodsFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OnePriceGoodsFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;

        super.unbind();
    }
}
