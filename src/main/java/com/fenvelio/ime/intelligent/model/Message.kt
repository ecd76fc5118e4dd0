/*
 * Chat message model deserialized by Gson, with the role string deciding whether the user or the
 * assistant sent it.
 */
package com.fenvelio.ime.intelligent.model

import com.google.gson.annotations.SerializedName
import com.fenvelio.foundation.common.model.Status

data class Message(
    var id: Int = 0,
    var content: String = "",
    @SerializedName("role") var role: String = "",
    @SerializedName("conversation_id") val conversationId: String = "",
    @SerializedName("created_at") var createdTime: String = "",
    var status: Status = Status.SUCCESS,
    var extra: Any? = null,
    var parent: Message? = null,
) {
    companion object {
        const val ROLE_USER = "user"
        const val ROLE_AI = "ai"
    }

    /**
     * True only for the exact "user" role; "ai" and any other role count as not self.
     */
    fun isSelf(): Boolean {
        return role == ROLE_USER
    }
}
