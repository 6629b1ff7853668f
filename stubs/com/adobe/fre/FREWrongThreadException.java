// Stand-in for the AIR runtime's Java API: an exception that AIR's calls may throw.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
