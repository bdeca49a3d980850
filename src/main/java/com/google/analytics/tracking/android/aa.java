package com.google.analytics.tracking.android;

/**
 * Reads settings by name.
 */
interface aa {
	int a(String key, int defaultValue);

	String a(String key);

	Double b(String key);

	boolean c(String key);

	void d(String packageName);
}
