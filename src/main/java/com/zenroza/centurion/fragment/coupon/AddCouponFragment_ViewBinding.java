/*
 * Connects the views of an AddCouponFragment layout to that fragment's fields, and sends clicks on
 * five of those views to its single onViewClicked method. The constructor looks up each view by
 * resource id through ButterKnife's Utils, which fail with an exception naming the field when a
 * required view is missing or has the wrong type. The five clickable views are also kept in this
 * object's own fields, because unbind needs them to detach the listeners after it has nulled the
 * fragment's references. The constructor runs on the UI thread for an inflated view tree, and
 * unbind may be called at most once.
 */
package com.zenroza.centurion.fragment.coupon;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;
import com.zenroza.centurion.view.NoScrollViewPager;

public class AddCouponFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private AddCouponFragment target;

    /**
     * Clickable views are held here rather than read back from the fragment, since unbind clears
     * the fragment's fields before it removes these listeners.
     */
    private View viewItemService;
    private View viewItemDate;
    private View viewIvReceive;
    private View viewIvAuthorize;
    private View viewTvFinish;

    /**
     * Calls super first so the base binding attaches its own views before this class assigns the
     * coupon form's fields.
     */
    @UiThread
    public AddCouponFragment_ViewBinding(final AddCouponFragment target, View source) {
        super(target, source);
        this.target = target;

        // Reused for each clickable view: it is found as a plain View, given a listener, stored in
        // a view field below, and cast into the typed fragment field.
        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTvPreviewPrice = Utils.findRequiredViewAsType(source, R.id.tv_preview_price, "field 'mTvPreviewPrice'", TextView.class);
        target.mTvPreviewUnit = Utils.findRequiredViewAsType(source, R.id.tv_preview_unit, "field 'mTvPreviewUnit'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'mLayoutCoupon'", LinearLayout.class);
        target.mRbDiscount = Utils.findRequiredViewAsType(source, R.id.rb_discount, "field 'mRbDiscount'", RadioButton.class);
        target.mRbDeduction = Utils.findRequiredViewAsType(source, R.id.rb_deduction, "field 'mRbDeduction'", RadioButton.class);
        target.mRgCouponType = Utils.findRequiredViewAsType(source, R.id.rg_coupon_type, "field 'mRgCouponType'", RadioGroup.class);
        target.mEtDeduction = Utils.findRequiredViewAsType(source, R.id.et_deduction, "field 'mEtDeduction'", ClearEditText.class);
        target.mLayoutDeduction = Utils.findRequiredViewAsType(source, R.id.layout_deduction, "field 'mLayoutDeduction'", LinearLayout.class);
        target.mEtDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'mEtDiscount'", ClearEditText.class);
        target.mLayoutDiscount = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'mLayoutDiscount'", LinearLayout.class);
        target.mEtThreshold = Utils.findRequiredViewAsType(source, R.id.et_threshold, "field 'mEtThreshold'", ClearEditText.class);
        // The description names both the field and the click method, so the error for a missing
        // view points at both uses.
        view = Utils.findRequiredView(source, R.id.item_service, "field 'mItemService' and method 'onViewClicked'");
        target.mItemService = Utils.castView(view, R.id.item_service, "field 'mItemService'", GlobalClickView.class);
        viewItemService = view;
        // DebouncingOnClickListener drops further clicks until its reset is posted, so a quick
        // double tap calls onViewClicked once; all five listeners share that method and pass it
        // the clicked view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRbOwn = Utils.findRequiredViewAsType(source, R.id.rb_own, "field 'mRbOwn'", RadioButton.class);
        target.mRbOthers = Utils.findRequiredViewAsType(source, R.id.rb_others, "field 'mRbOthers'", RadioButton.class);
        target.mRbUnlimited = Utils.findRequiredViewAsType(source, R.id.rb_unlimited, "field 'mRbUnlimited'", RadioButton.class);
        target.mRgServiceObject = Utils.findRequiredViewAsType(source, R.id.rg_service_object, "field 'mRgServiceObject'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.item_date, "field 'mItemDate' and method 'onViewClicked'");
        target.mItemDate = Utils.castView(view, R.id.item_date, "field 'mItemDate'", GlobalClickView.class);
        viewItemDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'mEtQuantity'", ClearEditText.class);
        target.mLayoutQuantity = Utils.findRequiredViewAsType(source, R.id.layout_quantity, "field 'mLayoutQuantity'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_receive, "field 'mIvReceive' and method 'onViewClicked'");
        target.mIvReceive = Utils.castView(view, R.id.iv_receive, "field 'mIvReceive'", ImageView.class);
        viewIvReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSbShowOnCouponMap = Utils.findRequiredViewAsType(source, R.id.sb_show_on_coupon_map, "field 'mSbShowOnCouponMap'",
                SwitchButton.class);
        target.mLayoutReceive = Utils.findRequiredViewAsType(source, R.id.layout_receive, "field 'mLayoutReceive'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_authorize, "field 'mIvAuthorize' and method 'onViewClicked'");
        target.mIvAuthorize = Utils.castView(view, R.id.iv_authorize, "field 'mIvAuthorize'", ImageView.class);
        viewIvAuthorize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSbAuthorize = Utils.findRequiredViewAsType(source, R.id.sb_authorize, "field 'mSbAuthorize'", SwitchButton.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the fragment's view references; throws IllegalStateException on a second call
     * because target is then already null.
     */
    @Override
    public void unbind() {
        AddCouponFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are touched so that any later call fails the null check above.
        this.target = null;

        target.mViewPager = null;
        target.mTvPreviewPrice = null;
        target.mTvPreviewUnit = null;
        target.mRecyclerView = null;
        target.mLayoutCoupon = null;
        target.mRbDiscount = null;
        target.mRbDeduction = null;
        target.mRgCouponType = null;
        target.mEtDeduction = null;
        target.mLayoutDeduction = null;
        target.mEtDiscount = null;
        target.mLayoutDiscount = null;
        target.mEtThreshold = null;
        target.mItemService = null;
        target.mRbOwn = null;
        target.mRbOthers = null;
        target.mRbUnlimited = null;
        target.mRgServiceObject = null;
        target.mItemDate = null;
        target.mEtQuantity = null;
        target.mLayoutQuantity = null;
        target.mIvReceive = null;
        target.mSbShowOnCouponMap = null;
        target.mLayoutReceive = null;
        target.mIvAuthorize = null;
        target.mSbAuthorize = null;
        target.mEtRemark = null;
        target.mTvFinish = null;

        // Listeners are removed from the held views so the views stop referencing the anonymous
        // listeners, which capture the fragment.
        viewItemService.setOnClickListener(null);
        viewItemService = null;
        viewItemDate.setOnClickListener(null);
        viewItemDate = null;
        viewIvReceive.setOnClickListener(null);
        viewIvReceive = null;
        viewIvAuthorize.setOnClickListener(null);
        viewIvAuthorize = null;
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;

        // The base binding is released last, after this subclass's own fields.
        super.unbind();
    }
}
