/*
 * Finds the RecyclerView with the mRecyclerView id inside the given root view and places it in the
 * fragment's field. unbind nulls that field again so the fragment no longer references the view.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class AllHighStoredMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AllHighStoredMemberFragment target;

  @UiThread
  public AllHighStoredMemberFragment_ViewBinding(AllHighStoredMemberFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws at bind time when the id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllHighStoredMemberFragment target = this.target;
    // this.target is set to null on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
