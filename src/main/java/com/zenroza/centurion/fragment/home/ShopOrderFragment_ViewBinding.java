/*
 * Binds the order screen's tab strip and view pager from the inflated root into the fragment's
 * fields, on top of the base binding. unbind() clears both fields and drops the target, so calling
 * it twice throws IllegalStateException.
 */
package com.zenroza.centurion.fragment.home;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;

public class ShopOrderFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ShopOrderFragment target;

    @UiThread
    public ShopOrderFragment_ViewBinding(ShopOrderFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp4, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ShopOrderFragment target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        super.unbind();
    }
}
