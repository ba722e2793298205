package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable summary holding string totals and lists of MemberData. Counts and amounts such as
 * totalUsers, dayPrice and weekPrice are strings that callers must parse, and any field not set
 * stays null.
 */
public class HomeData implements Serializable{
	
	
	/**
	 * Changing this value breaks deserialization of previously stored instances.
	 */
	private static final long serialVersionUID = 2621280193123677410L;
	
	private String 	liveUsers;
	/**
	 * Serializing this object also serializes every MemberData in the four lists. Each element
	 * must itself be serializable, or writeObject throws NotSerializableException.
	 */
	private ArrayList<MemberData> soonCostUsers;
	private String 	monthPrice;
	/**
	 * dayRecPrice, dayAddPrice and networkDayAddPrice share names with the list fields in
	 * HomeChartData, but here each is a single string, not a series.
	 */
	private String 	dayRecPrice;
	private String 	dayAddPrice;
	private String 	totalUsers;
	private ArrayList<MemberData> highBalanceUsers;
	private ArrayList<MemberData> highCostUsers;
	private String 	lazyUsers;
	private String 	dayPrice;
	private String 	monthNum;
	private String 	networkDayAddPrice;
	private String 	weekPrice;
	/**
	 * monthZeroUsers and monthNum are strings too, so parse them before arithmetic.
	 */
	private String 	monthZeroUsers;
	private ArrayList<MemberData> monthAddUsers;
	
	/**
	 * @return the liveUsers
	 */
	public String getLiveUsers() {
		return liveUsers;
	}
	
	
	/**
	 * @return the soonCostUsers
	 */
	public ArrayList<MemberData> getSoonCostUsers() {
		// The list getters return the stored lists, not copies, so caller edits change this
		// object.
		return soonCostUsers;
	}
	
	
	/**
	 * @return the monthPrice
	 */
	public String getMonthPrice() {
		return monthPrice;
	}
	
	
	/**
	 * @return the dayRecPrice
	 */
	public String getDayRecPrice() {
		return dayRecPrice;
	}
	
	
	/**
	 * @return the dayAddPrice
	 */
	public String getDayAddPrice() {
		return dayAddPrice;
	}
	
	
	/**
	 * @return the totalUsers
	 */
	public String getTotalUsers() {
		return totalUsers;
	}
	
	
	/**
	 * @return the highBalanceUsers
	 */
	public ArrayList<MemberData> getHighBalanceUsers() {
		return highBalanceUsers;
	}
	
	
	/**
	 * @return the highCostUsers
	 */
	public ArrayList<MemberData> getHighCostUsers() {
		return highCostUsers;
	}
	
	
	/**
	 * @return the lazyUsers
	 */
	public String getLazyUsers() {
		return lazyUsers;
	}
	
	
	/**
	 * @return the dayPrice
	 */
	public String getDayPrice() {
		return dayPrice;
	}
	
	
	/**
	 * @return the monthNum
	 */
	public String getMonthNum() {
		return monthNum;
	}
	
	
	/**
	 * @return the networkDayAddPrice
	 */
	public String getNetworkDayAddPrice() {
		return networkDayAddPrice;
	}
	
	
	/**
	 * @return the monthAddUsers
	 */
	public ArrayList<MemberData> getMonthAddUsers() {
		return monthAddUsers;
	}
	
	
	/**
	 * @return the weekPrice
	 */
	public String getWeekPrice() {
		return weekPrice;
	}
	
	
	/**
	 * @return the monthZeroUsers
	 */
	public String getMonthZeroUsers() {
		return monthZeroUsers;
	}
	
	/**
	 * @param liveUsers the liveUsers to set
	 */
	public void setLiveUsers(String liveUsers) {
		this.liveUsers = liveUsers;
	}
	
	
	/**
	 * @param soonCostUsers the soonCostUsers to set
	 */
	public void setSoonCostUsers(ArrayList<MemberData> soonCostUsers) {
		// The list setters keep the caller's list by reference rather than copying it.
		this.soonCostUsers = soonCostUsers;
	}
	
	
	/**
	 * @param monthPrice the monthPrice to set
	 */
	public void setMonthPrice(String monthPrice) {
		this.monthPrice = monthPrice;
	}
	
	
	/**
	 * @param dayRecPrice the dayRecPrice to set
	 */
	public void setDayRecPrice(String dayRecPrice) {
		this.dayRecPrice = dayRecPrice;
	}
	
	
	/**
	 * @param dayAddPrice the dayAddPrice to set
	 */
	public void setDayAddPrice(String dayAddPrice) {
		this.dayAddPrice = dayAddPrice;
	}
	
	
	/**
	 * @param totalUsers the totalUsers to set
	 */
	public void setTotalUsers(String totalUsers) {
		this.totalUsers = totalUsers;
	}
	
	
	/**
	 * @param highBalanceUsers the highBalanceUsers to set
	 */
	public void setHighBalanceUsers(ArrayList<MemberData> highBalanceUsers) {
		this.highBalanceUsers = highBalanceUsers;
	}
	
	
	/**
	 * @param highCostUsers the highCostUsers to set
	 */
	public void setHighCostUsers(ArrayList<MemberData> highCostUsers) {
		this.highCostUsers = highCostUsers;
	}
	
	
	/**
	 * @param lazyUsers the lazyUsers to set
	 */
	public void setLazyUsers(String lazyUsers) {
		this.lazyUsers = lazyUsers;
	}
	
	
	/**
	 * @param dayPrice the dayPrice to set
	 */
	public void setDayPrice(String dayPrice) {
		this.dayPrice = dayPrice;
	}
	
	
	/**
	 * @param monthNum the monthNum to set
	 */
	public void setMonthNum(String monthNum) {
		this.monthNum = monthNum;
	}
	
	
	/**
	 * @param networkDayAddPrice the networkDayAddPrice to set
	 */
	public void setNetworkDayAddPrice(String networkDayAddPrice) {
		this.networkDayAddPrice = networkDayAddPrice;
	}
	
	
	/**
	 * @param monthAddUsers the monthAddUsers to set
	 */
	public void setMonthAddUsers(ArrayList<MemberData> monthAddUsers) {
		this.monthAddUsers = monthAddUsers;
	}
	
	
	/**
	 * @param weekPrice the weekPrice to set
	 */
	public void setWeekPrice(String weekPrice) {
		this.weekPrice = weekPrice;
	}
	
	
	/**
	 * @param monthZeroUsers the monthZeroUsers to set
	 */
	public void setMonthZeroUsers(String monthZeroUsers) {
		this.monthZeroUsers = monthZeroUsers;
	}
	
	
	
}
