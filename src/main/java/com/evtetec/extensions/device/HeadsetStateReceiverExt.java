/*
 * Reports headset plug broadcasts as HEADSET_EVENT. It sends "true" when the state extra is 0
 * (unplugged) and "false" for any other value, including a missing extra read as -1.
 */
package com.evtetec.extensions.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;

public class HeadsetStateReceiverExt extends BroadcastReceiver {
	public static final String HEADSET_EVENT = "Action.HeadsetUnplugReceived";
	
	public FREContext mContext;
	
	public HeadsetStateReceiverExt(FREContext context)
	{
		mContext = context;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (mContext == null) {
            return;
        }
        
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_HEADSET_PLUG))
        {
        	int state = -1; 
        	if(intent != null)
        		state = intent.getIntExtra("state", -1);

        	// Every headset broadcast sends an event, so plugging in sends "false" just as
        	// unplugging sends "true".
        	mContext.dispatchStatusEventAsync(
        			HEADSET_EVENT, 
        			state == 0 ? "true" : "false" 
        	);
        }
	}
}
