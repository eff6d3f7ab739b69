/*
 * Serializable record of five string fields; any key absent from the input decodes as an empty
 * string.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class MonthlyBookSegment(
    val id: String = "",
    val phase: String = "",
    val range: String = "",
    val title: String = "",
    val text: String = "",
)
