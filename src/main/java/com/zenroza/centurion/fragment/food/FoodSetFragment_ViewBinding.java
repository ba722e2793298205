/*
 * Connects FoodSetFragment to its layout. The constructor looks up the exit layout and both
 * RecyclerViews by id, failing if any is missing, and sends exit clicks through a debouncing
 * listener to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.zenroza.centurion.fragment.food;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class FoodSetFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FoodSetFragment target;

  private View exitView;

  @UiThread
  public FoodSetFragment_ViewBinding(final FoodSetFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_exit, "field 'mLayoutExit' and method 'onViewClicked'");
    target.mLayoutExit = Utils.castView(view, R.id.layout_exit, "field 'mLayoutExit'", FrameLayout.class);
    exitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mAreaRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_area, "field 'mAreaRecycler'", RecyclerView.class);
    target.mTableRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_table, "field 'mTableRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoodSetFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutExit = null;
    target.mAreaRecycler = null;
    target.mTableRecycler = null;

    // Detaching the listener releases the fragment, which the anonymous click handler holds
    // through the captured target.
    exitView.setOnClickListener(null);
    exitView = null;

    super.unbind();
  }
}
