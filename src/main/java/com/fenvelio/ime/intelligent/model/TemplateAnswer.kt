/*
 * Plain open answer type that holds only generated text.
 */
package com.fenvelio.ime.intelligent.model

open class TemplateAnswer(val text: String)
