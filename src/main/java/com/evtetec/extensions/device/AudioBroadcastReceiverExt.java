/*
 * Turns ringer-mode broadcasts into status events for the AIR runtime. It reports "true" only when
 * the new mode is normal, so silent, vibrate or a missing extra (read as -1) all report "false".
 */
package com.evtetec.extensions.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.adobe.fre.FREContext;

public class AudioBroadcastReceiverExt extends BroadcastReceiver {
	public static final String AUDIO_EVENT = "AudioManager.RingerModeReceived";
	
	/**
	 * Events go out through this context; while it is null, onReceive drops every broadcast.
	 */
	public FREContext mContext;
	
	
	public AudioBroadcastReceiverExt(FREContext context)
	{
		mContext = context;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(Consts.DEBUG) Log.d("AudioBroadcastReceiverExt", "onReceive");
		if (mContext == null) {
            return;
        }
        
        String action = intent.getAction();
        // AudioController registers this receiver for the ringer-mode action alone, so other
        // actions reach only the debug log.
        if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
        	int newRingermode = -1; 
        	if(intent != null)
        		newRingermode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1);
        	
        	mContext.dispatchStatusEventAsync(AUDIO_EVENT, newRingermode == AudioManager.RINGER_MODE_NORMAL ? "true" : "false" );
        }
        
        if(Consts.DEBUG) Log.d("AudioBroadcastReceiverExt", "action:" + action);
		
		
		
	}
}
