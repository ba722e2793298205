package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * Serializable printer settings. The binding flag, the auto-order switch and printingFrequency are
 * all strings. Callers parse them themselves and must handle null when a field was never set.
 */
public class EsLintPrinterData implements Serializable {

	/**
	 * Must stay unchanged for stored instances to deserialize.
	 */
	private static final long serialVersionUID = 5993121191023551882L;

	private String isBinding;

	private String eslinkOpera;

	private String autoTakingOrder;

	private String printingFrequency;

	/**
	 * @return the isBinding
	 */
	public String getIsBinding() {
		return isBinding;
	}

	/**
	 * @param isBinding the isBinding to set
	 */
	public void setIsBinding(String isBinding) {
		this.isBinding = isBinding;
	}

	/**
	 * @return the eslinkOpera
	 */
	public String getEslinkOpera() {
		return eslinkOpera;
	}

	/**
	 * @param eslinkOpera the eslinkOpera to set
	 */
	public void setEslinkOpera(String eslinkOpera) {
		this.eslinkOpera = eslinkOpera;
	}

	/**
	 * @return the autoTakingOrder
	 */
	public String getAutoTakingOrder() {
		return autoTakingOrder;
	}

	/**
	 * @param autoTakingOrder the autoTakingOrder to set
	 */
	public void setAutoTakingOrder(String autoTakingOrder) {
		this.autoTakingOrder = autoTakingOrder;
	}

	/**
	 * @return the printingFrequency
	 */
	public String getPrintingFrequency() {
		return printingFrequency;
	}

	/**
	 * @param printingFrequency the printingFrequency to set
	 */
	public void setPrintingFrequency(String printingFrequency) {
		this.printingFrequency = printingFrequency;
	}
	
	
	
	
}
