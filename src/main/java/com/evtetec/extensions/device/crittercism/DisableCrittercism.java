/*
 * Turns Crittercism reporting off through its opt-out flag when called from ActionScript. It reads
 * no arguments and always returns null to the caller.
 */
package com.evtetec.extensions.device.crittercism;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.crittercism.app.Crittercism;
import com.evtetec.extensions.device.DeviceContext;

/**
 * Extension function to disable crittercism. Crittercism will disable itself on future runs
 * after Crittercism.setOptOutStatus(true) is called.
 * <p/>
 * <b>AS3 Signature:</b> disableCrittercism();
 *
 */
public class DisableCrittercism implements FREFunction {

    public final static String KEY = "disableCrittercism";

    private String tag;

    /**
     * {@inheritDoc}
     */

    @Override
    public FREObject call(FREContext context, final FREObject[] args)
    {
        FREObject returnValue = null;
        DeviceContext ctx = (DeviceContext) context;
        // The log tag is rebuilt on every call from the context identifier and KEY, so it always
        // reflects the context of the latest call.
        tag = ctx.getIdentifier() + "." + KEY;

        Log.i(tag, "Invoked " + KEY);

        boolean optOutStatus = true;

        try
        {
            // Only Error subclasses are caught here; an Exception thrown by this call would
            // propagate out of call.
            Crittercism.setOptOutStatus(optOutStatus);
        } catch (Error e) {
            Log.i(tag, e.getMessage());
            e.printStackTrace();
        }

        return returnValue;

    }
}
