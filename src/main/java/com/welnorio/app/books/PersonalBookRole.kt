/*
 * Pairs a name with a numeric value, and serialized input may leave out either field.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookRole(
    val name: String = "",
    val value: Double = 0.0,
)
