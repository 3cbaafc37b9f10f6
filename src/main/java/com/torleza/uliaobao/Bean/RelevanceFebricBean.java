package com.torleza.uliaobao.Bean;

/**
 * 关联款式的实体类
 *
 */
public class RelevanceFebricBean {
	/**
	 * These fields have no initialiser, so the Strings start null and isMine starts at 0. Unlike
	 * most beans here, the class is not Serializable.
	 */
	private String fabricId;
	private String fabricTitle;
	private String imagePaths;
	/**
	 * The accessors are getiAccountID and setiAccountID, keeping the lower-case i of the field
	 * name.
	 */
	private String iAccountID;
	private int isMine;

	/**
	 * @return the isMine
	 */
	public int getIsMine() {
		return isMine;
	}

	/**
	 * @param isMine the isMine to set
	 */
	public void setIsMine(int isMine) {
		this.isMine = isMine;
	}

	/**
	 * @return the fabricId
	 */
	public String getFabricId() {
		return fabricId;
	}

	/**
	 * @param fabricId the fabricId to set
	 */
	public void setFabricId(String fabricId) {
		this.fabricId = fabricId;
	}

	/**
	 * @return the fabricTitle
	 */
	public String getFabricTitle() {
		return fabricTitle;
	}

	/**
	 * @param fabricTitle the fabricTitle to set
	 */
	public void setFabricTitle(String fabricTitle) {
		this.fabricTitle = fabricTitle;
	}

	/**
	 * @return the imagePaths
	 */
	public String getImagePaths() {
		return imagePaths;
	}

	/**
	 * @param imagePaths the imagePaths to set
	 */
	public void setImagePaths(String imagePaths) {
		this.imagePaths = imagePaths;
	}

	/**
	 * @return the iAccountID
	 */
	public String getiAccountID() {
		return iAccountID;
	}

	/**
	 * @param iAccountID the iAccountID to set
	 */
	public void setiAccountID(String iAccountID) {
		this.iAccountID = iAccountID;
	}


}
