/*
 * Connects a FoodMenuFragment to its layout: the constructor finds each required view by id and
 * stores it in the fragment's fields. It attaches one click listener to each of the three tab
 * layouts, table, order and set, all forwarding to the fragment's onViewClicked, which tells them
 * apart by view id. unbind() clears those fields, detaches the three listeners and then calls the
 * base unbind().
 */
package com.zenroza.centurion.fragment;

import com.zenroza.centurion.R;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class FoodMenuFragment_ViewBinding extends BaseFragment_ViewBinding {
    private FoodMenuFragment target;

    /**
     * The three clickable views, kept so unbind() can remove their listeners after the fragment's
     * fields are nulled.
     */
    private View layoutTableClick;
    private View layoutOrderClick;
    private View layoutSetClick;

    @UiThread
    public FoodMenuFragment_ViewBinding(final FoodMenuFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mIvTable = Utils.findRequiredViewAsType(source, R.id.iv_table, "field 'mIvTable'", ImageView.class);
        target.mTvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'mTvTable'", TextView.class);
        View view;
        // One lookup serves both the typed FrameLayout field and the raw view that gets the
        // listener.
        view = Utils.findRequiredView(source, R.id.layout_table, "field 'mLayoutTable' and method 'onViewClicked'");
        target.mLayoutTable = Utils.castView(view, R.id.layout_table, "field 'mLayoutTable'", FrameLayout.class);
        layoutTableClick = view;
        // Debounced, so a click that follows another before clicks are re-enabled is dropped; this
        // comes on top of the fast-click check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'mIvOrder'", ImageView.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_order, "field 'mLayoutOrder' and method 'onViewClicked'");
        target.mLayoutOrder = Utils.castView(view, R.id.layout_order, "field 'mLayoutOrder'", FrameLayout.class);
        layoutOrderClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'mIvSet'", ImageView.class);
        target.mTvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'mTvSet'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_set, "field 'mLayoutSet' and method 'onViewClicked'");
        target.mLayoutSet = Utils.castView(view, R.id.layout_set, "field 'mLayoutSet'", FrameLayout.class);
        layoutSetClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    public void unbind() {
        FoodMenuFragment target = this.target;
        // A second unbind() fails here because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTable = null;
        target.mTvTable = null;
        target.mLayoutTable = null;
        target.mIvOrder = null;
        target.mTvOrder = null;
        target.mLayoutOrder = null;
        target.mIvSet = null;
        target.mTvSet = null;
        target.mLayoutSet = null;
        target.mIvAvatar = null;
        target.mTvName = null;

        // Each listener holds the fragment, so it is removed before its view reference is dropped;
        // super.unbind() comes last so the base binding clears its part after this one.
        layoutTableClick.setOnClickListener(null);
        layoutTableClick = null;
        layoutOrderClick.setOnClickListener(null);
        layoutOrderClick = null;
        layoutSetClick.setOnClickListener(null);
        layoutSetClick = null;

        super.unbind();
    }
}
