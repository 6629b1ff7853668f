/*
 * Keeps one per-install id in a static cache that every caller shares: sync must run before
 * getOpenUDID, which returns null until then, and isInitialized reports whether sync has run.
 */
package com.evtetec.extensions.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Open device id that stays the same for the app: made once at random and kept in the app's
 * SharedPreferences.
 */
public class OpenUDID_manager {
	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";

	private static String mOpenUDID = null;

	/**
	 * Reads the stored id, or makes and stores a new one of 16 hex digits.
	 */
	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mOpenUDID = prefs.getString(PREF_KEY, null);
		if (mOpenUDID == null) {
			// %016x always gives 16 digits and prints a negative long as its two's-complement
			// bits, so -1 becomes ffffffffffffffff.
			mOpenUDID = String.format("%016x", new SecureRandom().nextLong());
			prefs.edit().putString(PREF_KEY, mOpenUDID).commit();
		}
	}

	public static boolean isInitialized() {
		return mOpenUDID != null;
	}

	public static String getOpenUDID() {
		return mOpenUDID;
	}
}
