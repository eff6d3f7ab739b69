/*
 * Serializable record of three string fields; any field missing from the input decodes to its
 * default.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookChartSide(
    val pillar: String = "",
    val zhi: String = "",
    val gan: String = "",
)
