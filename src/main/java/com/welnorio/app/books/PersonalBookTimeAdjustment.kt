/*
 * Pairs a label with lines of text, and fields missing from serialized input decode as empty.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookTimeAdjustment(
    val label: String = "",
    val lines: List<String> = emptyList(),
)
