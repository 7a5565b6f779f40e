// Stand-in for the MoPub SDK (not served by any registry here): no ad is ever filled.
package com.mopub.mobileads;

/**
 * Only three of the SDK's error codes exist here.
 */
public enum MoPubErrorCode {
	NETWORK_NO_FILL,
	NETWORK_TIMEOUT,
	UNSPECIFIED
}
