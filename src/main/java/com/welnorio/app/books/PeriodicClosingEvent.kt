package com.welnorio.app.books

/** 一件这期命中事件的最小切片。 */
data class PeriodicClosingEvent(
    val id: String,
    val aspect: String,
    val aspectTitle: String,
    val title: String,
    val followup: String,
)
