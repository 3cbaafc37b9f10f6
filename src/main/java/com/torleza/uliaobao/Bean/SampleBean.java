/*
 * Holds one sample entry: a checked flag, a classification id, thumbnail and large image paths, a
 * publish time, an id and an int imgSrc. The no-arg constructor leaves imgSrc at 0, and the other
 * constructor sets only imgSrc. All String fields start null.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class SampleBean implements Serializable{ //发送发布/编辑样品的实体类
	/**
	 * checked starts false and changes only through setChecked; nothing here ties it to the other
	 * fields.
	 */
	private boolean checked = false;
	private String iClassifyId;
	private String sThumbnailPath;
	private String sLargePath;
	private String dPublishTime;
	private String id;
	/**
	 * imgSrc is independent of the two path fields; it is 0 unless the int constructor or
	 * setImgSrc sets it.
	 */
	private int imgSrc = 0;

	public SampleBean(){}

    public SampleBean(int imgSrc){
        this.imgSrc = imgSrc;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getiClassifyId() {
		return iClassifyId;
	}

	public void setiClassifyId(String iClassifyId) {
		this.iClassifyId = iClassifyId;
	}

	public String getsThumbnailPath() {
		return sThumbnailPath;
	}

	public void setsThumbnailPath(String sThumbnailPath) {
		this.sThumbnailPath = sThumbnailPath;
	}

	public String getsLargePath() {
		return sLargePath;
	}

	public void setsLargePath(String sLargePath) {
		this.sLargePath = sLargePath;
	}

	public String getdPublishTime() {
		return dPublishTime;
	}

	public void setdPublishTime(String dPublishTime) {
		this.dPublishTime = dPublishTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}



}
