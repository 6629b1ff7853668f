/*
 * Creates one battery receiver bound to the context and registers it with the activity for
 * battery-changed and battery-low broadcasts, returning null.
 */
package com.evtetec.extensions.device.functions;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.evtetec.extensions.device.BatteryStateReceiverExt;
import com.evtetec.extensions.device.DeviceContext;

/**
 * Extension function to create a battery status broadcast receiver and register the receiver with
 * android.intent.action.BATTERY_CHANGED and android.intent.action.BATTERY_LOW.
 * <p/>
 * <b>AS3 Signature:</b> batteryStateRegisterReceiver();
 *
 */
public class BatteryStateRegisterReceiver implements FREFunction {
	
	public final static String KEY = "batteryStateRegisterReceiver";
	
	private String TAG;

	/**
	 * {@inheritDoc}
	 */

	@Override
	public FREObject call(final FREContext context, final FREObject[] args) {
		
		FREObject returnValue = null;
        DeviceContext ctx = (DeviceContext) context;
        TAG = ctx.getIdentifier() + "." + KEY;

        Log.i(TAG, "Invoked " + KEY);

        // Each call builds a new receiver, so calling this function twice leaves two receivers
        // registered and each broadcast is handled twice.
        BatteryStateReceiverExt batteryStateReceiver = new BatteryStateReceiverExt(ctx);

		// The same instance is registered twice with separate filters; because battery-changed is
		// a sticky broadcast, the receiver also gets the current battery state right after
		// registration.
		ctx.getActivity().registerReceiver(batteryStateReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        ctx.getActivity().registerReceiver(batteryStateReceiver, new IntentFilter(Intent.ACTION_BATTERY_LOW));

		return returnValue;
	}
}
