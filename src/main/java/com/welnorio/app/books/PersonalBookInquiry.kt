/*
 * Serializable label and question pair; defaults let either field be absent when decoding.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookInquiry(
    val label: String = "",
    val question: String = "",
)
