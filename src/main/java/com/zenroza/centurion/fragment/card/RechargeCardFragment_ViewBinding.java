/*
 * Connects RechargeCardFragment's view fields to the views in source by id; Utils.findRequiredView
 * and findRequiredViewAsType fail when a view is missing or of another type. Three views (the card
 * name item, the pay code layout and the confirm button) also get a DebouncingOnClickListener that
 * forwards to onViewClicked. They are kept in fields so unbind can detach those listeners. unbind
 * reverses the constructor: it nulls every field it set, clears the listeners and then calls the
 * superclass.
 */
package com.zenroza.centurion.fragment.card;

import com.zenroza.centurion.R;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

public class RechargeCardFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Fragment whose fields are filled; unbind sets this to null, which marks the binding as
     * cleared.
     */
    private RechargeCardFragment target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View itemCardNameView;
    private View layoutCodeView;
    private View confirmView;

    @UiThread
    public RechargeCardFragment_ViewBinding(final RechargeCardFragment target, View source) {
        // The superclass binds its own views first, before the fields declared here.
        super(target, source);
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the view is
        // absent.
        view = Utils.findRequiredView(source, R.id.item_card_name, "field 'mItemCardName' and method 'onViewClicked'");
        target.mItemCardName = Utils.castView(view, R.id.item_card_name, "field 'mItemCardName'", GlobalClickView.class);
        itemCardNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRbWechat = Utils.findRequiredViewAsType(source, R.id.rb_wechat, "field 'mRbWechat'", RadioButton.class);
        target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
        target.mRbCash = Utils.findRequiredViewAsType(source, R.id.rb_cash, "field 'mRbCash'", RadioButton.class);
        target.mRadioGroupPay = Utils.findRequiredViewAsType(source, R.id.radio_group_pay, "field 'mRadioGroupPay'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.layout_code, "field 'mLayoutCode' and method 'onViewClicked'");
        target.mLayoutCode = Utils.castView(view, R.id.layout_code, "field 'mLayoutCode'", LinearLayout.class);
        layoutCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
        target.mLayoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'mLayoutType'", RelativeLayout.class);
        target.mRadioGroupType = Utils.findRequiredViewAsType(source, R.id.radio_group_type, "field 'mRadioGroupType'", RadioGroup.class);
        target.mRbCount = Utils.findRequiredViewAsType(source, R.id.rb_count, "field 'mRbCount'", RadioButton.class);
        target.mRbBalance = Utils.findRequiredViewAsType(source, R.id.rb_balance, "field 'mRbBalance'", RadioButton.class);
        target.mLayoutRechargeBalance = Utils.findRequiredViewAsType(source, R.id.layout_recharge_balance, "field 'mLayoutRechargeBalance'", LinearLayout.class);
        target.mLayoutRechargeCount = Utils.findRequiredViewAsType(source, R.id.layout_recharge_count, "field 'mLayoutRechargeCount'", LinearLayout.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mEtCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'mEtCount'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws IllegalStateException instead of clearing
        // twice.
        RechargeCardFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the view tree after unbinding.
        target.mItemCardName = null;
        target.mRbWechat = null;
        target.mRbAlipay = null;
        target.mRbCash = null;
        target.mRadioGroupPay = null;
        target.mLayoutCode = null;
        target.mEtMoney = null;
        target.mTvConfirm = null;
        target.mLayoutBottom = null;
        target.mLayoutType = null;
        target.mRadioGroupType = null;
        target.mRbCount = null;
        target.mRbBalance = null;
        target.mLayoutRechargeBalance = null;
        target.mLayoutRechargeCount = null;
        target.mTvMoney = null;
        target.mEtCount = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the fragment.
        this.itemCardNameView.setOnClickListener(null);
        this.itemCardNameView = null;
        this.layoutCodeView.setOnClickListener(null);
        this.layoutCodeView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        // The superclass unbinds last, after this class has released its own fields.
        super.unbind();
    }
}
