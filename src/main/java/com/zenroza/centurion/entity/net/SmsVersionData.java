/*
 * Read-only SMS package; with no constructor or setters, only deserialization fills its fields.
 * Price and message count stay strings, so callers must parse them before any arithmetic.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 短信套餐：一档可购买的短信条数
 */
public class SmsVersionData implements Serializable {

    private static final long serialVersionUID = -4905452324838224487L;
    // 套餐ID
    private String id;
    // 套餐名称
    private String name;
    // 价格（数字字符串）
    private String price;
    // 短信条数
    private String smsNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSmsNum() {
        return smsNum;
    }
}
