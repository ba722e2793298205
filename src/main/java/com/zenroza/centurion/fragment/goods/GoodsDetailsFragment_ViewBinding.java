/*
 * Connects GoodsDetailsFragment's fifteen view fields to their layout ids and hooks five of them
 * to the same onViewClicked method through debouncing listeners. The shared method receives the
 * clicked view and has to tell the five apart from it. unbind reverses the constructor: it nulls
 * every field, detaches the five listeners and then clears the base binding. A second call to
 * unbind throws.
 */
package com.zenroza.centurion.fragment.goods;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

public class GoodsDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoodsDetailsFragment target;

  /**
   * These five references are kept only so unbind can detach the click listeners from exactly the
   * views that got them.
   */
  private View ivAddPictureView;

  private View ivScanView;

  private View layoutDeleteView;

  private View tvConfirmView;

  private View itemFoodTypeView;

  @UiThread
  public GoodsDetailsFragment_ViewBinding(final GoodsDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for each clickable view. Plain fields are cast and assigned directly in
    // a single call.
    View view;
    // The picture view is both a field and a click source. It is looked up once, cast to
    // ImageView, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ivAddPicture, "field 'mIvAddPicture' and method 'onViewClicked'");
    target.mIvAddPicture = Utils.castView(view, R.id.ivAddPicture, "field 'mIvAddPicture'", ImageView.class);
    ivAddPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Name, serial number and price use ClearEditText, while packing fee uses a plain EditText.
    // The field types in the fragment must match these classes, or the cast check fails at bind
    // time.
    target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.etGoodsName, "field 'mEtGoodsName'", ClearEditText.class);
    target.mEtSn = Utils.findRequiredViewAsType(source, R.id.etSn, "field 'mEtSn'", ClearEditText.class);
    // The scan icon sends clicks to the same onViewClicked as the other four clickable views.
    view = Utils.findRequiredView(source, R.id.ivScan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.ivScan, "field 'mIvScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'mEtPrice'", ClearEditText.class);
    // Count and remark are GlobalEditView instances rather than plain edit fields.
    target.mItemCount = Utils.findRequiredViewAsType(source, R.id.itemCount, "field 'mItemCount'", GlobalEditView.class);
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", GlobalEditView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The delete area is a LinearLayout bound as a click target, so taps anywhere inside it reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.layoutDelete, "field 'mLayoutDelete' and method 'onViewClicked'");
    target.mLayoutDelete = Utils.castView(view, R.id.layoutDelete, "field 'mLayoutDelete'", LinearLayout.class);
    layoutDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm button is bound as a TextView and shares the same handler.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", LinearLayout.class);
    // The food type row is a GlobalClickView. Its clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.itemFoodType, "field 'mItemFoodType' and method 'onViewClicked'");
    target.mItemFoodType = Utils.castView(view, R.id.itemFoodType, "field 'mItemFoodType'", GlobalClickView.class);
    itemFoodTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch and packing fee fields have no listeners here; any change handling is done
    // elsewhere.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'mSwitchButton'", SwitchButton.class);
    target.mEtPackingFee = Utils.findRequiredViewAsType(source, R.id.etPackingFee, "field 'mEtPackingFee'", EditText.class);
  }

  @Override
  public void unbind() {
    GoodsDetailsFragment target = this.target;
    // Guards against a second unbind, which would otherwise call methods on views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields are nulled so the fragment holds no views after unbinding.
    target.mIvAddPicture = null;
    target.mEtGoodsName = null;
    target.mEtSn = null;
    target.mIvScan = null;
    target.mEtPrice = null;
    target.mItemCount = null;
    target.mItemRemark = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutDelete = null;
    target.mTvConfirm = null;
    target.mLayoutBottom = null;
    target.mItemFoodType = null;
    target.mSwitchButton = null;
    target.mEtPackingFee = null;

    // Each click view drops its listener before its reference is cleared. Doing it the other way
    // round would leave no reference to detach through.
    ivAddPictureView.setOnClickListener(null);
    ivAddPictureView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    layoutDeleteView.setOnClickListener(null);
    layoutDeleteView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    itemFoodTypeView.setOnClickListener(null);
    itemFoodTypeView = null;

    // The base binding is released after this class's own state.
    super.unbind();
  }
}
