/*
 * Binds the tab bar and the channel container of the channel details fragment; no clicks are
 * wired. unbind clears both fields once and then unbinds the base class.
 */
package com.zenroza.centurion.fragment.channel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ChannelCodeDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChannelCodeDetailsFragment target;

  @UiThread
  public ChannelCodeDetailsFragment_ViewBinding(ChannelCodeDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mLayoutChannel = Utils.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChannelCodeDetailsFragment target = this.target;
    // A repeated unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mLayoutChannel = null;

    super.unbind();
  }
}
