/*
 * Binds the views of a member-selection layout into fields of a SingleSelectMemberFragment, and
 * sends clicks on the sort options, the birthday filters and the finish button to the fragment's
 * onViewClicked. The constructor looks up each view in the source tree and throws if a required
 * view is missing or has the wrong class. It stores each clickable view in its own field so that
 * its listener can be detached later, and it resolves two colours from resources. unbind runs once
 * after the constructor: it clears the fragment's fields, removes the click listeners and then
 * calls the base binding's unbind, and a second call throws.
 */
package com.zenroza.centurion.fragment.member;

import com.zenroza.centurion.R;
import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.CustomDrawerLayout;

import ezy.ui.layout.LoadingLayout;

/**
 * Keeps the fragment for unbind, plus one field per clickable view, because only those views need
 * their listener removed afterwards.
 */
public class SingleSelectMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private SingleSelectMemberFragment target;

  /**
   * This and each later View field is set only in the constructor, and unbind reads it again to
   * call setOnClickListener(null).
   */
  private View view2131296824;

  private View view2131296825;

  private View view2131296955;

  private View view2131296956;

  private View view2131296826;

  private View view2131296827;

  private View view2131296991;

  private View view2131296992;

  private View view2131296863;

  private View view2131296964;

  private View view2131296966;

  @UiThread
  public SingleSelectMemberFragment_ViewBinding(final SingleSelectMemberFragment target,
      View source) {
    // Binds the base fragment's views before this class touches its own fields; unbind undoes the
    // two steps in reverse order.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: the view is looked up untyped, cast into the fragment's
    // field, kept in its own member field, and then given a listener.
    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mMemberCardRecycler = Utils.findRequiredViewAsType(source, R.id.member_card_recycler, "field 'mMemberCardRecycler'", RecyclerView.class);
    // Uses findRequiredView and castView rather than findRequiredViewAsType because the raw View
    // is needed again for the listener and the member field. The quoted description names both the
    // field and the method, so an error message shows what was being bound.
    view = Utils.findRequiredView(source, R.id.tv_consumption_frequency_high_to_low, "field 'mTvConsumptionFrequencyHighToLow' and method 'onViewClicked'");
    target.mTvConsumptionFrequencyHighToLow = Utils.castView(view, R.id.tv_consumption_frequency_high_to_low, "field 'mTvConsumptionFrequencyHighToLow'", TextView.class);
    view2131296824 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call this same handler and pass the clicked view, which is the only
        // thing that tells the handler which option fired.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consumption_frequency_low_to_high, "field 'mTvConsumptionFrequencyLowToHigh' and method 'onViewClicked'");
    target.mTvConsumptionFrequencyLowToHigh = Utils.castView(view, R.id.tv_consumption_frequency_low_to_high, "field 'mTvConsumptionFrequencyLowToHigh'", TextView.class);
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stored_value_high_to_low, "field 'mTvStoredValueHighToLow' and method 'onViewClicked'");
    target.mTvStoredValueHighToLow = Utils.castView(view, R.id.tv_stored_value_high_to_low, "field 'mTvStoredValueHighToLow'", TextView.class);
    view2131296955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stored_value_low_to_high, "field 'mTvStoredValueLowToHigh' and method 'onViewClicked'");
    target.mTvStoredValueLowToHigh = Utils.castView(view, R.id.tv_stored_value_low_to_high, "field 'mTvStoredValueLowToHigh'", TextView.class);
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consumption_quota_high_to_low, "field 'mTvConsumptionQuotaHighToLow' and method 'onViewClicked'");
    target.mTvConsumptionQuotaHighToLow = Utils.castView(view, R.id.tv_consumption_quota_high_to_low, "field 'mTvConsumptionQuotaHighToLow'", TextView.class);
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consumption_quota_low_to_high, "field 'mTvConsumptionQuotaLowToHigh' and method 'onViewClicked'");
    target.mTvConsumptionQuotaLowToHigh = Utils.castView(view, R.id.tv_consumption_quota_low_to_high, "field 'mTvConsumptionQuotaLowToHigh'", TextView.class);
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit_time_far_to_near, "field 'mTvVisitTimeFarToNear' and method 'onViewClicked'");
    target.mTvVisitTimeFarToNear = Utils.castView(view, R.id.tv_visit_time_far_to_near, "field 'mTvVisitTimeFarToNear'", TextView.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit_time_near_to_far, "field 'mTvVisitTimeNearToFar' and method 'onViewClicked'");
    target.mTvVisitTimeNearToFar = Utils.castView(view, R.id.tv_visit_time_near_to_far, "field 'mTvVisitTimeNearToFar'", TextView.class);
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLayoutRight, mLayoutFilter and mDrawerLayout get no listener, so they need no member field
    // of their own and only their fragment field is cleared in unbind.
    target.mLayoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mLayoutFilter'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", CustomDrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_today_birthday, "field 'mTvTodayBirthday' and method 'onViewClicked'");
    target.mTvTodayBirthday = Utils.castView(view, R.id.tv_today_birthday, "field 'mTvTodayBirthday'", TextView.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tomorrow_birthday, "field 'mTvTomorrowBirthday' and method 'onViewClicked'");
    target.mTvTomorrowBirthday = Utils.castView(view, R.id.tv_tomorrow_birthday, "field 'mTvTomorrowBirthday'", TextView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Uses the source view's context to resolve the colours. ContextCompat.getColor returns a
    // resolved ARGB int, not a resource id, so cl_ab and colorPrimary can be used as colours
    // directly.
    Context context = source.getContext();
    target.cl_ab = ContextCompat.getColor(context, R.color.color_E7E7E7);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    // Takes target and sets this.target to null before any other work, so a second call fails the
    // null check and throws instead of clearing everything again.
    SingleSelectMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's view fields to null drops its references to the view tree, so the
    // fragment cannot keep destroyed views alive through these fields.
    target.mEtSearch = null;
    target.mLayoutSearch = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mMemberCardRecycler = null;
    target.mTvConsumptionFrequencyHighToLow = null;
    target.mTvConsumptionFrequencyLowToHigh = null;
    target.mTvStoredValueHighToLow = null;
    target.mTvStoredValueLowToHigh = null;
    target.mTvConsumptionQuotaHighToLow = null;
    target.mTvConsumptionQuotaLowToHigh = null;
    target.mTvVisitTimeFarToNear = null;
    target.mTvVisitTimeNearToFar = null;
    target.mLayoutRight = null;
    target.mTvFinish = null;
    target.mLayoutFilter = null;
    target.mDrawerLayout = null;
    target.mTvTodayBirthday = null;
    target.mTvTomorrowBirthday = null;

    // Each anonymous listener holds the fragment through target. Removing it from its view cuts
    // the link from views to fragment; nulling the member field then drops this binding's own
    // reference.
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;

    // The base unbind runs last, the reverse of the constructor, which bound the base views first.
    super.unbind();
  }
}
