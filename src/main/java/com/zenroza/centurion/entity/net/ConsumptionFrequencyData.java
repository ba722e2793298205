/*
 * Pairs an avgLine string with a list of string maps under rate, both held by reference.
 * Serializing succeeds only if each map's concrete class is serializable, since Map itself is not.
 */
package com.zenroza.centurion.entity.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ConsumptionFrequencyData implements Serializable {
	private static final long serialVersionUID = -9137930555774358512L;

	private String avgLine;
	private ArrayList<Map<String, String>> rate;

	public String getAvgLine() {
		return avgLine;
	}

	public ArrayList<Map<String, String>> getRate() {
		return rate;
	}

	public void setAvgLine(String avgLine) {
		this.avgLine = avgLine;
	}

	public void setRate(ArrayList<Map<String, String>> rate) {
		this.rate = rate;
	}

}
