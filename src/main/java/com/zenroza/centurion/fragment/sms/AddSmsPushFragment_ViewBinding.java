/*
 * Looks up each view of the fragment's layout by id and stores it in the matching field, failing
 * at once if a required view is missing or has the wrong type. The add, timed-send and send views
 * each get a click listener that forwards to onViewClicked, which then tells them apart by view
 * id. unbind undoes all of this: it clears every field and click listener so the fragment no
 * longer holds the views.
 */
package com.zenroza.centurion.fragment.sms;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;

public class AddSmsPushFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; the check on it makes a second unbind throw.
   */
  private AddSmsPushFragment target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewIvTimedSend;

  private View viewIvAdd;

  private View viewTvSendSms;

  @UiThread
  public AddSmsPushFragment_ViewBinding(final AddSmsPushFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    // DebouncingOnClickListener drops further clicks until the current one has been posted through,
    // and this is shared across all such listeners. onViewClicked also debounces on its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecipientRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_recipient, "field 'mRecipientRecycler'", RecyclerView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_timed_send, "field 'mIvTimedSend' and method 'onViewClicked'");
    target.mIvTimedSend = Utils.castView(view, R.id.iv_timed_send, "field 'mIvTimedSend'", ImageView.class);
    viewIvTimedSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", ClearEditText.class);
    // The layout id tv_input is bound to the mTvInputCount field.
    target.mTvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'mTvInputCount'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    viewTvSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutMember = Utils.findRequiredViewAsType(source, R.id.layout_member, "field 'mLayoutMember'", RelativeLayout.class);
    target.mMemberRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_member, "field 'mMemberRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddSmsPushFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIvAdd = null;
    target.mRecipientRecycler = null;
    target.mTvTime = null;
    target.mIvTimedSend = null;
    target.mEtContent = null;
    target.mTvInputCount = null;
    target.mTvNote = null;
    target.mTvSendSms = null;
    target.mLayoutBottom = null;
    target.mLayoutMember = null;
    target.mMemberRecycler = null;

    // The listeners are removed because each one holds the fragment through target.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvTimedSend.setOnClickListener(null);
    viewIvTimedSend = null;
    viewTvSendSms.setOnClickListener(null);
    viewTvSendSms = null;

    // Calls the base unbind last, after this class has released its own bindings.
    super.unbind();
  }
}
