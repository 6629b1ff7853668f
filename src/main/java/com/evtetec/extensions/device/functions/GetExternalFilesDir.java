/*
 * Fetches the external files directory path from the per-context MediaStorageController and
 * returns it to ActionScript as a String.
 */
package com.evtetec.extensions.device.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.evtetec.extensions.device.DeviceContext;
import com.evtetec.extensions.device.MediaStorageController;

/**
 * Extension function to gather the path to the external file directory.
 * <p/>
 * <b>AS3 Signature:</b> getExternalFilesDir();
 *
 */
public class GetExternalFilesDir implements FREFunction {

    public static final String KEY = "getExternalFilesDir";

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
        	// All exceptions, whether from the controller or from wrapping the path, are caught;
        	// the message goes out as a status event and null is returned.
        	String filePath = MediaStorageController.getInstance(ctx).getExternalFilesDirectory();
            returnValue =  FREObject.newObject(filePath);
        }
        catch (Exception e)
        {
            // String.valueOf turns a null message into the text "null" for the log call.
            Log.e(TAG, String.valueOf(e.getMessage()));
            e.printStackTrace();

            ctx.dispatchStatusEventAsync(e.getMessage(), TAG);
        }

        return returnValue;
    }
}
