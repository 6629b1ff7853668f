/*
 * Results print through string concatenation, so a null result shows as null; status events print
 * once, after every call has run; without the property, only isSupported runs.
 */
package com.evtetec.extensions.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/**
 * Starts the extension as AIR does and calls the functions named in -Dcalls, in order:
 * mvn -q test -Dtest=AirHostExample "-Dcalls=isSupported; setClipboardString hello"
 * Calls are separated by ';', a call's String arguments follow its key.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample extends AirHost {

	@Test
	public void run() {
		for (String call : System.getProperty("calls", "isSupported").split(";")) {
			String[] words = call.trim().split("\\s+");
			// For "setClipboardString hello", words is [setClipboardString, hello], so args is
			// [hello]; a bare key gives an empty array.
			String[] args = Arrays.copyOfRange(words, 1, words.length);
			System.out.println(call.trim() + " -> " + call(words[0], args));
		}
		for (Map.Entry<String, String> event : statusEvents()) {
			System.out.println("status event: " + event);
		}
	}
}
