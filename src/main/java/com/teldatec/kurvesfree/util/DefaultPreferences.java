/*
 * Holds default values for gameplay and display settings as static final constants, which Java
 * inlines into every caller at compile time.
 */
package com.teldatec.kurvesfree.util;

public class DefaultPreferences {

	public final static int roundsCount = 3;
	public final static int turningRadius = 3;
	public final static boolean coins = true;
	public final static boolean spaces = true;
	
	public final static boolean soundOn = true;
	public final static boolean antiAliasing = true;
	public final static int gfxMode = 1;
	
}
