/*
 * Binds the member count text, the clickable member header and the recycler view of
 * NewMemberFragment, and sends header clicks to onViewClicked. unbind throws if it is called
 * twice. It clears the fragment's fields first and then removes the header's listener through the
 * saved view.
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

public class NewMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NewMemberFragment target;

  /**
   * Kept so unbind can detach the listener after mLayoutMember has been nulled.
   */
  private View viewLayoutMember;

  @UiThread
  public NewMemberFragment_ViewBinding(final NewMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_member, "field 'mLayoutMember' and method 'onViewClicked'");
    target.mLayoutMember = Utils.castView(view, R.id.layout_member, "field 'mLayoutMember'", RelativeLayout.class);
    viewLayoutMember = view;
    // Debounced clicks go to the fragment, which still applies its own fast-click check by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMember = null;
    target.mLayoutMember = null;
    target.mRecyclerView = null;

    viewLayoutMember.setOnClickListener(null);
    viewLayoutMember = null;

    // The base unbind runs last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
