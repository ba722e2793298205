/*
 * Groups a list of HighCostData with one OrderCountData summary; both are stored by reference, and
 * either may be null when unset.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberConsumptionData implements Serializable {

    private static final long serialVersionUID = -5155893689444988876L;

    private ArrayList<HighCostData> userHighCost;
    private OrderCountData userOrderCount;

    /**
     * Returns the stored list, so edits made through it change this object.
     */
    public ArrayList<HighCostData> getUserHighCost() {
        return userHighCost;
    }

    public OrderCountData getUserOrderCount() {
        return userOrderCount;
    }

    public void setUserHighCost(ArrayList<HighCostData> userHighCost) {
        this.userHighCost = userHighCost;
    }

    public void setUserOrderCount(OrderCountData userOrderCount) {
        this.userOrderCount = userOrderCount;
    }
}
