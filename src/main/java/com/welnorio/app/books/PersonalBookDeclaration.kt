/*
 * Holds three serializable text lines, and the defaults let decoding accept missing fields.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookDeclaration(
    val line1: String = "",
    val line2: String = "",
    val patternLine: String = ""
)
