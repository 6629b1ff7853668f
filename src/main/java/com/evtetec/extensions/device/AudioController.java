package com.evtetec.extensions.device;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.adobe.fre.FREContext;

/**
 * Extension's functionality implementation class.
 *
 */
public class AudioController  {
	private static final String TAG = "AudioController";

	public static final String AUDIO_EVENT = "AudioManager.OnAudioFocusChange";
	
	/**
	 * One shared instance; later getInstance calls return it and ignore their context until
	 * dispose clears it.
	 */
	private static AudioController instance = null;
	
	public FREContext mContext;
	
	private AudioManager mAudioManager;
	
	AudioBroadcastReceiverExt mAudioBroadcastReceiver;
	
	/**
	 * Get single AudioController instance.
	 * 
	 */
	public static AudioController getInstance(FREContext context) {
		if(instance == null)
			instance = new AudioController(context);
		
		Log.i(TAG, "instance()");
		
		return instance;
		
	}
	
	/**
	 * Constructor.
	 * 
	 * context FREContext, passed into extension, used to get the parent activity's audio service.
	 */
	protected AudioController(FREContext context) {
		mContext = context;
		mAudioManager = (AudioManager)context.getActivity().getSystemService(Context.AUDIO_SERVICE);
		mAudioBroadcastReceiver = new AudioBroadcastReceiverExt(context);
		context.getActivity().registerReceiver(mAudioBroadcastReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));

	}

	/**
	 * Unregisters the ringer mode receiver and drops the shared reference; audio focus is not
	 * abandoned here.
	 */
	public void dispose() {
		mContext.getActivity().unregisterReceiver(mAudioBroadcastReceiver);
		instance = null;
	}
	
		
	
	/**
	 * Abandon audio focus and release the instance.
	 */
	public void abandonAudioFocus() {
		if(Consts.DEBUG) Log.d(TAG, "adandonAudioFocus called...");
		mAudioManager.abandonAudioFocus(mAudioFocusListener);
		// Clears the singleton so the next getInstance builds a new controller with the context it
		// is given.
		dispose();
	}

	public boolean isMusicPlaying() {
		return mAudioManager.isMusicActive();
	}
	
	/**
	 * Request audio focus for the music stream.
	 */
	public int requestAudioFocus() {
		if(Consts.DEBUG) Log.d(TAG, "requestAudioFocus called...");
		
		// Transient gain on the music stream; the caller gets the raw AudioManager result,
		// AUDIOFOCUS_REQUEST_GRANTED on success.
		int result = mAudioManager.requestAudioFocus(mAudioFocusListener,
				// Use the music stream.
				AudioManager.STREAM_MUSIC,
				// Request transient focus.
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		
		if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
			if(Consts.DEBUG) Log.d(TAG, "Audio focus granted! result = " + result);
		} else{
			if(Consts.DEBUG) Log.d(TAG, "Audio Focus was not granted. result = " + result);
		}
		
		return result;
	}

	/**
	 * Callback receiving audio focus change.
	 */
	public AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		// Any gain sends "true", any loss including the duckable one sends "false", and other
		// codes are only logged.
		public void onAudioFocusChange(int focusChange) {
			if(Consts.DEBUG) Log.d(TAG, "onAudioFocusChange called...");
			switch (focusChange) {
				case AudioManager.AUDIOFOCUS_GAIN:
				case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:                
					mContext.dispatchStatusEventAsync(AUDIO_EVENT, "true");
					break;
				case AudioManager.AUDIOFOCUS_LOSS:
					Log.i(TAG, "AudioFocus: received AUDIOFOCUS_LOSS");
					mContext.dispatchStatusEventAsync(AUDIO_EVENT, "false");
					break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					Log.i(TAG, "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");
					mContext.dispatchStatusEventAsync(AUDIO_EVENT, "false");
					break;
				default:
					Log.i(TAG, "Unknown audio focus change code");
			}
		}
	};
	
	
	
}
