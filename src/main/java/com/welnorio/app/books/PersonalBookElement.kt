/*
 * Holds a serializable name, tone and fractional count, defaulting to empty and zero.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookElement(
    val name: String = "",
    val count: Double = 0.0,
    val tone: String = ""
)
