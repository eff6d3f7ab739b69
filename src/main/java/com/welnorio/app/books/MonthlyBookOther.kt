package com.welnorio.app.books

import kotlinx.serialization.Serializable

/** A titled text entry with a tone, which defaults to 平. */
@Serializable
data class MonthlyBookOther(
    val id: String = "",
    val title: String = "",
    val tone: String = "平",
    val text: String = "",
)
