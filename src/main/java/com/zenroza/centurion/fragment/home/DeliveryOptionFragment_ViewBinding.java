/*
 * Binds the tab layout, pager, confirm text and bottom layout from the inflated view, failing on
 * any missing or wrongly typed view, and sends clicks on tv_confirm to onViewClicked. unbind
 * clears those fields, removes the click listener and throws if it is called a second time.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class DeliveryOptionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DeliveryOptionFragment target;

  /**
   * Kept so unbind can remove the click listener it sets.
   */
  private View viewConfirm;

  @UiThread
  public DeliveryOptionFragment_ViewBinding(final DeliveryOptionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment_container, "field 'mViewPager'", ViewPager.class);
    View view;
    // Found as a plain View first because the same view serves both as the mTvConfirm field and as
    // the click source, so the error message names both.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so confirm does not
    // fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeliveryOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvConfirm = null;
    target.mLayoutBottom = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    super.unbind();
  }
}
