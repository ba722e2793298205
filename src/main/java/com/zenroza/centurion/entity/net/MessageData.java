/*
 * Read-only system message; id, content and creation time are all strings, and nothing here parses
 * or checks them, so callers convert createTime to a number themselves.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MessageData implements Serializable {

    private static final long serialVersionUID = -5959176640149679876L;
    // 消息ID
    private String id;
    // 消息内容
    private String content;
    // 创建时间（毫秒时间戳字符串）
    private String createTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
