/*
 * Serializable record holding a relation label, an optional chart side and two optional outer
 * strings.
 */
package com.welnorio.app.books

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults make every key optional when decoding, and three fields use non-ASCII serial names.
 */
@Serializable
data class PersonalBookLuckRelation(
    val relation: String = "",
    @SerialName("命局") val natal: PersonalBookChartSide? = null,
    @SerialName("外支") val outerBranch: String? = null,
    @SerialName("外干") val outerStem: String? = null,
)
