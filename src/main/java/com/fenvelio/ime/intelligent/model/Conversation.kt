package com.fenvelio.ime.intelligent.model

/**
 * id, template and model type can be reassigned; messages are added in place.
 */
data class Conversation(
    var id: String,
    var template: Template?,
    val messages: MutableList<Message>,
    var currentGptType: String?
)
