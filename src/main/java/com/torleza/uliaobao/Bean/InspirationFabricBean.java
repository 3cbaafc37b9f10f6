/*
 * Serializable fabric record pairing an int sku id with string image path, title and inventory.
 * Defaults are 0 and empty strings, so no getter returns null before a setter stores one.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 *
 * @Description: 款式灵感，趋势频道的面料信息
 */
public class InspirationFabricBean implements Serializable
{
	/**
	 * Stays 0 until setSkuId runs.
	 */
	private int skuId		 = 0;
	private String imagePaths   = "";		//图片地址
	private String fabricTitle  = "";		//图片名称
	private String inventory    = "";		//面料库存

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public int getSkuId()
	{
		return skuId;
	}

	public void setSkuId(int skuId)
	{
		this.skuId = skuId;
	}

	public String getImagePaths()
	{
		return imagePaths;
	}

	public void setImagePaths(String imagePaths)
	{
		this.imagePaths = imagePaths;
	}

	public String getFabricTitle()
	{
		return fabricTitle;
	}

	public void setFabricTitle(String fabricTitle)
	{
		this.fabricTitle = fabricTitle;
	}
}
