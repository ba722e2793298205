/*
 * Binds ContactUsFragment's phone label from the layout and sends its clicks to
 * target.onViewClicked through a debouncing listener. unbind clears the fragment's field, detaches
 * the listener and then delegates to the superclass. Because target is set to null on the first
 * unbind, a second call throws.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ContactUsFragment_ViewBinding extends BaseFragment_ViewBinding {

    private ContactUsFragment target;

    private View tvPhoneView;

    @UiThread
    public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // If tv_phone is missing, the error names both the field and the click method bound to it.
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
        target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ContactUsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvPhone = null;

        // Detaching the listener releases the anonymous class that refers to the fragment.
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;

        super.unbind();
    }
}
