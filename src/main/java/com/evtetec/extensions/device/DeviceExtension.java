/*
 * Entry point the AIR runtime creates. Each createContext builds a DeviceContext and keeps it in a
 * static field, so other code can reach it through getContext. initialize relaxes the StrictMode
 * thread policy on the calling thread.
 */
package com.evtetec.extensions.device;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class DeviceExtension implements FREExtension {

	private String tag = "com.evtetec.extensions.device.DeviceExtension";

	private static final String KEY	  = "DeviceExtension";

	static final String STATUS	  = "status";

	private static FREContext context;
	public DeviceExtension() {
		Log.i(tag, "Creating DeviceExtension");
	}

	@Override
	public FREContext createContext(String contextKey) {
		Log.i(tag, "Creating context:"+contextKey);
		// Each call replaces the stored context, so an earlier one is no longer reachable through
		// getContext.
		context = new DeviceContext();
		return context;
	}

	public static FREContext getContext(){
		return context;
	}

	@Override
	public void dispose() {
		Log.i(tag, "Dispose context");
		context.dispose();
		// After dispose, getContext returns null until createContext runs again.
		context = null;
	}

	@SuppressLint("NewApi")
	@Override
	public void initialize() {
		Log.i(tag, "Initialize");
		// StrictMode exists from Gingerbread on; permitAll stops it flagging disk or network work
		// on this thread.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			Log.i(tag, "Set StrictMode permitAll()");
		}
	}
}
