/*
 * Binds the views of the expenses record screen into an ExpensesRecordFragment and later releases
 * them. The constructor first lets BaseFragment_ViewBinding bind its part. It then looks up each
 * required view by id in the source view, casts it and stores it in the fragment's field, and
 * routes the confirm view's clicks to the fragment's onViewClicked. unbind clears every field it
 * set, detaches that click listener and then hands over to the base unbind. Both run on the UI
 * thread, and unbind may run only once per binding.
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

public class ExpensesRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ExpensesRecordFragment target;

  /**
   * Confirm view, kept here only so unbind can remove the click listener set on it.
   */
  private View confirmView;

  @UiThread
  public ExpensesRecordFragment_ViewBinding(final ExpensesRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.mItemMember = Utils.findRequiredViewAsType(source, R.id.item_member, "field 'mItemMember'", GlobalClickView.class);
    target.mItemGoods = Utils.findRequiredViewAsType(source, R.id.item_goods, "field 'mItemGoods'", GlobalClickView.class);
    target.mServiceRecycler = Utils.findRequiredViewAsType(source, R.id.service_recycler, "field 'mServiceRecycler'", RecyclerView.class);
    target.mItemCard = Utils.findRequiredViewAsType(source, R.id.item_card, "field 'mItemCard'", GlobalClickView.class);
    target.mItemBalance = Utils.findRequiredViewAsType(source, R.id.item_balance, "field 'mItemBalance'", GlobalClickView.class);
    target.mItemAddMoney = Utils.findRequiredViewAsType(source, R.id.item_add_money, "field 'mItemAddMoney'", GlobalClickView.class);
    target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", GlobalClickView.class);
    target.mItemChooseCoupon = Utils.findRequiredViewAsType(source, R.id.item_choose_coupon, "field 'mItemChooseCoupon'", GlobalClickView.class);
    target.mTvCustomerNote = Utils.findRequiredViewAsType(source, R.id.tv_customer_note, "field 'mTvCustomerNote'", TextView.class);
    target.mCustomerPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.customer_photo_recycler, "field 'mCustomerPhotoRecycler'", RecyclerView.class);
    target.mTvShopNote = Utils.findRequiredViewAsType(source, R.id.tv_shop_note, "field 'mTvShopNote'", TextView.class);
    target.mShopPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.shop_photo_recycler, "field 'mShopPhotoRecycler'", RecyclerView.class);
    target.mLayoutNote = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'mLayoutNote'", LinearLayout.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mLayoutDifferencePrice = Utils.findRequiredViewAsType(source, R.id.layout_difference_price, "field 'mLayoutDifferencePrice'", LinearLayout.class);
    target.mTvActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'mTvActualPrice'", TextView.class);
    target.mTvDifferenceDesc = Utils.findRequiredViewAsType(source, R.id.tv_difference_desc, "field 'mTvDifferenceDesc'", TextView.class);
    target.mTvDifferencePrice = Utils.findRequiredViewAsType(source, R.id.tv_difference_price, "field 'mTvDifferencePrice'", TextView.class);
    // The confirm view is looked up once as a plain View, cast for the field and kept as the click
    // target, so the field and the listener share one view instance.
    View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a burst of taps on confirm calls onViewClicked once.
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
    ExpensesRecordFragment target = this.target;
    // A binding can be cleared only once; a second call fails here rather than touching the fields
    // of a fragment that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemMember = null;
    target.mItemGoods = null;
    target.mServiceRecycler = null;
    target.mItemCard = null;
    target.mItemBalance = null;
    target.mItemAddMoney = null;
    target.mItemScore = null;
    target.mItemChooseCoupon = null;
    target.mTvCustomerNote = null;
    target.mCustomerPhotoRecycler = null;
    target.mTvShopNote = null;
    target.mShopPhotoRecycler = null;
    target.mLayoutNote = null;
    target.mTvTotalPrice = null;
    target.mLayoutDifferencePrice = null;
    target.mTvActualPrice = null;
    target.mTvDifferenceDesc = null;
    target.mTvDifferencePrice = null;
    target.mTvConfirm = null;
    target.mLayoutBottom = null;

    // Removing the listener drops its captured reference to the fragment, so a click after unbind
    // cannot reach onViewClicked.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
