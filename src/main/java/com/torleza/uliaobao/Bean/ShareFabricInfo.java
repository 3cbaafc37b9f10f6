package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * 发送给分享给联系人的面料信息
 *
 */
public class ShareFabricInfo implements Serializable{
    /**
     * Every field starts as "", so a partly filled instance still returns non-null text. The class
     * is Serializable and holds only Strings, so all of its state can be serialized as it stands.
     */
    private String mSkuId = "";
    private String txtfabricTitle = "";
    /**
     * Times and category names are kept as plain text. Nothing here parses them or checks their
     * format.
     */
    private String txtOnLineTime = "";
    private String txtCategoryName = "";
    private String txtSubCategoryName = "";
	/**
	 * merchantId is set separately from mSkuId. Nothing here links the two or requires both to be
	 * set.
	 */
	private String merchantId = "";

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
     * @return the mSkuId
     */
    public String getmSkuId() {
        return mSkuId;
    }
    /**
     * @param mSkuId the mSkuId to set
     */
    public void setmSkuId(String mSkuId) {
        this.mSkuId = mSkuId;
    }
    /**
     * @return the txtfabricTitle
     */
    public String getTxtfabricTitle() {
        return txtfabricTitle;
    }
    /**
     * @param txtfabricTitle the txtfabricTitle to set
     */
    public void setTxtfabricTitle(String txtfabricTitle) {
        this.txtfabricTitle = txtfabricTitle;
    }
    /**
     * @return the txtOnLineTime
     */
    public String getTxtOnLineTime() {
        return txtOnLineTime;
    }
    /**
     * @param txtOnLineTime the txtOnLineTime to set
     */
    public void setTxtOnLineTime(String txtOnLineTime) {
        this.txtOnLineTime = txtOnLineTime;
    }
    /**
     * @return the txtCategoryName
     */
    public String getTxtCategoryName() {
        return txtCategoryName;
    }
    /**
     * @param txtCategoryName the txtCategoryName to set
     */
    public void setTxtCategoryName(String txtCategoryName) {
        this.txtCategoryName = txtCategoryName;
    }
    /**
     * @return the txtSubCategoryName
     */
    public String getTxtSubCategoryName() {
        return txtSubCategoryName;
    }
    /**
     * @param txtSubCategoryName the txtSubCategoryName to set
     */
    public void setTxtSubCategoryName(String txtSubCategoryName) {
        this.txtSubCategoryName = txtSubCategoryName;
    }
}
