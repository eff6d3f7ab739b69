package com.welnorio.app.books

import kotlinx.serialization.Serializable

/** A labelled key-day window covering a span of dates. */
@Serializable
data class MonthlyBookKeyDayWindow(
    val kind: String = "",
    val label: String = "",
    val span: String = "",
    val dates: List<String> = emptyList(),
    val plain: String? = null,
    val eventId: String? = null,
)
