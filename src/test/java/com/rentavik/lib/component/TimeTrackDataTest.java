/*
 * Checks how requests and responses pair up: a response after requestSentToNetwork adds one map
 * from the network type to the elapsed milliseconds as a String, and a second response without a
 * new request adds nothing. newSession empties the list, while a clone taken earlier keeps its own
 * list.
 */
package com.rentavik.lib.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeTrackDataTest {

	@Test
	public void recordsElapsedMillisPerResponse() throws Exception {
		TimeTrackData data = new TimeTrackData();
		data.requestSentToNetwork("wifi");
		// The sleep only sets a lower bound on the elapsed time, since it can run longer than 20
		// ms.
		Thread.sleep(20);
		data.gotResponseFromNetwork();
		assertEquals(1, data.getTimeTrackList().size());
		assertTrue(Long.parseLong(data.getTimeTrackList().get(0).get("wifi")) >= 20);

		data.gotResponseFromNetwork();
		assertEquals(1, data.getTimeTrackList().size());
		TimeTrackData noRequest = new TimeTrackData();
		noRequest.gotResponseFromNetwork();
		assertTrue(noRequest.getTimeTrackList().isEmpty());
	}

	@Test
	public void newSessionClearsAndACloneKeepsItsOwnList() {
		TimeTrackData data = new TimeTrackData();
		data.requestSentToNetwork("3g");
		data.gotResponseFromNetwork();
		TimeTrackData copy = data.clone();
		data.requestSentToNetwork("3g");
		data.gotResponseFromNetwork();
		assertEquals(1, copy.getTimeTrackList().size());
		data.newSession();
		assertTrue(data.getTimeTrackList().isEmpty());
		assertEquals(1, copy.getTimeTrackList().size());
	}
}
