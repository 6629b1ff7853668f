/*
 * Builds an Exception from two ActionScript string arguments and reports it to Crittercism as a
 * handled exception, so reporting can be exercised without crashing the app. Each argument is read
 * in its own try block, so a failure on one is logged and leaves that part at its initial value
 * while the other is still used. Every path that completes returns null.
 */
package com.evtetec.extensions.device.crittercism;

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
 * Extension function to throw and intentional crittercism exception.
 * <p/>
 * <b>AS3 Signature:</b> throwCrittercismException(first:String, second:String);
 *
 */
public class ThrowCrittercismException implements FREFunction {

    public static final String KEY = "throwCrittercismException";

    private String tag;

    /**
     * {@inheritDoc}
     */
    @Override
    public FREObject call(final FREContext context, final FREObject[] args)
    {
        FREObject returnValue = null;
        DeviceContext ctx = (DeviceContext) context;
        tag = ctx.getIdentifier() + "." + KEY;

        Log.i(tag, "Invoked " + KEY);

        String errName = "";
        try
        {
            // Both args entries are indexed directly, so the caller must pass at least two
            // arguments.
            errName = args[0].getAsString();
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

        String errReason = "";
        try
        {
            errReason = args[1].getAsString();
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
            // The message joins the two parts with a colon, e.g. "Net" and "Timeout" give
            // "Net:Timeout"; throwing and catching locally hands the exception to the catch block
            // below.
            throw new Exception(errName + ":" + errReason);
        }
        catch(Exception exception)
        {
            try
            {
                // The exception is passed to logHandledException instead of being rethrown; only
                // an Error raised by the library is caught and logged.
                Crittercism.logHandledException(exception);

            } catch (Error e) {
                Log.i(tag, e.getMessage());
                e.printStackTrace();
            }
        }
        return returnValue;
    }
}
