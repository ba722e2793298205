/*
 * Binds CardHolderFragment's card header, list, loading and refresh views from its inflated layout
 * after the base binding runs, and clears them again in unbind. No listeners are set here.
 */
package com.zenroza.centurion.fragment.card;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

import ezy.ui.layout.LoadingLayout;

public class CardHolderFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null while bound. unbind nulls it and throws if it is called a second time.
   */
  private CardHolderFragment target;

  @UiThread
  public CardHolderFragment_ViewBinding(CardHolderFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every view is required: a missing id or a wrong type throws with the quoted field name, so
    // the layout must contain all nine ids.
    target.mTvCardFee = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvCardFee, "field 'mTvCardFee'", TextView.class);
    target.mTvCardType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvCardType, "field 'mTvCardType'", TextView.class);
    target.mTvUseInstructions = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvUseInstructions, "field 'mTvUseInstructions'", TextView.class);
    target.mTvCardName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvCardName, "field 'mTvCardName'", TextView.class);
    target.mTvValidPeriod = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvValidPeriod, "field 'mTvValidPeriod'", TextView.class);
    target.mLayoutMember = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mLayoutMember, "field 'mLayoutMember'", RelativeLayout.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CardHolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views once its layout is released.
    target.mTvCardFee = null;
    target.mTvCardType = null;
    target.mTvUseInstructions = null;
    target.mTvCardName = null;
    target.mTvValidPeriod = null;
    target.mLayoutMember = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    // Base bindings are cleared last, the reverse of the constructor.
    super.unbind();
  }
}
