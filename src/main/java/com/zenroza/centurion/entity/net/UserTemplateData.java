/*
 * Holds one template record as plain strings: id, bizId, the tmpl and text values, creation and
 * modification times, and an isDeleted marker. Nothing is parsed, so times and isDeleted stay as
 * the text given. Serializable, so records can move through Java serialization.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

public class UserTemplateData implements Serializable {

    /**
     * Changing this id breaks reading back instances serialized under the old value.
     */
    private static final long serialVersionUID = -3302714925095255529L;

    private String id;
    private String bizId;
    private String tmpl;
    private String text;
    private String createTime;
    private String modifyTime;
    private String isDeleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getTmpl() {
        return tmpl;
    }

    public void setTmpl(String tmpl) {
        this.tmpl = tmpl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
