/*
 * Pairs a color chart id with a price, both strings that stay null until set; the class is not
 * Serializable.
 */
package com.torleza.uliaobao.Bean;

public class ColorCardBean
{
  private String colorChartId;
  private String price;

  public String getColorChartId()
  {
    return this.colorChartId;
  }

  public void setColorChartId(String colorChartId)
  {
    this.colorChartId = colorChartId;
  }

  public String getPrice()
  {
    return this.price;
  }

  public void setPrice(String price)
  {
    this.price = price;
  }
}
