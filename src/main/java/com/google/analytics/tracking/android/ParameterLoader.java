/*
 * Declares lookups of named settings: an int with a fallback, text, a double parsed from text, a
 * flag, and a package override.
 */
package com.google.analytics.tracking.android;

/**
 * Reads settings by name.
 */
interface ParameterLoader {
	int getInt(String key, int defaultValue);

	String getString(String key);

	Double getDoubleFromString(String key);

	boolean getBoolean(String key);

	void setResourcePackageName(String packageName);
}
