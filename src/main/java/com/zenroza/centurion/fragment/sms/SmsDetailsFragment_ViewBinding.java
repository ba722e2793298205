/*
 * Binds SmsDetailsFragment's six view fields and routes clicks on the soft-text row to
 * onViewClicked. unbind clears the fields, removes that click listener and then releases the base
 * binding.
 */
package com.zenroza.centurion.fragment.sms;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;

/**
 * Binds the push-details views. Only the soft-text row sends clicks to onViewClicked.
 */
@SuppressWarnings("all")
public class SmsDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; a second unbind throws.
   */
  private SmsDetailsFragment target;

  /**
   * Kept so that unbind can remove the click listener it set, which would otherwise still
   * reference the fragment.
   */
  private View viewItemSoftText;

  @UiThread
  public SmsDetailsFragment_ViewBinding(final SmsDetailsFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mRecipientRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_recipient, "field 'mRecipientRecycler'", RecyclerView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The same view serves as both the mItemSoftText field and the click source, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.item_soft_text, "field 'mItemSoftText' and method 'onViewClicked'");
    target.mItemSoftText = Utils.castView(view, R.id.item_soft_text, "field 'mItemSoftText'", GlobalClickView.class);
    viewItemSoftText = view;
    // DebouncingOnClickListener drops clicks that come too close together, before onViewClicked
    // runs its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SmsDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecipientRecycler = null;
    target.mTvStatus = null;
    target.mTvTime = null;
    target.mTvCount = null;
    target.mTvContent = null;
    target.mItemSoftText = null;

    // Removing the listener lets the view stop holding a reference to the unbound fragment.
    viewItemSoftText.setOnClickListener(null);
    viewItemSoftText = null;

    super.unbind();
  }
}
