/*
 * Connects InventoryDetailsFragment to its layout: the constructor looks up each required view by
 * id, casts it into the fragment's fields and attaches click listeners, and unbind reverses all of
 * it. Utils.findRequiredView throws when an id is missing from the inflated layout, so the layout
 * and these ids must change together. Both the outbound layout and the inbound text forward their
 * clicks to the single onViewClicked, which tells them apart by view id.
 */
package com.zenroza.centurion.fragment.goods;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

public class InventoryDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private InventoryDetailsFragment target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * fragment's own fields have been nulled.
   */
  private View outboundView;

  private View inboundView;

  @UiThread
  public InventoryDetailsFragment_ViewBinding(final InventoryDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mItemInventory = Utils.findRequiredViewAsType(source, R.id.item_inventory, "field 'mItemInventory'", GlobalClickView.class);
    target.mItemCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'mItemCount'", GlobalEditView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_outbound, "field 'mLayoutOutbound' and method 'onViewClicked'");
    target.mLayoutOutbound = Utils.castView(view, R.id.layout_outbound, "field 'mLayoutOutbound'", LinearLayout.class);
    outboundView = view;
    // DebouncingOnClickListener suppresses immediate repeat clicks before doClick runs, on top of
    // the ClickUtils check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inbound, "field 'mTvInbound' and method 'onViewClicked'");
    target.mTvInbound = Utils.castView(view, R.id.tv_inbound, "field 'mTvInbound'", TextView.class);
    inboundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InventoryDetailsFragment target = this.target;
    // A second unbind call throws rather than running the cleanup twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvGoods = null;
    target.mTvGoodsName = null;
    target.mTvPrice = null;
    target.mItemInventory = null;
    target.mItemCount = null;
    target.mLayoutOutbound = null;
    target.mTvInbound = null;
    target.mLayoutBottom = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through
    // target.
    outboundView.setOnClickListener(null);
    outboundView = null;
    inboundView.setOnClickListener(null);
    inboundView = null;

    // super.unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
