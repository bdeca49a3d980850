package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Logs to Android's log.
 */
class x {
	static void d(String message) {
		Log.d("GoogleAnalytics", message);
	}
}
