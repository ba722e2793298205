/*
 * Shows food-type names in rows that each wrap a swipe item layout, and keeps track of which rows
 * are swiped open so that only one stays open. Each row's delegate shares the openSwipeLayouts
 * list. When a row starts opening or finishes opening, every tracked row is closed and the list is
 * cleared, and then the opened row is recorded. Clicks on the delete area and the item content are
 * registered as child clicks.
 */
package com.zenroza.centurion.adapter;

import android.support.annotation.Nullable;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.FoodTypeData;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeAdapter extends BaseQuickAdapter<FoodTypeData, BaseViewHolder> {
    /**
     * Rows that are currently open. The delegates of all bound rows share this list, and it holds
     * at most the most recently opened row.
     */
    private List<BGASwipeItemLayout> openSwipeLayouts = new ArrayList<>();
    public GoodsTypeAdapter(@Nullable List<FoodTypeData> data) {
        super(R.layout.item_goods_type, data);
    }

    public boolean hasOpenSwipeLayouts() {
        return !openSwipeLayouts.isEmpty();
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodTypeData item) {
        helper.setText(R.id.tv_name, item.getName());
        BGASwipeItemLayout bgaSwipeItemLayout = helper.getView(R.id.sil_ItemLayout);
        // Turns off swiping on every bound row, so user gestures cannot open a row from here.
        bgaSwipeItemLayout.setSwipeAble(false);
        // The delegate is set again on each bind because row views are recycled, so the callbacks
        // always act on this adapter's shared list.
        bgaSwipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                openSwipeLayouts.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Other rows are closed and the list is cleared before the new row is added, so
                // the list ends up holding only this row.
                closeOpenSwipeLayouts();
                openSwipeLayouts.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Closing when opening starts hides the other rows before this one finishes its
                // animation.
                closeOpenSwipeLayouts();
            }
        });
        // Clicks on these two child views go to the adapter's child-click listener instead of the
        // row click listener.
        helper.addOnClickListener(R.id.ll_delete);
        helper.addOnClickListener(R.id.itemContext);
    }

    /**
     * Calls closeWithAnim() on every tracked layout, then empties the list once after the loop, so the list is
     * not modified while it is being iterated.
     */
    public void closeOpenSwipeLayouts() {
        for (BGASwipeItemLayout swipeItemLayout : openSwipeLayouts) {
            swipeItemLayout.closeWithAnim();
        }
        openSwipeLayouts.clear();
    }
}
