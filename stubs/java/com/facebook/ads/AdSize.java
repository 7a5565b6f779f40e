// Stand-in for the Facebook Audience Network SDK (not served by any registry here): no ad is ever filled.
package com.facebook.ads;

public class AdSize {
	/**
	 * This is the only size; the SDK has more.
	 */
	public static final AdSize BANNER_HEIGHT_50 = new AdSize();

	private AdSize() {
	}
}
