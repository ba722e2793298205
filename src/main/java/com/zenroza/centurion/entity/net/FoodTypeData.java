/*
 * Unlike most reply types it also has a constructor, so a category can be built locally with an
 * id, a name and an initial selected state; after that only selected can change. The add-goods
 * screen reads one back as the Serializable extra "foodTypeData".
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 商品分类（点餐分类）。selected 只在本地记录选中状态
 */
public class FoodTypeData implements Serializable {

    private static final long serialVersionUID = 6797989494245254379L;
    // 分类ID
    private String id;
    // 分类名称
    private String name;
    // 是否选中（本地）
    private boolean selected;

    public FoodTypeData(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
