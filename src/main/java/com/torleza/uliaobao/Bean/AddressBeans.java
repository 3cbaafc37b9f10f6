/*
 * Wraps a list of AddressBean in one data field, which stays null until setData is called.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class AddressBeans
{
  private LinkedList<AddressBean> data;

  public LinkedList<AddressBean> getData()
  {
    return this.data;
  }

  public void setData(LinkedList<AddressBean> data)
  {
    this.data = data;
  }
}
