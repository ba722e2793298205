/*
 * Binds RecentVisitorsMemberFragment's count label, card layout and recycler view by id, and sends
 * clicks on the card to onViewClicked. unbind reverses this by clearing the fields and the click
 * listener.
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

public class RecentVisitorsMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RecentVisitorsMemberFragment target;

  private View memberLayoutView;

  @UiThread
  public RecentVisitorsMemberFragment_ViewBinding(final RecentVisitorsMemberFragment target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_home_member, "field 'mTvMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_home_member, "field 'mLayoutMember' and method 'onViewClicked'");
    target.mLayoutMember = Utils.castView(view, R.id.layout_home_member, "field 'mLayoutMember'", RelativeLayout.class);
    // The card view is kept here so unbind can still remove its listener after the target's field
    // has been cleared.
    memberLayoutView = view;
    // The debouncing listener drops a click that arrives right after another one. It passes the
    // clicked view on so onViewClicked can check its id.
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
    RecentVisitorsMemberFragment target = this.target;
    // A second unbind throws here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMember = null;
    target.mLayoutMember = null;
    target.mRecyclerView = null;

    // Removing the listener stops later clicks from calling into a fragment whose views have been
    // released.
    memberLayoutView.setOnClickListener(null);
    memberLayoutView = null;

    super.unbind();
  }
}
