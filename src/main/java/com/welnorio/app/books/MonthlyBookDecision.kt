/*
 * Defines a serializable record of five text fields, each defaulting to empty.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

/**
 * With these defaults, kotlinx.serialization can decode input that omits any field.
 */
@Serializable
data class MonthlyBookDecision(
    val id: String = "",
    val title: String = "",
    val question: String = "",
    val greenSignal: String = "",
    val redSignal: String = "",
)
