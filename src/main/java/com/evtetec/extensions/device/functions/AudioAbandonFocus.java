package com.evtetec.extensions.device.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.evtetec.extensions.device.AudioController;
import com.evtetec.extensions.device.DeviceContext;

/**
 * Extension function to abandon focus over the audio stream.  This will cause the music being played
 * in the background to continue.
 * <p/>
 * <b>AS3 Signature:</b> audioAbandonFocus();
 */
public class AudioAbandonFocus implements FREFunction {

    public static final String KEY = "audioAbandonFocus";

    private String TAG;

    private DeviceContext ctx;


    /**
     * {@inheritDoc}
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        ctx = (DeviceContext) context;
        TAG = ctx.getIdentifier() + "." + KEY;

        Log.i(TAG, "Invoked " + KEY);

        Log.d(TAG, "Entering call");

        // Any Exception is logged and sent to AS3 as a status event, with the message as code and
        // this tag as level. Always returns null, even on success.
        try
        {
            AudioController.getInstance(ctx).abandonAudioFocus();
        }
        catch (Exception e)
        {
            Log.e(TAG, String.valueOf(e.getMessage()));
            e.printStackTrace();

            ctx.dispatchStatusEventAsync(e.getMessage(), TAG);
        }

        return null;
    }
}
