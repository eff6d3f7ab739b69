package com.welnorio.app.books

import kotlinx.serialization.Serializable

/** The key-day windows of a monthly book. */
@Serializable
data class MonthlyBookKeyDays(
    val windows: List<MonthlyBookKeyDayWindow> = emptyList(),
)
