/*
 * Carries the id of a conversation as returned in a response.
 */
package com.fenvelio.ime.intelligent.model

data class ConversationResponse(
    val conversation_id: String
)
