/*
 * Reads an application ID from the first ActionScript argument and starts Crittercism with it on
 * the activity's application context, returning null. A failure while reading the argument is
 * logged and does not stop initialization.
 */
package com.evtetec.extensions.device.crittercism;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.crittercism.app.Crittercism;
import com.evtetec.extensions.device.DeviceContext;

/**
 * Extension function to initialize crittercism with the passed in application ID.
 * <p/>
 * <b>AS3 Signature:</b> initCrittercism(appID:String);
 *
 */
public class InitCrittercism implements FREFunction {

    public final static String KEY = "initCrittercism";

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

        // Keeps its initial value if any of the four caught exceptions occurs, and init below
        // still runs with that value.
        String appID = "";
        try
        {
            // The args array must hold at least one element; an out-of-range index is not among
            // the exceptions caught below.
            appID = args[0].getAsString();
        }
        catch (IllegalStateException e)
        {
            Log.i(tag, e.getMessage());
            e.printStackTrace();
        }
        catch (FRETypeMismatchException e)
        {
            Log.i(tag, e.getMessage());
            e.printStackTrace();
        }
        catch (FREInvalidObjectException e)
        {
            Log.i(tag, e.getMessage());
            e.printStackTrace();
        }
        catch (FREWrongThreadException e)
        {
            Log.i(tag, e.getMessage());
            e.printStackTrace();
        }

        try
        {
            final Activity activity = ctx.getActivity();
            // Passing the application context ties initialization to the application rather than
            // to the current activity instance; only an Error from the library is caught.
            Crittercism.init(activity.getApplicationContext(), appID);
        } catch (Error e) {
            Log.i(tag, e.getMessage());
            e.printStackTrace();
        }

        return returnValue;
    }
}
