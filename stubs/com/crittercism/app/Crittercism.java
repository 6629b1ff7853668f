// Stand-in for the Crittercism crash-reporting SDK and its service: it sends nothing and only
// logs what it was given, so that a run shows what would have been reported.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public class Crittercism {
	private static final String TAG = "Crittercism";

	public static void init(Context context, String appID) {
		Log.i(TAG, "init appID=" + appID);
	}

	public static void setOptOutStatus(boolean optOutStatus) {
		Log.i(TAG, "optOutStatus=" + optOutStatus);
	}

	public static void logHandledException(Throwable throwable) {
		Log.i(TAG, "handled exception: " + throwable.getMessage());
	}
}
