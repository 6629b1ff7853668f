// Stand-in for the AIR runtime's Java API (not served by any registry): what AIR calls on an extension.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
