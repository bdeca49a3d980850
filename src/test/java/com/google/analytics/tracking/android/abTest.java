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
public class abTest {

    @Test
    public void readsTheAppsResourcesByNameWithDefaultsForMissingOrBadValues() {
        ab resources = new ab(RuntimeEnvironment.getApplication());
        assertEquals("Chooser", resources.a("app_name"));

        assertNull(resources.a("missing"));
        assertEquals(7, resources.a("missing", 7));
        assertNull(resources.b("missing"));
        assertFalse(resources.c("missing"));

        assertNull(resources.b("app_name"));
        assertEquals("NumberFormatException parsing Chooser", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg);
    }
}
