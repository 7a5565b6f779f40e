// Stand-in for the ironSource mobileCore SDK (not served by any registry here): no interstitial is ever ready.
// showInterstitial shows nothing and confirms INTERSTITIAL_NOT_READY on the main looper.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MobileCore {
	public enum LOG_TYPE {
		DEBUG,
		PRODUCTION
	}

	public enum AD_UNITS {
		INTERSTITIAL,
		STICKEEZ,
		NATIVE_ADS
	}

	private MobileCore() {
	}

	/**
	 * Does nothing, and every argument is ignored.
	 */
	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
	}

	public static boolean isInterstitialReady() {
		return false;
	}

	public static void showInterstitial(Activity activity, final CallbackResponse cb) {
		if (cb == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NOT_READY);
			}
		});
	}
}
