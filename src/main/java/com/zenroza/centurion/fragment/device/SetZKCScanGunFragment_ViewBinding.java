/*
 * Binds the print-count box of SetZKCScanGunFragment by its id when constructed. unbind clears
 * that field and then releases the base binding.
 */
package com.zenroza.centurion.fragment.device;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;

public class SetZKCScanGunFragment_ViewBinding extends BaseFragment_ViewBinding {

    @UiThread
    public SetZKCScanGunFragment_ViewBinding(final SetZKCScanGunFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mEtPrintCount = Utils.findRequiredViewAsType(source, R.id.et_print_count, "field 'mEtPrintCount'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        SetZKCScanGunFragment target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPrintCount = null;

        super.unbind();
    }

    private SetZKCScanGunFragment target;
}
