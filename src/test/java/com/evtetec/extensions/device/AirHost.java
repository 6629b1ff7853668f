/*
 * The @Before steps run in the order AIR uses: initialize, then createContext, then setActivity,
 * and only then is the function map fetched, so any function that reads getActivity sees the
 * activity. @After disposes the extension. All the fields are rebuilt for each test.
 */
package com.evtetec.extensions.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/**
 * Plays AIR's part on Robolectric's device: creates the extension and its context, hands the
 * activity in, calls functions by key and reads back the status events.
 */
public abstract class AirHost {
	/**
	 * A fixed value, so the expected androidID and its ODIN-1 hash in tests never change.
	 */
	static final String ANDROID_ID = "5f2c9e1a7b3d4068";

	protected Activity activity;
	protected DeviceExtension extension;
	protected FREContext context;
	protected Map<String, FREFunction> functions;

	@Before
	public void startExtension() {
		// setup takes the activity through create, start and resume before it is used.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Robolectric's device has no ANDROID_ID, which every real device has.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		extension = new DeviceExtension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
		functions = context.getFunctions();
	}

	@After
	public void disposeExtension() {
		extension.dispose();
	}

	protected FREObject call(String key, String... args) {
		FREObject[] asArgs = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Every argument becomes an ActionScript String, so a test that needs any other type
			// has to call the function directly.
			asArgs[i] = FREObject.newObject(args[i]);
		}
		// An unknown key gives a NullPointerException from the map lookup.
		return functions.get(key).call(context, asArgs);
	}

	/** Lets the main looper deliver what is pending, then gives the status events so far. */
	protected List<Map.Entry<String, String>> statusEvents() {
		shadowOf(Looper.getMainLooper()).idle();
		return context.getStatusEvents();
	}
}
