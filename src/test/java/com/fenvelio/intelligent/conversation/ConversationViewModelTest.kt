/*
 * Runs two Robolectric tests, each signed in as its own account through StandIn.login. One sends a
 * message through ConversationViewModel and checks that the answer it shows comes to equal the
 * answer the server stored, with SUCCESS status. The other starts a conversation, deletes it
 * through serverAPI and checks that the repository's list no longer has it.
 */
package com.fenvelio.intelligent.conversation

import app.common.AnalyticsManager
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.network.HttpEngine
import com.fenvelio.ime.intelligent.network.StandIn
import com.fenvelio.ime.intelligent.repository.ConversationRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationViewModelTest {
    @Test
    fun streamedAnswerIsAssembledInOrder() {
        StandIn.login("stream@example.com")
        val model = ConversationViewModel(AnalyticsManager.getInstance())
        model.startTemplate(Template(0, "chat", "Chat", null, false, false, "#4F7DF3"))
        StandIn.waitFor { model.messages.value != null }

        val input = "the quick brown fox jumps over the lazy dog"
        model.sendMessage(input, null)
        val conversation = model.messages.value!!.data!!
        val answer = conversation.messages[0]
        StandIn.waitFor { answer.content.isNotEmpty() }

        // What the server answered, newest first: the answer, then the question.
        val stored = ConversationRepository().fetchMessages(conversation.id, 0).blockingGet()
        assertEquals(input, stored[1].content)
        // Only the reversed words are checked, because the stored text may hold more.
        // BackendServer.work, for instance, reverses the words for a template it has no case for,
        // such as "chat", and puts a bracketed tag in front of them.
        assertTrue(stored[0].content.contains("dog lazy the over jumps fox brown quick the"))
        // Content seen earlier may be partial, so this waits for the full stored text before the
        // status is checked.
        StandIn.waitFor { answer.content == stored[0].content }
        assertEquals(Status.SUCCESS, answer.status)
    }

    @Test
    fun deletedConversationLeavesTheList() {
        StandIn.login("delete@example.com")
        val repository = ConversationRepository()
        val id = repository.startConversation(Template(0, "chat", "Chat", null, false, false, "#4F7DF3"), null).blockingFirst().conversation_id
        assertEquals(id, HttpEngine.serverAPI.deleteConversation(id, HashMap()).blockingFirst().conversation_id)
        assertTrue(repository.fetchConversations().blockingFirst().none { it.id == id })
    }
}
