/*
 * Gives the AIR runtime the extension's callable functions, mapping each name the ActionScript
 * side calls to a new FREFunction object. The runtime looks calls up by these keys, so a key must
 * match the caller's name exactly, including case. dispose only logs. It does not release
 * singletons such as AudioController or MediaStorageController, or the receivers they registered.
 */
package com.evtetec.extensions.device;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.evtetec.extensions.device.crittercism.DisableCrittercism;
import com.evtetec.extensions.device.crittercism.EnableCrittercism;
import com.evtetec.extensions.device.crittercism.InitCrittercism;
import com.evtetec.extensions.device.crittercism.ThrowCrittercismException;
import com.evtetec.extensions.device.functions.AudioAbandonFocus;
import com.evtetec.extensions.device.functions.AudioGainFocus;
import com.evtetec.extensions.device.functions.BatteryStateRegisterReceiver;
import com.evtetec.extensions.device.functions.CheckMediaAvailability;
import com.evtetec.extensions.device.functions.GetDeviceInfo;
import com.evtetec.extensions.device.functions.GetExternalFilesDir;
import com.evtetec.extensions.device.functions.GetUserId;
import com.evtetec.extensions.device.functions.InitHeadsetPlug;
import com.evtetec.extensions.device.functions.IsBrowserAvailable;
import com.evtetec.extensions.device.functions.IsSupportedFunction;
import com.evtetec.extensions.device.functions.MockMediaAvailability;
import com.evtetec.extensions.device.functions.SetClipBoardStringFunction;

import java.util.HashMap;
import java.util.Map;

public class DeviceContext extends FREContext {

	/**
	 * The same string serves as the log tag and as the value getIdentifier returns, so changing it
	 * changes both.
	 */
	private String tag = "com.evtetec.extensions.device.DeviceContext";

	@Override
	public void dispose() {
		Log.i(tag, "Disposing extension");
	}
	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.i(tag, "Creating function Map");
		// Each call builds a fresh map with fresh function objects. Because it is a HashMap, a
		// repeated key would keep only the last function put under it.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("isSupported", new IsSupportedFunction());
		functionMap.put("checkMediaAvailability", new CheckMediaAvailability());
		functionMap.put("getExternalFilesDir", new GetExternalFilesDir());
		functionMap.put("mockMediaAvailability", new MockMediaAvailability());
		functionMap.put("getDeviceInfo", new GetDeviceInfo());
		functionMap.put("getUserId", new GetUserId());
		// The key spells "Clipboard" with a lower-case "b", unlike the class name; callers must
		// use the key as written.
		functionMap.put("setClipboardString", new SetClipBoardStringFunction());  
		functionMap.put("initCrittercism", new InitCrittercism());
		functionMap.put("disableCrittercism", new DisableCrittercism());
		functionMap.put("enableCrittercism", new EnableCrittercism());
		functionMap.put("throwCrittercismException", new ThrowCrittercismException());
		functionMap.put("isBrowserAvailable", new IsBrowserAvailable());
		functionMap.put("initHeadsetPlug", new InitHeadsetPlug());
		functionMap.put("audioGainFocus", new AudioGainFocus());
		functionMap.put("audioAbandonFocus", new AudioAbandonFocus());
		functionMap.put("batteryStateRegisterReceiver", new BatteryStateRegisterReceiver());
		
		return functionMap;
	}

	/**
	 * Returns the logging tag unchanged.
	 */
	public String getIdentifier() {


		return tag;
	}

}
