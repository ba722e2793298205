/*
 * Read-only QR-code package; with no constructor or setters, its fields are filled only by
 * deserialization. Price and quantity stay strings, so callers must parse them before any
 * arithmetic.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 渠道码版本：一档可购买的二维码数量套餐
 */
public class ChannelVersionData implements Serializable {

    private static final long serialVersionUID = -167905516477501043L;
    // 版本ID
    private String id;
    // 版本名称
    private String name;
    // 价格（数字字符串）
    private String price;
    // 二维码数量
    private String qrNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQrNum() {
        return qrNum;
    }
}
