/*
 * Describes one table row for a multi-type list from BaseRecyclerViewAdapterHelper. getItemType
 * returns the type set at construction, where TABLE and ADD_TABLE are the two declared values. The
 * table details, such as ids, name, seat count, status, open time and order link, are Strings
 * stored as received with no parsing. The only constructor takes the item type, so each instance
 * has a type from creation, while every String stays null until set.
 */
package com.zenroza.centurion.entity.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TableData implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = -48699069370120331L;
    /**
     * These share the values 1 and 2 with TableAreaData's constants, so a list mixing both classes
     * can't tell them apart by item type alone.
     */
    public static final int TABLE=1;
    public static final int ADD_TABLE=2;

    private String id;
    private String shopId;
    /**
     * areaId and areaName are set separately; nothing keeps the name in step with the id.
     */
    private String areaId;
    private String tableName;//桌台名称
    private String peopleNumber;//用餐人数
    /**
     * orderId and tableOpenId are plain text links; nothing here checks them against tableStatus.
     */
    private String orderId;
    private String tableOpenId;
    private String tableStatus;//桌台状态
    private String openTime;//开台时间
    /**
     * orderPrice is text, so any sum over tables needs a parse at the call site.
     */
    private String orderPrice;
    private String areaName;
    /**
     * This holds whatever int was passed in; a value other than TABLE or ADD_TABLE is kept and
     * returned unchanged.
     */
    private int itemType;

    /**
     * As the only constructor, this removes the implicit no-arg one, so every creation site must
     * choose a row type.
     */
    public TableData(int itemType){
        this.itemType = itemType ;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTableOpenId() {
        return tableOpenId;
    }

    public String getTableStatus() {
        return tableStatus;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reassigning the type changes which layout the adapter maps this row to; no check limits it
     * to the declared constants.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTableOpenId(String tableOpenId) {
        this.tableOpenId = tableOpenId;
    }

    public void setTableStatus(String tableStatus) {
        this.tableStatus = tableStatus;
    }
}
