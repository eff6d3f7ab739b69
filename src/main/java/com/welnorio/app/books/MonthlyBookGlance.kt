/*
 * Serializable glance entry; when absent, tone decodes as 平 and eventId as null.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class MonthlyBookGlance(
    val id: String = "",
    val title: String = "",
    val tone: String = "平",
    val line: String = "",
    val eventId: String? = null,
)
