// Replacement for the ODIN library (not served by any registry): ODIN-1 is the SHA-1 of the
// device's ANDROID_ID, as 40 lowercase hex digits.
package org.odinmobile.android;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class ODIN {
	public static String getODIN1(Context context) throws NoSuchAlgorithmException {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(androidId.getBytes(StandardCharsets.UTF_8));
		return HexFormat.of().formatHex(sha1);
	}
}
