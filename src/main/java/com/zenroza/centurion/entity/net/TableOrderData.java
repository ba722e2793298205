/*
 * Holds one table order as received and passed around the app: ids, amounts, counts, contact and
 * staff data, table and area names, status, and a list of GoodsData price lines, plus a UI
 * selection flag. Every value except the list and the flag is kept as a String, with no parsing or
 * checks, so callers must convert amounts and counts themselves. The area name has two backing
 * fields, areaName and areaNmae, whose getters each fall back to the other field. The class is
 * Serializable, so a whole order, price list included, can be handed on through Java
 * serialization.
 */
package com.zenroza.centurion.entity.net;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TableOrderData implements Serializable {
    /**
     * Fixed id checked by Java serialization; changing it makes instances serialized under the old
     * value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = -1301950905702108220L;

    private String addPrice;

    /**
     * Setters store what they are given, so null, empty or non-numeric text in fields such as
     * money, price, discount or peopleNumber passes through unchanged.
     */
    private String cardId;
    private String cardName;
    private String cpoponId;
    private String discount;
    private String money;
    private String notes;
    private String notesId;
    private String orderId;
    private String orderNumber;
    private String peopleNumber;
    private String phone;
    private String price;
    private String remarks;
    private String tableId;
    private String tableOpenId;
    private String type;

    private String orderStatus;

    private String used;
    private String userId;
    private String userName;

    private String empName;
    private String areaName;
    /**
     * Second holder for the area name, set only through setAreaNmae; the two area getters read
     * both fields, so a value stored in either one is returned by both getters.
     */
    private String areaNmae;
    private String openTime;
    private String tableName;

    /**
     * The getter and setter hand over the same list reference, so a caller that edits the returned
     * list edits this order's list; it stays null until setPricesList is called.
     */
    private ArrayList<GoodsData> pricesList;

    /**
     * Not transient, so the selection state is serialized along with the order data.
     */
    private boolean selected;

    public String getAddPrice() {
        return addPrice;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCpoponId() {
        return cpoponId;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMoney() {
        return money;
    }

    public String getNotes() {
        return notes;
    }

    public String getNotesId() {
        return notesId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTableOpenId() {
        return tableOpenId;
    }

    public String getType() {
        return type;
    }

    public String getUsed() {
        return used;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddPrice(String addPrice) {
        this.addPrice = addPrice;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCpoponId(String cpoponId) {
        this.cpoponId = cpoponId;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setTableOpenId(String tableOpenId) {
        this.tableOpenId = tableOpenId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike; with areaName null and areaNmae "Hall" this
     * returns "Hall", and if both are empty it returns areaNmae as is, which may be null or "".
     */
    public String getAreaName() {
        if (!TextUtils.isEmpty(areaName))
            return areaName;
        return areaNmae;
    }

    /**
     * Sets only areaName; setting it to "" or null makes getAreaName fall back to areaNmae rather
     * than return empty.
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Mirror of getAreaName with the preference reversed: areaNmae "" and areaName "Hall" returns
     * "Hall".
     */
    public String getAreaNmae() {
        if (!TextUtils.isEmpty(areaNmae))
            return areaNmae;
        return areaName;
    }

    public void setAreaNmae(String areaNmae) {
        this.areaNmae = areaNmae;
    }

    public ArrayList<GoodsData> getPricesList() {
        return pricesList;
    }

    public void setPricesList(ArrayList<GoodsData> pricesList) {
        this.pricesList = pricesList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
