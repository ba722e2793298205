package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * Serializable employee record. The role flags isBoss and isManager are strings, not booleans, so
 * callers test them by string comparison and must allow for null.
 */
public class EmployeeData implements Serializable{


	/**
	 * Changing this value breaks deserialization of instances written with the current one.
	 */
	private static final long serialVersionUID = 1181846479266695597L;
	
	private String isBoss;
	private String isManager;
	private String id;
	private String empName;
	/**
	 * The phone number is kept as text, so leading zeros and symbols survive.
	 */
	private String empPhone;
	private String createTime;
	private String remarks;
	
	
	/**
	 * @return the isBoss
	 */
	public String getIsBoss() {
		return isBoss;
	}
	
	
	/**
	 * @param isBoss the isBoss to set
	 */
	public void setIsBoss(String isBoss) {
		this.isBoss = isBoss;
	}
	
	
	/**
	 * @return the isManager
	 */
	public String getIsManager() {
		return isManager;
	}
	
	
	/**
	 * @param isManager the isManager to set
	 */
	public void setIsManager(String isManager) {
		this.isManager = isManager;
	}
	
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	
	
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	
	/**
	 * @return the empName
	 */
	public String getEmpName() {
		return empName;
	}
	
	
	/**
	 * @param empName the empName to set
	 */
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	
	
	/**
	 * @return the empPhone
	 */
	public String getEmpPhone() {
		return empPhone;
	}
	
	
	/**
	 * @param empPhone the empPhone to set
	 */
	public void setEmpPhone(String empPhone) {
		this.empPhone = empPhone;
	}
	
	
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}
	
	
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}
	
	
	/**
	 * @param remarks the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
