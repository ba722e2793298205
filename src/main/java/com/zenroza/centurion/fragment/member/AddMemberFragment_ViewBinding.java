/*
 * Binds AddMemberFragment's form views from an inflated root view into the fragment's fields.
 * Clicks on the avatar row, the member-card item, the coupon item and the finish button all go to
 * the fragment's single onViewClicked handler, which receives the clicked View. The constructor
 * runs on the UI thread after the layout exists, and unbind reverses each step before letting the
 * base binding release its own views. The four clickable views are also held here so their
 * listeners can be removed on unbind.
 */
package com.zenroza.centurion.fragment.member;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

public class AddMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddMemberFragment target;

  /**
   * Kept only so unbind can clear this view's listener; the same holds for the three view fields
   * below.
   */
  private View layoutAvatarView;

  private View itemMemberCardView;

  private View itemCouponView;

  private View tvFinishView;

  @UiThread
  public AddMemberFragment_ViewBinding(final AddMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so a layout change fails at bind time rather than as a later null.
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", GlobalEditView.class);
    target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", GlobalEditView.class);
    target.mTvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'mTvAvatar'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    // Clickable views are found once, cast for the field, saved for unbind, then given a
    // debouncing listener that drops repeat clicks fired in quick succession.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'mLayoutAvatar' and method 'onViewClicked'");
    target.mLayoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'mLayoutAvatar'", RelativeLayout.class);
    layoutAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners pass the clicked view to one shared handler, so that handler alone
        // decides what each click does.
        target.onViewClicked(v);
      }
    });
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mRbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'mRbMan'", RadioButton.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.item_member_card, "field 'mItemMemberCard' and method 'onViewClicked'");
    target.mItemMemberCard = Utils.castView(view, R.id.item_member_card, "field 'mItemMemberCard'", GlobalClickView.class);
    itemMemberCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_coupon, "field 'mItemCoupon' and method 'onViewClicked'");
    target.mItemCoupon = Utils.castView(view, R.id.item_coupon, "field 'mItemCoupon'", GlobalClickView.class);
    itemCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberFragment target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
    target.mItemPhone = null;
    target.mTvAvatar = null;
    target.mIvArrow = null;
    target.mIvAvatar = null;
    target.mLayoutAvatar = null;
    target.mTvSex = null;
    target.mRbMan = null;
    target.mRbGirl = null;
    target.mRadioGroup = null;
    target.mItemMemberCard = null;
    target.mItemCoupon = null;
    target.mTvFinish = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment through its captured target.
    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    itemMemberCardView.setOnClickListener(null);
    itemMemberCardView = null;
    itemCouponView.setOnClickListener(null);
    itemCouponView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;

    // The base binding is released last, after this subclass's own fields.
    super.unbind();
  }
}
