/*
 * Holds a province, city and district, each as an id and a name; all six are strings and stay null
 * until set. Unlike most reply types here, every field has a setter, and because it is
 * Serializable an instance can be passed between screens.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * 省市区地址。列表接口每项只填一级；地址选择逐级填入同一个对象后返回
 */
public class CityData implements Serializable {

    private static final long serialVersionUID = -2903803277992455235L;
    // 省ID
    private String provinceId;
    // 省名称
    private String provinceName;
    // 市ID
    private String cityId;
    // 市名称
    private String cityName;
    // 区ID
    private String regionId;
    // 区名称
    private String regionName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    /**
     * Setters store the value unchecked and touch no other field, so changing the province keeps
     * any city or district already set; clear the lower levels when reusing an instance.
     */
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
