/*
 * Binds QueryProvinceFragment's title, list, loading and refresh views by required id from the
 * inflated root, after the base binding runs. unbind throws if already cleared, drops its target
 * reference, nulls each view field, and then calls the base unbind.
 */
package com.zenroza.centurion.fragment.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.TitleView;

import ezy.ui.layout.LoadingLayout;

public class QueryProvinceFragment_ViewBinding extends BaseFragment_ViewBinding {

    private QueryProvinceFragment target;

    @UiThread
    public QueryProvinceFragment_ViewBinding(QueryProvinceFragment target, View baseView) {
        super(target, baseView);
        this.target = target;
        // Each lookup fails, naming the field in its message, if the id is absent or has the wrong
        // view type, so the shared city layout must provide all four.
        target.mTitleView = Utils.findRequiredViewAsType(baseView, R.id.titleView, "field 'mTitleView'", TitleView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(baseView, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(baseView, R.id.layout_loading, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(baseView, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        QueryProvinceFragment target = this.target;
        // A null target means the bindings were already released, so a second unbind stops here
        // with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleView = null;
        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;
        super.unbind();
    }
}
