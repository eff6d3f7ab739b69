/*
 * Serializable precision details; all fields have defaults, so decoding tolerates absent keys.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class AnnualBookPrecision(
    val unknownHour: Boolean = false,
    val level: String = "",
    val note: String = "",
)
