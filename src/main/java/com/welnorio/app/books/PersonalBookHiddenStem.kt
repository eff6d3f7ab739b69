/*
 * Serializable record of gan, tenGod and wuxing strings; defaults let absent fields decode.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookHiddenStem(
    val gan: String = "",
    val tenGod: String = "",
    val wuxing: String = "",
)
