/*
 * Name and phone are read-only; selected starts false and is the only field with a setter, so a
 * list can mark a row without changing the staff data.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 配送员。selected 只在本地记录单选状态
 */
public class DeliveryStaffData implements Serializable {

    private static final long serialVersionUID = 2798167615145849551L;
    // 姓名
    private String name;
    // 电话
    private String phone;
    // 是否选中（本地）
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
