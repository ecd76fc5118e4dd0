/*
 * Robolectric test that templates saved through TemplateRepository are read back in order by the
 * user who saved them, while another user who signs in afterwards gets an empty list.
 */
package com.fenvelio.ime.intelligent.repository

import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.network.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateRepositoryTest {
    @Test
    fun savedTemplateListIsReadBackByItsUserOnly() {
        // Created before any sign-in, yet its requests follow whichever user signed in most
        // recently, so the token is read when each request is made.
        val repository = TemplateRepository()
        StandIn.login("bag@example.com")
        repository.postTemplatesByUser(listOf(
            Template(0, "email", "Note to Bob", null, false, false, "#F2A541"),
            Template(0, "poem", "Rain", null, false, false, "#C1447E")
        )).blockingFirst()

        val back = repository.fetchTemplates(null).blockingFirst().templates
        // Templates come back in the order they were saved, with name and title kept.
        assertEquals(listOf("email" to "Note to Bob", "poem" to "Rain"), back.map { it.templateName to it.title })

        StandIn.login("someone-else@example.com")
        // After the second sign-in the same repository sees none of the first user's templates.
        assertTrue(repository.fetchTemplates(null).blockingFirst().templates.isEmpty())
    }
}
