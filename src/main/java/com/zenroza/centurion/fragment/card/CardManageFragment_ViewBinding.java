/*
 * Connects CardManageFragment to its layout. The constructor looks up each required view in
 * source, assigns it to the fragment's fields and wires the add button to onViewClicked, and
 * unbind undoes all of that. unbind runs once per binding, after which the fragment's view fields
 * are null.
 */
package com.zenroza.centurion.fragment.card;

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

public class CardManageFragment_ViewBinding extends BaseFragment_ViewBinding {

    private CardManageFragment fragment;
    private View addButtonView;

    @UiThread
    public CardManageFragment_ViewBinding(final CardManageFragment fragment, View source) {
        super(fragment, source);

        this.fragment = fragment;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout lacking these views fails at bind time.
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
        fragment.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'",
                LoadingLayout.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
        fragment.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'",
                LinearLayout.class);
        View tv_add = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
        fragment.mTvAdd = Utils.castView(tv_add, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        // Kept so unbind can detach the click listener later.
        addButtonView = tv_add;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // to the fragment.
        tv_add.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        CardManageFragment myFragment = fragment;
        if (myFragment == null) {
            // A second unbind fails fast instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        fragment = null;

        myFragment.mRecyclerView = null;
        myFragment.mLoadingLayout = null;
        myFragment.mRefreshLayout = null;
        myFragment.mLayoutBottom = null;
        myFragment.mTvAdd = null;

        // Detaching the listener stops the button from holding a reference to the fragment.
        addButtonView.setOnClickListener(null);
        addButtonView = null;

        super.unbind();
    }

}
