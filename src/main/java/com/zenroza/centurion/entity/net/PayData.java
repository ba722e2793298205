/*
 * Carries payment order data in two fields, a String and a WechatPayInfo object, with plain
 * accessors; neither is required, so either or both may be null.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class PayData implements Serializable {

    private static final long serialVersionUID = -1036910850853375937L;

    private String aliPayOrderString;
    private WechatPayInfo weCharPayOrderString;

    public String getAliPayOrderString() {
        return aliPayOrderString;
    }

    /**
     * Returns a WechatPayInfo object, even though the name ends in OrderString.
     */
    public WechatPayInfo getWeCharPayOrderString() {
        return weCharPayOrderString;
    }

    public void setAliPayOrderString(String aliPayOrderString) {
        this.aliPayOrderString = aliPayOrderString;
    }

    public void setWeCharPayOrderString(WechatPayInfo weCharPayOrderString) {
        this.weCharPayOrderString = weCharPayOrderString;
    }

}
