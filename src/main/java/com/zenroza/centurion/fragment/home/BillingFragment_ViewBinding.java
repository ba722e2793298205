/*
 * Wires the billing screen's layout into a BillingFragment. The constructor looks up each view by
 * resource id inside source, casts it to the declared widget type and stores it on the fragment.
 * Thirteen of those views also get a debounced click listener that forwards to the fragment's
 * single onViewClicked method, and the raw clickable views are kept in this object's own fields so
 * that unbind can later detach their listeners. The constructor must run on the UI thread before
 * the fragment touches any bound field. Once unbind has run, every bound field on the fragment is
 * null again, and calling it a second time throws.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

/**
 * Holds the fragment and the clickable views between binding and unbinding; the base binding is
 * constructed first and unbound last, wrapping this class's own work.
 */
public class BillingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null here as its marker that the
   * bindings were already cleared.
   */
  private BillingFragment target;

  /**
   * Each of these View fields holds the same object assigned to the matching fragment field,
   * because unbind clears the fragment's fields before it detaches listeners and needs its own
   * reference to reach them.
   */
  private View layoutReturnView;

  private View tvPrintView;

  private View tvPendingOrderView;

  private View ivAddMemberView;

  private View ivScanGoodsView;

  private View ivAddGoodsView;

  private View itemCouponView;

  private View layoutSendSmsView;

  private View layoutReminderShopView;

  private View layoutPaymentCodeView;

  private View layoutRemarksView;

  private View tvCancelOrderView;

  private View tvConfirmView;

  /**
   * Fails fast: if any listed id is absent from source, or is present with the wrong widget class,
   * an exception is thrown partway through and the fragment keeps only the fields bound up to that
   * point.
   */
  @UiThread
  public BillingFragment_ViewBinding(final BillingFragment target, View source) {
    // The base class's binding runs first, before any of this class's fields are set.
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws IllegalStateException when the id is not in source;
    // the description string only feeds that error message, naming the field and the click method
    // that would have been bound.
    view = Utils.findRequiredView(source, R.id.layoutReturn, "field 'mLayoutReturn' and method 'onViewClicked'");
    // castView throws if the found view is not a FrameLayout; the same view object is then also
    // kept in layoutReturnView for unbind.
    target.mLayoutReturn = Utils.castView(view, R.id.layoutReturn, "field 'mLayoutReturn'", FrameLayout.class);
    layoutReturnView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until a re-enable it posts to
    // the main thread has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls this same fragment method with the clicked view, so the
        // fragment tells sources apart by that view, for example by its id being R.id.tvConfirm
        // for the confirm view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrint, "field 'mTvPrint' and method 'onViewClicked'");
    target.mTvPrint = Utils.castView(view, R.id.tvPrint, "field 'mTvPrint'", TextView.class);
    tvPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPendingOrder, "field 'mTvPendingOrder' and method 'onViewClicked'");
    target.mTvPendingOrder = Utils.castView(view, R.id.tvPendingOrder, "field 'mTvPendingOrder'", TextView.class);
    tvPendingOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; views bound this way get no
    // listener and no entry among this class's own fields.
    target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.etMemberName, "field 'mEtMemberName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.ivAddMember, "field 'mIvAddMember' and method 'onViewClicked'");
    target.mIvAddMember = Utils.castView(view, R.id.ivAddMember, "field 'mIvAddMember'", ImageView.class);
    ivAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanGoods, "field 'mIvScanGoods' and method 'onViewClicked'");
    target.mIvScanGoods = Utils.castView(view, R.id.ivScanGoods, "field 'mIvScanGoods'", ImageView.class);
    ivScanGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddGoods, "field 'mIvAddGoods' and method 'onViewClicked'");
    target.mIvAddGoods = Utils.castView(view, R.id.ivAddGoods, "field 'mIvAddGoods'", ImageView.class);
    ivAddGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RecyclerViews are only looked up here; any adapter or layout manager is left for the
    // fragment to set.
    target.mServiceRecycler = Utils.findRequiredViewAsType(source, R.id.serviceRecycler, "field 'mServiceRecycler'", RecyclerView.class);
    target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'mTvCardName'", TextView.class);
    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'mTvCardType'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'mTvBalance'", TextView.class);
    target.mEtBalanceSubtraction = Utils.findRequiredViewAsType(source, R.id.etBalanceSubtraction, "field 'mEtBalanceSubtraction'", ClearEditText.class);
    target.mEtAddMoney = Utils.findRequiredViewAsType(source, R.id.etAddMoney, "field 'mEtAddMoney'", ClearEditText.class);
    target.mbtnScoreDesc = Utils.findRequiredViewAsType(source, R.id.btnScoreDesc, "field 'mbtnScoreDesc'", Button.class);
    target.mEtScore = Utils.findRequiredViewAsType(source, R.id.etScore, "field 'mEtScore'", ClearEditText.class);
    // GlobalClickView is a custom view class from this app's view package; castView checks the
    // found view against it just as it does for platform widgets.
    view = Utils.findRequiredView(source, R.id.itemCoupon, "field 'mItemCoupon' and method 'onViewClicked'");
    target.mItemCoupon = Utils.castView(view, R.id.itemCoupon, "field 'mItemCoupon'", GlobalClickView.class);
    itemCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivSendSms is bound without a listener; the click binding for this pair is on layoutSendSms
    // just below, and the reminder and payment code pairs follow the same pattern.
    target.mIvSendSms = Utils.findRequiredViewAsType(source, R.id.ivSendSms, "field 'mIvSendSms'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutSendSms, "field 'mLayoutSendSms' and method 'onViewClicked'");
    target.mLayoutSendSms = Utils.castView(view, R.id.layoutSendSms, "field 'mLayoutSendSms'", LinearLayout.class);
    layoutSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvReminderShop = Utils.findRequiredViewAsType(source, R.id.ivReminderShop, "field 'mIvReminderShop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutReminderShop, "field 'mLayoutReminderShop' and method 'onViewClicked'");
    target.mLayoutReminderShop = Utils.castView(view, R.id.layoutReminderShop, "field 'mLayoutReminderShop'", LinearLayout.class);
    layoutReminderShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPaymentCode = Utils.findRequiredViewAsType(source, R.id.ivPaymentCode, "field 'mIvPaymentCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutPaymentCode, "field 'mLayoutPaymentCode' and method 'onViewClicked'");
    target.mLayoutPaymentCode = Utils.castView(view, R.id.layoutPaymentCode, "field 'mLayoutPaymentCode'", LinearLayout.class);
    layoutPaymentCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvArrow is bound without a listener; the click binding for the remarks area is on
    // layoutRemarks.
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'mIvArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutRemarks, "field 'mLayoutRemarks' and method 'onViewClicked'");
    target.mLayoutRemarks = Utils.castView(view, R.id.layoutRemarks, "field 'mLayoutRemarks'", RelativeLayout.class);
    layoutRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCustomerNote = Utils.findRequiredViewAsType(source, R.id.etCustomerNote, "field 'mEtCustomerNote'", ClearEditText.class);
    target.mCustomerPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.customerPhotoRecycler, "field 'mCustomerPhotoRecycler'", RecyclerView.class);
    target.mEtShopNote = Utils.findRequiredViewAsType(source, R.id.etShopNote, "field 'mEtShopNote'", ClearEditText.class);
    target.mShopPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.shopPhotoRecycler, "field 'mShopPhotoRecycler'", RecyclerView.class);
    target.mLayoutNote = Utils.findRequiredViewAsType(source, R.id.layoutNote, "field 'mLayoutNote'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCancelOrder, "field 'mTvCancelOrder' and method 'onViewClicked'");
    target.mTvCancelOrder = Utils.castView(view, R.id.tvCancelOrder, "field 'mTvCancelOrder'", TextView.class);
    tvCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The member list and its container are bound as plain fields with no click handling.
    target.mMemberRecycler = Utils.findRequiredViewAsType(source, R.id.memberRecycler, "field 'mMemberRecycler'", RecyclerView.class);
    target.mLayoutMember = Utils.findRequiredViewAsType(source, R.id.layoutMember, "field 'mLayoutMember'", RelativeLayout.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'mTvTotalPrice'", TextView.class);
    target.mTvActualPrice = Utils.findRequiredViewAsType(source, R.id.tvActualPrice, "field 'mTvActualPrice'", TextView.class);
    target.mTvDifferenceDesc = Utils.findRequiredViewAsType(source, R.id.tvDifferenceDesc, "field 'mTvDifferenceDesc'", TextView.class);
    target.mTvDifferencePrice = Utils.findRequiredViewAsType(source, R.id.tvDifferencePrice, "field 'mTvDifferencePrice'", TextView.class);
    target.mLayoutDifferencePrice = Utils.findRequiredViewAsType(source, R.id.layoutDifferencePrice, "field 'mLayoutDifferencePrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", LinearLayout.class);
    // Uses findRequiredView without a cast, so mDividingLine is held as a plain View of whatever
    // class the layout declares.
    target.mDividingLine = Utils.findRequiredView(source, R.id.dividingLine, "field 'mDividingLine'");
    target.mLayoutAssist = Utils.findRequiredViewAsType(source, R.id.layoutAssist, "field 'mLayoutAssist'", FrameLayout.class);
  }

  /**
   * Reverses the constructor: clears the fragment's view fields, detaches and drops the thirteen
   * listeners, then unbinds the base.
   */
  @Override
  public void unbind() {
    BillingFragment target = this.target;
    // Calling unbind twice throws here, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, the next call still sees the
    // binding as cleared.
    this.target = null;

    // Nulling these lets the views be collected while the fragment instance lives on, and makes
    // any later use of a field fail with a NullPointerException instead of touching an old view.
    target.mLayoutReturn = null;
    target.mTvPrint = null;
    target.mTvPendingOrder = null;
    target.mEtMemberName = null;
    target.mIvAddMember = null;
    target.mIvScanGoods = null;
    target.mIvAddGoods = null;
    target.mServiceRecycler = null;
    target.mTvCardName = null;
    target.mTvCardType = null;
    target.mTvBalance = null;
    target.mEtBalanceSubtraction = null;
    target.mEtAddMoney = null;
    target.mbtnScoreDesc = null;
    target.mEtScore = null;
    target.mItemCoupon = null;
    target.mIvSendSms = null;
    target.mLayoutSendSms = null;
    target.mIvReminderShop = null;
    target.mLayoutReminderShop = null;
    target.mIvPaymentCode = null;
    target.mLayoutPaymentCode = null;
    target.mIvArrow = null;
    target.mLayoutRemarks = null;
    target.mEtCustomerNote = null;
    target.mCustomerPhotoRecycler = null;
    target.mEtShopNote = null;
    target.mShopPhotoRecycler = null;
    target.mLayoutNote = null;
    target.mTvCancelOrder = null;
    target.mMemberRecycler = null;
    target.mLayoutMember = null;
    target.mTvTotalPrice = null;
    target.mTvActualPrice = null;
    target.mTvDifferenceDesc = null;
    target.mTvDifferencePrice = null;
    target.mLayoutDifferencePrice = null;
    target.mTvConfirm = null;
    target.mLayoutBottom = null;
    target.mDividingLine = null;
    target.mLayoutAssist = null;

    // Each listener is an anonymous class that captures the fragment, so leaving it on the view
    // would keep the fragment reachable from that view; setting null removes the link before the
    // reference here is dropped.
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    tvPrintView.setOnClickListener(null);
    tvPrintView = null;
    tvPendingOrderView.setOnClickListener(null);
    tvPendingOrderView = null;
    ivAddMemberView.setOnClickListener(null);
    ivAddMemberView = null;
    ivScanGoodsView.setOnClickListener(null);
    ivScanGoodsView = null;
    ivAddGoodsView.setOnClickListener(null);
    ivAddGoodsView = null;
    itemCouponView.setOnClickListener(null);
    itemCouponView = null;
    layoutSendSmsView.setOnClickListener(null);
    layoutSendSmsView = null;
    layoutReminderShopView.setOnClickListener(null);
    layoutReminderShopView = null;
    layoutPaymentCodeView.setOnClickListener(null);
    layoutPaymentCodeView = null;
    layoutRemarksView.setOnClickListener(null);
    layoutRemarksView = null;
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    // The base binding is released last, mirroring the constructor where it was built first.
    super.unbind();
  }
}
