/*
 * Asks the shared MediaStorageController for this context to rerun its storage-state update, which
 * dispatches the media status event, and returns null because the ActionScript function returns
 * nothing.
 */
package com.evtetec.extensions.device.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.evtetec.extensions.device.DeviceContext;
import com.evtetec.extensions.device.MediaStorageController;

/**
 * Extension function to send the media status event as a mount or removal does, so that the
 * ActionScript side can try its listener without media.
 * <p/>
 * <b>AS3 Signature:</b> mockMediaAvailability();
 *
 */
public class MockMediaAvailability implements FREFunction {

    public static final String KEY = "mockMediaAvailability";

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

        // getInstance also creates the controller on first use, and creating it sends one event of
        // its own, so the first call leaves two events.
        MediaStorageController.getInstance(ctx).updateExternalStorageState();

        return null;
    }
}
