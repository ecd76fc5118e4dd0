/*
 * Wraps the list of samples read from the template_samples key.
 */
package com.fenvelio.ime.intelligent.model

import com.google.gson.annotations.SerializedName

data class TemplateSamples(
    @SerializedName("template_samples") val templateSamples: List<TemplateSample>,
)
