/*
 * Serializable type with no fields or methods of its own.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
}
