/*
 * Holds one stage of a monthly book as a serializable value, and since every field defaults to
 * empty or false, input missing any key still decodes.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class MonthlyBookStage(
    val id: String = "",
    val phase: String = "",
    val range: String = "",
    val anchor: String = "",
    val title: String = "",
    val text: String = "",
    val action: String = "",
    val signals: List<String> = emptyList(),
    val question: String = "",
    val isCurrent: Boolean = false,
    val startsAt: String = "",
    val endsAt: String = "",
)
