/*
 * Connects the photo preview layout to ShowBigPhotoFragment by filling its pager and two counter
 * text fields by id, and clears them again in unbind.
 */
package com.zenroza.centurion.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ShowBigPhotoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShowBigPhotoFragment target;

  @UiThread
  public ShowBigPhotoFragment_ViewBinding(ShowBigPhotoFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view is the wrong type, so after the
    // constructor all three fields are non-null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PreviewViewPager.class);
    target.mTvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tvCurrentPage, "field 'mTvCurrentPage'", TextView.class);
    target.mTvCountPage = Utils.findRequiredViewAsType(source, R.id.tvCountPage, "field 'mTvCountPage'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowBigPhotoFragment target = this.target;
    // Guards against a second unbind: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvCurrentPage = null;
    target.mTvCountPage = null;

    // The subclass fields are cleared first, then the base binding releases what it bound.
    super.unbind();
  }
}
