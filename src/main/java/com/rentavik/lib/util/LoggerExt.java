/*
 * Hands out one eagerly built instance through getInstance; logThrowable passes the throwable
 * itself to Log.e, so its stack trace is printed along with its message.
 */
package com.rentavik.lib.util;

import android.util.Log;

/**
 * One shared logger for the library's components.
 */
public class LoggerExt {

	private static final LoggerExt INSTANCE = new LoggerExt();

	public static LoggerExt getInstance() {
		return INSTANCE;
	}

	/**
	 * Logs the throwable with its stack trace at error level under the tag.
	 */
	public void logThrowable(String tag, Throwable throwable) {
		Log.e(tag, throwable.getMessage(), throwable);
	}
}
