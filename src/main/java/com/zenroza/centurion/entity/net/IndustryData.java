/*
 * Read-only id and trade name of one industry; with no setters or constructor, only
 * deserialization fills them.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 行业
 */
public class IndustryData implements Serializable {

    private static final long serialVersionUID = -6048001726430044077L;
    // 行业ID
    private String id;
    // 行业名称
    private String tradeName;

    public String getId() {
        return id;
    }

    public String getTradeName() {
        return tradeName;
    }
}
