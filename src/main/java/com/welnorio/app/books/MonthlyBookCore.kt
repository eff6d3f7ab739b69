/*
 * Serializable group of three text fields; missing keys decode to their defaults.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class MonthlyBookCore(
    val tension: String = "",
    val leverage: String = "",
    val watch: String = "",
)
