/*
 * Connects SetEsLinkFragment to its layout. The constructor looks up the five views by id, casts
 * them into the fragment's fields, and sends clicks on the bind and unbind items to onViewClicked
 * through DebouncingOnClickListener. unbind reverses this: the base binding is set up first and
 * released last.
 */
package com.zenroza.centurion.fragment.device;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

public class SetEsLinkFragment_ViewBinding extends BaseFragment_ViewBinding {

    @UiThread
    public SetEsLinkFragment_ViewBinding(final SetEsLinkFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mSbEnable = Utils.findRequiredViewAsType(source, R.id.sbEnable, "field 'mSbEnable'", SwitchButton.class);
        target.mSbAutoJieDan = Utils.findRequiredViewAsType(source, R.id.sbAutoJieDan, "field 'mSbAutoJieDan'", SwitchButton.class);
        target.mEtPrintCount = Utils.findRequiredViewAsType(source, R.id.et_print_count, "field 'mEtPrintCount'", ClearEditText.class);
        // The description names both the field and the click method, and is used in the error
        // raised when source has no view with this id.
        View view = Utils.findRequiredView(source, R.id.itemBindDevice, "field 'mItemBindDevice' and method 'onViewClicked'");
        target.mItemBindDevice = Utils.castView(view, R.id.itemBindDevice, "field 'mItemBindDevice'", GlobalClickView.class);
        // The raw views are kept so unbind can remove their click listeners after the fragment's
        // fields are cleared.
        bindDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemUnbindDevice, "field 'mItemUnbindDevice' and method 'onViewClicked'");
        target.mItemUnbindDevice = Utils.castView(view, R.id.itemUnbindDevice, "field 'mItemUnbindDevice'", GlobalClickView.class);
        unbindDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SetEsLinkFragment target = this.target;
        // A second call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSbEnable = null;
        target.mSbAutoJieDan = null;
        target.mEtPrintCount = null;
        target.mItemBindDevice = null;
        target.mItemUnbindDevice = null;

        bindDeviceView.setOnClickListener(null);
        bindDeviceView = null;
        unbindDeviceView.setOnClickListener(null);
        unbindDeviceView = null;

        super.unbind();
    }

    private SetEsLinkFragment target;

    private View bindDeviceView;

    private View unbindDeviceView;
}
