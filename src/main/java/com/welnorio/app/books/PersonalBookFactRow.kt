/*
 * Serializable label-text pair; a missing key decodes as an empty string.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookFactRow(
    val label: String = "",
    val text: String = "",
)
