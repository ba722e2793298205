/*
 * Binds SelectThirdCompanyFragment's recycler view by id and clears it on unbind. A missing or
 * wrongly typed view fails at bind time.
 */
package com.zenroza.centurion.fragment.home;

import com.zenroza.centurion.R;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class SelectThirdCompanyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectThirdCompanyFragment target;

  @UiThread
  public SelectThirdCompanyFragment_ViewBinding(SelectThirdCompanyFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectThirdCompanyFragment target = this.target;
    // target is cleared before the field, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
