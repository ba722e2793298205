/*
 * Binds PushSetFragment's two SwitchButtons and its confirm TextView from the inflated layout, in
 * the style of Butter Knife generated bindings. A DebouncingOnClickListener sends confirm taps to
 * the fragment's onViewClicked. unbind clears the fields and the listener, and a second call
 * throws.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class PushSetFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PushSetFragment target;
    /**
     * Kept only so unbind can remove the click listener from the confirm view.
     */
    private View confirmView;

    @UiThread
    public PushSetFragment_ViewBinding(final PushSetFragment target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a view of another type makes these lookups throw IllegalStateException
        // during binding.
        target.mSmsPushSwitchButton = Utils.findRequiredViewAsType(source, R.id.sms_push_switch_button, "field 'mSmsPushSwitchButton'", SwitchButton.class);
        target.mWechatPushSwitchButton = Utils.findRequiredViewAsType(source, R.id.wechat_push_switch_button, "field 'mWechatPushSwitchButton'", SwitchButton.class);
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PushSetFragment target = this.target;
        // this.target is nulled at the start of the first unbind, so any later call reaches this
        // throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mSmsPushSwitchButton = null;
            target.mWechatPushSwitchButton = null;
            target.mTvConfirm = null;

            confirmView.setOnClickListener(null);
            confirmView = null;

            // Called after the subclass fields are cleared, so the base binding releases its own
            // state last.
            super.unbind();
        }
    }
}
