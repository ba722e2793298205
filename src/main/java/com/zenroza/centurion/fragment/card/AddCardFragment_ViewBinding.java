/*
 * Binds the add-card form's views into an AddCardFragment and routes three of them to its click
 * handler. The constructor lets the base binding run first. It then looks up each view in source
 * by id and writes it into the matching fragment field. The service item, the date item and the
 * finish button also get a debouncing click listener that calls onViewClicked with the tapped
 * view. unbind undoes all of this once: it drops the target, nulls every field, detaches the three
 * listeners and then clears the base bindings.
 */
package com.zenroza.centurion.fragment.card;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

public class AddCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; unbind uses a null value here to detect a second
   * call.
   */
  private AddCardFragment target;

  /**
   * The three click views are kept in this binding rather than read back from the fragment, so
   * unbind can still remove their listeners after it has nulled the fragment fields.
   */
  private View serviceClickView;

  private View dateClickView;

  private View finishClickView;

  @UiThread
  public AddCardFragment_ViewBinding(final AddCardFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or the view has another type. The
    // exception names the quoted field, so the layout and the fragment fields must stay in step.
    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvRecharge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvRecharge, "field 'mTvRecharge'", TextView.class);
    target.mTvRechargeUnit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvRechargeUnit, "field 'mTvRechargeUnit'", TextView.class);
    target.mTvPreviewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvPreviewCount, "field 'mTvPreviewCount'", TextView.class);
    target.mTvPreviewMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvPreviewMoney, "field 'mTvPreviewMoney'", TextView.class);
    target.mTvPreviewUnit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvPreviewUnit, "field 'mTvPreviewUnit'", TextView.class);
    target.mLayoutRecharge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mLayoutRecharge, "field 'mLayoutRecharge'", LinearLayout.class);
    target.mTvPreviewCardName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvPreviewCardName, "field 'mTvPreviewCardName'", TextView.class);
    target.mTvCardFee = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvCardFee, "field 'mTvCardFee'", TextView.class);
    target.mRbOnePrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mRbOnePrice, "field 'mRbOnePrice'", RadioButton.class);
    target.mRbDiscountCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mRbDiscountCard, "field 'mRbDiscountCard'", RadioButton.class);
    target.mRbRowCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mRbRowCard, "field 'mRbRowCard'", RadioButton.class);
    target.mRadioGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mTvDiscounted = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvDiscounted, "field 'mTvDiscounted'", TextView.class);
    target.mTvPercentage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvPercentage, "field 'mTvPercentage'", TextView.class);
    target.mEtDiscounted = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mEtDiscounted, "field 'mEtDiscounted'", ClearEditText.class);
    target.mLayoutDiscountCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mLayoutDiscountCard, "field 'mLayoutDiscountCard'", LinearLayout.class);
    target.mEtWorth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mEtWorth, "field 'mEtWorth'", ClearEditText.class);
    target.mEtTotalCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mEtTotalCount, "field 'mEtTotalCount'", ClearEditText.class);
    target.mLayoutRowCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mLayoutRowCard, "field 'mLayoutRowCard'", LinearLayout.class);
    target.mItemCardName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mItemCardName, "field 'mItemCardName'", GlobalEditView.class);
    // Clickable views are first found as plain Views so the same reference can be cast into the
    // field, kept for unbind and given a listener. The description names both the field and the
    // handler for the error text.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mItemService, "field 'mItemService' and method 'onViewClicked'");
    target.mItemService = butterknife.internal.Utils.castView(view, R.id.mItemService, "field 'mItemService'", GlobalClickView.class);
    serviceClickView = view;
    // The debouncing listener drops taps that arrive before it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        // All three listeners share one handler, which has to tell them apart by the view it
        // receives.
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mItemDate, "field 'mItemDate' and method 'onViewClicked'");
    target.mItemDate = butterknife.internal.Utils.castView(view, R.id.mItemDate, "field 'mItemDate'", GlobalClickView.class);
    dateClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtSellPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mEtSellPrice, "field 'mEtSellPrice'", ClearEditText.class);
    target.mEtRemark = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mEtRemark, "field 'mEtRemark'", ClearEditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mTvFinish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = butterknife.internal.Utils.castView(view, R.id.mTvFinish, "field 'mTvFinish'", TextView.class);
    finishClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCardFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no references to these views once the binding is
    // released.
    target.mViewPager = null;
    target.mTvRecharge = null;
    target.mTvRechargeUnit = null;
    target.mTvPreviewCount = null;
    target.mTvPreviewMoney = null;
    target.mTvPreviewUnit = null;
    target.mLayoutRecharge = null;
    target.mTvPreviewCardName = null;
    target.mTvCardFee = null;
    target.mRbOnePrice = null;
    target.mRbDiscountCard = null;
    target.mRbRowCard = null;
    target.mRadioGroup = null;
    target.mTvDiscounted = null;
    target.mTvPercentage = null;
    target.mEtDiscounted = null;
    target.mLayoutDiscountCard = null;
    target.mEtWorth = null;
    target.mEtTotalCount = null;
    target.mLayoutRowCard = null;
    target.mItemCardName = null;
    target.mItemService = null;
    target.mItemDate = null;
    target.mEtSellPrice = null;
    target.mEtRemark = null;
    target.mTvFinish = null;

    // Detaching the listeners drops the views' hold on the fragment through the captured target.
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;

    // Base bindings are released last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}
