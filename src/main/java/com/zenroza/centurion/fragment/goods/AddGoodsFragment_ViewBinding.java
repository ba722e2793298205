/*
 * Looks up each form view of AddGoodsFragment in the inflated layout and stores it in the
 * fragment's field, after the base class binding runs. The three clickable views are also kept
 * here so unbind can remove their listeners. unbind clears the fields and listeners, then the base
 * bindings.
 */
package com.zenroza.centurion.fragment.goods;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

/**
 * Binds the add-goods form. Picture, food type and confirm send clicks to onViewClicked.
 */
@SuppressWarnings("all")
public class AddGoodsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null once unbind has run; a second unbind then throws.
   */
  private AddGoodsFragment target;

  private View viewIvAddPicture;

  private View viewItemFoodType;

  private View viewTvConfirm;

  @UiThread
  public AddGoodsFragment_ViewBinding(final AddGoodsFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method in this description
    // when the id is missing from the layout, so a removed view is caught when the screen opens.
    view = Utils.findRequiredView(source, R.id.iv_add_picture, "field 'mIvAddPicture' and method 'onViewClicked'");
    target.mIvAddPicture = Utils.castView(view, R.id.iv_add_picture, "field 'mIvAddPicture'", ImageView.class);
    viewIvAddPicture = view;
    // Clicks go through ButterKnife's debouncing listener to onViewClicked, which also applies its
    // own fast-click check by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step; a view of another type fails
    // the cast check, which reports its field name.
    target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'mEtGoodsName'", ClearEditText.class);
    target.mEtSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'mEtSn'", ClearEditText.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", ClearEditText.class);
    target.mItemCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'mItemCount'", GlobalEditView.class);
    view = Utils.findRequiredView(source, R.id.item_food_type, "field 'mItemFoodType' and method 'onViewClicked'");
    target.mItemFoodType = Utils.castView(view, R.id.item_food_type, "field 'mItemFoodType'", GlobalClickView.class);
    viewItemFoodType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'mItemRemark'", GlobalEditView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.mLayoutPackingFee = Utils.findRequiredViewAsType(source, R.id.layout_packing_fee, "field 'mLayoutPackingFee'", LinearLayout.class);
    target.mEtPackingFee = Utils.findRequiredViewAsType(source, R.id.et_packing_fee, "field 'mEtPackingFee'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddGoodsFragment target = this.target;
    // Fails fast on a second unbind instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.mIvAddPicture = null;
    target.mEtGoodsName = null;
    target.mEtSn = null;
    target.mEtPrice = null;
    target.mItemCount = null;
    target.mItemFoodType = null;
    target.mItemRemark = null;
    target.mSwitchButton = null;
    target.mLayoutPackingFee = null;
    target.mEtPackingFee = null;
    target.mTvConfirm = null;

    // Listeners are removed before the saved views are dropped, so the views no longer call into
    // the fragment.
    viewIvAddPicture.setOnClickListener(null);
    viewIvAddPicture = null;
    viewItemFoodType.setOnClickListener(null);
    viewItemFoodType = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
