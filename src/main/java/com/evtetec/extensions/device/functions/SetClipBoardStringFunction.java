/*
 * Reads the first argument as a String and sets it as the primary clip of the activity's
 * ClipboardManager, labelled with KEY; any failure is only logged, and the call returns null
 * either way.
 */
package com.evtetec.extensions.device.functions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.evtetec.extensions.device.DeviceContext;

/**
 * Extension function to put a string on the device's clipboard as plain text.
 * <p/>
 * <b>AS3 Signature:</b> setClipboardString(text:String);
 *
 */
public class SetClipBoardStringFunction implements FREFunction {

    public static final String KEY = "setClipboardString";

    private String TAG;

    /**
     * {@inheritDoc}
     */
    @Override
    public FREObject call(FREContext context, final FREObject[] args)
    {
        DeviceContext ctx = (DeviceContext) context;
        TAG = ctx.getIdentifier() + "." + KEY;

        Log.i(TAG, "Invoked " + KEY);

        try
        {
            ClipboardManager clipboard = (ClipboardManager) ctx.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // args[0] must exist and hold a String: with no argument this throws
            // ArrayIndexOutOfBoundsException, and with a Boolean it throws
            // FRETypeMismatchException, and the catch below takes both.
            clipboard.setPrimaryClip(ClipData.newPlainText(KEY, args[0].getAsString()));
        }
        catch (Exception e)
        {
            // String.valueOf turns a null message into "null", so an exception without a message
            // still gets logged.
            Log.i(TAG, String.valueOf(e.getMessage()));
            e.printStackTrace();
        }

        return null;
    }
}
