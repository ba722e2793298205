/*
 * Binds ShopDetailsFragment's views from a source layout into its fields and sends taps on the
 * shop details row, the shop URL image and the confirm text to the fragment's onViewClicked. The
 * constructor looks up each view by id and fails if a required view is missing or has the wrong
 * type. It keeps the three clickable views so that unbind can detach their listeners. unbind may
 * run only once: it clears the fragment's fields, removes the listeners, then lets the base
 * binding release its own.
 */
package com.zenroza.centurion.fragment.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ShopDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set back to null in unbind, and a null value is how a second unbind is detected.
   */
  private ShopDetailsFragment target;

  /**
   * This view and the next two are kept only so that unbind can remove the listeners attached in
   * the constructor.
   */
  private View viewLayoutShopDetails;

  private View viewIvShopUrl;

  private View viewTvConfirm;

  @UiThread
  public ShopDetailsFragment_ViewBinding(final ShopDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a click listener: it is found once as a
    // plain View, then cast for the field.
    View view;
    target.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_shop_details, "field 'mLayoutShopDetails' and method 'onViewClicked'");
    target.mLayoutShopDetails = Utils.castView(view, R.id.layout_shop_details, "field 'mLayoutShopDetails'", LinearLayout.class);
    viewLayoutShopDetails = view;
    // The debouncing listener drops a click that comes right after another one. It forwards the
    // clicked view, so onViewClicked can tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_url, "field 'mIvShopUrl' and method 'onViewClicked'");
    target.mIvShopUrl = Utils.castView(view, R.id.iv_shop_url, "field 'mIvShopUrl'", ImageView.class);
    viewIvShopUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mLayoutTabFragment = Utils.findRequiredViewAsType(source, R.id.layout_tab_fragment, "field 'mLayoutTabFragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopDetailsFragment target = this.target;
    // Reached on a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShopLogo = null;
    target.mTvShopName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mLayoutShopDetails = null;
    target.mIvShopUrl = null;
    target.mTabLayout = null;
    target.mLayoutTabFragment = null;
    target.mTvConfirm = null;
    target.mLayoutBottom = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops these views
    // from holding it.
    viewLayoutShopDetails.setOnClickListener(null);
    viewLayoutShopDetails = null;
    viewIvShopUrl.setOnClickListener(null);
    viewIvShopUrl = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // Base cleanup runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
