/*
 * Holds one fixed-price item as read-only strings, except price, which has a setter; both prices
 * stay strings, so callers parse them before comparing or summing.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 一口价商品
 */
public class OnePriceGoodsData implements Serializable {

    private static final long serialVersionUID = -6453319691958198366L;
    // 一口价ID
    private String id;
    // 商品图片
    private String imgUrl;
    // 商品名称
    private String priceName;
    // 原价（数字字符串）
    private String originalPrice;
    // 一口价（数字字符串）
    private String price;
    // 商品类型
    private String type;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the new price unchecked; originalPrice has no setter and keeps the value it was
     * deserialized with.
     */
    public void setPrice(String price) {
        this.price = price;
    }
}
