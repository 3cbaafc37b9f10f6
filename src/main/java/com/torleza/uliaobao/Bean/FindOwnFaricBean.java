/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.torleza.uliaobao.Bean;

public class FindOwnFaricBean {
}
