// Stand-in for the AIR runtime's Java API: the extension context. The host hands the activity in
// and reads back, in order, the status events that the extension dispatched.
package com.adobe.fre;

import android.app.Activity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity activity;
	private final List<Map.Entry<String, String>> statusEvents = new ArrayList<Map.Entry<String, String>>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/**
	 * This only appends to the list, unlike AIR, which queues a StatusEvent for the ActionScript
	 * side.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new AbstractMap.SimpleEntry<String, String>(code, level));
	}

	/** Host side: the activity that AIR runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Host side: the status events dispatched so far, as code=level. */
	public List<Map.Entry<String, String>> getStatusEvents() {
		return statusEvents;
	}
}
