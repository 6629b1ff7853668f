/*
 * Answers ActionScript with a Boolean: it builds a VIEW intent for a bare http URL and asks the
 * activity's package manager whether any activity would handle it, so the context must already
 * hold an activity.
 */
package com.evtetec.extensions.device.functions;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.evtetec.extensions.device.DeviceContext;

/**
 * Extension function to check whether the device has an activity that can view an http URL.
 * <p/>
 * <b>AS3 Signature:</b> isBrowserAvailable():Boolean;
 *
 */
public class IsBrowserAvailable implements FREFunction {

    public static final String KEY = "isBrowserAvailable";

    private String TAG;

    /**
     * {@inheritDoc}
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        DeviceContext ctx = (DeviceContext) context;
        // The tag is rebuilt on each call from the context's identifier, so the field only ever
        // holds the latest caller's tag.
        TAG = ctx.getIdentifier() + "." + KEY;

        Log.i(TAG, "Invoked " + KEY);

        FREObject returnValue = null;

        try
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
            // resolveActivity returns null when no installed activity matches the intent, which
            // makes the answer false.
            returnValue = FREObject.newObject(browserIntent.resolveActivity(ctx.getActivity().getPackageManager()) != null);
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
