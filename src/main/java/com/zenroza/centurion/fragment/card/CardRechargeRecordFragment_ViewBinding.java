/*
 * Binds the recycler, loading and refresh views of CardRechargeRecordFragment from its layout and
 * clears them again in unbind; no click listeners are wired.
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

public class CardRechargeRecordFragment_ViewBinding extends BaseFragment_ViewBinding {

    private CardRechargeRecordFragment fragment;

    @UiThread
    public CardRechargeRecordFragment_ViewBinding(CardRechargeRecordFragment fragment,
                                                  View source) {
        super(fragment, source);

        this.fragment = fragment;

        // Each lookup throws if the view id is absent or the view has a different type.
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
        fragment.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'",
                LoadingLayout.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CardRechargeRecordFragment myFragment = fragment;
        if (myFragment == null) {
            // Unbinding twice throws rather than passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        fragment = null;

        // Nulling the fields lets the old view tree be released while the fragment object lives
        // on.
        myFragment.mRecyclerView = null;
        myFragment.mLoadingLayout = null;
        myFragment.mRefreshLayout = null;

        super.unbind();
    }

}
