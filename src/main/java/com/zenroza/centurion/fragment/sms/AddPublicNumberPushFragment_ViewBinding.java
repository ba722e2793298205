/*
 * Binds the fragment's views by id into its annotated fields and routes clicks on the add icon,
 * soft-text row and send button to onViewClicked; unbind undoes both steps. The required-view
 * helpers throw when an id is not in the layout, so a missing view fails at bind time rather than
 * later as a null field. The three clickable views are also kept in their own fields so that
 * unbind can detach their listeners after target has been cleared.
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
import com.zenroza.centurion.view.GlobalClickView;

public class AddPublicNumberPushFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddPublicNumberPushFragment target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the two fields below.
   */
  private View viewIvAdd;

  private View viewItemSoftText;

  private View viewTvSendSms;

  @UiThread
  public AddPublicNumberPushFragment_ViewBinding(final AddPublicNumberPushFragment target,
      View source) {
    // The base binding runs first, before this class fills its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    // Looks the view up once and then casts it, so the same View object receives both the field
    // assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    // DebouncingOnClickListener drops rapid follow-up clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecipientRecycler = Utils.findRequiredViewAsType(source, R.id.recipientRecycler, "field 'mRecipientRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_soft_text, "field 'mItemSoftText' and method 'onViewClicked'");
    target.mItemSoftText = Utils.castView(view, R.id.item_soft_text, "field 'mItemSoftText'", GlobalClickView.class);
    viewItemSoftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", ClearEditText.class);
    target.mTvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'mTvInputCount'", TextView.class);
    target.mMemberRecycler = Utils.findRequiredViewAsType(source, R.id.selectMemberRecycler, "field 'mMemberRecycler'", RecyclerView.class);
    target.mLayoutMember = Utils.findRequiredViewAsType(source, R.id.layout_member, "field 'mLayoutMember'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sendSms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_sendSms, "field 'mTvSendSms'", TextView.class);
    viewTvSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  /**
   * target is set to null before anything else, so a second unbind throws instead of clearing the
   * fields twice; super.unbind runs last.
   */
  @Override
  public void unbind() {
    AddPublicNumberPushFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIvAdd = null;
    target.mRecipientRecycler = null;
    target.mItemSoftText = null;
    target.mEtContent = null;
    target.mTvInputCount = null;
    target.mMemberRecycler = null;
    target.mLayoutMember = null;
    target.mTvSendSms = null;
    target.mLayoutBottom = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment held by
    // these views.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewItemSoftText.setOnClickListener(null);
    viewItemSoftText = null;
    viewTvSendSms.setOnClickListener(null);
    viewTvSendSms = null;

    super.unbind();
  }
}
