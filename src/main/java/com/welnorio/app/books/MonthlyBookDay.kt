/*
 * Serializable entry of text fields, a list of date strings and optional plain text.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class MonthlyBookDay(
    val kind: String = "",
    val role: String = "",
    val label: String = "",
    val span: String = "",
    val dates: List<String> = emptyList(),
    val plain: String? = null,
)
