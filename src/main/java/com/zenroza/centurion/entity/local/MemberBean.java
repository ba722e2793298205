/*
 * Groups a member (会员) as a MemberData user together with a chosen card id and coupon id in one
 * Serializable object. All three fields start as null, and each accessor only reads or writes its
 * own field.
 */
package com.zenroza.centurion.entity.local;

import com.zenroza.centurion.entity.net.MemberData;

import java.io.Serializable;

/**会员
 */
public class MemberBean implements Serializable {

    private static final long serialVersionUID = -5753911383787054889L;

    /**
     * The card id and coupon id are independent Strings. Either can be null while the other is
     * set.
     */
    private String bizCardId;
    private String bizCouponId;
    private MemberData user;

    public String getBizCardId() {
        return bizCardId;
    }

    public String getBizCouponId() {
        return bizCouponId;
    }

    public MemberData getUser() {
        return user;
    }

    public void setBizCardId(String bizCardId) {
        this.bizCardId = bizCardId;
    }

    public void setBizCouponId(String bizCouponId) {
        this.bizCouponId = bizCouponId;
    }

    /**
     * Stores the MemberData reference as given, without copying it.
     */
    public void setUser(MemberData user) {
        this.user = user;
    }
}
