/*
 * Binds EditShopNameFragment's name input and confirm button from the layout and sends confirm
 * clicks to target.onViewClicked through a debouncing listener. Only the button gets a listener,
 * so it is the only view kept for unbind to detach. unbind nulls both fields and delegates to the
 * superclass, and it throws if called a second time.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;

public class EditShopNameFragment_ViewBinding extends BaseFragment_ViewBinding {

    private EditShopNameFragment target;

    private View tvConfirmView;

    @UiThread
    public EditShopNameFragment_ViewBinding(final EditShopNameFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The input is only looked up and cast. With no click wiring, unbind only has to null its
        // field.
        target.mEtShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'mEtShopName'", ClearEditText.class);
        // If tv_confirm is missing, the error names the field and the click method.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        EditShopNameFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtShopName = null;
        target.mTvConfirm = null;

        // Removing the listener releases the anonymous class that refers to the fragment.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;

        super.unbind();
    }
}
