package com.evtetec.extensions.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.util.Log;

import com.adobe.fre.FREContext;

import java.io.File;

/**
 * Extension's functionality implementation class.
 *
 */
public class MediaStorageController
{
	private static final String TAG = "MediaStorageController";

	public static final String STATUS_EVENT = "MediaStatusEvent.StatusReceived";
	
	/**
	 * One shared instance; getInstance ignores later contexts until dispose clears it.
	 */
	private static MediaStorageController instance = null;
	
	public FREContext mContext;
	
	boolean mExternalStorageAvailable = false;
	boolean mExternalStorageWriteable = false;
	
	BroadcastReceiver mExternalStorageReceiver;

	/**
	 * Get single MediaStorageController instance.
	 * 
	 */
	public static MediaStorageController getInstance(FREContext context) {
		if(instance == null)
			instance = new MediaStorageController(context);
		
		Log.i(TAG, "instance()");
		
		return instance;
		
	}
	
	/**
	 * Constructor.
	 * 
	 * context FREContext, passed into extension, used to get information from parent application.
	 */
	protected MediaStorageController(FREContext context) {
		mContext = context;
		
		// Registering here means the first getInstance already sends one status event.
		startWatchingExternalStorage();

	}

	public void dispose() {
		stopWatchingExternalStorage();
		// Unregister before clearing, because the next getInstance registers a new receiver.
		instance = null;
	}
	
	/**
	 * Returns the external files directory when storage is mounted,
	 * otherwise the internal files directory.
	 * @return the absolute path of the directory as a string
	 */
	public String getExternalFilesDirectory(){
		
		File path = null;
		
	    String state = Environment.getExternalStorageState();
	    // Read-only media is treated as unmounted here and falls back to internal storage.
	    if (state.equals(Environment.MEDIA_MOUNTED))
	    {
	    	// Mounted, get external files directory
	        path = mContext.getActivity().getExternalFilesDir(null);
	        Log.i(TAG, "SDCard #############");
	    }
	    else
	    {
	    	// Not mounted, return the internal Files Directory
	        path = mContext.getActivity().getFilesDir();
	        Log.i(TAG, "no SDCard #############");
	    }
	    
	    return path.getAbsolutePath();
	}
	
	
	public void updateExternalStorageState() {
	    // The event only signals a change; listeners query checkMediaAvailablity for the actual
	    // state.
	    mContext.dispatchStatusEventAsync(
	    		STATUS_EVENT,
	    		""
	    );
	}
	
	
	public Boolean checkMediaAvailablity() {
	    String state = Environment.getExternalStorageState();

	    if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
	    } else {
	        mExternalStorageWriteable = false;
			mExternalStorageAvailable = false;
	    }
	    
		Log.i("test", "Storage: " + mExternalStorageAvailable);

	    // Returns writability, not availability: a read-only mount sets available but returns
	    // false.
	    return mExternalStorageWriteable;
	}
	
	public void startWatchingExternalStorage() {
	    mExternalStorageReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
				Log.i("test", "Storage: " + intent.getData());
	            updateExternalStorageState();
	        }
	    };
	    IntentFilter filter = new IntentFilter();
	    // Only the mounted and removed actions are watched.
	    filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	    filter.addAction(Intent.ACTION_MEDIA_REMOVED);
	    // Media broadcasts carry the mount point as a file: URI, which a filter without the scheme
	    // never matches.
	    filter.addDataScheme("file");
	    mContext.getActivity().registerReceiver(mExternalStorageReceiver, filter);
	    updateExternalStorageState();
	}

	public void stopWatchingExternalStorage() {
	    mContext.getActivity().unregisterReceiver(mExternalStorageReceiver);
	}
}
