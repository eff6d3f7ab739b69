/*
 * Serializable luck period record; every field has a default, so missing keys decode to null
 * numbers or empty text.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookLuckPeriod(
    val index: Int? = null,
    val ganZhi: String = "",
    val stemTenGod: String = "",
    val startYear: Int? = null,
    val endYear: Int? = null,
    val startAge: Int? = null,
    val endAge: Int? = null,
)
