/*
 * Binds the fragment's views from its inflated layout by looking up each required view by id and
 * casting it to the field's type. The member header gets a debouncing click listener that forwards
 * to onViewClicked. unbind reverses this once, clearing the fields and the listener before the
 * base class unbinds.
 */
package com.zenroza.centurion.fragment.home;

import com.zenroza.centurion.R;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class HighStoredMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HighStoredMemberFragment target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View clickTargetView;

  @UiThread
  public HighStoredMemberFragment_ViewBinding(final HighStoredMemberFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);

    View  view = Utils.findRequiredView(source, R.id.layout_member, "field 'mLayoutMember' and method 'onViewClicked'");
    target.mLayoutMember = Utils.castView(view, R.id.layout_member, "field 'mLayoutMember'", RelativeLayout.class);
    clickTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HighStoredMemberFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMember = null;
    target.mLayoutMember = null;
    target.mRecyclerView = null;

    // Detaching the listener stops the view from calling onViewClicked on an unbound fragment.
    clickTargetView.setOnClickListener(null);
    clickTargetView = null;

    super.unbind();
  }
}
