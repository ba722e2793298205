package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * Serializable log entry that refers to other records only through the bizPriceId and bizEmpId
 * strings, with no object links held. All fields, including createTime, are unparsed strings.
 */
public class GoodsLogData implements Serializable{
	
	/**
	 * Keep this fixed, since changing it breaks deserialization of stored entries.
	 */
	private static final long serialVersionUID = -6472824307303374224L;
	
	private String 	operaName;
	private String 	oper;
	private String 	bizEmpId;
	private String 	createTime;
	private String 	bizPriceId;
	private String 	id;

	/**
	 * @return the bizEmpId
	 */
	public String getBizEmpId() {
		return bizEmpId;
	}

	/**
	 * @return the bizPriceId
	 */
	public String getBizPriceId() {
		return bizPriceId;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the oper
	 */
	public String getOper() {
		return oper;
	}

	/**
	 * @return the operaName
	 */
	public String getOperaName() {
		return operaName;
	}

	/**
	 * @param bizEmpId the bizEmpId to set
	 */
	public void setBizEmpId(String bizEmpId) {
		this.bizEmpId = bizEmpId;
	}

	/**
	 * @param bizPriceId the bizPriceId to set
	 */
	public void setBizPriceId(String bizPriceId) {
		this.bizPriceId = bizPriceId;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param oper the oper to set
	 */
	public void setOper(String oper) {
		this.oper = oper;
	}

	/**
	 * @param operaName the operaName to set
	 */
	public void setOperaName(String operaName) {
		this.operaName = operaName;
	}
	
	
	
}
