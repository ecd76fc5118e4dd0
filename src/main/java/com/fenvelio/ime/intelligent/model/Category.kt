package com.fenvelio.ime.intelligent.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A template category: name is sent as the "category" query of template_samples, title is shown
 * on the gallery page. Passed between fragments in a Bundle, hence Serializable.
 */
data class Category(
    @SerializedName("name") val name: String = "",
    @SerializedName("title") val title: String = ""
) : Serializable
