/*
 * Serializable condition record whose missing keys decode to empty strings or null.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookElementCondition(
    val wuxing: String = "",
    val tenGod: String = "",
    val role: String? = null,
    val reason: String? = null,
)
