/*
 * Attaches the views of ServiceInfoFragment's layout to the fragment's fields and sends clicks on
 * five of them (add picture, scan, delete, confirm, food type) to the fragment's single
 * onViewClicked method. The constructor looks up each required view by id and assigns the typed
 * view to its field. unbind reverses this exactly once: it clears the fields, removes the click
 * listeners, then lets the base binding clean up, and a second call throws.
 */
package com.zenroza.centurion.fragment.goods;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.GlobalEditView;

public class ServiceInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only so unbind can reach the fragment; it is set to null there, which is how a repeated
   * unbind is detected.
   */
  private ServiceInfoFragment target;

  /**
   * The five raw View fields keep only the views that got a click listener, so unbind can detach
   * those listeners later.
   */
  private View addPictureView;

  private View scanView;

  private View deleteView;

  private View confirmView;

  private View foodTypeView;

  @UiThread
  public ServiceInfoFragment_ViewBinding(final ServiceInfoFragment target, View view) {
    // The base binding runs first so the views it handles are bound before this subclass binds its
    // own.
    super(target, view);

    this.target = target;

    View addPicture;
    // The lookup and the cast are split so the untyped view can be kept in addPictureView for
    // unbind while the field gets the ImageView; the description string names the field and method
    // for the error raised when the id is missing.
    addPicture = Utils.findRequiredView(view, R.id.iv_add_picture, "field 'mIvAddPicture' and method 'onViewClicked'");
    target.mIvAddPicture = Utils.castView(addPicture, R.id.iv_add_picture, "field 'mIvAddPicture'", ImageView.class);
    addPictureView = addPicture;
    // All five listeners forward to the same onViewClicked, which has to tell the sources apart by
    // view id; DebouncingOnClickListener filters rapid repeat taps before doClick runs.
    addPicture.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept separately.
    target.mEtGoodsName = Utils.findRequiredViewAsType(view, R.id.et_goods_name, "field 'mEtGoodsName'", ClearEditText.class);
    target.mEtSn = Utils.findRequiredViewAsType(view, R.id.et_sn, "field 'mEtSn'", ClearEditText.class);
    View scan;
    scan = Utils.findRequiredView(view, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(scan, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    scanView = scan;
    scan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtPrice = Utils.findRequiredViewAsType(view, R.id.et_price, "field 'mEtPrice'", ClearEditText.class);
    target.mItemRemark = Utils.findRequiredViewAsType(view, R.id.item_remark, "field 'mItemRemark'", GlobalEditView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View delete;
    delete = Utils.findRequiredView(view, R.id.layout_delete, "field 'mLayoutDelete' and method 'onViewClicked'");
    target.mLayoutDelete = Utils.castView(delete, R.id.layout_delete, "field 'mLayoutDelete'", LinearLayout.class);
    deleteView = delete;
    delete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View confirm;
    confirm = Utils.findRequiredView(view, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(confirm, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = confirm;
    confirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(view, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    View foodType;
    foodType = Utils.findRequiredView(view, R.id.item_food_type, "field 'mItemFoodType' and method 'onViewClicked'");
    target.mItemFoodType = Utils.castView(foodType, R.id.item_food_type, "field 'mItemFoodType'", GlobalClickView.class);
    foodTypeView = foodType;
    foodType.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mSwitchButton = Utils.findRequiredViewAsType(view, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    ServiceInfoFragment target = this.target;
    // Ensures unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the fragment from holding views after they are unbound.
    target.mIvAddPicture = null;
    target.mEtGoodsName = null;
    target.mEtSn = null;
    target.mIvScan = null;
    target.mEtPrice = null;
    target.mItemRemark = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutDelete = null;
    target.mTvConfirm = null;
    target.mLayoutBottom = null;
    target.mItemFoodType = null;
    target.mSwitchButton = null;

    // Each anonymous listener captures target, so removing it keeps the view from holding on to
    // the fragment.
    addPictureView.setOnClickListener(null);
    addPictureView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    foodTypeView.setOnClickListener(null);
    foodTypeView = null;

    // The base cleanup runs last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
