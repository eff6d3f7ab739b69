/*
 * Serializable payload holding an optional book and status flags; absent keys decode as null.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class MonthlyBookResponse(
    val book: MonthlyBook? = null,
    val upgrading: Boolean? = null,
    val generationFailed: Boolean? = null,
    val generationError: String? = null,
)
