/*
 * Serializable record of one annual book phase; every field has an empty default, so input lacking
 * any key still decodes.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class AnnualBookPhase(
    val id: String = "",
    val phase: String = "",
    val range: String = "",
    val monthIds: List<String> = emptyList(),
    val title: String = "",
    val text: String = "",
    val signals: List<String> = emptyList(),
    val action: String = "",
    val question: String = "",
)
