/*
 * Serializable section of fact rows; missing rows decode as an empty list.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookFactSection(
    val id: String = "",
    val title: String = "",
    val summary: String = "",
    val rows: List<PersonalBookFactRow> = emptyList(),
)
