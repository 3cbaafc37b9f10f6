/*
 * Checked exception that carries only a message; it is marked deprecated.
 */
package com.torleza.uliaobao.Util;

@Deprecated
public class LegacyException extends Exception{
	public LegacyException(String message) {
		super(message);
	}
}
