/*
 * Holds four values as Strings, each null until its setter runs, with one plain getter and setter
 * per field.
 */
package com.torleza.uliaobao.Bean;

public class FristDataBean {

	/**
	 * designer : 59955
	 * purchasedata : 129375
	 * fabricdata : 64580
	 * vendor : 3667
	 */

	private String designer;
	/**
	 * The example values above are digits but the fields are Strings, so a caller wanting numbers
	 * must parse them and handle null first.
	 */
	private String fabricdata;
	private String purchasedata;
	private String vendor;

	public String getDesigner() {
		return designer;
	}

	public void setDesigner(String designer) {
		this.designer = designer;
	}

	public String getPurchasedata() {
		return purchasedata;
	}

	public void setPurchasedata(String purchasedata) {
		this.purchasedata = purchasedata;
	}

	public String getFabricdata() {
		return fabricdata;
	}

	public void setFabricdata(String fabricdata) {
		this.fabricdata = fabricdata;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}
