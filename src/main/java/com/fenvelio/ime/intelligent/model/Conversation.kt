package com.fenvelio.ime.intelligent.model

/**
 * id, template and model type can be reassigned; the message list is read-only.
 */
data class Conversation(
    var id: String,
    var template: Template?,
    val messages: List<Message>,
    var currentGptType: String?
)
