/*
 * Serializable wrapper around one list of AddressInfoBean; data is null until set, and serializing
 * works only if the element type is serializable too.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class AddressInfoBeans implements Serializable
{
  private LinkedList<AddressInfoBean> data;

  public LinkedList<AddressInfoBean> getData()
  {
    return this.data;
  }

  public void setData(LinkedList<AddressInfoBean> data)
  {
    this.data = data;
  }
}
