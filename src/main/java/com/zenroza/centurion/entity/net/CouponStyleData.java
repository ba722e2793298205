/*
 * Read-only id and image address of one coupon style; without setters or a constructor, only
 * deserialization fills them.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 优惠券样式
 */
public class CouponStyleData implements Serializable {

    private static final long serialVersionUID = -4024258381824087127L;
    // 样式ID
    private String id;
    // 样式图片地址
    private String styleUrl;

    public String getId() {
        return id;
    }

    public String getStyleUrl() {
        return styleUrl;
    }
}
