/*
 * Describes one row for a multi-type list from BaseRecyclerViewAdapterHelper. getItemType reports
 * the type passed to the constructor, and the adapter uses it to pick a layout. TABLE_AREA and
 * ADD_AREA are the two declared types, but nothing checks that the value given is one of them.
 */
package com.zenroza.centurion.entity.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TableAreaData implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = -4210630173735507880L;
    public static final int TABLE_AREA=1;
    public static final int ADD_AREA=2;

    private String areaName;
    private String bizShopId;
    private String id;
    private int itemType ;
    /**
     * Defaults to false and, not being transient, is serialized along with the area data.
     */
    private boolean isSelected;
    public TableAreaData(int itemType){
        this.itemType = itemType ;
    }
    public String getAreaName() {
        return areaName;
    }

    public String getBizShopId() {
        return bizShopId;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBizShopId(String bizShopId) {
        this.bizShopId = bizShopId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Changing the type after creation switches which layout the adapter maps this row to, with no
     * check that the new value is a declared constant.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
