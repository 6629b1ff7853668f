/*
 * Returns a Boolean true on every call and reads neither its arguments nor any device state; the
 * DeviceContext cast throws ClassCastException if another context type is passed in.
 */
package com.evtetec.extensions.device.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.evtetec.extensions.device.DeviceContext;

/**
 * Extension function to tell the ActionScript side that the native extension is there.
 * <p/>
 * <b>AS3 Signature:</b> isSupported():Boolean;
 *
 */
public class IsSupportedFunction implements FREFunction {

    public static final String KEY = "isSupported";

    private String TAG;

    /**
     * {@inheritDoc}
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        DeviceContext ctx = (DeviceContext) context;
        // The tag joins the context's identifier with KEY, so the log shows which context made the
        // call.
        TAG = ctx.getIdentifier() + "." + KEY;

        Log.i(TAG, "Invoked " + KEY);

        FREObject returnValue = null;

        try
        {
            returnValue = FREObject.newObject(true);
        }
        catch (FREWrongThreadException e)
        {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        // Null only when creating the Boolean fails on the wrong thread.
        return returnValue;
    }
}
