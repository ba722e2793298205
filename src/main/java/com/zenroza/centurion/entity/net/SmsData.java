/*
 * Holds one message record: its texts, planned and actual send times, status, type, send count and
 * a list of recipient MemberData. The scalar fields are all Strings, so both times are separate
 * text values and useCount is a number written as text. Nothing here fills in sendTime or compares
 * it with defineTime. The users list is stored and returned by reference, and MemberData must be
 * Serializable for a whole SmsData to serialize.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺短信
 */
public class SmsData implements Serializable {
    /**
     * Changing this number makes earlier serialized messages unreadable with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8464912310017725024L;
    //短信ID
    private String id;
    //短信标题
    private String title;
    //计划发送时间
    private String defineTime;
    //短信状态
    private String status;
    //商户ID
    private String bizId;
    //创建时间
    private String createTime;
    //实际发送时间
    private String sendTime;
    //此短信群发数量
    private String useCount;
    //短信发送类型
    private String type;
    //推送内容
    private String notifyText;
    //短信内容
    private String smsText;
    //点击推送跳转地址
    private String url;
    /**
     * Nothing keeps useCount in step with this list. A list of 3 users with useCount "5" keeps
     * both values unchanged.
     */
    private ArrayList<MemberData> users;

    public String getBizId() {
        return bizId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDefineTime() {
        return defineTime;
    }

    public String getId() {
        return id;
    }

    public String getNotifyText() {
        return notifyText;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSmsText() {
        return smsText;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUseCount() {
        return useCount;
    }

    public ArrayList<MemberData> getUsers() {
        return users;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefineTime(String defineTime) {
        this.defineTime = defineTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotifyText(String notifyText) {
        this.notifyText = notifyText;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    /**
     * The list is stored, not copied, so later changes to the caller's list also change this
     * message's recipients.
     */
    public void setUsers(ArrayList<MemberData> users) {
        this.users = users;
    }
}
