// Stand-in for the Facebook Audience Network SDK (not served by any registry here): no ad is ever filled.
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
