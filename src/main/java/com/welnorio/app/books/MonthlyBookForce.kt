/*
 * Serializable force entry; defaults let absent keys decode, leaving evidence null when missing.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class MonthlyBookForce(
    val id: String = "",
    val title: String = "",
    val anchor: String = "",
    val text: String = "",
    val evidence: List<String>? = null,
)
