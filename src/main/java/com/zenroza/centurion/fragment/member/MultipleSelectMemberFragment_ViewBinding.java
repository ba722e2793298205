/*
 * Binds the views of a member multiple-select screen into a MultipleSelectMemberFragment and later
 * releases them. The constructor looks up each required view by resource id in the source
 * hierarchy and writes it into the fragment's fields. It attaches a debounced click listener to
 * thirteen of those views, and every one of them calls the fragment's single onViewClicked method.
 * It also resolves two colors into int fields. Binding and unbinding come in pairs: unbind clears
 * the fragment's fields and listeners, then hands off to the base binding, and a second call
 * throws.
 */
package com.zenroza.centurion.fragment.member;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

/**
 * Extends the base binding so that both the constructor and unbind chain to the base class, which
 * handles the views the base fragment declares.
 */
public class MultipleSelectMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Held so unbind can reach the fragment. It is set to null on unbind, which is how a repeated
     * unbind is detected.
     */
    private MultipleSelectMemberFragment target;
    /**
     * Each of these thirteen fields keeps a clickable view in the binding itself, not only in the
     * fragment. That lets unbind remove the listener after the fragment's own field has already
     * been nulled.
     */
    private View consumptionFrequencyHighToLowView;
    private View consumptionFrequencyLowToHighView;
    private View storedValueHighToLowView;
    private View storedValueLowToHighView;
    private View consumptionQuotaHighToLowView;
    private View consumptionQuotaLowToHighView;
    private View visitTimeFarToNearView;
    private View visitTimeNearToFarView;
    private View finishView;
    private View allSelectView;
    private View confirmView;
    private View todayBirthdayView;
    private View tomorrowBirthdayView;

    /**
     * Must run on the main thread because it reads views and sets listeners. The source is the
     * root that contains every id looked up here.
     */
    @UiThread
    public MultipleSelectMemberFragment_ViewBinding(final MultipleSelectMemberFragment target, View source) {
        // The base binding runs first, so base-class fields are already bound when the fields
        // below are filled.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from source or the view has another type. A layout missing any of these ids
        // therefore fails at bind time, not later with a NullPointerException.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mMemberCardRecycler = Utils.findRequiredViewAsType(source, R.id.member_card_recycler, "field 'mMemberCardRecycler'", RecyclerView.class);
        // A view that both fills a field and receives clicks is fetched once as a plain View and
        // then cast. Its description names the method too, so a missing view is reported against
        // both uses.
        View consumptionFrequencyHighToLowView = Utils.findRequiredView(source, R.id.tv_consumption_frequency_high_to_low, "field 'mTvConsumptionFrequencyHighToLow' and method 'onViewClicked'");
        target.mTvConsumptionFrequencyHighToLow = Utils.castView(consumptionFrequencyHighToLowView, R.id.tv_consumption_frequency_high_to_low, "field 'mTvConsumptionFrequencyHighToLow'", TextView.class);
        // Kept in the binding as well as in the fragment so the listener can be detached on
        // unbind.
        this.consumptionFrequencyHighToLowView = consumptionFrequencyHighToLowView;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has run once after an accepted click. A fast double tap on a sort option
        // therefore reaches onViewClicked only once.
        consumptionFrequencyHighToLowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All thirteen listeners pass the clicked view to this same method. Any per-button
                // behaviour must therefore rest on which view is passed in.
                target.onViewClicked(view);
            }
        });
        // The ascending counterpart of the option above. Each of the eight sort options repeats
        // the same find, cast, store and listen steps.
        View consumptionFrequencyLowToHighView = Utils.findRequiredView(source, R.id.tv_consumption_frequency_low_to_high, "field 'mTvConsumptionFrequencyLowToHigh' and method 'onViewClicked'");
        target.mTvConsumptionFrequencyLowToHigh = Utils.castView(consumptionFrequencyLowToHighView, R.id.tv_consumption_frequency_low_to_high, "field 'mTvConsumptionFrequencyLowToHigh'", TextView.class);
        this.consumptionFrequencyLowToHighView = consumptionFrequencyLowToHighView;
        consumptionFrequencyLowToHighView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View storedValueHighToLowView = Utils.findRequiredView(source, R.id.tv_stored_value_high_to_low, "field 'mTvStoredValueHighToLow' and method 'onViewClicked'");
        target.mTvStoredValueHighToLow = Utils.castView(storedValueHighToLowView, R.id.tv_stored_value_high_to_low, "field 'mTvStoredValueHighToLow'", TextView.class);
        this.storedValueHighToLowView = storedValueHighToLowView;
        storedValueHighToLowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View storedValueLowToHighView = Utils.findRequiredView(source, R.id.tv_stored_value_low_to_high, "field 'mTvStoredValueLowToHigh' and method 'onViewClicked'");
        target.mTvStoredValueLowToHigh = Utils.castView(storedValueLowToHighView, R.id.tv_stored_value_low_to_high, "field 'mTvStoredValueLowToHigh'", TextView.class);
        this.storedValueLowToHighView = storedValueLowToHighView;
        storedValueLowToHighView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View consumptionQuotaHighToLowView = Utils.findRequiredView(source, R.id.tv_consumption_quota_high_to_low, "field 'mTvConsumptionQuotaHighToLow' and method 'onViewClicked'");
        target.mTvConsumptionQuotaHighToLow = Utils.castView(consumptionQuotaHighToLowView, R.id.tv_consumption_quota_high_to_low, "field 'mTvConsumptionQuotaHighToLow'", TextView.class);
        this.consumptionQuotaHighToLowView = consumptionQuotaHighToLowView;
        consumptionQuotaHighToLowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View consumptionQuotaLowToHighView = Utils.findRequiredView(source, R.id.tv_consumption_quota_low_to_high, "field 'mTvConsumptionQuotaLowToHigh' and method 'onViewClicked'");
        target.mTvConsumptionQuotaLowToHigh = Utils.castView(consumptionQuotaLowToHighView, R.id.tv_consumption_quota_low_to_high, "field 'mTvConsumptionQuotaLowToHigh'", TextView.class);
        this.consumptionQuotaLowToHighView = consumptionQuotaLowToHighView;
        consumptionQuotaLowToHighView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View visitTimeFarToNearView = Utils.findRequiredView(source, R.id.tv_visit_time_far_to_near, "field 'mTvVisitTimeFarToNear' and method 'onViewClicked'");
        target.mTvVisitTimeFarToNear = Utils.castView(visitTimeFarToNearView, R.id.tv_visit_time_far_to_near, "field 'mTvVisitTimeFarToNear'", TextView.class);
        this.visitTimeFarToNearView = visitTimeFarToNearView;
        visitTimeFarToNearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View visitTimeNearToFarView = Utils.findRequiredView(source, R.id.tv_visit_time_near_to_far, "field 'mTvVisitTimeNearToFar' and method 'onViewClicked'");
        target.mTvVisitTimeNearToFar = Utils.castView(visitTimeNearToFarView, R.id.tv_visit_time_near_to_far, "field 'mTvVisitTimeNearToFar'", TextView.class);
        this.visitTimeNearToFarView = visitTimeNearToFarView;
        visitTimeNearToFarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // A plain container with no listener. It has no matching binding field, so unbind only
        // nulls the fragment's field.
        target.mLayoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", LinearLayout.class);
        View finishView = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(finishView, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        this.finishView = finishView;
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mLayoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mLayoutFilter'", LinearLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", CustomDrawerLayout.class);
        // A LinearLayout rather than a TextView, so the whole row is the clickable target for
        // select-all.
        View allSelectView = Utils.findRequiredView(source, R.id.layout_all_select, "field 'mLayoutAllSelect' and method 'onViewClicked'");
        target.mLayoutAllSelect = Utils.castView(allSelectView, R.id.layout_all_select, "field 'mLayoutAllSelect'", LinearLayout.class);
        this.allSelectView = allSelectView;
        allSelectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The icon inside the select-all row is bound for display only and has no listener of its
        // own.
        target.mIvAllSelect = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'mIvAllSelect'", ImageView.class);
        View confirmView = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(confirmView, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        this.confirmView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View todayBirthdayView = Utils.findRequiredView(source, R.id.tv_today_birthday, "field 'mTvTodayBirthday' and method 'onViewClicked'");
        target.mTvTodayBirthday = Utils.castView(todayBirthdayView, R.id.tv_today_birthday, "field 'mTvTodayBirthday'", TextView.class);
        this.todayBirthdayView = todayBirthdayView;
        todayBirthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // This is the last clickable view. The thirteen views stored in this binding match the
        // thirteen setOnClickListener(null) calls in unbind. Adding a clickable view means adding
        // both a field and a detach step there.
        View tomorrowBirthdayView = Utils.findRequiredView(source, R.id.tv_tomorrow_birthday, "field 'mTvTomorrowBirthday' and method 'onViewClicked'");
        target.mTvTomorrowBirthday = Utils.castView(tomorrowBirthdayView, R.id.tv_tomorrow_birthday, "field 'mTvTomorrowBirthday'", TextView.class);
        this.tomorrowBirthdayView = tomorrowBirthdayView;
        tomorrowBirthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Colors are resolved once, at bind time, from the source view's context, so the fragment
        // holds plain ARGB ints. A later theme or configuration change is not reflected until the
        // views are bound again.
        Context context = source.getContext();
        target.cl_ab = ContextCompat.getColor(context, R.color.color_E7E7E7);
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /**
     * Releases every view reference the constructor set, so the fragment does not keep a discarded
     * view hierarchy reachable through its fields.
     */
    @Override
    public void unbind() {
        MultipleSelectMemberFragment target = this.target;
        // A second unbind finds the target already cleared and throws with this message instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so the binding counts as released even if a later step
        // throws.
        this.target = null;

        // Only view fields are nulled here. The two color ints set in the constructor stay in the
        // fragment, since they hold no view references.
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
        target.mLayoutAllSelect = null;
        target.mIvAllSelect = null;
        target.mTvConfirm = null;
        target.mTvTodayBirthday = null;
        target.mTvTomorrowBirthday = null;

        // Each listener is removed before its field is dropped. The anonymous listener captures
        // target, so a view that outlives the fragment would otherwise keep the fragment
        // reachable. This step works through the binding's own copies, because the fragment's
        // fields were already nulled above.
        this.consumptionFrequencyHighToLowView.setOnClickListener(null);
        this.consumptionFrequencyHighToLowView = null;
        this.consumptionFrequencyLowToHighView.setOnClickListener(null);
        this.consumptionFrequencyLowToHighView = null;
        this.storedValueHighToLowView.setOnClickListener(null);
        this.storedValueHighToLowView = null;
        this.storedValueLowToHighView.setOnClickListener(null);
        this.storedValueLowToHighView = null;
        this.consumptionQuotaHighToLowView.setOnClickListener(null);
        this.consumptionQuotaHighToLowView = null;
        this.consumptionQuotaLowToHighView.setOnClickListener(null);
        this.consumptionQuotaLowToHighView = null;
        this.visitTimeFarToNearView.setOnClickListener(null);
        this.visitTimeFarToNearView = null;
        this.visitTimeNearToFarView.setOnClickListener(null);
        this.visitTimeNearToFarView = null;
        this.finishView.setOnClickListener(null);
        this.finishView = null;
        this.allSelectView.setOnClickListener(null);
        this.allSelectView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.todayBirthdayView.setOnClickListener(null);
        this.todayBirthdayView = null;
        this.tomorrowBirthdayView.setOnClickListener(null);
        this.tomorrowBirthdayView = null;

        // The base binding is released last, mirroring the constructor, which bound it first.
        super.unbind();
    }
}
