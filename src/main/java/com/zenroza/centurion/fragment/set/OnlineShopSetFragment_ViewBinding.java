/*
 * Binds the delivery settings form's views into an OnlineShopSetFragment, in the style of Butter
 * Knife generated bindings. The constructor looks up two ClearEditText fields and two
 * GlobalClickView rows in the inflated source view. It routes clicks on both rows through a
 * DebouncingOnClickListener to the fragment's onViewClicked. unbind reverses all of this, and a
 * second unbind call throws.
 */
package com.zenroza.centurion.fragment.set;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.ClearEditText;
import com.zenroza.centurion.view.GlobalClickView;

public class OnlineShopSetFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set in the constructor and nulled first in unbind; a null value is how unbind detects that
     * the bindings were already cleared.
     */
    private OnlineShopSetFragment target;
    /**
     * The two clickable rows are kept here only so unbind can detach their listeners after the
     * fragment's own fields are gone.
     */
    private View deliveryTimeView;
    private View spareDeliveryTimeView;

    @UiThread
    public OnlineShopSetFragment_ViewBinding(final OnlineShopSetFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mEtFreight = Utils.findRequiredViewAsType(source, R.id.et_freight, "field 'mEtFreight'", ClearEditText.class);
        // findRequiredView throws IllegalStateException when the id is missing from the layout,
        // and the description string names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.item_delivery_time, "field 'mItemDeliveryTime' and method 'onViewClicked'");
        target.mItemDeliveryTime = Utils.castView(view, R.id.item_delivery_time, "field 'mItemDeliveryTime'", GlobalClickView.class);
        deliveryTimeView = view;
        // Both delivery-time rows report to the same onViewClicked, so the fragment has to tell
        // them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.item_spare_delivery_time, "field 'mItemSpareDeliveryTime' and method 'onViewClicked'");
        target.mItemSpareDeliveryTime = Utils.castView(view2, R.id.item_spare_delivery_time, "field 'mItemSpareDeliveryTime'", GlobalClickView.class);
        spareDeliveryTimeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEtDistance = Utils.findRequiredViewAsType(source, R.id.et_distance, "field 'mEtDistance'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        OnlineShopSetFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mEtFreight = null;
            target.mItemDeliveryTime = null;
            target.mItemSpareDeliveryTime = null;
            target.mEtDistance = null;

            // Listeners are removed so the detached views no longer hold the anonymous listener,
            // which captures the fragment.
            deliveryTimeView.setOnClickListener(null);
            deliveryTimeView = null;
            spareDeliveryTimeView.setOnClickListener(null);
            spareDeliveryTimeView = null;

            // Called last, after this subclass has released its own fields and listeners.
            super.unbind();
        }
    }
}
