/*
 * Checks ParameterLoaderImpl against the app's real resources: a known string is read, and every
 * lookup of a missing name gives its fallback. A string that isn't a number gives null and logs
 * the text that failed to parse.
 */
package com.google.analytics.tracking.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ParameterLoaderImplTest {

    @Test
    public void readsTheAppsResourcesByNameWithDefaultsForMissingOrBadValues() {
        ParameterLoaderImpl resources = new ParameterLoaderImpl(RuntimeEnvironment.getApplication());
        // Names resolve in the app's own package, since no override package is set.
        assertEquals("Chooser", resources.getString("app_name"));

        assertNull(resources.getString("missing"));
        assertEquals(7, resources.getInt("missing", 7));
        assertNull(resources.getDoubleFromString("missing"));
        assertFalse(resources.getBoolean("missing"));

        // app_name exists but holds text, so the parse fails and null comes back instead of an
        // exception.
        assertNull(resources.getDoubleFromString("app_name"));
        assertEquals("NumberFormatException parsing Chooser", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg);
    }
}
