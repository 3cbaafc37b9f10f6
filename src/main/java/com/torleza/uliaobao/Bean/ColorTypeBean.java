/*
 * Holds one color variant's ids, codes, image, style, prices, unit names, status and related names
 * as strings with plain accessors. imagePath, skuCode and colorSeriesName start as null while
 * every other field starts as "", so callers that display them must handle both. The fields are
 * declared in three groups around the accessors; their position does not matter, since all field
 * initializers run when an instance is created, before any getter can be called.
 */
package com.torleza.uliaobao.Bean;

/**
 * Not Serializable, unlike BuyDetailBean and AccountInfo.
 */
public class ColorTypeBean
{
  private String colorSeriesId = "";
  private String isDef = "";
  private String skuId = "";
  /**
   * For these three fields, checking only for an empty string is not enough; a null test is needed
   * too.
   */
  private String imagePath = null;
  private String skuCode = null;
  private String colorSeriesName = null;
  private String pringtingStyleName = "";

  public String getSupplyStatusName()
  {
    return this.supplyStatusName;
  }

  public void setSupplyStatusName(String supplyStatusName)
  {
    this.supplyStatusName = supplyStatusName;
  }

  public String getLogisticsFeeName()
  {
    return this.logisticsFeeName;
  }

  public void setLogisticsFeeName(String logisticsFeeName)
  {
    this.logisticsFeeName = logisticsFeeName;
  }

  public String getInventory()
  {
    return this.inventory;
  }

  public void setInventory(String inventory)
  {
    this.inventory = inventory;
  }

  public String getFabricTitle()
  {
    return this.fabricTitle;
  }

  public void setFabricTitle(String fabricTitle)
  {
    this.fabricTitle = fabricTitle;
  }

  /**
   * pringtingStyleId and pringtingStyleName are stored apart; setting the id never changes the
   * name, so the pair can disagree if only one is set.
   */
  private String pringtingStyleId = "";
  private String status = "";
  /**
   * samplePrice and price each have a matching unit-name field below, also kept as unlinked
   * strings.
   */
  private String samplePrice = "";
  private String price = "";
  private String samplePriceUnitName = "";
  private String priceUnitName = "";

  public String getPringtingStyleId()
  {
    return this.pringtingStyleId;
  }

  public void setPringtingStyleId(String pringtingStyleId)
  {
    this.pringtingStyleId = pringtingStyleId;
  }

  public String getSamplePrice()
  {
    return this.samplePrice;
  }

  public void setSamplePrice(String samplePrice)
  {
    this.samplePrice = samplePrice;
  }

  public String getPrice()
  {
    return this.price;
  }

  public void setPrice(String price)
  {
    this.price = price;
  }

  public String getSamplePriceUnitName()
  {
    return this.samplePriceUnitName;
  }

  public void setSamplePriceUnitName(String samplePriceUnitName)
  {
    this.samplePriceUnitName = samplePriceUnitName;
  }

  public String getPriceUnitName()
  {
    return this.priceUnitName;
  }

  public void setPriceUnitName(String priceUnitName)
  {
    this.priceUnitName = priceUnitName;
  }

  public String getPringtingStyleName()
  {
    return this.pringtingStyleName;
  }

  public void setPringtingStyleName(String pringtingStyleName)
  {
    this.pringtingStyleName = pringtingStyleName;
  }

  public String getStatus()
  {
    return this.status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * colorSeriesId likewise has colorSeriesName alongside it, but the id starts as "" and the name
   * as null.
   */
  public String getColorSeriesId()
  {
    return this.colorSeriesId;
  }

  public void setColorSeriesId(String colorSeriesId)
  {
    this.colorSeriesId = colorSeriesId;
  }

  /**
   * isDef is a String, so any flag test compares text rather than a boolean.
   */
  public String getIsDef()
  {
    return this.isDef;
  }

  public void setIsDef(String isDef)
  {
    this.isDef = isDef;
  }

  public String getSkuId()
  {
    return this.skuId;
  }

  public void setSkuId(String skuId)
  {
    this.skuId = skuId;
  }

  public String getImagePath()
  {
    return this.imagePath;
  }

  public void setImagePath(String imagePath)
  {
    this.imagePath = imagePath;
  }

  public String getSkuCode()
  {
    return this.skuCode;
  }

  public void setSkuCode(String skuCode)
  {
    this.skuCode = skuCode;
  }

  public String getColorSeriesName()
  {
    return this.colorSeriesName;
  }

  public void setColorSeriesName(String colorSeriesName)
  {
    this.colorSeriesName = colorSeriesName;
  }

  private String fabricTitle = "";
  private String logisticsFeeName = "";
  private String inventory = "";
  private String supplyStatusName = "";
}
