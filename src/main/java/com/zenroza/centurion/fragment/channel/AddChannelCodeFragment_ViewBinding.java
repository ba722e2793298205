/*
 * Binds the add-channel form's name field, card and coupon rows, URL field, confirm button and
 * bottom bar to the fragment. The card row, the coupon row and the confirm button each get a
 * debounced listener that calls the fragment's single onViewClicked, which switches on the view
 * id. unbind clears the fields and listeners once and then unbinds the base class.
 */
package com.zenroza.centurion.fragment.channel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

public class AddChannelCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared on unbind; a null value makes a repeated unbind throw.
   */
  private AddChannelCodeFragment target;

  /**
   * The three views with click listeners are kept so unbind can detach each listener.
   */
  private View viewItemMemberCard;

  private View viewItemCoupon;

  private View viewTvConfirm;

  @UiThread
  public AddChannelCodeFragment_ViewBinding(final AddChannelCodeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", GlobalEditView.class);
    // The view is found once as a View so it can be both cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.item_member_card, "field 'mItemMemberCard' and method 'onViewClicked'");
    target.mItemMemberCard = Utils.castView(view, R.id.item_member_card, "field 'mItemMemberCard'", GlobalClickView.class);
    viewItemMemberCard = view;
    // All three listeners forward to the same method, so onViewClicked must handle each of these
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_coupon, "field 'mItemCoupon' and method 'onViewClicked'");
    target.mItemCoupon = Utils.castView(view, R.id.item_coupon, "field 'mItemCoupon'", GlobalClickView.class);
    viewItemCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The URL field and the bottom bar are only bound, with no listener.
    target.mItemUrl = Utils.findRequiredViewAsType(source, R.id.item_url, "field 'mItemUrl'", GlobalEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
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
    AddChannelCodeFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
    target.mItemMemberCard = null;
    target.mItemCoupon = null;
    target.mItemUrl = null;
    target.mTvConfirm = null;
    target.mLayoutBottom = null;

    // Detaching the listeners removes their captured references to the fragment.
    viewItemMemberCard.setOnClickListener(null);
    viewItemMemberCard = null;
    viewItemCoupon.setOnClickListener(null);
    viewItemCoupon = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // The base binding is unbound after this class's own fields.
    super.unbind();
  }
}
