/*
 * Robolectric test that CacheManager keeps values by group and key across instances: a fresh
 * CacheManager reads what the shared instance wrote, the same key in another group stays unset,
 * and a remove through one instance shows up in the other.
 */
package com.fenvelio.ime.intelligent.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {
    @Test
    fun guideFlagAndValuesSurviveANewInstanceAndStayInTheirGroup() {
        CacheManager.getInstance().putBoolean("guide_setting_show", "guide_finish", true)
        CacheManager.getInstance().putString("USER", "TOKEN_DATA", "{\"access_token\":\"t1\"}")

        val fresh = CacheManager()
        // The new instance reads back the values the shared instance stored.
        assertTrue(fresh.getBoolean("guide_setting_show", "guide_finish", false))
        assertEquals("{\"access_token\":\"t1\"}", fresh.getString("USER", "TOKEN_DATA", ""))
        // Same key, other group: the default false comes back.
        assertFalse(fresh.getBoolean("FIRST_USE_GUIDE", "guide_finish", false))

        fresh.remove("USER", "TOKEN_DATA")
        // Removed through the fresh instance and gone for the shared one, so the default "" is
        // returned.
        assertEquals("", CacheManager.getInstance().getString("USER", "TOKEN_DATA", ""))
    }
}
