/*
 * Prints a fixed version string to standard output and exits.
 */
package air.com.disney.hiddendisney.goo;

public class GetVersionCode {
	public static void main(String[] args) {
		String version = "2.7.0";
		System.out.println(version);

	}

}
