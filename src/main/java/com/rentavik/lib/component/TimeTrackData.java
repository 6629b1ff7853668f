/*
 * Times request/response round trips per network. requestSentToNetwork stamps the start time and
 * network name. gotResponseFromNetwork appends a one-entry map from that name to the elapsed
 * milliseconds as a string. newSession empties the list, and getTimeTrackList returns the live
 * list itself.
 */
package com.rentavik.lib.component;

import com.rentavik.lib.util.LoggerExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeTrackData implements Cloneable {

	protected static final String TAG = "TimeTrackData";
	protected static final LoggerExt LOG = LoggerExt.getInstance();

	private List<Map<String, String>> mTimeTrackList = new ArrayList<Map<String, String>>();

	private long mTimeStartAttempt;
	private String mNetwork;

	/**
	 * Time tracking methods.
	 */

	public void requestSentToNetwork(String network) {
		mTimeStartAttempt = System.currentTimeMillis();
		mNetwork = network;
	}

	public void gotResponseFromNetwork() {
		// A zero start time means no request is pending, so an unmatched or repeated response adds
		// nothing. Example: a start at 1000 and a response at 1250 give {network: "250"}.
		if (mTimeStartAttempt != 0) {
			Long deltaMillis = System.currentTimeMillis() - mTimeStartAttempt;
			mTimeTrackList.add(createRecord(mNetwork, deltaMillis.toString()));
			mTimeStartAttempt = 0;
		}
	}

	public void newSession() {
		// clear record
		mTimeTrackList.clear();
	}

	private static Map<String, String> createRecord(String key, String value) {
		Map<String, String> record = new HashMap<String, String>();
		record.put(key, value);
		return record;
	}

	/**
	 * Data extraction
	 */

	public List<Map<String, String>> getTimeTrackList() {
		return mTimeTrackList;
	}

	// copies the record list; the records themselves are shared
	@Override
	public TimeTrackData clone() {
		TimeTrackData clone = null;
		try {
			clone = (TimeTrackData) super.clone();
			clone.mTimeTrackList = (List<Map<String, String>>) ((ArrayList<Map<String, String>>) mTimeTrackList)
					.clone();
		} catch (CloneNotSupportedException e) {
			LOG.logThrowable(TAG, e);
		}
		// If cloning fails, the error is logged and null is returned.
		return clone;
	}
}
