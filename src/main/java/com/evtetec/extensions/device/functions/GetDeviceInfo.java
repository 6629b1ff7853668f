/*
 * Gathers locale, build, telephony, network and identifier values for the device and returns them
 * to ActionScript as properties on a new DeviceInfo object. The telephony device ID, IMEI and
 * Wi-Fi MAC are not returned raw: encryptString AES-encrypts a zero-padded UTF-8 copy of each and
 * hex-encodes the result. Those three encoded values are cached in instance fields, so later calls
 * on the same function object reuse them. Any exception while building the object is logged, and
 * whatever object was created so far, or null, is returned.
 */
package com.evtetec.extensions.device.functions;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.evtetec.extensions.device.DeviceContext;
import com.evtetec.extensions.device.OpenUDID_manager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.odinmobile.android.ODIN;

/**
 * Extension function to gather device information and return a com.evtetec.extensions.device.id.DeviceInfo instance.
 * <p/>
 * <b>AS3 Signature:</b> getDeviceInfo();
 *
 */
public class GetDeviceInfo implements FREFunction {
	
	public final static String KEY = "getDeviceInfo";
	
	private String TAG;
	
	//computed exactly once, then reused
	private String encryptedID = null;
	/**
	 * Like encryptedID, macHash and imeiHash start null and are filled on first use; a null result
	 * from encryptString leaves them null, so the next call computes them again.
	 */
	private String macHash = null;
	private String imeiHash = null;
	
	/**
	 * {@inheritDoc}
	 */
	
	@Override
	public FREObject call(final FREContext context, final FREObject[] args)
	{
		DeviceContext ctx = (DeviceContext) context;
        TAG = ctx.getIdentifier() + "." + KEY;
        
		// Sync is started before generateOpenUDID checks isInitialized; if the manager is still
		// not initialized at that point, the returned openUdid is empty.
		OpenUDID_manager.sync(ctx.getActivity());

		Log.i(TAG, "Invoked " + KEY);

		FREObject deviceInfoInstance = null;

		try
		{
			// Creates the AS3 DeviceInfo instance with no constructor arguments; if this fails,
			// the catch block leaves the result null.
			deviceInfoInstance = FREObject.newObject("com.evtetec.extensions.device.id.DeviceInfo", null);
			
			Locale myLocale = Locale.getDefault();
			String country = myLocale.getCountry();
			
			String language = myLocale.getLanguage();
			
			Log.i(TAG, "Grabbed local settings.");

			TelephonyManager tManager = (TelephonyManager) ctx.getActivity().getSystemService(Context.TELEPHONY_SERVICE);

            String androidID = Settings.Secure.getString(ctx.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            // deviceID and IMEI both come from tManager.getDeviceId, but deviceID is trimmed
            // before encryption, so the two differ only when the ID has surrounding whitespace.
            String deviceID = getEncryptedID(tManager);
            String openUDID = generateOpenUDID(ctx.getActivity());
            String odin = ODIN.getODIN1(ctx.getActivity().getApplicationContext());

            String IMEI = getIMEIHash(tManager);
            String mac = getMacHash(ctx.getActivity().getBaseContext());

			deviceInfoInstance.setProperty("name", FREObject.newObject(Build.USER));
			deviceInfoInstance.setProperty("systemName", FREObject.newObject(System.getProperty("os.name")));
			deviceInfoInstance.setProperty("systemVersion", FREObject.newObject(System.getProperty("os.version")));
			deviceInfoInstance.setProperty("model", FREObject.newObject(Build.MODEL));
			deviceInfoInstance.setProperty("localizedModel", FREObject.newObject(System.getProperty("user.language")));
			deviceInfoInstance.setProperty("platform", FREObject.newObject(Build.VERSION.RELEASE));
			deviceInfoInstance.setProperty("openUdid", FREObject.newObject(openUDID));
			deviceInfoInstance.setProperty("mac", FREObject.newObject(mac));
			deviceInfoInstance.setProperty("carrier", FREObject.newObject(tManager.getNetworkOperatorName()));
			deviceInfoInstance.setProperty("IMEI", FREObject.newObject(IMEI));
			deviceInfoInstance.setProperty("country", FREObject.newObject(country));
			deviceInfoInstance.setProperty("language", FREObject.newObject(language));
			deviceInfoInstance.setProperty("androidID", FREObject.newObject(androidID));
			deviceInfoInstance.setProperty("deviceID", FREObject.newObject(deviceID));



            deviceInfoInstance.setProperty("odin", FREObject.newObject(odin));

		}
		catch (Exception e)
		{
			// String.valueOf keeps a null exception message from reaching the log call as null.
			Log.i(TAG, String.valueOf(e.getMessage()));
			e.printStackTrace();
		}

		// After a mid-way failure, this object carries only the properties set before the
		// exception.
		return deviceInfoInstance;
	}

    // device id from the telephony manager, or a zero placeholder when unavailable
    public String getUniqueIdentifier(TelephonyManager tManager) {
        // A null device ID is replaced by the 15-character placeholder, so trim and encryptString
        // always get a string.
        String tmDevice = tManager.getDeviceId();
        if (tmDevice == null) {
            tmDevice = "000000000000000";
        }
        return tmDevice.trim();
    }

	public String getEncryptedID(TelephonyManager tManager){
		// The value is computed once per instance: the first call encrypts the trimmed device ID,
		// and later calls return the cached string even when given a different tManager.
		if (encryptedID == null) {
			String uniqueID = getUniqueIdentifier(tManager);
			encryptedID = encryptString(uniqueID);
		}
		return encryptedID;
	}
	
	public String getMacHash(Context context) {
		if (macHash == null) {
			String uniqueID = getWifiMacAddress(context);
			macHash = encryptString(uniqueID);
		}
		return macHash;
	}

    /**
     * Returns the empty string when the manager is not yet initialized, after starting another
     * sync; a later call can then return the ID.
     */
    private String generateOpenUDID(Context context) throws Exception {
        String OpenUDID = "";
        if (OpenUDID_manager.isInitialized()) {
            Log.i(TAG, "Getting UDID");
            OpenUDID = OpenUDID_manager.getOpenUDID();
        }
        else {
            Log.i(TAG, "Ud-oh UDID");
            OpenUDID_manager.sync(context);
        }
        Log.i(TAG, "OpenUDID=" + OpenUDID);
        return OpenUDID;
    }

    public String getIMEIHash(TelephonyManager tManager) {
		if (imeiHash == null) {
			String tmDevice = null;
			// Unlike getUniqueIdentifier, this path tolerates a null tManager and does not trim
			// the ID before encrypting.
			if(tManager != null){
				tmDevice = tManager.getDeviceId();
			}
			if (tmDevice == null) {
				tmDevice = "000000000000000";
			}
			imeiHash = encryptString(tmDevice);
		}
		return imeiHash;
	}
	
	protected static String getWifiMacAddress(Context context) {
        WifiManager wmanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wmanager.getConnectionInfo();
        String mac = wInfo.getMacAddress();
        
        // A null MAC is replaced by a 15-character placeholder, so encryptString never receives
        // null.
        if (mac == null) {
        	mac = "000000000000000";
        }
        return mac;
    }
	
	/**
	 * 16 bytes is both the AES block size used for padding and the key length collected from the
	 * byte table below.
	 */
	private static final int kCCBlockSizeAES128 = 16;
    private static final int kCCKeySizeAES128 = 16;
	
	private String encryptString(String stringToEncrypt) {
		
		
		ByteArrayOutputStream uniqueIDBytes = new ByteArrayOutputStream();
		try {
			OutputStreamWriter writer = new OutputStreamWriter(uniqueIDBytes, "UTF-8");
			writer.write(stringToEncrypt);
			writer.flush();
		} catch (UnsupportedEncodingException ex) {
			Log.e("UIDevice", "IO System is reporting that UTF-8 is not supported.  This is unlikely.", ex);
			throw new IllegalStateException("IO System is reporting that UTF-8 is not supported.  This is unlikely.", ex);
		} catch (IOException ex) {
			Log.e("UIDevice", "Unable to write into the byte array", ex);
			throw new IllegalStateException("Unable to write into the byte array", ex);
		}

		//Now pad the byte array out to the proper length
		byte[] uniqueIDAsData = uniqueIDBytes.toByteArray();

		int memBlockSize = uniqueIDAsData.length;
		// Rounds the length up to a multiple of 16 because AES/ECB/NoPadding only accepts whole
		// blocks: 15 bytes give (15+16)/16*16 = 16, 17 bytes give 32, and 16 bytes stay 16.
		if ((memBlockSize % kCCBlockSizeAES128) > 0) {
			memBlockSize = ((memBlockSize+kCCBlockSizeAES128)/kCCBlockSizeAES128)*kCCBlockSizeAES128;
		}
		byte[] paddedBuffer = new byte[memBlockSize];
		System.arraycopy(uniqueIDAsData, 0, paddedBuffer, 0, uniqueIDAsData.length);


		//The encryption key is mixed with junk bytes
		byte[] saltPlusJunk = {(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
			(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
			(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
			(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
		byte[] salt = new byte[kCCKeySizeAES128];
		int saltIndex = 0;
		// Walks the 20-byte table and skips indexes 1, 4, 11 and 19, so exactly 16 bytes fill the
		// key.
		for(int i = 0; i < 20; i++){
			//skip the junk bytes
			if(i == 1 || i == 4 || i == 11 || i == 19){
				continue;
			}
			salt[saltIndex++] = saltPlusJunk[i];
		}

		SecretKeySpec skeySpec = new SecretKeySpec(salt, "AES");

		byte[] encrypted=null;
	    try {
	        // ECB with no padding encrypts each 16-byte block independently, so equal inputs
	        // always give equal output under the same key.
	        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
	        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
	        encrypted = cipher.doFinal(paddedBuffer);
	    } 
	    catch (Exception ex)
	    {
	    	Log.e("UIDevice", "", ex);
			// Any cipher failure becomes an IllegalStateException, which call catches and logs.
			throw new IllegalStateException("", ex);
	    }

	    if (encrypted != null && encrypted.length > 0) {
	      StringBuilder sb = new StringBuilder();
	      for (int i = 0; i < encrypted.length; i++) {
	        // Each byte becomes two lowercase hex digits, so a 16-byte block yields a 32-character
	        // string.
	        sb.append(String.format("%02x", encrypted[i] & 0xff));
	      }
	      return sb.toString();
	    }
	    
	    return null;
	}
}
