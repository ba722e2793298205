/*
 * ButterKnife binding that looks up every view field of ChannelCodeInfoFragment in the inflated
 * layout and routes clicks on five of those views to onViewClicked. The constructor assigns the
 * fields and keeps each clickable view so unbind can later detach its listener. unbind nulls the
 * fragment's view fields, clears those listeners and then hands off to the base binding. A binding
 * can be unbound only once; a second call throws.
 */
package com.zenroza.centurion.fragment.channel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;

public class ChannelCodeInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private ChannelCodeInfoFragment fragment;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View layoutMemberCardView;

  private View untiedCardView;

  private View layoutCouponView;

  private View untiedCouponView;

  private View layoutCodeView;

  @UiThread
  public ChannelCodeInfoFragment_ViewBinding(ChannelCodeInfoFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // so the layout and the field types must agree.
    fragment.mTvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'mTvChannelName'", GlobalClickView.class);
    fragment.mItemScanCodeNumber = Utils.findRequiredViewAsType(source, R.id.item_scan_code_number, "field 'mItemScanCodeNumber'", GlobalClickView.class);
    fragment.mItemConversionRate = Utils.findRequiredViewAsType(source, R.id.item_conversion_rate, "field 'mItemConversionRate'", GlobalClickView.class);
    View view;
    // Each clickable view is looked up once, cast for its field, stored, and given a debounced
    // listener that forwards to onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.layout_member_card, "field 'mLayoutMemberCard' and method 'onViewClicked'");
    fragment.mLayoutMemberCard = Utils.castView(view, R.id.layout_member_card, "field 'mLayoutMemberCard'", LinearLayout.class);
    layoutMemberCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_untied_card, "field 'mTvUntiedCard' and method 'onViewClicked'");
    fragment.mTvUntiedCard = Utils.castView(view, R.id.tv_untied_card, "field 'mTvUntiedCard'", TextView.class);
    untiedCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Display-only views are bound without a listener and without a stored reference.
    fragment.mTvMemberCard = Utils.findRequiredViewAsType(source, R.id.tv_member_card, "field 'mTvMemberCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'mLayoutCoupon' and method 'onViewClicked'");
    fragment.mLayoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'mLayoutCoupon'", LinearLayout.class);
    layoutCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_untied_coupon, "field 'mTvUntiedCoupon' and method 'onViewClicked'");
    fragment.mTvUntiedCoupon = Utils.castView(view, R.id.tv_untied_coupon, "field 'mTvUntiedCoupon'", TextView.class);
    untiedCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    fragment.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    fragment.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_code, "field 'mLayoutCode' and method 'onViewClicked'");
    fragment.mLayoutCode = Utils.castView(view, R.id.layout_code, "field 'mLayoutCode'", RelativeLayout.class);
    layoutCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChannelCodeInfoFragment fragment = this.fragment;
    // A second unbind throws, because the first one already nulled fragment.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Clears the fragment's view references first, then the stored listeners, before the base
    // class unbinds its own part.
    fragment.mTvChannelName = null;
    fragment.mItemScanCodeNumber = null;
    fragment.mItemConversionRate = null;
    fragment.mLayoutMemberCard = null;
    fragment.mTvUntiedCard = null;
    fragment.mTvMemberCard = null;
    fragment.mLayoutCoupon = null;
    fragment.mTvUntiedCoupon = null;
    fragment.mTvCoupon = null;
    fragment.mSwitchButton = null;
    fragment.mIvQrCode = null;
    fragment.mLayoutCode = null;

    layoutMemberCardView.setOnClickListener(null);
    layoutMemberCardView = null;
    untiedCardView.setOnClickListener(null);
    untiedCardView = null;
    layoutCouponView.setOnClickListener(null);
    layoutCouponView = null;
    untiedCouponView.setOnClickListener(null);
    untiedCouponView = null;
    layoutCodeView.setOnClickListener(null);
    layoutCodeView = null;

    super.unbind();
  }
}
