/*
 * Gson model pairing a numeric type with a model name.
 */
package com.fenvelio.ime.intelligent.model

import com.google.gson.annotations.SerializedName

data class GptType(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("model_name") val modelName: String = ""
)
