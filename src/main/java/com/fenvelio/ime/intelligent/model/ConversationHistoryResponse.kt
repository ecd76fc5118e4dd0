/*
 * Wraps the list of conversation histories from a response.
 */
package com.fenvelio.ime.intelligent.model

data class ConversationHistoryResponse(
    val conversations: List<ConversationHistory>
)
