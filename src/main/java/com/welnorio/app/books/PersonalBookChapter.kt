/*
 * Serializable chapter record where every field has a default, so missing keys still decode.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookChapter(
    val id: String = "",
    val number: Int = 0,
    val title: String = "",
    val markdown: String = "",
)
