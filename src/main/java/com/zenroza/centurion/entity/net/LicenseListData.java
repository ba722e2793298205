/*
 * Pairs a licenseId with a list of LicenseData records; both fields are plain references set and
 * read through accessors.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

public class LicenseListData implements Serializable {

    private static final long serialVersionUID = -5648260506851644662L;

    private String licenseId;
    private ArrayList<LicenseData> licenseList;

    public String getLicenseId() {
        return licenseId;
    }


    /**
     * Returns the stored list itself, so changes made through it alter this object; it is null
     * until set.
     */
    public ArrayList<LicenseData> getLicenseList() {
        return licenseList;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }


    public void setLicenseList(ArrayList<LicenseData> licenseList) {
        this.licenseList = licenseList;
    }
}
