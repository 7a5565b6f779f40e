// Stand-in for the ironSource mobileCore SDK (not served by any registry here): no interstitial is ever ready.
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
		INTERSTITIAL_ALREADY_SHOWN,
		INTERSTITIAL_NOT_READY,
		INTERSTITIAL_BACK,
		INTERSTITIAL_QUIT
	}

	void onConfirmation(TYPE type);
}
