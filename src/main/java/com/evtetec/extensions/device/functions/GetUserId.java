/*
 * Returns the device's ODIN identifier, computed by the ODIN library from the application context,
 * to ActionScript as a String.
 */
package com.evtetec.extensions.device.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.evtetec.extensions.device.DeviceContext;

import org.odinmobile.android.ODIN;

/**
 * Extension function to gather the ODIN device ID for this device.
 * <p/>
 * <b>AS3 Signature:</b> getUserId();
 *
 */
public class GetUserId implements FREFunction{

        public static final String KEY = "getUserId";

        private String TAG;

        /**
         * {@inheritDoc}
         */
        @Override
        public FREObject call(FREContext context, final FREObject[] args)
        {
            FREObject returnValue = null;
            DeviceContext ctx = (DeviceContext) context;
            TAG = ctx.getIdentifier() + "." + KEY;

            Log.i(TAG, "Invoked " + KEY);

            try
            {
                // Any exception from the library or from wrapping the value is logged and the
                // function returns null; no status event is dispatched on this path.
                returnValue =  FREObject.newObject(ODIN.getODIN1(ctx.getActivity().getApplicationContext()));
            }
            catch (Exception e)
            {
                Log.i(TAG, String.valueOf(e.getMessage()));
                e.printStackTrace();
            }

            return returnValue;
        }

}
