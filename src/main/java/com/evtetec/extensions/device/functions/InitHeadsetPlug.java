/*
 * Registers a new headset receiver bound to the context for headset plug broadcasts, so plug and
 * unplug events reach it, and returns null.
 */
package com.evtetec.extensions.device.functions;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.evtetec.extensions.device.DeviceContext;
import com.evtetec.extensions.device.HeadsetStateReceiverExt;

/**
 * Extension function to listen for headset plugs and unplugs
 * <p/>
 * <b>AS3 Signature:</b> initHeadsetPlug();
 *
 */
public class InitHeadsetPlug implements FREFunction {
    public final static String KEY = "initHeadsetPlug";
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

        IntentFilter receiverFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // Each call creates and registers another receiver; headset plug is a sticky broadcast, so
        // a fresh receiver also gets the current headset state on registration.
        HeadsetStateReceiverExt headsetReceiver = new HeadsetStateReceiverExt(ctx);
        ctx.getActivity().registerReceiver(headsetReceiver, receiverFilter);

        return returnValue;
    }
}
