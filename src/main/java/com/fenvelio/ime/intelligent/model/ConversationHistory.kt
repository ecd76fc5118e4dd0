/*
 * One stored conversation as read from JSON. Each field maps a snake_case key, and deletedAt is
 * the only field that may be null.
 */
package com.fenvelio.ime.intelligent.model

import com.google.gson.annotations.SerializedName

data class ConversationHistory(
    @SerializedName("id") val id: String,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("model_name") val modelName: String,
    @SerializedName("context_strategy") val contextStrategy: String,
    @SerializedName("initial_prompt") val initialPrompt: String,
    @SerializedName("deleted_at") val deletedAt: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("title") val title: String
)
