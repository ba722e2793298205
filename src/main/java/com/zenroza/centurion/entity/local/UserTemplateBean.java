/*
 * Holds one template record: the template text tmpl, a text value, ids, a biz id, create and
 * modify times and an isDeleted marker, all as Strings. There is no no-argument constructor, so
 * every instance gets tmpl from one of the two constructors. The shorter constructor leaves text
 * null.
 */
package com.zenroza.centurion.entity.local;

import java.io.Serializable;

public class UserTemplateBean implements Serializable {
    private static final long serialVersionUID = 6523080220002606526L;

    private String bizId;
    /**
     * The timestamps are stored as text and never parsed here.
     */
    private String createTime;
    private String id;
    /**
     * This is a String, not a boolean, so its meaning depends on the text stored.
     */
    private String isDeleted;
    private String modifyTime;
    private String text;
    private String tmpl;

    /**
     * Sets only tmpl. text, the ids and the times stay null.
     */
    public UserTemplateBean(String tmpl) {
        this.tmpl = tmpl;
    }

    public String getBizId() {
        return bizId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getText() {
        return text;
    }

    public String getTmpl() {
        return tmpl;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTmpl(String tmpl) {
        this.tmpl = tmpl;
    }

    /**
     * Sets tmpl and text together. The other fields stay null.
     */
    public UserTemplateBean(String tmpl,String text) {
        this.tmpl = tmpl;
        this.text=text;
    }
}
