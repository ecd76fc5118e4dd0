/*
 * Holds a single language string.
 */
package com.fenvelio.ime.intelligent.model

class Attribute(
    val language: String
)
