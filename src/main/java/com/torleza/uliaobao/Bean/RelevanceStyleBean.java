package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * 主要的发送关联的json数据的实体类
 *
 */
public class RelevanceStyleBean implements Serializable{
	private String iUid;
	/**
	 * The field is spelt fabricID but its accessors are getFabricId and setFabricId. A serializer
	 * that reads fields emits fabricID, while one that reads bean properties emits fabricId.
	 */
	private String fabricID;
	/**
	 * The paging values are Strings that start null. Nothing here checks that they hold numbers.
	 */
	private String PageNum;
	private String PageSize;

	/**
	 * @return the iUid
	 */
	public String getiUid() {
		return iUid;
	}
	/**
	 * @param iUid the iUid to set
	 */
	public void setiUid(String iUid) {
		this.iUid = iUid;
	}

	/**
	 * @return the fabricId
	 */
	public String getFabricId() {
		return fabricID;
	}

	/**
	 * @param fabricId the fabricId to set
	 */
	public void setFabricId(String fabricId) {
		this.fabricID = fabricId;
	}

	/**
	 * @return the pageNum
	 */
	public String getPageNum() {
		return PageNum;
	}

	/**
	 * @param pageNum the pageNum to set
	 */
	public void setPageNum(String pageNum) {
		PageNum = pageNum;
	}

	/**
	 * @return the pageSize
	 */
	public String getPageSize() {
		return PageSize;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

}
