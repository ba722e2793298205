/*
 * Sorts shop records into three separate lists: admin, other and self. Each is a mutable ArrayList
 * of ShopData that is null until set and is stored and returned by reference. Nothing here stops
 * one ShopData from appearing in more than one list.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 门店管理
 */
public class ShopManageData implements Serializable {
    private static final long serialVersionUID = 2105909054720376642L;

    //门店管理员
    private ArrayList<ShopData> adminShops;
    private ArrayList<ShopData> otherShops;
    private ArrayList<ShopData> selfShops;
    public ArrayList<ShopData> getAdminShops() {
        return adminShops;
    }

    public ArrayList<ShopData> getOtherShops() {
        return otherShops;
    }

    public ArrayList<ShopData> getSelfShops() {
        return selfShops;
    }

    /**
     * The caller's list is kept, not copied, so later changes to it, or to the list returned by
     * the getter, change this object's contents.
     */
    public void setAdminShops(ArrayList<ShopData> adminShops) {
        this.adminShops = adminShops;
    }

    public void setOtherShops(ArrayList<ShopData> otherShops) {
        this.otherShops = otherShops;
    }

    public void setSelfShops(ArrayList<ShopData> selfShops) {
        this.selfShops = selfShops;
    }
}
