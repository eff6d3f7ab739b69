/*
 * Holds three text fields, each defaulting to empty, for kotlinx serialization.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookDayMaster(
    val gan: String = "",
    val wuxing: String = "",
    val yinYang: String = ""
)
