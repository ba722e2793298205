/*
 * One recharge tier. The listed and paid amounts are read-only strings that callers parse
 * themselves, while selected starts false and is the only field a caller can change, so a list of
 * tiers can mark the chosen one.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 可充值的运营费档位。selected 只在本地记录选中状态
 */
public class OperatingExpensesData implements Serializable {

    private static final long serialVersionUID = 8148855654368810L;
    // 档位ID
    private String id;
    // 标价金额（数字字符串）
    private String showMoney;
    // 实付金额（活动价，数字字符串）
    private String realMoney;
    // 是否选中（本地）
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getShowMoney() {
        return showMoney;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
