/*
 * Has no fields or methods; instances carry no data.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ShopingCollection   implements Serializable{
}
