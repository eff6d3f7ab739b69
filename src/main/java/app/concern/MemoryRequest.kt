/*
 * Serializable request record; only id lacks a default, so it must always be supplied.
 */
package app.concern

import kotlinx.serialization.Serializable

@Serializable
data class MemoryRequest(
    val id: String,
    val act: String = "",
    val gist: String = "",
    val quote: String = "",
    val date: String? = null,
    val source: String = ""
)
