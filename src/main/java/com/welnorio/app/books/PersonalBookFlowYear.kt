/*
 * Serializable record of ganZhi, stemTenGod and nullable flowYear; defaults let absent fields
 * decode.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookFlowYear(
    val ganZhi: String = "",
    val stemTenGod: String = "",
    val flowYear: Int? = null,
)
