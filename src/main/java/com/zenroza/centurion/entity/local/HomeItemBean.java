/*
 * Holds one function entry as an icon resource id and a label; both are set only by the
 * constructor and never change afterwards.
 */
package com.zenroza.centurion.entity.local;

import java.io.Serializable;

/**
 * 功能入口：图标资源与文字
 */
public class HomeItemBean implements Serializable {

    private static final long serialVersionUID = -6713432612493114456L;
    // 图标资源ID
    private int drawable;
    // 文字
    private String text;

    public HomeItemBean(int drawable, String text) {
        this.drawable = drawable;
        this.text = text;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getText() {
        return text;
    }
}
