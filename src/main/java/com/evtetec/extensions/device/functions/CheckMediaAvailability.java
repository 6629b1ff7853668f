/*
 * Asks the per-context MediaStorageController whether external media is readable and writable, and
 * returns that answer to ActionScript as a Boolean.
 */
package com.evtetec.extensions.device.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.evtetec.extensions.device.DeviceContext;
import com.evtetec.extensions.device.MediaStorageController;

/**
 * Extension function to check if the media storage drive is writable and readable, and return
 * the result as a Boolean.
 * <p/>
 * <b>AS3 Signature:</b> checkMediaAvailability();
 *
 */
public class CheckMediaAvailability implements FREFunction {

    public static final String KEY = "checkMediaAvailability";

    private String TAG;



    /**
     * {@inheritDoc}
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        DeviceContext ctx = (DeviceContext) context;
        TAG = ctx.getIdentifier() + "." + KEY;

        Log.i(TAG, "Invoked " + KEY);

        FREObject returnValue = null;

        try
        {
        	Boolean externalStorageWriteable = MediaStorageController.getInstance(ctx).checkMediaAvailablity();
            // FREObject.newObject must run on the runtime's thread; a wrong-thread failure is the
            // only exception caught here.
            returnValue =  FREObject.newObject(externalStorageWriteable);
        }
        catch (FREWrongThreadException e)
        {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();

            // On that failure the message is sent as the status event code with the tag as its
            // level, and null is returned.
            ctx.dispatchStatusEventAsync(e.getMessage(), TAG);
        }

        return returnValue;
    }
}
