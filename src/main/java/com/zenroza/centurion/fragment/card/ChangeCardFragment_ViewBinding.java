/*
 * Binds the views of the card-change layout into a ChangeCardFragment's fields and sends clicks on
 * four of them to the fragment's single onViewClicked method. The constructor finds each view by
 * id in the source view and casts it to the field's type. For each clickable view it also keeps
 * its own reference, so unbind can detach the listener later. unbind clears the fragment's fields,
 * removes the listeners and then calls the base binding's unbind. It may run only once, and a
 * second call throws.
 */
package com.zenroza.centurion.fragment.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

public class ChangeCardFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the fragment until unbind, which sets it to null; a null value is how a repeated
     * unbind is detected.
     */
    private ChangeCardFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can still reach these views to clear their
     * listeners after it has nulled those fields.
     */
    private View viewItemOriginalCard;
    private View viewItemNewCard;
    private View viewLayoutCode;
    private View viewTvConfirm;

    @UiThread
    public ChangeCardFragment_ViewBinding(final ChangeCardFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout, and the message names the
        // field and method, so a removed or renamed view fails at bind time and not later as a
        // null.
        view = Utils.findRequiredView(source, R.id.item_original_card, "field 'mItemOriginalCard' and method 'onViewClicked'");
        target.mItemOriginalCard = Utils.castView(view, R.id.item_original_card, "field 'mItemOriginalCard'", GlobalClickView.class);
        viewItemOriginalCard = view;
        // DebouncingOnClickListener drops any further click, on any debounced view, until its posted
        // re-enable runs, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // All four clickable views share one handler, so onViewClicked has to tell them apart by
        // the view it receives.
        view = Utils.findRequiredView(source, R.id.item_new_card, "field 'mItemNewCard' and method 'onViewClicked'");
        target.mItemNewCard = Utils.castView(view, R.id.item_new_card, "field 'mItemNewCard'", GlobalClickView.class);
        viewItemNewCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_code, "field 'mLayoutCode' and method 'onViewClicked'");
        target.mLayoutCode = Utils.castView(view, R.id.layout_code, "field 'mLayoutCode'", LinearLayout.class);
        viewLayoutCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The money field and, below, the bottom layout get no listener, so they are bound in one
        // step and no separate reference is kept for unbind.
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChangeCardFragment target = this.target;
        // The target is cleared on the first call, so any later call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemOriginalCard = null;
        target.mItemNewCard = null;
        target.mLayoutCode = null;
        target.mEtMoney = null;
        target.mTvConfirm = null;
        target.mLayoutBottom = null;

        // Removing the listeners drops the anonymous objects that capture the fragment, so the
        // views no longer reach it.
        viewItemOriginalCard.setOnClickListener(null);
        viewItemOriginalCard = null;
        viewItemNewCard.setOnClickListener(null);
        viewItemNewCard = null;
        viewLayoutCode.setOnClickListener(null);
        viewLayoutCode = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;

        // The base unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
