package com.evtetec.extensions.device.crittercism;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.crittercism.app.Crittercism;
import com.evtetec.extensions.device.DeviceContext;

/**
 * Extension function to activate the crittercism, if previously opted out. Crittercism will enable itself on
 * after Crittercism.setOptOutStatus(false) is called and the app is restarted.
 * <p/>
 * <b>AS3 Signature:</b> enableCrittercism();
 *
 */
public class EnableCrittercism implements FREFunction {

    public final static String KEY = "enableCrittercism";

    private String tag;

    /**
     * {@inheritDoc}
     */
    @Override
    public FREObject call(FREContext context, final FREObject[] args)
    {
        FREObject returnValue = null;
        DeviceContext ctx = (DeviceContext) context;
        tag = ctx.getIdentifier() + "." + KEY;

        Log.i(tag, "Invoked " + KEY);

        boolean optOutStatus = false;

        // Only Error subclasses are caught; a RuntimeException propagates. Clearing the opt-out
        // does not turn Crittercism on in this run; the app must be restarted first. Always
        // returns null.
        try
        {
            Crittercism.setOptOutStatus(optOutStatus);
        } catch (Error e) {
            Log.i(tag, e.getMessage());
            e.printStackTrace();
        }

        return returnValue;
    }
}
