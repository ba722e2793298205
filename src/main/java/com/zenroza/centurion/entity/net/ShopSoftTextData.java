/*
 * Holds one text record with its id, title, url, file name, creation time and related business and
 * goods ids, all as plain Strings. The underscored field names are kept in the accessors, such as
 * getCreate_time and getMp_id, so field-based and accessor-based mapping both see the same
 * underscored names.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 门店软文
 */
public class ShopSoftTextData implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized records readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 4801191541239956615L;

    //软文id
    private String id;
    private String url;
    /**
     * The creation time stays text; nothing here parses it or orders records by it.
     */
    private String create_time;
    //软文标题
    private String title;
    private String mp_id;
    private String file_name;
    //商户业务id
    private String business_id;
    //商品id
    private String goods_id;

    public String getBusiness_id() {
        return business_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getId() {
        return id;
    }

    public String getMp_id() {
        return mp_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMp_id(String mp_id) {
        this.mp_id = mp_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
