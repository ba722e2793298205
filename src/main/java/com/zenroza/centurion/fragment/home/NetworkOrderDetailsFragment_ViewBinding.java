/*
 * Binds the views of the NetworkOrderDetailsFragment layout to the fragment's fields, sends clicks
 * on three text views to the fragment's click handler, and undoes all of this in unbind. The
 * constructor runs once per view tree, after the base binding has handled the inherited fields.
 * unbind must run once, later, and ends by calling the base unbind. The three clickable views are
 * also kept in this binding, because unbind nulls the fragment's fields before it detaches their
 * listeners.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;

public class NetworkOrderDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  private NetworkOrderDetailsFragment target;

  /**
   * Kept so unbind can remove this view's click listener after the fragment's own field for it has
   * been cleared.
   */
  private View viewTvSmblue;

  /**
   * Same role as viewTvSmblue, for the red text view.
   */
  private View viewTvRed;

  /**
   * Same role as viewTvSmblue, for the blue text view.
   */
  private View viewTvBlue;

  @UiThread
  public NetworkOrderDetailsFragment_ViewBinding(NetworkOrderDetailsFragment target, View source) {
    // The base binding runs first, so fields declared in the base fragment are bound before the
    // ones below.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the named type.
    // The quoted text names the field in that error, so a layout change fails here at bind time
    // rather than later as a null field.
    target.mItemMember = Utils.findRequiredViewAsType(source, R.id.item_member, "field 'mItemMember'", GlobalClickView.class);
    target.mItemGoods = Utils.findRequiredViewAsType(source, R.id.item_goods, "field 'mItemGoods'", GlobalClickView.class);
    target.mServiceRecycler = Utils.findRequiredViewAsType(source, R.id.service_recycler, "field 'mServiceRecycler'", RecyclerView.class);
    target.mItemCard = Utils.findRequiredViewAsType(source, R.id.item_card, "field 'mItemCard'", GlobalClickView.class);
    target.mItemBalance = Utils.findRequiredViewAsType(source, R.id.item_balance, "field 'mItemBalance'", GlobalClickView.class);
    target.mItemAddMoney = Utils.findRequiredViewAsType(source, R.id.item_add_money, "field 'mItemAddMoney'", GlobalClickView.class);
    target.mItemChooseCoupon = Utils.findRequiredViewAsType(source, R.id.item_choose_coupon, "field 'mItemChooseCoupon'", GlobalClickView.class);
    target.mTvCustomerNote = Utils.findRequiredViewAsType(source, R.id.tv_customer_note, "field 'mTvCustomerNote'", TextView.class);
    target.mCustomerPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.customer_photo_recycler, "field 'mCustomerPhotoRecycler'", RecyclerView.class);
    target.mLayoutNote = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'mLayoutNote'", LinearLayout.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mLayoutDifferencePrice = Utils.findRequiredViewAsType(source, R.id.layout_difference_price, "field 'mLayoutDifferencePrice'", LinearLayout.class);
    target.mTvActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'mTvActualPrice'", TextView.class);
    target.mTvDifferenceDesc = Utils.findRequiredViewAsType(source, R.id.tv_difference_desc, "field 'mTvDifferenceDesc'", TextView.class);
    target.mTvDifferencePrice = Utils.findRequiredViewAsType(source, R.id.tv_difference_price, "field 'mTvDifferencePrice'", TextView.class);
    // Clickable views are first found as a plain View so that the same reference can be cast into
    // the field, kept for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_smblue, "field 'mTvSmblue' and method 'onViewClicked'");
    target.mTvSmblue = Utils.castView(view, R.id.tv_smblue, "field 'mTvSmblue'", TextView.class);
    viewTvSmblue = view;
    // ButterKnife's debouncing listener drops a click that arrives while another debounced click
    // is still being handled. All three views forward to the same onViewClicked, which tells them
    // apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red, "field 'mTvRed' and method 'onViewClicked'");
    target.mTvRed = Utils.castView(view, R.id.tv_red, "field 'mTvRed'", TextView.class);
    viewTvRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blue, "field 'mTvBlue' and method 'onViewClicked'");
    target.mTvBlue = Utils.castView(view, R.id.tv_blue, "field 'mTvBlue'", TextView.class);
    viewTvBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", GlobalClickView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'mLayoutAddress'", LinearLayout.class);
    target.mItemPackingFee = Utils.findRequiredViewAsType(source, R.id.item_packing_fee, "field 'mItemPackingFee'", GlobalClickView.class);
    target.mItemFreight = Utils.findRequiredViewAsType(source, R.id.item_freight, "field 'mItemFreight'", GlobalClickView.class);
  }

  @Override
  public void unbind() {
    NetworkOrderDetailsFragment target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the fragment drop its references to these views while the fragment
    // object itself stays alive.
    target.mItemMember = null;
    target.mItemGoods = null;
    target.mServiceRecycler = null;
    target.mItemCard = null;
    target.mItemBalance = null;
    target.mItemAddMoney = null;
    target.mItemChooseCoupon = null;
    target.mTvCustomerNote = null;
    target.mCustomerPhotoRecycler = null;
    target.mLayoutNote = null;
    target.mTvTotalPrice = null;
    target.mLayoutDifferencePrice = null;
    target.mTvActualPrice = null;
    target.mTvDifferenceDesc = null;
    target.mTvDifferencePrice = null;
    target.mTvSmblue = null;
    target.mTvRed = null;
    target.mTvBlue = null;
    target.mLayoutBottom = null;
    target.mItemPhone = null;
    target.mTvAddress = null;
    target.mLayoutAddress = null;
    target.mItemPackingFee = null;
    target.mItemFreight = null;

    // Listeners are removed through the saved views because target.mTvSmblue and the others have
    // just been set to null above.
    viewTvSmblue.setOnClickListener(null);
    viewTvSmblue = null;
    viewTvRed.setOnClickListener(null);
    viewTvRed = null;
    viewTvBlue.setOnClickListener(null);
    viewTvBlue = null;

    // The base unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
