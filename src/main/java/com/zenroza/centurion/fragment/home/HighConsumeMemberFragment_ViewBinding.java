/*
 * Binds HighConsumeMemberFragment's count text, member layout and recycler view after the base
 * binding. Clicks on the member layout go to onViewClicked through a debouncing listener. unbind
 * clears the three fields, removes that listener and then lets the base class unbind; it throws if
 * called a second time.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class HighConsumeMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HighConsumeMemberFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View memberLayoutView;

  @UiThread
  public HighConsumeMemberFragment_ViewBinding(final HighConsumeMemberFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    // Looked up as a plain View so the same instance serves the field, the listener and
    // memberLayoutView.
    View view = Utils.findRequiredView(source, R.id.layout_member, "field 'mLayoutMember' and method 'onViewClicked'");
    target.mLayoutMember = Utils.castView(view, R.id.layout_member, "field 'mLayoutMember'", RelativeLayout.class);
    memberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HighConsumeMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMember = null;
    target.mLayoutMember = null;
    target.mRecyclerView = null;

    // Removing the listener drops its hold on the fragment.
    memberLayoutView.setOnClickListener(null);
    memberLayoutView = null;

    super.unbind();
  }
}
