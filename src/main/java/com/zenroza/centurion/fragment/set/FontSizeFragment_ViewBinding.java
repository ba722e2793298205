/*
 * Binds FontSizeFragment's avatar, slider and three sample labels from the layout by looking up
 * each required view and casting it to its field type. None of these views gets a click listener,
 * so unbind only nulls the fields before delegating to the superclass. unbind throws if called a
 * second time, because target is cleared on the first call.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.FontResizeView;

public class FontSizeFragment_ViewBinding extends BaseFragment_ViewBinding {

    private FontSizeFragment target;

    @UiThread
    public FontSizeFragment_ViewBinding(FontSizeFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails with an error that names the field if the id is missing or the view
        // has the wrong type.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mFontResizeView = Utils.findRequiredViewAsType(source, R.id.font_resize_view, "field 'mFontResizeView'", FontResizeView.class);
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    }

    @Override
    public void unbind() {
        FontSizeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind stops at the check above.
        this.target = null;

        target.mIvAvatar = null;
        target.mFontResizeView = null;
        target.mTv1 = null;
        target.mTv2 = null;
        target.mTv3 = null;

        super.unbind();
    }
}
