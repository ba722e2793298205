/*
 * Binds the views of a MemberInfoFragment layout into the fragment's fields by looking each up by
 * id in the source view and checking its type. Three views (the avatar layout, the birthday item
 * and the confirm text) also get debouncing click listeners that all forward to the fragment's
 * onViewClicked, which can tell them apart by the clicked view. The constructor must run before
 * unbind. Unbind clears every field, detaches the three listeners and then hands over to the base
 * binding, and a second unbind throws.
 */
package com.zenroza.centurion.fragment.member;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

public class MemberInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MemberInfoFragment target;

  /**
   * The raw clickable views are kept here only so unbind can remove their listeners after the
   * fragment's own fields have been cleared.
   */
  private View layoutAvatarView;

  private View itemBirthdayView;

  private View tvConfirmView;

  @UiThread
  public MemberInfoFragment_ViewBinding(final MemberInfoFragment target, View source) {
    // The base binding runs first, so base-class fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that carries the quoted description when the
    // id is absent or the view has another type.
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", GlobalEditView.class);
    target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", GlobalEditView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    // The lookup and the cast are separate steps because the untyped view is also stored for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'mLayoutAvatar' and method 'onViewClicked'");
    target.mLayoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'mLayoutAvatar'", LinearLayout.class);
    layoutAvatarView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'mRbMan'", RadioButton.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.item_birthday, "field 'mItemBirthday' and method 'onViewClicked'");
    target.mItemBirthday = Utils.castView(view, R.id.item_birthday, "field 'mItemBirthday'", GlobalClickView.class);
    itemBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemReferrer = Utils.findRequiredViewAsType(source, R.id.item_referrer, "field 'mItemReferrer'", GlobalEditView.class);
    target.mItemEmployee = Utils.findRequiredViewAsType(source, R.id.item_employee, "field 'mItemEmployee'", GlobalEditView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberInfoFragment target = this.target;
    // The target doubles as the bound flag: once it is null, unbind has already run and a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
    target.mItemPhone = null;
    target.mIvAvatar = null;
    target.mLayoutAvatar = null;
    target.mRbMan = null;
    target.mRbGirl = null;
    target.mRadioGroup = null;
    target.mItemBirthday = null;
    target.mItemReferrer = null;
    target.mItemEmployee = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
    target.mTvConfirm = null;
    target.mLayoutBottom = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // fragment.
    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    itemBirthdayView.setOnClickListener(null);
    itemBirthdayView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    // The base class is unbound last, after this class's state is fully cleared.
    super.unbind();
  }
}
