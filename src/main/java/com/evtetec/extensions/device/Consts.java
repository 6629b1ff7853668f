package com.evtetec.extensions.device;

/**
 * Holds the extension name and the flag that gates debug logging.
 */
public class Consts {
	public static final String EXT_NAME = "com.evtetec.extensions.device";
	
	/* Debugging variables */

	public static final boolean DEBUG = true;
}
