/*
 * Binds the views of PendingSettlementFragment's layout to its fields by id. Four views are
 * clickable (the fold row, the member item, the coupon item and the settlement button), and each
 * sends its clicks to onViewClicked through DebouncingOnClickListener. The other fields are found
 * with findRequiredViewAsType, which fails if the id is missing or the view has another type.
 * unbind nulls every field, detaches the four listeners and then calls the parent's unbind, and it
 * may run only once.
 */
package com.zenroza.centurion.fragment.food;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

public class PendingSettlementFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind; a null value means the binding was already released.
   */
  private PendingSettlementFragment target;

  /**
   * Each of the four clickable views is held here only so unbind can detach its listener.
   */
  private View layoutFoldView;

  private View itemMemberView;

  private View itemCouponView;

  private View settlementView;

  @UiThread
  public PendingSettlementFragment_ViewBinding(final PendingSettlementFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // view is reused for each clickable view: one lookup feeds both the typed field and the
    // listener.
    View view;
    target.mTvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'mTvOrderTitle'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'mTvTable'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    // mRecyclerView is bound as the support-library RecyclerView class imported here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTotalOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_original_price, "field 'mTvTotalOriginalPrice'", TextView.class);
    target.mTvTotalDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_discount_price, "field 'mTvTotalDiscountPrice'", TextView.class);
    // layout_fold is cast to LinearLayout; the field and the click handler come from the same
    // lookup.
    view = Utils.findRequiredView(source, R.id.layout_fold, "field 'mLayoutFold' and method 'onViewClicked'");
    target.mLayoutFold = Utils.castView(view, R.id.layout_fold, "field 'mLayoutFold'", LinearLayout.class);
    layoutFoldView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enabling runnable, posted
    // on the view, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFold = Utils.findRequiredViewAsType(source, R.id.tv_fold, "field 'mTvFold'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    // mItemMember and mItemCoupon must be GlobalClickView instances, or the cast fails.
    view = Utils.findRequiredView(source, R.id.item_member, "field 'mItemMember' and method 'onViewClicked'");
    target.mItemMember = Utils.castView(view, R.id.item_member, "field 'mItemMember'", GlobalClickView.class);
    itemMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    // The two amount inputs are ClearEditText views bound without any listener.
    target.mEtBalanceSubtraction = Utils.findRequiredViewAsType(source, R.id.et_balance_subtraction, "field 'mEtBalanceSubtraction'", ClearEditText.class);
    target.mEtAddMoney = Utils.findRequiredViewAsType(source, R.id.et_add_money, "field 'mEtAddMoney'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.item_coupon, "field 'mItemCoupon' and method 'onViewClicked'");
    target.mItemCoupon = Utils.castView(view, R.id.item_coupon, "field 'mItemCoupon'", GlobalClickView.class);
    itemCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mItemRemark is a GlobalEditView with no click handling here.
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'mItemRemark'", GlobalEditView.class);
    // tv_settlement is the fourth and last view sent to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'mTvSettlement' and method 'onViewClicked'");
    target.mTvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'mTvSettlement'", TextView.class);
    settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PendingSettlementFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no views after unbind.
    target.mTvOrderTitle = null;
    target.mTvOrderNum = null;
    target.mTvNum = null;
    target.mTvTable = null;
    target.mTvTime = null;
    target.mTvOrderStatus = null;
    target.mRecyclerView = null;
    target.mTvTotalOriginalPrice = null;
    target.mTvTotalDiscountPrice = null;
    target.mLayoutFold = null;
    target.mTvFold = null;
    target.mIvArrow = null;
    target.mItemMember = null;
    target.mTvCardName = null;
    target.mTvCardType = null;
    target.mTvBalance = null;
    target.mEtBalanceSubtraction = null;
    target.mEtAddMoney = null;
    target.mItemCoupon = null;
    target.mItemRemark = null;
    target.mTvSettlement = null;

    // Listeners are detached in the same order they were set.
    layoutFoldView.setOnClickListener(null);
    layoutFoldView = null;
    itemMemberView.setOnClickListener(null);
    itemMemberView = null;
    itemCouponView.setOnClickListener(null);
    itemCouponView = null;
    settlementView.setOnClickListener(null);
    settlementView = null;

    // The parent's unbind runs after this class's own cleanup.
    super.unbind();
  }
}
