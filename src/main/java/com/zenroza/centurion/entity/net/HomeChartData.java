package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable chart data held as lists of strings. Each value must be parsed before numeric use,
 * and nothing here checks that the lists have equal length.
 */
public class HomeChartData implements Serializable{

	/**
	 * Changing this value breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = 6578582913768183402L;
	
	private ArrayList<String> date;
    private ArrayList<String> dayPrice; 
    private ArrayList<String> dayRecPrice; 
    private ArrayList<String> dayAddPrice;
    private ArrayList<String> networkDayAddPrice;
    
    
	/**
	 * @return the date
	 */
	public ArrayList<String> getDate() {
		// Getters return the stored lists, not copies, and setters keep the caller's list by
		// reference.
		return date;
	}
	
	
	/**
	 * @return the dayPrice
	 */
	public ArrayList<String> getDayPrice() {
		return dayPrice;
	}
	
	
	/**
	 * @return the dayRecPrice
	 */
	public ArrayList<String> getDayRecPrice() {
		return dayRecPrice;
	}
	
	
	/**
	 * @return the dayAddPrice
	 */
	public ArrayList<String> getDayAddPrice() {
		return dayAddPrice;
	}
	
	
	/**
	 * @return the networkDayAddPrice
	 */
	public ArrayList<String> getNetworkDayAddPrice() {
		return networkDayAddPrice;
	}
	
	
	/**
	 * @param date the date to set
	 */
	public void setDate(ArrayList<String> date) {
		this.date = date;
	}
	
	
	/**
	 * @param dayPrice the dayPrice to set
	 */
	public void setDayPrice(ArrayList<String> dayPrice) {
		this.dayPrice = dayPrice;
	}
	
	
	/**
	 * @param dayRecPrice the dayRecPrice to set
	 */
	public void setDayRecPrice(ArrayList<String> dayRecPrice) {
		this.dayRecPrice = dayRecPrice;
	}
	
	
	/**
	 * @param dayAddPrice the dayAddPrice to set
	 */
	public void setDayAddPrice(ArrayList<String> dayAddPrice) {
		this.dayAddPrice = dayAddPrice;
	}
	
	
	/**
	 * @param networkDayAddPrice the networkDayAddPrice to set
	 */
	public void setNetworkDayAddPrice(ArrayList<String> networkDayAddPrice) {
		this.networkDayAddPrice = networkDayAddPrice;
	}

}
