/*
 * Smoke test: TemplatePreviewActivity goes through create, start and resume via setup(), with no
 * extras, and does not finish itself.
 */
package com.fenvelio.ime.activity

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplatePreviewActivityTest {
    @Test
    fun startsFromTheManifestWithoutError() {
        val activity = Robolectric.buildActivity(TemplatePreviewActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
    }
}
