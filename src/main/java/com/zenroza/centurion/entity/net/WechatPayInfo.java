/*
 * Read-only holder of the seven string values of one payment order, timestamp included. With no
 * constructor or setters, only deserialization fills them, and no getter converts or checks its
 * value.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 微信支付下单参数，原样填入 PayReq
 */
public class WechatPayInfo implements Serializable {

    private static final long serialVersionUID = -7081250326996079682L;
    private String appid;
    private String partnerid;
    private String prepayid;
    // PayReq.packageValue
    private String wechatPackage;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getWechatPackage() {
        return wechatPackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
