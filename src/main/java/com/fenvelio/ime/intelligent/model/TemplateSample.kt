/*
 * Holds one template record parsed from JSON, with each property filled from the key named in its
 * SerializedName annotation. Nested Field entries describe the inputs, and greetingText picks the
 * opening text, falling back to the title when no greetings value was given.
 */
package com.fenvelio.ime.intelligent.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class TemplateSample(
    @SerializedName("attributes") val attributes: Any?,
    @SerializedName("category") val category: String,
    @SerializedName("customize") val customize: Boolean,
    @SerializedName("description") val description: String,
    @SerializedName("fields") val fields: List<Field>,
    @SerializedName("id") val id: Int,
    @SerializedName("language") val language: String,
    @SerializedName("settings") val settings: JsonElement?,
    @SerializedName("template_name") val templateName: String,
    @SerializedName("title") val title: String,
    @SerializedName("color") val color: String,
    @SerializedName("tags") val tags: List<String>,
    @SerializedName("greetings") val greetings: String?,
) {

    /**
     * Without annotations, Gson matches these JSON keys to the property names as written; content
     * is a var, so it can be changed after parsing.
     */
    data class Field(
        val config: Any?,
        val hint: String,
        val name: String,
        val required: Boolean,
        val title: String,
        val type: String,
        var content: String,
    )

    fun greetingText(): String {
        /**
         * For example, a null greetings value returns the title instead.
         */
        return greetings ?: title
    }

    companion object {
        const val SAMPLE_NAME_CHAT = "chat"
    }
}
