// Stand-in for the Facebook Audience Network SDK (not served by any registry here): no ad is ever filled.
// Every load reports NO_FILL on the main looper; show() never shows anything.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private volatile InterstitialAdListener adListener;

	/**
	 * Both arguments are ignored.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		adListener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				InterstitialAdListener listener = adListener;
				if (listener != null) {
					listener.onError(InterstitialAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	public boolean show() {
		return false;
	}
}
