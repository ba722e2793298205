/*
 * Carries a set of business figures as a flat bag of fields: single totals, rates and prices as
 * Strings, and series as ArrayList<String>. No computation, validation or defaulting happens here;
 * every field starts null and each setter stores exactly what it is given. List setters keep the
 * caller's list and list getters hand back that same list, so an instance shares those lists with
 * whoever filled it. Nothing here checks that the list fields match date, or one another, in
 * length.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessData implements Serializable {
	/**
	 * Keep this id unchanged while older serialized copies must still load; with the same id,
	 * fields added later read back as null from those copies.
	 */
	private static final long serialVersionUID = -176225972493221515L;

	/**
	 * Like the other ArrayList fields, it holds its elements as text, so any numeric use means
	 * parsing each element and handling null or malformed entries.
	 */
	private ArrayList<String> avgDayOrderPrices;
	private ArrayList<String> avgMonthLine;
	private ArrayList<String> avgMonthOrderPrices;
	private ArrayList<String> avgWeekLine;
	private ArrayList<String> avgWeekOrderPrices;
	/**
	 * From here the single values are Strings, not numbers; null and an empty string are different
	 * states, and callers must handle each before parsing.
	 */
	private String businessOrders;
	private String countBalanceMoney;
	private String countCouponMoney;
	private String countOpenMoney;
	private String countRechMoney;
	/**
	 * Just a list, with no tie to the other series; this class does not guarantee that index i
	 * here matches index i in any other list.
	 */
	private ArrayList<String> date;
	private String dayAddPrice;
	private ArrayList<String> dayCouponMoneys;
	private ArrayList<String> dayNetworkRealMoneys;
	private ArrayList<String> dayOpenMoneys;
	private String dayPrice;
	private ArrayList<String> dayRealMoneys;
	private String dayRecPrice;
	private ArrayList<String> daySubMoneys;
	private String expect;
	private String expectBalance;
	private String maxSum;
	private String monthPrice;
	private String networkDayAddPrice;
	private ArrayList<String> newUserOrders;
	private String noUsedMoney;
	private ArrayList<String> oldUserOrders;
	private String orderCount;
	private String priceId;
	private String priceName;
	private String renewRate;
	private String repeatRate;
	private String shopOrders;
	private String sum;
	private String weekPrice;

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this object;
	 * the same holds for every list getter below.
	 */
	public ArrayList<String> getAvgDayOrderPrices() {
		return avgDayOrderPrices;
	}

	public ArrayList<String> getAvgMonthLine() {
		return avgMonthLine;
	}

	public ArrayList<String> getAvgMonthOrderPrices() {
		return avgMonthOrderPrices;
	}

	public ArrayList<String> getAvgWeekLine() {
		return avgWeekLine;
	}

	public ArrayList<String> getAvgWeekOrderPrices() {
		return avgWeekOrderPrices;
	}

	public String getBusinessOrders() {
		return businessOrders;
	}

	public String getCountBalanceMoney() {
		return countBalanceMoney;
	}

	public String getCountCouponMoney() {
		return countCouponMoney;
	}

	public String getCountOpenMoney() {
		return countOpenMoney;
	}

	public String getCountRechMoney() {
		return countRechMoney;
	}

	/**
	 * Returns null when no date list was ever set, because the field has no default.
	 */
	public ArrayList<String> getDate() {
		return date;
	}

	public String getDayAddPrice() {
		return dayAddPrice;
	}

	public ArrayList<String> getDayCouponMoneys() {
		return dayCouponMoneys;
	}

	public ArrayList<String> getDayNetworkRealMoneys() {
		return dayNetworkRealMoneys;
	}

	public ArrayList<String> getDayOpenMoneys() {
		return dayOpenMoneys;
	}

	public String getDayPrice() {
		return dayPrice;
	}

	public ArrayList<String> getDayRealMoneys() {
		return dayRealMoneys;
	}

	public String getDayRecPrice() {
		return dayRecPrice;
	}

	public ArrayList<String> getDaySubMoneys() {
		return daySubMoneys;
	}

	public String getExpect() {
		return expect;
	}

	public String getExpectBalance() {
		return expectBalance;
	}

	public String getMaxSum() {
		return maxSum;
	}

	public String getMonthPrice() {
		return monthPrice;
	}

	public String getNetworkDayAddPrice() {
		return networkDayAddPrice;
	}

	public ArrayList<String> getNewUserOrders() {
		return newUserOrders;
	}

	public String getNoUsedMoney() {
		return noUsedMoney;
	}

	public ArrayList<String> getOldUserOrders() {
		return oldUserOrders;
	}

	/**
	 * Returns the count as stored text; Integer.parseInt throws NumberFormatException on null or
	 * non-digit input, so check the value before converting it.
	 */
	public String getOrderCount() {
		return orderCount;
	}

	public String getPriceId() {
		return priceId;
	}

	public String getPriceName() {
		return priceName;
	}

	/**
	 * Returns the rate exactly as it was set, with no scaling or rounding applied here.
	 */
	public String getRenewRate() {
		return renewRate;
	}

	public String getRepeatRate() {
		return repeatRate;
	}

	public String getShopOrders() {
		return shopOrders;
	}

	public String getSum() {
		return sum;
	}

	public String getWeekPrice() {
		return weekPrice;
	}

	/**
	 * Stores the caller's list by reference, so later edits to that list show up here; passing
	 * null sets the field back to null.
	 */
	public void setAvgDayOrderPrices(ArrayList<String> avgDayOrderPrices) {
		this.avgDayOrderPrices = avgDayOrderPrices;
	}

	public void setAvgMonthLine(ArrayList<String> avgMonthLine) {
		this.avgMonthLine = avgMonthLine;
	}

	public void setAvgMonthOrderPrices(ArrayList<String> avgMonthOrderPrices) {
		this.avgMonthOrderPrices = avgMonthOrderPrices;
	}

	public void setAvgWeekLine(ArrayList<String> avgWeekLine) {
		this.avgWeekLine = avgWeekLine;
	}

	public void setAvgWeekOrderPrices(ArrayList<String> avgWeekOrderPrices) {
		this.avgWeekOrderPrices = avgWeekOrderPrices;
	}

	public void setBusinessOrders(String businessOrders) {
		this.businessOrders = businessOrders;
	}

	public void setCountBalanceMoney(String countBalanceMoney) {
		this.countBalanceMoney = countBalanceMoney;
	}

	public void setCountCouponMoney(String countCouponMoney) {
		this.countCouponMoney = countCouponMoney;
	}

	public void setCountOpenMoney(String countOpenMoney) {
		this.countOpenMoney = countOpenMoney;
	}

	public void setCountRechMoney(String countRechMoney) {
		this.countRechMoney = countRechMoney;
	}

	/**
	 * Replaces the date list as a whole; the other series are not re-checked against its new
	 * length.
	 */
	public void setDate(ArrayList<String> date) {
		this.date = date;
	}

	public void setDayAddPrice(String dayAddPrice) {
		this.dayAddPrice = dayAddPrice;
	}

	public void setDayCouponMoneys(ArrayList<String> dayCouponMoneys) {
		this.dayCouponMoneys = dayCouponMoneys;
	}

	public void setDayNetworkRealMoneys(ArrayList<String> dayNetworkRealMoneys) {
		this.dayNetworkRealMoneys = dayNetworkRealMoneys;
	}

	public void setDayOpenMoneys(ArrayList<String> dayOpenMoneys) {
		this.dayOpenMoneys = dayOpenMoneys;
	}

	public void setDayPrice(String dayPrice) {
		this.dayPrice = dayPrice;
	}

	public void setDayRealMoneys(ArrayList<String> dayRealMoneys) {
		this.dayRealMoneys = dayRealMoneys;
	}

	public void setDayRecPrice(String dayRecPrice) {
		this.dayRecPrice = dayRecPrice;
	}

	public void setDaySubMoneys(ArrayList<String> daySubMoneys) {
		this.daySubMoneys = daySubMoneys;
	}

	public void setExpect(String expect) {
		this.expect = expect;
	}

	public void setExpectBalance(String expectBalance) {
		this.expectBalance = expectBalance;
	}

	public void setMaxSum(String maxSum) {
		this.maxSum = maxSum;
	}

	public void setMonthPrice(String monthPrice) {
		this.monthPrice = monthPrice;
	}

	public void setNetworkDayAddPrice(String networkDayAddPrice) {
		this.networkDayAddPrice = networkDayAddPrice;
	}

	public void setNewUserOrders(ArrayList<String> newUserOrders) {
		this.newUserOrders = newUserOrders;
	}

	public void setNoUsedMoney(String noUsedMoney) {
		this.noUsedMoney = noUsedMoney;
	}

	public void setOldUserOrders(ArrayList<String> oldUserOrders) {
		this.oldUserOrders = oldUserOrders;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public void setRenewRate(String renewRate) {
		this.renewRate = renewRate;
	}

	public void setRepeatRate(String repeatRate) {
		this.repeatRate = repeatRate;
	}

	public void setShopOrders(String shopOrders) {
		this.shopOrders = shopOrders;
	}

	/**
	 * Stores the value unchanged; nothing ties sum to maxSum or to the list contents.
	 */
	public void setSum(String sum) {
		this.sum = sum;
	}

	/**
	 * Like every setter here it does no validation, so keeping fields consistent with one another
	 * is up to whoever fills the object.
	 */
	public void setWeekPrice(String weekPrice) {
		this.weekPrice = weekPrice;
	}

}
