package com.google.analytics.tracking.android;

/**
 * Logs to Android's log.
 */
class Log {
	static void d(String message) {
		android.util.Log.d("GoogleAnalytics", message);
	}
}
