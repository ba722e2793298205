package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * Envelope of every backend reply: {"code":0,"msg":"","data":…,"count":n}. A code other than 0
 * is an error that TypedCallback turns into "code=&lt;code&gt;&amp;msg=&lt;msg&gt;". count is the
 * total number of rows for paged lists. Serializable because cached replies are stored whole.
 */
public class AppResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213430317235146387L;

    private int code;
    private String msg;
    private T data;
    private int count;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
