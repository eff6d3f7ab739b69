/*
 * Holds level and direction labels plus three numeric measures, each of which falls back to its
 * default when missing from serialized input.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookStrength(
    val level: String = "",
    val direction: String = "",
    val balanceRatio: Double = 0.0,
    val support: Double = 0.0,
    val pressure: Double = 0.0,
)
