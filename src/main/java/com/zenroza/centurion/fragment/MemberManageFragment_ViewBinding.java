/*
 * Binds the views of MemberManageFragment through ButterKnife helpers. The constructor looks up
 * each required view in the inflated source layout, casts it to its field type and assigns it to
 * the fragment. Every clickable text view is routed to the fragment's single onViewClicked handler
 * through a debouncing listener. Two colours are resolved from the view's context. unbind reverses
 * the work: it clears the fragment's fields, detaches every listener it installed and then hands
 * over to the base binding, and a second call fails.
 */
package com.zenroza.centurion.fragment;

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
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.CustomDrawerLayout;

import ezy.ui.layout.LoadingLayout;

public class MemberManageFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the bound fragment so unbind can clear its fields; null after unbind, which is how a
     * repeated unbind is detected.
     */
    private MemberManageFragment target;
    /**
     * Each clickable view is also kept here as a plain View, because unbind needs it to remove the
     * click listener after the fragment's own field has been nulled.
     */
    private View viewTvAdd;
    private View viewTvConsumptionFrequencyHighToLow;
    private View viewTvConsumptionFrequencyLowToHigh;
    private View viewTvStoredValueHighToLow;
    private View viewTvStoredValueLowToHigh;
    private View viewTvConsumptionQuotaHighToLow;
    private View viewTvConsumptionQuotaLowToHigh;
    private View viewTvVisitTimeFarToNear;
    private View viewTvVisitTimeNearToFar;
    private View viewTvFinish;
    private View viewTvTodayBirthday;
    private View viewTvTomorrowBirthday;

    @UiThread
    public MemberManageFragment_ViewBinding(final MemberManageFragment target, View source) {
        super(target, source);

        this.target = target;

        // Temporary reused for each clickable view, because that view is needed twice: once cast
        // for the fragment field and once as a raw View for the listener field.
        View view;
        // For views with no click binding, a single call both finds the view and casts it to the
        // declared type.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // Clickable views take two steps, a lookup and then a cast, so the uncast View can be
        // stored in viewTvAdd as well.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        viewTvAdd = view;
        // The debouncing listener filters rapid repeated taps before forwarding, so the fragment
        // does not get a burst of calls from one gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every button forwards to the same method, and the fragment tells them apart by
                // the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        // The member card list is only looked up; it gets no listener here.
        target.mMemberCardRecycler = Utils.findRequiredViewAsType(source, R.id.member_card_recycler, "field 'mMemberCardRecycler'", RecyclerView.class);
        // The sort options that follow come in pairs, each bound the same way. Adding one means a
        // new View field, a block here and matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.tv_consumption_frequency_high_to_low, "field 'mTvConsumptionFrequencyHighToLow' and method 'onViewClicked'");
        target.mTvConsumptionFrequencyHighToLow = Utils.castView(view, R.id.tv_consumption_frequency_high_to_low, "field 'mTvConsumptionFrequencyHighToLow'", TextView.class);
        viewTvConsumptionFrequencyHighToLow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consumption_frequency_low_to_high, "field 'mTvConsumptionFrequencyLowToHigh' and method 'onViewClicked'");
        target.mTvConsumptionFrequencyLowToHigh = Utils.castView(view, R.id.tv_consumption_frequency_low_to_high, "field 'mTvConsumptionFrequencyLowToHigh'", TextView.class);
        viewTvConsumptionFrequencyLowToHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stored_value_high_to_low, "field 'mTvStoredValueHighToLow' and method 'onViewClicked'");
        target.mTvStoredValueHighToLow = Utils.castView(view, R.id.tv_stored_value_high_to_low, "field 'mTvStoredValueHighToLow'", TextView.class);
        viewTvStoredValueHighToLow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stored_value_low_to_high, "field 'mTvStoredValueLowToHigh' and method 'onViewClicked'");
        target.mTvStoredValueLowToHigh = Utils.castView(view, R.id.tv_stored_value_low_to_high, "field 'mTvStoredValueLowToHigh'", TextView.class);
        viewTvStoredValueLowToHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consumption_quota_high_to_low, "field 'mTvConsumptionQuotaHighToLow' and method 'onViewClicked'");
        target.mTvConsumptionQuotaHighToLow = Utils.castView(view, R.id.tv_consumption_quota_high_to_low, "field 'mTvConsumptionQuotaHighToLow'", TextView.class);
        viewTvConsumptionQuotaHighToLow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consumption_quota_low_to_high, "field 'mTvConsumptionQuotaLowToHigh' and method 'onViewClicked'");
        target.mTvConsumptionQuotaLowToHigh = Utils.castView(view, R.id.tv_consumption_quota_low_to_high, "field 'mTvConsumptionQuotaLowToHigh'", TextView.class);
        viewTvConsumptionQuotaLowToHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_visit_time_far_to_near, "field 'mTvVisitTimeFarToNear' and method 'onViewClicked'");
        target.mTvVisitTimeFarToNear = Utils.castView(view, R.id.tv_visit_time_far_to_near, "field 'mTvVisitTimeFarToNear'", TextView.class);
        viewTvVisitTimeFarToNear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_visit_time_near_to_far, "field 'mTvVisitTimeNearToFar' and method 'onViewClicked'");
        target.mTvVisitTimeNearToFar = Utils.castView(view, R.id.tv_visit_time_near_to_far, "field 'mTvVisitTimeNearToFar'", TextView.class);
        viewTvVisitTimeNearToFar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The right-hand panel and the filter layout are plain lookups; the drawer is the app's
        // own CustomDrawerLayout type.
        target.mLayoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLayoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mLayoutFilter'", LinearLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", CustomDrawerLayout.class);
        // The birthday filters follow the same click pattern as the sort options.
        view = Utils.findRequiredView(source, R.id.tv_today_birthday, "field 'mTvTodayBirthday' and method 'onViewClicked'");
        target.mTvTodayBirthday = Utils.castView(view, R.id.tv_today_birthday, "field 'mTvTodayBirthday'", TextView.class);
        viewTvTodayBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tomorrow_birthday, "field 'mTvTomorrowBirthday' and method 'onViewClicked'");
        target.mTvTomorrowBirthday = Utils.castView(view, R.id.tv_tomorrow_birthday, "field 'mTvTomorrowBirthday'", TextView.class);
        viewTvTomorrowBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The colours are taken from the source view's context, and ContextCompat.getColor
        // resolves them the same way on every API level.
        Context context = source.getContext();
        // These are int fields resolved once at bind time; unbind leaves them alone because
        // primitives hold no reference to the view tree.
        target.cl_ab = ContextCompat.getColor(context, R.color.textColorSet);
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        // A local copy keeps the fragment reachable for clearing after this.target is nulled.
        MemberManageFragment target = this.target;
        // A second call to unbind lands here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any clearing happens, so even a call made partway through unbind sees the
        // bindings as already cleared.
        this.target = null;

        // Nulling the view fields stops the fragment from holding the old view hierarchy after its
        // view is destroyed.
        target.mEtSearch = null;
        target.mLayoutSearch = null;
        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;
        target.mTvAdd = null;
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

        // Each listener captures the fragment, so removing it lets the fragment and the views be
        // collected separately.
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewTvConsumptionFrequencyHighToLow.setOnClickListener(null);
        viewTvConsumptionFrequencyHighToLow = null;
        viewTvConsumptionFrequencyLowToHigh.setOnClickListener(null);
        viewTvConsumptionFrequencyLowToHigh = null;
        viewTvStoredValueHighToLow.setOnClickListener(null);
        viewTvStoredValueHighToLow = null;
        viewTvStoredValueLowToHigh.setOnClickListener(null);
        viewTvStoredValueLowToHigh = null;
        viewTvConsumptionQuotaHighToLow.setOnClickListener(null);
        viewTvConsumptionQuotaHighToLow = null;
        viewTvConsumptionQuotaLowToHigh.setOnClickListener(null);
        viewTvConsumptionQuotaLowToHigh = null;
        viewTvVisitTimeFarToNear.setOnClickListener(null);
        viewTvVisitTimeFarToNear = null;
        viewTvVisitTimeNearToFar.setOnClickListener(null);
        viewTvVisitTimeNearToFar = null;
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
        viewTvTodayBirthday.setOnClickListener(null);
        viewTvTodayBirthday = null;
        viewTvTomorrowBirthday.setOnClickListener(null);
        viewTvTomorrowBirthday = null;

        // The base class clears its own fields last, in the reverse order of the constructor.
        super.unbind();
    }
}
