package com.google.analytics.tracking.android;

import android.content.Context;
import android.text.TextUtils;

/**
 * Bridge implementation from {@link aa} to
 * {@link android.content.res.Resources}.
 */
class ab implements aa {
	private final Context a;
	private String b;

	public ab(Context context) {
		if (context == null) {
			throw new NullPointerException("Context cannot be null");
		}
		// Keeps the application context rather than the caller's context.
		a = context.getApplicationContext();
	}

	/**
	 * Returns 0 when the resource is not found. Uses the package set through d, or the app's own
	 * package.
	 */
	private int a(String key, String type) {
		if (a == null) {
			return 0;
		}
		String packageName = b != null ? b : a.getPackageName();
		return a.getResources().getIdentifier(key, type, packageName);
	}

	@Override
	public int a(String key, int defaultValue) {
		int resourceId;
		// An integer resource is read as text and parsed; a missing or unparsable value yields
		// defaultValue.
		if ((resourceId = a(key, "integer")) == 0) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(a.getString(resourceId));
		} catch (NumberFormatException e) {
			x.d("NumberFormatException parsing " + a.getString(resourceId));
			return defaultValue;
		}
	}

	@Override
	public String a(String key) {
		int resourceId;
		if ((resourceId = a(key, "string")) == 0) {
			return null;
		}
		return a.getString(resourceId);
	}

	@Override
	public Double b(String key) {
		// A missing or empty string gives null.
		String doubleStr = a(key);
		if (TextUtils.isEmpty(doubleStr)) {
			return null;
		}
		try {
			return Double.parseDouble(doubleStr);
		} catch (NumberFormatException e) {
			x.d("NumberFormatException parsing " + doubleStr);
			return null;
		}
	}

	@Override
	public boolean c(String key) {
		int resourceId;
		if ((resourceId = a(key, "bool")) == 0) {
			return false;
		}
		// Only "true", in any letter case, counts as true; a missing resource gives false.
		return "true".equalsIgnoreCase(a.getString(resourceId));
	}

	@Override
	public void d(String packageName) {
		b = packageName;
	}
}
