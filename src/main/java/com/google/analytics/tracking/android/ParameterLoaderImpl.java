/*
 * Reads typed configuration values from Android resources by name and falls back when a value is
 * missing or malformed. Every getter first resolves a resource id through getResourceIdForType,
 * then converts the resource text. A failed parse is logged through Log. setResourcePackageName
 * switches the package used by all later lookups.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.text.TextUtils;

/**
 * Bridge implementation from {@link ParameterLoader} to
 * {@link android.content.res.Resources}.
 */
class ParameterLoaderImpl implements ParameterLoader {
	private final Context context;
	private String overrideResourcePackageName;

	public ParameterLoaderImpl(Context context) {
		if (context == null) {
			throw new NullPointerException("Context cannot be null");
		}
		// Stores the application context rather than the one passed in; lookups read that
		// context's resources.
		this.context = context.getApplicationContext();
	}

	/**
	 * Returns 0 when the resource is not found. Uses the package set through
	 * setResourcePackageName, or the app's own package.
	 */
	private int getResourceIdForType(String key, String type) {
		if (context == null) {
			return 0;
		}
		String packageName = overrideResourcePackageName != null ? overrideResourcePackageName : context.getPackageName();
		return context.getResources().getIdentifier(key, type, packageName);
	}

	@Override
	public int getInt(String key, int defaultValue) {
		int resourceId;
		// getIdentifier returns 0 when no resource of that name and type exists, so 0 means
		// missing.
		if ((resourceId = getResourceIdForType(key, "integer")) == 0) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(context.getString(resourceId));
		} catch (NumberFormatException e) {
			// Non-numeric text such as "abc" logs and returns defaultValue instead of throwing.
			Log.d("NumberFormatException parsing " + context.getString(resourceId));
			return defaultValue;
		}
	}

	@Override
	public String getString(String key) {
		int resourceId;
		if ((resourceId = getResourceIdForType(key, "string")) == 0) {
			return null;
		}
		return context.getString(resourceId);
	}

	@Override
	public Double getDoubleFromString(String key) {
		String doubleStr = getString(key);
		// A missing resource (null) or empty text gives null before any parsing is tried.
		if (TextUtils.isEmpty(doubleStr)) {
			return null;
		}
		try {
			return Double.parseDouble(doubleStr);
		} catch (NumberFormatException e) {
			Log.d("NumberFormatException parsing " + doubleStr);
			return null;
		}
	}

	@Override
	public boolean getBoolean(String key) {
		int resourceId;
		if ((resourceId = getResourceIdForType(key, "bool")) == 0) {
			return false;
		}
		// The match ignores case, so "TRUE" gives true and any other text gives false.
		return "true".equalsIgnoreCase(context.getString(resourceId));
	}

	@Override
	public void setResourcePackageName(String packageName) {
		// Setting null makes lookups use the app's own package again.
		overrideResourcePackageName = packageName;
	}
}
