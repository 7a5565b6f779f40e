// Stand-in for the Flurry analytics SDK (not served by any registry here): it only logs, nothing is sent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	/**
	 * apiKey is neither checked nor kept.
	 */
	public static void init(Context context, String apiKey) {
		Log.i(TAG, "init (stand-in, nothing is sent)");
	}

	public static void onStartSession(Context context) {
		Log.i(TAG, "onStartSession " + (context == null ? "null" : context.getClass().getSimpleName()));
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession " + (context == null ? "null" : context.getClass().getSimpleName()));
	}
}
