/*
 * Binds QRContinueScanActivity's views and click handlers from an inflated layout, and clears them
 * again. The constructor looks up each required view by id and keeps the return and finish views
 * so their listeners can be removed later. It routes both clicks through debouncing listeners to
 * onViewClicked and reads colorPrimary from resources. unbind nulls every field it set and may be
 * called only once.
 */
package com.zenroza.centurion.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.view.ScanView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseStatusActivity_ViewBinding;

public class QRContinueScanActivity_ViewBinding extends BaseStatusActivity_ViewBinding {
  private QRContinueScanActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View returnClickView;

  private View finishClickView;

  @UiThread
  public QRContinueScanActivity_ViewBinding(final QRContinueScanActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // The findRequired calls throw if an id is missing or has the wrong type; the string names the
    // field in that error message.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'mLayoutRoot'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layoutReturn, "field 'mLayoutReturn' and method 'onViewClicked'");
    target.mLayoutReturn = Utils.castView(view, R.id.layoutReturn, "field 'mLayoutReturn'", FrameLayout.class);
    returnClickView = view;
    // Debounced listener; the activity adds its own fast-click check on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tvFinish, "field 'mTvFinish'", TextView.class);
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.mCameraPreview, "field 'mCameraPreview'", CameraPreview.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scanView, "field 'mScanView'", ScanView.class);
    target.mIvShop = Utils.findRequiredViewAsType(source, R.id.ivShop, "field 'mIvShop'", ImageView.class);
    target.mIvShopCar = Utils.findRequiredViewAsType(source, R.id.ivShopCar, "field 'mIvShopCar'", ImageView.class);

    Context context = source.getContext();
    // The color is resolved through ContextCompat from the source view's context.
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    QRContinueScanActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLayoutRoot = null;
    target.mLayoutReturn = null;
    target.mTvFinish = null;
    target.mCameraPreview = null;
    target.mScanView = null;
    target.mIvShop = null;
    target.mIvShopCar = null;

    returnClickView.setOnClickListener(null);
    returnClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
