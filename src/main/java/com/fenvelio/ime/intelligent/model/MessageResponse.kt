/*
 * Gson wrapper holding a message list, empty when absent.
 */
package com.fenvelio.ime.intelligent.model

import java.util.ArrayList

data class MessageResponse(
    val messages: List<Message> = ArrayList()
)
