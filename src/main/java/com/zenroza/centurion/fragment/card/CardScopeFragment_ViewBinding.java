/*
 * Connects CardScopeFragment to its layout. The constructor looks up each required view by id and
 * stores it in the fragment's fields. It also routes clicks on the all-select row, the finish
 * button and the add button to onViewClicked through DebouncingOnClickListener. unbind reverses
 * this by nulling the fields and detaching the three listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.zenroza.centurion.fragment.card;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class CardScopeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CardScopeFragment target;

  /**
   * Kept so unbind can remove the all-select row's click listener; the two fields below do the
   * same for the finish and add buttons.
   */
  private View view2131296641;

  private View view2131296863;

  private View view2131296794;

  /**
   * findRequiredView and findRequiredViewAsType throw when the id is missing or the view has
   * another type, using the quoted field text in the message.
   */
  @UiThread
  public CardScopeFragment_ViewBinding(final CardScopeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTvUnlimitedScope = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_scope, "field 'mTvUnlimitedScope'", TextView.class);
    target.mScopeRecycler = Utils.findRequiredViewAsType(source, R.id.scope_recycler, "field 'mScopeRecycler'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mGoodsRecycler = Utils.findRequiredViewAsType(source, R.id.goods_recycler, "field 'mGoodsRecycler'", RecyclerView.class);
    target.mIvAllSelect = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'mIvAllSelect'", ImageView.class);
    View view;
    // This view is both a field and a click source, so it is looked up once, cast into the field
    // type and then given its listener.
    view = Utils.findRequiredView(source, R.id.layout_all_select, "field 'mLayoutAllSelect' and method 'onViewClicked'");
    target.mLayoutAllSelect = Utils.castView(view, R.id.layout_all_select, "field 'mLayoutAllSelect'", LinearLayout.class);
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  /**
   * target is cleared before anything else, so a repeated call hits the null check. The base class
   * is unbound last.
   */
  @Override
  public void unbind() {
    CardScopeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUnlimitedScope = null;
    target.mScopeRecycler = null;
    target.mLoadingLayout = null;
    target.mGoodsRecycler = null;
    target.mIvAllSelect = null;
    target.mLayoutAllSelect = null;
    target.mTvFinish = null;
    target.mTvAdd = null;
    target.mLayoutBottom = null;

    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;

    super.unbind();
  }
}
