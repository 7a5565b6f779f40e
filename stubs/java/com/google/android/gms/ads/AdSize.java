// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry here): no ad is ever filled.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Only SMART_BANNER exists here, unlike the SDK.
	 */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
