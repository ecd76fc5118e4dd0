/*
 * Request body with input text, template name and settings.
 */
package com.fenvelio.ime.intelligent.model

import com.google.gson.JsonObject

class TemplateRequest(
    val input: String,
    val template_name: String,
    settings: JsonObject
)
