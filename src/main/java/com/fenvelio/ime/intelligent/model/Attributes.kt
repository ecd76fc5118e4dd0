/*
 * Holds a single language string, the same shape as Attribute.
 */
package com.fenvelio.ime.intelligent.model

class Attributes(
    val language: String
)
