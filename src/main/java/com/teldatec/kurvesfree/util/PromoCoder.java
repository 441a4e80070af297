/*
 * Compile-time constants: a promo-code switch set to false and a matching password string.
 */
package com.teldatec.kurvesfree.util;

public class PromoCoder {
	public final static boolean PROMOCODED = false;
	public final static String PASSWORD = "PROMO_PASSWORD_PLACEHOLDER";
	
}
