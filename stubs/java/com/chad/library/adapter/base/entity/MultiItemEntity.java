/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served for android.support). */
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: tells which row
 * layout it uses.
 */
public interface MultiItemEntity {

    /**
     * The item type, as registered with addItemType.
     */
    int getItemType();
}
