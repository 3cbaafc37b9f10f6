/*
 * Holds one fabric entry's ids, codes, prices, units, fees, account, image and title as strings,
 * all defaulting to "". The fields have package access, so code in this package can read or change
 * them without the accessors, which do no checks. The fields are declared after the accessors;
 * Java fills instance fields before any method can run, so this placement has no effect.
 */
package com.torleza.uliaobao.Bean;

/**
 * Unlike several neighbouring beans it does not implement Serializable, so instances cannot go
 * through Java serialization as they are.
 */
public class BuyServiceFabricBean
{
  String fabricId = "";
  String storeId = "";
  String spuCode = "";

  public String getFabricId()
  {
    return this.fabricId;
  }

  public void setFabricId(String fabricId)
  {
    this.fabricId = fabricId;
  }

  public String getStoreId()
  {
    return this.storeId;
  }

  public void setStoreId(String storeId)
  {
    this.storeId = storeId;
  }

  public String getSpuCode()
  {
    return this.spuCode;
  }

  public void setSpuCode(String spuCode)
  {
    this.spuCode = spuCode;
  }

  public String getSkuId()
  {
    return this.skuId;
  }

  public void setSkuId(String skuId)
  {
    this.skuId = skuId;
  }

  /**
   * logisticsFee and logisticsFeeName are stored independently; setting one never updates the
   * other.
   */
  public String getLogisticsFee()
  {
    return this.logisticsFee;
  }

  public void setLogisticsFee(String logisticsFee)
  {
    this.logisticsFee = logisticsFee;
  }

  public String getLogisticsFeeName()
  {
    return this.logisticsFeeName;
  }

  public void setLogisticsFeeName(String logisticsFeeName)
  {
    this.logisticsFeeName = logisticsFeeName;
  }

  public String getSamplePriceUnitName()
  {
    return this.samplePriceUnitName;
  }

  public void setSamplePriceUnitName(String samplePriceUnitName)
  {
    this.samplePriceUnitName = samplePriceUnitName;
  }

  /**
   * samplePrice and price are strings, each with its own unit and, for the sample price, a
   * separate unit name, all set one by one.
   */
  public String getSamplePrice()
  {
    return this.samplePrice;
  }

  public void setSamplePrice(String samplePrice)
  {
    this.samplePrice = samplePrice;
  }

  public String getSamplePriceUnit()
  {
    return this.samplePriceUnit;
  }

  public void setSamplePriceUnit(String samplePriceUnit)
  {
    this.samplePriceUnit = samplePriceUnit;
  }

  public String getPrice()
  {
    return this.price;
  }

  public void setPrice(String price)
  {
    this.price = price;
  }

  public String getPriceUnit()
  {
    return this.priceUnit;
  }

  public void setPriceUnit(String priceUnit)
  {
    this.priceUnit = priceUnit;
  }

  public String getiAccountId()
  {
    return this.iAccountId;
  }

  public void setiAccountId(String iAccountId)
  {
    this.iAccountId = iAccountId;
  }

  public String getImagePath()
  {
    return this.imagePath;
  }

  public void setImagePath(String imagePath)
  {
    this.imagePath = imagePath;
  }

  public String getFabricTitle()
  {
    return this.fabricTitle;
  }

  public void setFabricTitle(String fabricTitle)
  {
    this.fabricTitle = fabricTitle;
  }

  String skuId = "";
  String logisticsFee = "";
  String logisticsFeeName = "";
  String samplePriceUnitName = "";
  String samplePrice = "";
  String samplePriceUnit = "";
  String price = "";
  String priceUnit = "";
  String iAccountId = "";
  String imagePath = "";
  String fabricTitle = "";
}
