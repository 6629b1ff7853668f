/*
 * Drives each native function by key through the AirHost setup and checks its return value, the
 * status events it leaves on the context, or the Crittercism log lines. Expected lists are built
 * with events, and statusEvents returns every event since setup, not only the new ones, after
 * idling the main looper so that queued broadcasts reach their receivers first.
 */
package com.evtetec.extensions.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;

import com.adobe.fre.FREObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Each job through DeviceExtension, its context and the function map, as AIR calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceExtensionTest extends AirHost {

	/** SHA-1 of AirHost's ANDROID_ID. */
	private static final String ODIN1 = "731cb78d01aa01c7323ad662498c0ae65b11887b";

	@After
	public void disposeControllers() {
		// The controllers outlive a context; each test starts without them.
		MediaStorageController.getInstance(context).dispose();
		AudioController.getInstance(context).dispose();
	}

	/**
	 * Pairs the arguments in order, so events(a, "", b, "x") gives [a=, b=x]; an odd last argument
	 * is dropped by the integer division.
	 */
	private static List<Map.Entry<String, String>> events(String... codeLevelPairs) {
		Map.Entry<String, String>[] events = new SimpleEntry[codeLevelPairs.length / 2];
		for (int i = 0; i < events.length; i++) {
			events[i] = new SimpleEntry<String, String>(codeLevelPairs[2 * i], codeLevelPairs[2 * i + 1]);
		}
		// List equality is checked element by element, and SimpleEntry equals any entry with the
		// same code and level, so this compares equal to the context's ArrayList.
		return Arrays.asList(events);
	}

	private List<String> crittercismLog() {
		// Keeps only the message texts, in the order they were logged.
		return ShadowLog.getLogsForTag("Crittercism").stream().map(item -> item.msg).toList();
	}

	@Test
	public void isSupportedAnswersTrue() {
		// FREObject.toString prints a Boolean as "true", so results are compared as strings.
		assertEquals("true", call("isSupported").toString());
	}

	@Test
	public void checkMediaAvailabilityTellsWritableStorageAndSendsStatusOnMountAndRemoval() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// MEDIA_MOUNTED counts as writable storage, while MOUNTED_READ_ONLY, below, answers false.
		assertEquals("true", call("checkMediaAvailability").toString());
		assertEquals(events(MediaStorageController.STATUS_EVENT, ""), statusEvents());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertEquals("false", call("checkMediaAvailability").toString());
		// Media broadcasts carry the storage path as a file URI, so the test sends them in that
		// form.
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/sdcard")));
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///storage/sdcard")));
		// Three events: the earlier one is still in the list, plus one for each broadcast, which
		// shows the controller listens for both mount and removal.
		assertEquals(3, statusEvents().size());
	}

	@Test
	public void getExternalFilesDirFallsBackToFilesDirWithoutMedia() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With media mounted, the answer is the app's external files dir; read-only media counts
		// as no media, and the answer falls back to the internal files dir.
		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), call("getExternalFilesDir").toString());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertEquals(activity.getFilesDir().getAbsolutePath(), call("getExternalFilesDir").toString());
	}

	@Test
	public void mockMediaAvailabilitySendsTheStatusEventOnEachCall() {
		// The function returns nothing, which reaches the host as null.
		assertNull(call("mockMediaAvailability"));
		call("mockMediaAvailability");
		// The first call also makes the controller, which sends one of its own.
		assertEquals(events(MediaStorageController.STATUS_EVENT, "", MediaStorageController.STATUS_EVENT, "",
				MediaStorageController.STATUS_EVENT, ""), statusEvents());
	}

	@Test
	public void getDeviceInfoFillsDeviceInfoFromTheDevice() {
		// The result is an instance of the ActionScript class DeviceInfo, and toString prints it
		// as the class name followed by its properties.
		FREObject info = call("getDeviceInfo");
		assertTrue(info.toString().startsWith("com.evtetec.extensions.device.id.DeviceInfo{"));
		// model and platform come straight from Build, while androidID and odin come from the
		// ANDROID_ID that AirHost sets.
		assertEquals(Build.MODEL, info.getProperty("model").toString());
		assertEquals(Build.VERSION.RELEASE, info.getProperty("platform").toString());
		assertEquals(ANDROID_ID, info.getProperty("androidID").toString());
		assertEquals(ODIN1, info.getProperty("odin").toString());
		String openUdid = info.getProperty("openUdid").toString();
		// The OpenUDID is 16 lowercase hex digits and is the same on a second call, because it is
		// kept after the first one.
		assertTrue(openUdid.matches("[0-9a-f]{16}"));
		assertEquals(openUdid, call("getDeviceInfo").getProperty("openUdid").toString());
		// No phone id here: the 15-zero placeholder pads to one AES block.
		assertTrue(info.getProperty("IMEI").toString().matches("[0-9a-f]{32}"));
		// Each hex digit stands for half a byte, so one 16-byte block prints as 32 digits and the
		// MAC's two blocks as 64; deviceID must equal IMEI exactly.
		assertEquals(info.getProperty("IMEI").toString(), info.getProperty("deviceID").toString());
		// A MAC is 17 characters and pads to two blocks.
		assertTrue(info.getProperty("mac").toString().matches("[0-9a-f]{64}"));
	}

	@Test
	public void getUserIdIsOdin1OfTheAndroidId() {
		// getUserId gives the same ODIN-1 hash that getDeviceInfo stores under odin.
		assertEquals(ODIN1, call("getUserId").toString());
	}

	@Test
	public void setClipboardStringPutsTheTextOnTheClipboard() {
		// The function returns nothing; the clip is read back from the same activity's
		// ClipboardManager.
		assertNull(call("setClipboardString", "copied text"));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void initCrittercismStartsWithTheAppIdOrEmptyWhenItIsNoString() throws Exception {
		call("initCrittercism", "app-42");
		// This is called directly because call only builds String arguments; getAsString on the
		// Boolean throws FRETypeMismatchException, and the function still starts with an empty app
		// id.
		functions.get("initCrittercism").call(context, new FREObject[] {FREObject.newObject(true)});
		// The log keeps call order, so the list shows both inits in sequence.
		assertEquals(Arrays.asList("init appID=app-42", "init appID="), crittercismLog());
	}

	@Test
	public void disableAndEnableCrittercismSetTheOptOut() {
		call("disableCrittercism");
		call("enableCrittercism");
		// disable sets the opt-out to true and enable sets it back to false, logged in that order.
		assertEquals(Arrays.asList("optOutStatus=true", "optOutStatus=false"), crittercismLog());
	}

	@Test
	public void throwCrittercismExceptionReportsNameColonReason() {
		// The two String arguments are joined with a colon to form the reported exception's
		// message.
		call("throwCrittercismException", "Net", "timeout");
		assertEquals(Arrays.asList("handled exception: Net:timeout"), crittercismLog());
	}

	@Test
	public void isBrowserAvailableOnceAnActivityViewsHttp() {
		// Robolectric's package manager starts with no activity that views http, so the first
		// answer is false.
		assertEquals("false", call("isBrowserAvailable").toString());
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
		assertEquals("true", call("isBrowserAvailable").toString());
	}

	@Test
	public void initHeadsetPlugReportsUnplugAsTrue() {
		call("initHeadsetPlug");
		activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		// Headset state 0 means unplugged and 1 means plugged; unplugging is reported as true, so
		// the events are true, then false.
		assertEquals(events(HeadsetStateReceiverExt.HEADSET_EVENT, "true", HeadsetStateReceiverExt.HEADSET_EVENT, "false"),
				statusEvents());
	}

	private void ringerMode(int mode) {
		// Sends the broadcast the system sends when the ringer mode changes, carrying the new mode
		// as its extra.
		activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, mode));
	}

	@Test
	public void audioGainFocusReportsFocusAndRingerModeChanges() {
		assertEquals("true", call("audioGainFocus").toString());
		ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
		// The listener from the last focus request is called directly, as the system would call it
		// on a focus change.
		audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		ringerMode(AudioManager.RINGER_MODE_NORMAL);
		ringerMode(AudioManager.RINGER_MODE_SILENT);
		// The focus callbacks send their events at once, but the ringer broadcasts wait on the
		// main looper until statusEvents idles it, which gives this order: gain true, duck false,
		// normal true, silent false.
		assertEquals(events(AudioController.AUDIO_EVENT, "true", AudioController.AUDIO_EVENT, "false",
				AudioBroadcastReceiverExt.AUDIO_EVENT, "true", AudioBroadcastReceiverExt.AUDIO_EVENT, "false"),
				statusEvents());
	}

	@Test
	public void audioAbandonFocusReleasesFocusAndTheRingerReceiver() {
		call("audioGainFocus");
		ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
		// The listener is saved before abandoning, so it can be compared with the one the audio
		// manager records as abandoned.
		AudioManager.OnAudioFocusChangeListener listener = audio.getLastAudioFocusRequest().listener;
		assertNull(call("audioAbandonFocus"));
		assertEquals(listener, audio.getLastAbandonedAudioFocusListener());
		ringerMode(AudioManager.RINGER_MODE_NORMAL);
		// No event after abandoning shows that the ringer receiver was unregistered together with
		// the focus release.
		assertEquals(0, statusEvents().size());

		assertEquals("true", call("audioGainFocus").toString());
		ringerMode(AudioManager.RINGER_MODE_NORMAL);
		// Gaining focus again registers the receiver anew, so a ringer change is reported once
		// more.
		assertEquals(events(AudioBroadcastReceiverExt.AUDIO_EVENT, "true"), statusEvents());
	}

	private void batteryStatus(int status) {
		// Sends a battery change that carries only the status extra; other extras, such as the
		// level, are absent.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
	}

	@Test
	public void batteryStateRegisterReceiverReportsChargingAndLowBattery() {
		call("batteryStateRegisterReceiver");
		batteryStatus(BatteryManager.BATTERY_STATUS_CHARGING);
		batteryStatus(BatteryManager.BATTERY_STATUS_NOT_CHARGING);
		batteryStatus(BatteryManager.BATTERY_STATUS_FULL);
		batteryStatus(BatteryManager.BATTERY_STATUS_DISCHARGING);
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		// The four status broadcasts give only three charging events, true and then two false, so
		// one of the non-charging states sends none; BATTERY_LOW adds one low-battery event with
		// level true.
		assertEquals(events(BatteryStateReceiverExt.BATTERY_CHARGING_EVENT, "true",
				BatteryStateReceiverExt.BATTERY_CHARGING_EVENT, "false", BatteryStateReceiverExt.BATTERY_CHARGING_EVENT, "false",
				BatteryStateReceiverExt.LOW_BATTERY_EVENT, "true"),
				statusEvents());
	}
}
