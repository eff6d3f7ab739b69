/*
 * Serializable pattern record whose fields have defaults, so decoding tolerates missing keys.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookPattern(
    val name: String = "",
    val basis: String? = null,
)
