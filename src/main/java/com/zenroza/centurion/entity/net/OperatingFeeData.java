/*
 * Combines a serviceCharge string with a list of OperatingFeeLogData entries; the class does not
 * sum the entries or compare them with serviceCharge, it only stores both.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

public class OperatingFeeData implements Serializable {

    private static final long serialVersionUID = 3766239531559853900L;

    private ArrayList<OperatingFeeLogData> monthNetworkOrderLogs;
    private String serviceCharge;

    /**
     * Returns the live list, which is null until set.
     */
    public ArrayList<OperatingFeeLogData> getMonthNetworkOrderLogs() {
        return monthNetworkOrderLogs;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setMonthNetworkOrderLogs(ArrayList<OperatingFeeLogData> monthNetworkOrderLogs) {
        this.monthNetworkOrderLogs = monthNetworkOrderLogs;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }
}
