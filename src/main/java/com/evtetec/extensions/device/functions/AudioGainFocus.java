package com.evtetec.extensions.device.functions;

import android.media.AudioManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.evtetec.extensions.device.AudioController;
import com.evtetec.extensions.device.DeviceContext;

/**
 * Extension function to request focus over the audio stream.  This will cause the music being played
 * in the background to stop.
 * <p/>
 * <b>AS3 Signature:</b> audioGainFocus();
 *
 */
public class AudioGainFocus implements FREFunction {

    public static final String KEY = "audioGainFocus";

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

        FREObject returnVal = null;

        // AS3 gets true only when the result is AUDIOFOCUS_REQUEST_GRANTED and false for any other
        // result. On FREWrongThreadException the result is null; other exceptions are not caught
        // here.
        try
        {
            returnVal = FREObject.newObject(AudioController.getInstance(ctx).requestAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
        catch (FREWrongThreadException exception)
        {
            Log.d(TAG, exception.getLocalizedMessage());
        }

        return returnVal;
    }
}
