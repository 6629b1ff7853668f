/*
 * Maps battery broadcasts to two status events. Charging-state changes report "true" or "false"
 * through BATTERY_CHARGING_EVENT, and a low-battery broadcast reports "true" through
 * LOW_BATTERY_EVENT. A null context makes the receiver ignore every broadcast.
 */
package com.evtetec.extensions.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.adobe.fre.FREContext;

public class BatteryStateReceiverExt extends BroadcastReceiver {
	public static final String BATTERY_CHARGING_EVENT = "Action.BatteryChargingReceived";
	public static final String LOW_BATTERY_EVENT = "Action.LowBatteryReceived";
	
	public FREContext mContext;
	
	public BatteryStateReceiverExt(FREContext context)
	{
		mContext = context;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (mContext == null) {
            return;
        }
        
        // Actions other than battery-changed and battery-low fall through both branches and send
        // no event.
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BATTERY_CHANGED))
        {
        	if(intent != null)
        	{
	        	int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	            // Charging sends "true", not-charging and discharging send "false"; full, unknown or
	            // a missing status (-1) send nothing.
	            if (status == BatteryManager.BATTERY_STATUS_CHARGING){
	            	mContext.dispatchStatusEventAsync(BATTERY_CHARGING_EVENT, "true");
	            }else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING || status == BatteryManager.BATTERY_STATUS_DISCHARGING){
	            	mContext.dispatchStatusEventAsync(BATTERY_CHARGING_EVENT, "false");
	            }
        	}
        }
        else if (action.equals(Intent.ACTION_BATTERY_LOW))
        {
        	// The low-battery broadcast is read for its action only, so this event only ever
        	// carries "true"; no matching "false" is sent from here.
        	mContext.dispatchStatusEventAsync(LOW_BATTERY_EVENT, "true" );
        }
	}
}
